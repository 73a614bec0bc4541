/*
 * Adds a row of the given height and applies its own cell style only outside a div, leaving a
 * surrounding Div's style in force.
 */
package org.dalmeria.xls.tg;

import javax.servlet.jsp.JspException;

public class Tr extends Div {

	@Override
	public int doEndTag() throws JspException {
		return EVAL_PAGE;
	}

	@Override
	public int doStartTag() throws JspException {
		excel = getExcel();
		excel.addRow(height);
		if(!inDivStatus()){
			setCellStyle4Excel();
		}
		return EVAL_BODY_INCLUDE;
	}
	
	private int height = 20;

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}
	
	
}
