package org.dalmeria.xls.tg;

import java.text.DecimalFormat;
import java.text.ParseException;

public class Util {

	// Excel cell style codes: right = 3, center = 2, left = 1
	public static short getCellAlign(String align){
		if(align.equalsIgnoreCase("right")) return 3;
		if(align.equalsIgnoreCase("center"))return 2;
		return 1;
	}
	// Excel vertical alignment codes: top = 0, center = 1, bottom = 2
	public static short getCellVAlign(String valign){
		if(valign.equalsIgnoreCase("top")) return 0;
		if(valign.equalsIgnoreCase("center")) return 1;
		return 2;
	}
	
	public static short getFontBold(String bold){
		if(bold.equalsIgnoreCase("bold")) return 700;
		return 400;
	}
	
	public static byte getFontUnderline(String underline){
		if(underline.equalsIgnoreCase("single")) return 1;
		if(underline.equalsIgnoreCase("double")) return 2;
		if(underline.equalsIgnoreCase("double_act")) return 34;
		if(underline.equalsIgnoreCase("single_act")) return 33;
		return 0;
	}
	
	public static String getDataFormat(String dataFormat){
		if(dataFormat.equalsIgnoreCase("text")) return "@";
		if(dataFormat.equalsIgnoreCase("general")) return "General";
		if(dataFormat.equalsIgnoreCase("money")) return "#,##0.00";
		if(dataFormat.equalsIgnoreCase("decimal"))return "#.0####";
		if(dataFormat.equalsIgnoreCase("number"))return "#.#####";
		return "@";
	}
	
	// paper size codes: A4 = 9, A5 = 11; otherwise the numeric code itself
	public static short getPaperSize(String paper){
		if(paper.equalsIgnoreCase("A4")) return 9; 
		if(paper.equalsIgnoreCase("A5")) return 11;
		try {
			return cancelFormat(paper).shortValue();
		} catch (ParseException e) {
			return 9; 
		}
	}
	
	private final static DecimalFormat moneyFormat = new DecimalFormat("###,##0.00");
	public static double formatDouble(double money){
		return (double)(Math.round(money*100))/100;
	}
	
	public static synchronized String formatString(double money){
		String str=moneyFormat.format(formatDouble(money));
		return str;
	}
	
	/**
	 * @param number number or formatted money string
	 * @return the parsed value, with ',' taken off
	 * @throws ParseException not a number and not a money string
	 */
	public static synchronized Number cancelFormat(String number) throws ParseException{
		try{
			Number abc = Double.valueOf(number);
			return abc;
		}catch(NumberFormatException e){
			try {
				return moneyFormat.parse(number);
			} catch (ParseException e1) {
				throw e1;  //not a number OR not a money.
			}
		}
	}
}
