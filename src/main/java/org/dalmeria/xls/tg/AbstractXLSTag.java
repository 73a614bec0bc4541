/*
 * Shares one workbook builder and an inside-a-div flag among the XLS tags of a page through
 * page-scope attributes, creating the builder on first request.
 */
package org.dalmeria.xls.tg;

import javax.servlet.jsp.tagext.BodyTagSupport;

import org.dalmeria.xls.OnlySheet4XLS;
import org.dalmeria.xls.XLSFactory;

public abstract class AbstractXLSTag extends BodyTagSupport {
	
	protected OnlySheet4XLS excel;

	protected OnlySheet4XLS getExcel() {
		OnlySheet4XLS theExcel = (OnlySheet4XLS) pageContext.getAttribute(XLSTagConfig.excelObjName());
		if(theExcel == null){
			theExcel = XLSFactory.createExcel4OneSheet();
			pageContext.setAttribute(XLSTagConfig.excelObjName(), theExcel);
		}
		return theExcel;
	}
	
	protected void setInDivStatus(boolean status){
		pageContext.setAttribute(XLSTagConfig.IN_DIV_STATUS_NAME, new Boolean(status));
	}
	
	protected boolean inDivStatus(){
		try{
			// An absent flag unboxes null and throws, so the catch turns that case into false.
			return (Boolean)pageContext.getAttribute(XLSTagConfig.IN_DIV_STATUS_NAME);
		}catch(RuntimeException e){
			return false;
		}
	}
}
