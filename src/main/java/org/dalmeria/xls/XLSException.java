/*
 * Checked exception for failed workbook output; each constructor just forwards message and cause
 * to Exception.
 */
package org.dalmeria.xls;

public class XLSException extends Exception{

	public XLSException() 
	{
		
	}
	
	public XLSException(String message) 
	{
		super(message);
	}
	
	public XLSException(Throwable cause) {
		super(cause);
	}
	
	public XLSException(String message,Throwable cause) {
		super(message,cause);
	}
}
