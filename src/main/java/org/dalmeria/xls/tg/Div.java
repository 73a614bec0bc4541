/*
 * A tag that opens a div in the shared builder on start, sets its style attributes as the
 * builder's current cell style, and raises the page's in-div flag; on end it closes the div and
 * clears the flag. Tr extends it to reuse the same style attributes and style step.
 */
package org.dalmeria.xls.tg;

import javax.servlet.jsp.JspException;

public class Div extends AbstractXLSTag {

	/**
	 * Uses the excel field set in doStartTag, so doStartTag must have run on this instance first.
	 */
	public int doEndTag() throws JspException {
		excel.closeDiv();
		setInDivStatus(false);
		return EVAL_PAGE;
	}

	public int doStartTag() throws JspException {
		excel = getExcel();
		excel.addDiv();
		setCellStyle4Excel();
		setInDivStatus(true);
		return EVAL_BODY_INCLUDE;
	}

	/**
	 * Maps the string attributes through Util; unrecognized strings fall back to left, bottom,
	 * normal, none and text.
	 */
	protected void setCellStyle4Excel(){
		excel.setCurrentCellWarpped(warpped);
		excel.setCurrentCellAlign(Util.getCellAlign(align));
		excel.setCurrentCellVAlign(Util.getCellVAlign(valign));
		excel.setCurrentCellBorder(border);
		excel.setCurrentCellFontSize(font_size);
		excel.setCurrentCellFontBold(Util.getFontBold(font_bold));
		excel.setCurrentCellFontUnderline(Util.getFontUnderline(font_underline));
		excel.setCurrentCellDataFormat(Util.getDataFormat(date_format));
	}
	
	/**
	 * Defaults used when an attribute is not given in the page, for example font size 10 with no
	 * border.
	 */
	protected boolean warpped = true;
	protected String align = "left";
	protected String valign = "bottom";
	protected short border= 0;
	protected short font_size = 10;
	protected String font_bold = "normal";
	protected String font_underline = "none";
	protected String date_format = "text";
	
	public String getAlign() {
		return align;
	}
	public void setAlign(String align) {
		this.align = align;
	}
	public short getBorder() {
		return border;
	}
	public void setBorder(short border) {
		this.border = border;
	}
	public String getDate_format() {
		return date_format;
	}
	public void setDate_format(String date_format) {
		this.date_format = date_format;
	}
	public String getFont_bold() {
		return font_bold;
	}
	public void setFont_bold(String font_bold) {
		this.font_bold = font_bold;
	}
	public short getFont_size() {
		return font_size;
	}
	public void setFont_size(short font_size) {
		this.font_size = font_size;
	}
	public String getFont_underline() {
		return font_underline;
	}
	public void setFont_underline(String font_underline) {
		this.font_underline = font_underline;
	}
	public String getValign() {
		return valign;
	}
	public void setValign(String valign) {
		this.valign = valign;
	}
	public boolean isWarpped() {
		return warpped;
	}
	public void setWarpped(boolean warpped) {
		this.warpped = warpped;
	}	
}
