/*
 * Holds the page-scope attribute names the tags use for the shared builder and the in-div flag.
 */
package org.dalmeria.xls.tg;

public class XLSTagConfig {

	protected final static String XLS_OBJECT_NAME = "XDQ-TAG-XLS";
	protected final static String IN_DIV_STATUS_NAME = "XDQ-TAG-IN-DIV";
	protected final static Boolean VALUE_IN_DIV = new Boolean(true);
	protected final static Boolean VALUE_NOT_IN_DIV = new Boolean(false);
	
	public static String excelObjName(){
		return XLS_OBJECT_NAME;
	}
}
