/*
 * The outermost tag: on start it initializes the shared builder's single sheet with a name, paper
 * and print layout, the nested Tr, Td and Div tags then fill it, and on end it discards any page
 * output already buffered and streams the built file to the response as an .xls download named
 * after xlsName.
 */
package org.dalmeria.xls.tg;

import java.io.IOException;
import java.io.OutputStream;

import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;

import org.dalmeria.xls.XLSException;

public class Table extends AbstractXLSTag {

	public int doEndTag() throws JspException {
		try {
			// Clearing both the JSP writer and the response buffer drops any markup written so
			// far, so only the file bytes reach the client; resetBuffer throws
			// IllegalStateException once the response is committed, so this must run before output
			// is flushed.
			pageContext.getOut().clear();
			HttpServletResponse response = (HttpServletResponse) pageContext.getResponse();
			response.resetBuffer();
			response.setContentType("application/unknown");
			// With the default name the header reads attachment;filename=new_xls.xls.
			response.addHeader("Content-Disposition", "attachment;filename=" + xlsName + ".xls");
			response.addHeader("Expires", "-1");
			OutputStream out = response.getOutputStream();
			// Errors from writing are only printed, and SKIP_PAGE is still returned so the rest of
			// the page is not evaluated after the file is sent.
			excel.outExcel(out, autoClose);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XLSException e) {
			e.printStackTrace();
		} 
		return SKIP_PAGE;
	}

	public int doStartTag() throws JspException {
		excel = getExcel();
		excel.initExcel(sheetname);
		// "A4", "A5" or a numeric code goes through Util.getPaperSize; text that cannot be parsed
		// falls back to A4.
		excel.setPaper(Util.getPaperSize(paper));
		excel.setHeng(printLandscape);
		excel.setHorizontallyCenter(printHCenter);
		excel.setVerticallyCenter(printVCenter);
		excel.setLeftMargin(leftMargin);
		excel.setRightMargin(rightMargin);
		excel.setTopMagin(topMargin);
		excel.setBottomMagin(bottomMargin);
		return EVAL_BODY_INCLUDE;
	}
	
	
	private String xlsName = "new_xls";
	private String sheetname = "sheet1";
	private String paper="A4"; 
	private boolean printLandscape = false;
	private boolean printHCenter = true;
	private boolean printVCenter = false;
	private double leftMargin = 15; 
	private double rightMargin = 15; 
	private double topMargin = 20; 
	private double bottomMargin = 20;
	private boolean autoClose = true;

	public boolean isAutoClose() {
		return autoClose;
	}

	public void setAutoClose(boolean autoClose) {
		this.autoClose = autoClose;
	}

	public String getSheetname() {
		return sheetname;
	}

	public void setSheetname(String sheetname) {
		this.sheetname = sheetname;
	}
	
	public String getXlsName() {
		return xlsName;
	}

	public void setXlsName(String xlsName) {
		this.xlsName = xlsName;
	}

	public double getBottomMargin() {
		return bottomMargin;
	}

	public void setBottomMargin(double bottomMargin) {
		this.bottomMargin = bottomMargin;
	}

	public boolean isPrintLandscape() {
		return printLandscape;
	}

	public void setPrintLandscape(boolean printLandscape) {
		this.printLandscape = printLandscape;
	}

	public double getLeftMargin() {
		return leftMargin;
	}

	public void setLeftMargin(double leftMargin) {
		this.leftMargin = leftMargin;
	}

	public String getPaper() {
		return paper;
	}

	public void setPaper(String paper) {
		this.paper = paper;
	}

	public boolean isPrintHCenter() {
		return printHCenter;
	}

	public void setPrintHCenter(boolean printHCenter) {
		this.printHCenter = printHCenter;
	}

	public boolean isPrintVCenter() {
		return printVCenter;
	}

	public void setPrintVCenter(boolean printVCenter) {
		this.printVCenter = printVCenter;
	}

	public double getRightMargin() {
		return rightMargin;
	}

	public void setRightMargin(double rightMargin) {
		this.rightMargin = rightMargin;
	}

	public double getTopMargin() {
		return topMargin;
	}

	public void setTopMargin(double topMargin) {
		this.topMargin = topMargin;
	}
}
