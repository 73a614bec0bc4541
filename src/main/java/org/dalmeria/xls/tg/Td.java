/*
 * A cell tag: on start it adds a cell to the shared builder, either applying only the attributes
 * set on this tag over the row's style or using the plain cell creation, and its body is buffered
 * and then written as the cell value, optionally parsed as a number. Each style setter raises a
 * matching seted flag, and those flags, not the values, decide which styles are applied.
 */
package org.dalmeria.xls.tg;

import java.text.ParseException;

import javax.servlet.jsp.JspException;

public class Td  extends AbstractXLSTag {

	public int doEndTag() throws JspException {
		return EVAL_PAGE;
	}
	
	/**
	 * When true, the body is parsed with Util.cancelFormat, so "1,234.50" is stored as 1234.5;
	 * text that fails to parse is stored as the raw string.
	 */
	private boolean number;
	public int doAfterBody() throws JspException{
			// The body is only available here because doStartTag returns EVAL_BODY_BUFFERED; the
			// string is passed on as written, including any whitespace around the tag body.
			String value = getBodyContent().getString();
		if(number){
			try {
				excel.setCellValue(Util.cancelFormat(value));
			} catch (ParseException e){
				excel.setCellValue(value); //not a number OR not a money.
			}
		}else{
			excel.setCellValue(value);
		}
		// SKIP_BODY ends body evaluation after a single pass, so the value is set once.
		return SKIP_BODY;
	}

	public int doStartTag() throws JspException {
		excel = getExcel();
		// Any explicitly set style attribute switches to addCellOfExtendsRowStyle and then
		// overrides just those attributes; with none set, addCell gets a null first argument.
		if(hasPersonalStyle()){
			excel.addCellOfExtendsRowStyle(width, rowspan, colspan);
			setPersonalCellStyle4Excel();
		}else{
			excel.addCell(null, width, rowspan, colspan);
		}
		return EVAL_BODY_BUFFERED;
	}

	/**
	 * True as soon as any style setter has run; a setter called with the default value, such as
	 * align="left", still counts.
	 */
	private boolean hasPersonalStyle() {
		if(setedWarpped) return true;
		if(setedAlign)   return true;
		if(setedValign)  return true;
		if(setedBorder)  return true;
		if(setedFont_size) return true;
		if(setedFont_bold) return true;
		if(setedFont_underline)return true;
		if(setedDate_format)   return true;
		if(setedLeftBorder)   return true;
		if(setedRightBorder)  return true;
		if(setedBottomBorder) return true;
		if(setedTopBorder)	return true;
		return false;
	}

	protected void setPersonalCellStyle4Excel(){
		// A whole border takes precedence over the four sides, so with border="1" and
		// leftBorder="2" only the border value is applied.
		if(setedBorder){
			excel.setCurrentCellBorder(border);
		}else{
			if(setedLeftBorder)  excel.setCurrentCellLeftBorder(leftBorder);
			if(setedRightBorder) excel.setCurrentCellRightBorder(rightBorder);
			if(setedBottomBorder)excel.setCurrentCellBottomBorder(bottomBorder);
			if(setedTopBorder)   excel.setCurrentCellTopBorder(topBorder);
		}
		if(setedAlign) 		  excel.setCurrentCellAlign(Util.getCellAlign(align));
		if(setedValign)		  excel.setCurrentCellVAlign(Util.getCellVAlign(valign));
		if(setedFont_size) 	  excel.setCurrentCellFontSize(font_size);
		if(setedFont_bold)  excel.setCurrentCellFontBold(Util.getFontBold(font_bold));
		if(setedFont_underline)excel.setCurrentCellFontUnderline(Util.getFontUnderline(font_underline));
		if(setedDate_format)   excel.setCurrentCellDataFormat(Util.getDataFormat(date_format));
		if(setedWarpped) 	  excel.setCurrentCellWarpped(warpped);
	}
	
	/**
	 * -1 is the width passed when no width attribute is given; rowspan and colspan default to 0.
	 */
	private int width = -1;
	private int rowspan;
	private int colspan;
	
	public boolean isNumber() {
		return number;
	}
	public void setNumber(boolean number) {
		this.number=number;
	}
	public int getColspan() {
		return colspan;
	}
	public void setColspan(int colspan) {
		this.colspan = colspan;
	}
	public int getRowspan() {
		return rowspan;
	}
	public void setRowspan(int rowspan) {
		this.rowspan = rowspan;
	}
	public int getWidth() {
		return width;
	}
	public void setWidth(int width) {
		this.width = width;
	}
	protected boolean hasPersonalSyle = false;
	private boolean warpped = true;
	private short leftBorder= 0;
	private short rightBorder= 0;
	private short bottomBorder= 0;
	private short topBorder= 0;
	protected String align = "left";
	protected String valign = "bottom";
	protected short border= 0;
	protected short font_size = 10;
	protected String font_bold = "normal";
	protected String font_underline = "none";
	protected String date_format = "text";
	/**
	 * Each flag is set only by its own setter and read by hasPersonalStyle and
	 * setPersonalCellStyle4Excel.
	 */
	private boolean setedAlign;
	private boolean setedBorder;
	private boolean setedDate_format;
	private boolean setedFont_bold;
	private boolean setedFont_size;
	private boolean setedFont_underline;
	private boolean setedValign;
	
	public String getAlign() {
		return align;
	}
	public void setAlign(String align) {
		this.align = align;
		setedAlign = true;
	}
	public short getBorder() {
		return border;
	}
	public void setBorder(short border) {
		this.border = border;
		setedBorder = true;
	}
	public String getDate_format() {
		return date_format;
	}
	public void setDate_format(String date_format) {
		this.date_format = date_format;
		setedDate_format = true;
	}
	public String getFont_bold() {
		return font_bold;
	}
	public void setFont_bold(String font_bold) {
		this.font_bold = font_bold;
		setedFont_bold = true;
	}
	public short getFont_size() {
		return font_size;
	}
	public void setFont_size(short font_size) {
		this.font_size = font_size;
		setedFont_size = true;
	}
	public String getFont_underline() {
		return font_underline;
	}
	public void setFont_underline(String font_underline) {
		this.font_underline = font_underline;
		setedFont_underline = true;
	}
	public String getValign() {
		return valign;
	}
	public void setValign(String valign) {
		this.valign = valign;
		setedValign = true;
	}
	public short getBottomBorder() {
		return bottomBorder;
	}
	private boolean setedBottomBorder = false;
	public void setBottomBorder(short bottomBorder) {
		this.bottomBorder = bottomBorder;
		setedBottomBorder = true;
	}
	public short getLeftBorder() {
		return leftBorder;
	}
	private boolean setedLeftBorder = false;
	public void setLeftBorder(short leftBorder) {
		this.leftBorder = leftBorder;
		setedLeftBorder = true;
	}
	public short getRightBorder() {
		return rightBorder;
	}
	private boolean setedRightBorder = false;
	public void setRightBorder(short rightBorder) {
		this.rightBorder = rightBorder;
		setedRightBorder = true;
	}
	public short getTopBorder() {
		return topBorder;
	}
	private boolean setedTopBorder = false;
	public void setTopBorder(short topBorder) {
		this.topBorder = topBorder;
		setedTopBorder = true;
	}
	public boolean isWarpped() {
		return warpped;
	}
	private boolean setedWarpped = false;
	public void setWarpped(boolean warpped) {
		this.warpped = warpped;
		setedWarpped = true;
	}
}
