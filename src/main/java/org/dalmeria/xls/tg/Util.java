/*
 * Static helpers that map tag attribute strings to the builder's constants, case-insensitively and
 * with a default for unknown text, and that format and parse money strings with one shared
 * pattern.
 */
package org.dalmeria.xls.tg;

import java.text.DecimalFormat;
import java.text.ParseException;

import org.dalmeria.xls.OnlySheet4XLS;

public class Util {

	/**
	 * Any text other than right or center, such as "justify", gives left; a null argument throws
	 * NullPointerException.
	 */
	public static short getCellAlign(String align){
		if(align.equalsIgnoreCase("right")) return OnlySheet4XLS.CELL_ALIGN_RIGHT;
		if(align.equalsIgnoreCase("center"))return OnlySheet4XLS.CELL_ALIGN_CENTER;
		return OnlySheet4XLS.CELL_ALIGN_LEFT;
	}
	public static short getCellVAlign(String valign){
		if(valign.equalsIgnoreCase("top")) return OnlySheet4XLS.CELL_VALIGN_TOP;
		if(valign.equalsIgnoreCase("center")) return OnlySheet4XLS.CELL_VALIGN_CENTER;
		return OnlySheet4XLS.CELL_VALIGN_BOTTOM;
	}
	
	public static short getFontBold(String bold){
		if(bold.equalsIgnoreCase("bold")) return OnlySheet4XLS.FONT_BOLDWEIGHT_BOLD;
		return OnlySheet4XLS.FONT_BOLDWEIGHT_NORMAL;
	}
	
	public static byte getFontUnderline(String underline){
		if(underline.equalsIgnoreCase("single")) return OnlySheet4XLS.FONT_U_SINGLE;
		if(underline.equalsIgnoreCase("double")) return OnlySheet4XLS.FONT_U_DOUBLE;
		if(underline.equalsIgnoreCase("double_act")) return OnlySheet4XLS.FONT_U_DOUBLE_ACCOUNTING;
		if(underline.equalsIgnoreCase("single_act")) return OnlySheet4XLS.FONT_U_SINGLE_ACCOUNTING;
		return OnlySheet4XLS.FONT_U_NONE;
	}
	
	public static String getDataFormat(String dataFormat){
		if(dataFormat.equalsIgnoreCase("text")) return OnlySheet4XLS.DATA_FORMAT_TEXT;
		if(dataFormat.equalsIgnoreCase("general")) return OnlySheet4XLS.DATA_FORMAT_GENERAL;
		if(dataFormat.equalsIgnoreCase("money")) return OnlySheet4XLS.DATA_FORMAT_MONEY;
		if(dataFormat.equalsIgnoreCase("decimal"))return OnlySheet4XLS.DATA_FORMAT_DECIMAL;
		if(dataFormat.equalsIgnoreCase("number"))return OnlySheet4XLS.DATA_FORMAT_NUMBER;
		return OnlySheet4XLS.DATA_FORMAT_TEXT;
	}
	
	// A4, A5, or else the paper size's numeric code
	public static short getPaperSize(String paper){
		// For example "9" parses to 9.0 and becomes code 9, while "letter" fails to parse and
		// gives A4.
		if(paper.equalsIgnoreCase("A4")) return OnlySheet4XLS.PAPER_A4;
		if(paper.equalsIgnoreCase("A5")) return OnlySheet4XLS.PAPER_A5;
		try {
			return cancelFormat(paper).shortValue();
		} catch (ParseException e) {
			return OnlySheet4XLS.PAPER_A4;
		}
	}
	
	private final static DecimalFormat moneyFormat = new DecimalFormat("###,##0.00");
	public static double formatDouble(double money){
		// Rounds to two decimals: 1.236 becomes 123.6, rounds to 124, and returns 1.24.
		return (double)(Math.round(money*100))/100;
	}
	
	/**
	 * Synchronized because the shared DecimalFormat is not thread-safe; 1234.5 gives "1,234.50".
	 */
	public static synchronized String formatString(double money){
		return moneyFormat.format(formatDouble(money));
	}
	
	/**
	 * @param number number or formatted money string
	 * @return the parsed value, with ',' taken off
	 * @throws ParseException not a number and not a money string
	 */
	public static synchronized Number cancelFormat(String number) throws ParseException{
		try{
			// Plain numbers parse here first; "1,234.50" fails and falls to the money pattern,
			// which returns a Long or Double and ignores text after the number, so "12abc" yields
			// 12.
			return Double.valueOf(number);
		}catch(NumberFormatException e){
			return moneyFormat.parse(number);
		}
	}
}
