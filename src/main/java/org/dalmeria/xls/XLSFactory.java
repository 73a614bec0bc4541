/*
 * Static factory with a private constructor; each call returns a new, uninitialized single-sheet
 * builder.
 */
package org.dalmeria.xls;

import org.dalmeria.xls.impl.OnlySheet4XLSImpl;

public class XLSFactory {
	
	private XLSFactory(){
		
	}
	
	/**
	 * @return 一个OnlySheet4XLS实现类的实例。
	 * */
	public static OnlySheet4XLS createExcel4OneSheet(){
		return new OnlySheet4XLSImpl();
	}
}
