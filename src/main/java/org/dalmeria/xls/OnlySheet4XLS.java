package org.dalmeria.xls;

import java.io.OutputStream;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFPrintSetup;

/**  <p><b>使用尽可能方便的方式制作Execl</b></p>
 * 	<p><b>核心技术</b></p>
 * 	<div>		
 * 	本类的参考<a href="http://poi.apache.org/">Apache POI Project</a>项目总操作，简单封装POI部分API。
 * 	POI API请访问 <a href="http://poi.apache.org/apidocs/index.html">http://poi.apache.org/apidocs/index.html </a>。
 *  </div>
 *  <br/>
 *  <p><b>使用说明</b></p>
 *  <br/><p>1.  初始化准备</p>
 *  <br><p>本类仅提供无参的默认构造函数，使用前请调用initExcel()方法创建Sheet。</p>
 *  <pre>
 *  OnlySheet4XLS excel = XLSFactory.createExcel4OneSheet();
 *  excel.initExcel("Sheet Name");
 *  </pre>
 *  <br/><p>2. 页面控制</p>
 *  <br/><p>设置EXCEL表格纸张大小，可选值PAPER_A4、PAPER_A5</p>
 *  <pre>excel.setPaper(PAPER_A4);</pre>
 *  <br><p>选择横向或纵向显示，true时为横向，false时为纵向。默认为false</p>
 *  <pre>excel.setHeng(true);</pre>
 *  <br><p>水平居中，true时为居中对齐，false时为取消居中对齐。默认为false</p>
 *  <pre>excel.setHorizontallyCenter(true);</pre>
 *  <br><p>垂直居中，true时为居中对齐，false时为取消居中对齐。默认为false</p>
 *  <pre>excel.setVerticallyCenter(true);</pre>
 *  <br/><p>设置页边距，单位MM</p>
 *  <pre>
 *  excel.setLeftMargin(_MARGIN);
 *	excel.setRightMargin(_MARGIN);
 *	excel.setBottomMagin(_MARGIN);
 *	excel.setTopMagin(_MARGIN);
 * 	</pre>
 *  <br/><p>3. 添加行/单元格</p>
 *  <br><p>以自上而下的方式添加行，向一行中添加单元格（包含列合并），当你创建一行后，设置该行的样式，随后创建的
 *  单元格都使用这种样式，如<code>addRow....addCell....addCell....addCell....addRow...</code></p>
 *  <br/><p>3.1 添加行</p>
 *  <pre>excel.addRow(15);</pre>
 *  <br/><p>3.2 添加单元格</p>	
 *  <br/><p>第1参数是单元格样式（null时使用当前行的样式），第2参数是单元格的宽度，单位为字符；第3、4声明该cell是否需要合并</p>
 *  <pre>excel.addCell(style,_DEFAULT_CELL_WIDTH,0,0);</pre>
 *  <pre>
 * 	//创建新单元格，合并2行3列
 * 	excel.addCell(style,_DEFAULT_CELL_WIDTH,2,3)
 * 	</pre>
 * 	<br/>4. 设置单元格值
 * 	<pre>
 * 	//将合计行的金额列集中录入一组数据，如:  合计：     101.00           100.00          101.00           101.00  
 * 	for(int i=0;i&lt;10;i++){
 * 		excel.addCell(style,1,_COLSPAN);
 * 		//数值类型可以等同字符创类型直接输入，也可输入Number直接支持,如 excel.setCellValue(9.99);
 * 		excel.setCellValue(String.format("%.2f", 101.0D));
 * 	}
 * 	</pre>
 * 
 * 	<br/>5. 控制输出
 * 	<pre>excel.outExcel(new FileOutputStream("result.xls"));</pre>
 * 
 * 	<br/><b><font color="red">注意：本类是非线程安全的</font>，本对象会保留每次创建的单元格样式、当前坐标。</b>
 * 
 */
public interface OnlySheet4XLS {
	/**A4纸张*/
	public static final short PAPER_A4 = HSSFPrintSetup.A4_PAPERSIZE;
	/**A5纸张*/
	public static final short PAPER_A5 = HSSFPrintSetup.A5_PAPERSIZE;
	
	/**数据格式，常规*/
	public static final String DATA_FORMAT_GENERAL = "General";
	/**数据格式,文本*/
	public static final String DATA_FORMAT_TEXT = "@";
	/**数据格式,金额*/
	public static final String DATA_FORMAT_MONEY = "#,##0.00";
	/**数据格式,小数*/
	public static final String DATA_FORMAT_DECIMAL = "#.0####";
	/**数据格式,整数*/
	public static final String DATA_FORMAT_NUMBER = "#.#####";
	/**数据格式，日期*/
	public static final String DATA_FORMAT_DATE = "yyyy-mm-dd";
	/**数据格式，时间*/
	public static final String DATA_FORMAT_TIME = "yyyy-mm-dd hh:mm:ss";
	
	
	/**边框，一等线*/
	public static final short CELL_BORDER_THIN = HSSFCellStyle.BORDER_THIN;
	/**无边框*/
	public static final short CELL_BORDER_NONE = HSSFCellStyle.BORDER_NONE;
	/**文本,居中*/
	public static final short CELL_ALIGN_CENTER = HSSFCellStyle.ALIGN_CENTER;
    /**文本,居左*/
	public static final short CELL_ALIGN_LEFT = HSSFCellStyle.ALIGN_LEFT;
	/**文本,居右*/
	public static final short CELL_ALIGN_RIGHT = HSSFCellStyle.ALIGN_RIGHT;
	
	/**内容垂直居中*/
	public static final short CELL_VALIGN_CENTER = HSSFCellStyle.VERTICAL_CENTER;
	/**内容垂直居上*/
	public static final short CELL_VALIGN_TOP = HSSFCellStyle.VERTICAL_TOP;
	/**内容垂直居下*/
	public static final short CELL_VALIGN_BOTTOM = HSSFCellStyle.VERTICAL_BOTTOM;
	
	/**文本，无下划线*/
	public static final byte FONT_U_NONE = HSSFFont.U_NONE;
	/**文本，双下划线,会计用语*/
	public static final byte FONT_U_DOUBLE_ACCOUNTING = HSSFFont.U_DOUBLE_ACCOUNTING;
	/**文本，单下划线,会计用语*/
	public static final byte FONT_U_SINGLE_ACCOUNTING = HSSFFont.U_SINGLE_ACCOUNTING;
	/**文本，单下划线*/
	public static final byte FONT_U_SINGLE = HSSFFont.U_SINGLE;
	/**文本，双下划线*/
	public static final byte FONT_U_DOUBLE = HSSFFont.U_DOUBLE;
	
	/**文字，加粗*/
	public static final short FONT_BOLDWEIGHT_BOLD = HSSFFont.BOLDWEIGHT_BOLD;
	/**文字，正常*/ 
	public static final short FONT_BOLDWEIGHT_NORMAL = HSSFFont.BOLDWEIGHT_NORMAL;

	
	/**
	 * @param size 页面大小
	 * */
	public void setPaper(short size);
	
	/**
	 * @param isHeng 是否是横向版面
	 * */
	public void setHeng(boolean isHeng);
	
	/**
	 * @param isCenter 是否在水平方向上居中方式打印
	 * */
	public void setHorizontallyCenter(boolean isCenter);
	
	/**
	 * @param isCenter 是否在垂直方向上居中方式打印
	 * */
	public void setVerticallyCenter(boolean isCenter);
	
	/**
	 * @param margin 左边距,单位:mm
	 * */
	public void setLeftMargin(double margin);
	
	/**
	 * @param margin 右边距,单位:mm
	 * */
	public void setRightMargin(double margin);
	
	/**
	 * @param margin 下边距,单位:mm
	 * */
	public void setBottomMagin(double margin);
	
	/**
	 * @param margin 上边距,单位:mm
	 * */
	public void setTopMagin(double margin);
	
	/**创建一个样式*/
	public HSSFCellStyle createStyle();
	
	/**
	 * 设置当前cell的边框样式
	 * @param border : CELL_BORDER_THIN,CELL_BORDER_NONE
	 * */
	public void setCurrentCellBorder(short border);
	
	/**
	 * 设置当前cell的左边框样式
	 * @param border : CELL_BORDER_THIN,CELL_BORDER_NONE
	 * */
	public void setCurrentCellLeftBorder(short border);
	
	/**
	 * 设置当前cell的右边框样式
	 * @param border : CELL_BORDER_THIN,CELL_BORDER_NONE
	 * */
	public void setCurrentCellRightBorder(short border);
	
	/**
	 * 设置当前cell的底边框样式
	 * @param border : CELL_BORDER_THIN,CELL_BORDER_NONE
	 * */
	public void setCurrentCellBottomBorder(short border);
	
	/**
	 * 设置当前cell的顶边框样式
	 * @param border : CELL_BORDER_THIN,CELL_BORDER_NONE
	 * */
	public void setCurrentCellTopBorder(short border);
	
	/**
	 * 设置当前cell的水平对齐样式
	 * @param align : CELL_ALIGN_CENTER,CELL_ALIGN_LEFT,CELL_ALIGN_RIGHT
	 * */
	public void setCurrentCellAlign(short align);
	
	/**
	 * 设置当前cell的垂直对齐样式
	 * @param valign : CELL_VALIGN_CENTER、_TOP、_BOTTOM
	 * */
	public void setCurrentCellVAlign(short valign);
	
	/**
	 * 设置当前cell文字是否折行,默认为不自动换行
	 * @param warpped : true时换行,false时不换行
	 * */
	public void setCurrentCellWarpped(boolean warpped);
	
	/**
	 * 设置当前cell的数据格式
	 * */
	public void setCurrentCellDataFormat(String format);
	
	/**
	 * 设置当前cell文字的字体大小
	 * */
	public void setCurrentCellFontSize(short size);
	
	/**
	 * 设置当前cell文字的下划线样式
	 * @param underline : FONT_U_NONE,FONT_U_DOUBLE_ACCOUNTING,FONT_U_SINGLE_ACCOUNTING,FONT_U_SINGLE, FONT_U_DOUBLE
	 * */
	public void setCurrentCellFontUnderline(byte underline);	
	
	/**
	 * 设置当前cell文字的粗体样式
	 * @param bold : FONT_BOLDWEIGHT_BOLD ,FONT_BOLDWEIGHT_NORMAL
	 * */
	public void setCurrentCellFontBold(short bold);
	
	/**
	 * HSSFCellStyle是单元格的样式， HSSFCellStyle == NULL 时，使用当前行的样式
	 * width 是单元格宽度 平均字符数 (<0时，不设置宽度，使用默认宽度)
	 * rowspan,colspan ：<=1时，无需合并
	 * 在Excel操作时候，首先创建一个单元（现存的，或新建），每次调用setCellValue，总是修改当前单元格内容
	 * */
	public void addCell(HSSFCellStyle style, int width, int rowspan, int colspan);
	
	/**
	 * HSSFCellStyle == NULL 时，使用当前行的样式
	 * HSSFCellStyle是单元格的样式
	 * rowspan,colspan ：<=1时，无需合并
	 * 在Excel操作时候，首先创建一个单元（现存的，或新建），每次调用setCellValue，总是修改当前单元格内容
	 * */
	public void addCell(HSSFCellStyle style, int rowspan, int colspan);
	
	/**增加一个单元格，继承行样式，有合并行/列,一个元素要么不合并，要么合并,width是单元格宽度 平均字符数, （<0时，不设置宽度，使用默认宽度）*/
	public void addCellOfExtendsRowStyle(int width, int rowspan, int colspan);
	
	/**增加一个单元格，继承行样式，有合并行/列,一个元素要么不合并，要么合并*/
	public void addCellOfExtendsRowStyle(int rowspan, int colspan);
	
	/**添加一行，height为行高,<0时,不设置行高*/
	public void addRow(int height);
	
	/**
	 * Call this once, before any other method. It creates the sheet and the data format helper.
	 * Until then both are null, so the page setters, addRow, addCell and setCurrentCellDataFormat
	 * fail with a NullPointerException. Rows are numbered from the top of the sheet created here.
	 * The order is initExcel, then addRow, then addCell, then setCellValue or the setCurrentCell*
	 * setters. Calling addCell before any addRow fails because there is no current row yet.
	 */
	public void initExcel(String sheetname);
	
	//开始一个div，之后新建的行都使用div的样式，直到closeDiv
	public void addDiv();
	
	/**
	 * Only stops later addRow calls from reusing the div style; the row already open keeps the div
	 * style until the next addRow. Every row opened between addDiv and closeDiv shares one style
	 * object, so a setCurrentCell* change made inside the div shows on all of those rows. After
	 * closing, each new row gets its own fresh style and font again.
	 */
	public void closeDiv();
	
	/**
	 * 设置输出流，结束本对象
	 * @param out
	 * */
	public void outExcel(OutputStream out) throws XLSException;
	
	/**
	 * 设置输出流，结束本对象
	 * @param out 输出流
	 * @param autoClose 是否自动关闭，true：自动关闭输出。
	 * */
	public void outExcel(OutputStream out, boolean autoClose) throws XLSException;
	
	/**给本次录入的新cell赋值*/
	public void setCellValue(Object value);
}
