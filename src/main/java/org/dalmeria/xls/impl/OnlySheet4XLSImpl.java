/*
 * Builds a single-sheet .xls workbook through Apache POI HSSF by moving a cursor of current row,
 * current cell and current style. addRow steps the row cursor down, reusing rows already created
 * by row-spanning merges, and gives the row a fresh style or the open div style. addCell puts a
 * cell at the next free column of that row, merges and styles its span, and makes it the target of
 * setCellValue and of the setCurrentCell* setters. initExcel must run before anything else, and
 * addRow before any addCell; outExcel then writes the whole workbook to a stream.
 */
package org.dalmeria.xls.impl;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Date;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFDataFormat;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.Region;
import org.apache.poi.ss.usermodel.RichTextString;
import org.dalmeria.xls.OnlySheet4XLS;
import org.dalmeria.xls.XLSException;

/**
 * 本类是非线程安全的，本对象会保留每次创建的样式、当前坐标。
 * 
 *
 */
public class OnlySheet4XLSImpl implements OnlySheet4XLS {
	
	/**
	 * Created in the constructor; every style, font and data format used here belongs to it.
	 */
	private HSSFWorkbook workbook;
	private HSSFSheet sheet;
	private HSSFDataFormat dataFormat;
	/**
	 * Count of rows created so far and also the index the next created row gets; rows are only
	 * made through createOneNewRow, so indexes 0 to nextNewRowNum-1 all exist.
	 */
	private int nextNewRowNum = 0;
	
	/**
	 * Row that addRow last moved to; null until the first addRow.
	 */
	private HSSFRow currentRow;
	/**
	 * Top-left cell of the latest addCell; addRow resets it to null so the column search restarts
	 * at 0.
	 */
	private HSSFCell currentCell;
	
	//本次录入的cell样式
	private HSSFCellStyle currentStyle;
	//本次录入的row样式
	private HSSFCellStyle currentRowStyle;
	//本次录入的div样式
	private HSSFCellStyle currentDivStyle;
	
	/**
	 * Only the workbook is made here; sheet and dataFormat stay null until initExcel, so
	 * sheet-based methods throw NullPointerException before it.
	 */
	public OnlySheet4XLSImpl(){
		
		workbook = new HSSFWorkbook();	
		
	}
	
	private boolean existsRow(){
		if(this.nextNewRowNum>0)
			return true;
		//不存在
		return false;
	}
	
	/**
	 * Creates the row at the counter and then advances it, which keeps rows contiguous.
	 */
	private HSSFRow createOneNewRow(){
		return this.sheet.createRow(nextNewRowNum++);
	}
	
	/**
	 * Valid only because rows are created contiguously: any index below the counter is a real row.
	 */
	private boolean existsTheRow(int row_num){ 
		if(row_num<nextNewRowNum)
			return true;
		//不存在
		return false;
	}
	
	/**
	 * Starts one past the current cell, or at 0 after addRow, and skips taken columns. Example:
	 * the row above added a 2x2 merge at column 0, so this row already has cells 0 and 1 and the
	 * result is 2; after a cell at 3 with colspan 3, cells 4 and 5 are skipped and the result is
	 * 6.
	 */
	private short getNextNewCellNum(){
		short startCellNum = 0;
		if(currentCell != null)
			startCellNum = (short)(currentCell.getCellNum()+1);
		
		short cellNum = startCellNum ;
		while(true){
			if(currentRow.getCell(cellNum) != null)
				cellNum++;
			else 
				break;
		}
		return cellNum;
	}
	
	/**
	 * Only weight, height and underline are carried over; every other attribute keeps the new
	 * font's defaults.
	 */
	private HSSFFont getCopyOfFont(HSSFFont font){
    	HSSFFont newfont = workbook.createFont();
    	newfont.setBoldweight(font.getBoldweight());
    	newfont.setFontHeightInPoints(font.getFontHeightInPoints());
    	newfont.setUnderline(font.getUnderline());
    	
		return newfont;
	}
	
	/**
	 * Gives the copy its own font so later font edits on the copy leave the source style
	 * unchanged; attributes not listed here, such as fill, are not copied.
	 */
	private HSSFCellStyle getCopyOfCellStyle(HSSFCellStyle style){
		HSSFCellStyle newStyle = workbook.createCellStyle();
		newStyle.setWrapText(style.getWrapText());
		newStyle.setAlignment(style.getAlignment());
		newStyle.setBorderBottom(style.getBorderBottom());
		newStyle.setBorderLeft(style.getBorderLeft());
		newStyle.setBorderRight(style.getBorderRight());
		newStyle.setBorderTop(style.getBorderTop());
		//设置数字格式
		newStyle.setDataFormat(style.getDataFormat());
		//设置字体
		newStyle.setFont(this.getCopyOfFont(workbook.getFontAt(style.getFontIndex())));
		//////////////////////设置垂直对齐方式///////////////////
		newStyle.setVerticalAlignment(style.getVerticalAlignment());
		
		return newStyle;
	}
	
	/**
	 * Each style gets its own font because the setCurrentCellFont* methods edit the font in place.
	 */
	public HSSFCellStyle createStyle(){
		HSSFCellStyle theStyle = workbook.createCellStyle();
		//创建一个字体
		theStyle.setFont(workbook.createFont());
		
		return theStyle;
	}

	/**
	 * All these setters change the currentStyle object, which is shared by reference: after
	 * addCell with a null style it is the row style, so the change reaches every cell of the row
	 * using it, earlier ones too.
	 */
	public void setCurrentCellBorder(short border) {
		this.currentStyle.setBorderBottom(border);
		this.currentStyle.setBorderLeft(border);
		this.currentStyle.setBorderRight(border);
		this.currentStyle.setBorderTop(border);
	}
	
	public void setCurrentCellLeftBorder(short border) {
		this.currentStyle.setBorderLeft(border);
	}
	
	public void setCurrentCellRightBorder(short border){
		this.currentStyle.setBorderRight(border);
	}

	public void setCurrentCellBottomBorder(short border){
		this.currentStyle.setBorderBottom(border);
	}
	
	public void setCurrentCellTopBorder(short border){
		this.currentStyle.setBorderTop(border);
	}
	
	public void setCurrentCellAlign(short align){
		this.currentStyle.setAlignment(align);
	}
	
	public void setCurrentCellVAlign(short valign){
		this.currentStyle.setVerticalAlignment(valign);
	}
	
	public void setCurrentCellWarpped(boolean warpped){
		this.currentStyle.setWrapText(warpped);
	}
	
	/**
	 * getFormat returns the index of the format string, registering it if new; dataFormat is set
	 * only in initExcel.
	 */
	public void setCurrentCellDataFormat(String format){
		short fmt = this.dataFormat.getFormat(format);
		this.currentStyle.setDataFormat(fmt);
	}
	
	/**
	 * The font is edited in place, so every style pointing at this font index changes as well.
	 */
	public void setCurrentCellFontSize(short size){
		HSSFFont font = workbook.getFontAt(this.currentStyle.getFontIndex());
		font.setFontHeightInPoints(size);
	}
	
	public void setCurrentCellFontUnderline(byte underline){
		HSSFFont font = workbook.getFontAt(this.currentStyle.getFontIndex());
		font.setUnderline(underline);
	}
	
	public void setCurrentCellFontBold(short bold){
		HSSFFont font = workbook.getFontAt(this.currentStyle.getFontIndex());
		font.setBoldweight(bold);
	}
	
	///////////////Cell//////////////////////
	public void addCell(HSSFCellStyle style, int width, int rowspan, int colspan) {
		// Spans of zero or below count as 1, meaning no merge.
		int row_span = rowspan>0?rowspan:1;
		short col_span = (short)(colspan>0?colspan:1);
		//取出列坐标
		short next_col_num = this.getNextNewCellNum();
		
		//设置合并行
		int rowFrom = this.currentRow.getRowNum();
		// Example: row 3 with rowspan 2 gives rows 3 to 4; column 2 with colspan 3 gives columns 2
		// to 4.
		int rowTo = rowFrom+row_span-1;
		short colFrom = next_col_num;
		short colTo = (short)(next_col_num+col_span-1);
		// A merged region is added only when the span covers more than one cell.
		if(row_span*col_span>1){//合并时
			Region region = new Region(rowFrom,colFrom,rowTo,colTo);
			sheet.addMergedRegion(region);
		}
		
		//确认采用当前行样式还是独立样式
		if(style == null)
			//采用行样式
			this.currentStyle = currentRowStyle;
		else 
			//采用独立样式
			this.currentStyle = style;
		
		//设置单元格(合并会在内部单元设置边框)
		HSSFRow tmpRow = null;
		HSSFCell tmpCell = null;
		// Width is in characters and converted to 1/256-character units, split evenly over the
		// spanned columns: width 12 over 3 columns gives 12*256/3 = 1024 each. A negative width
		// leaves columns unchanged; zero sets them to 0.
		int columnWidth = 0;
		if(width>=0)
			columnWidth = width*256/col_span;
		
		// Rows the span reaches are created here when missing, so a later addRow moves onto them
		// instead of appending.
		for(int x=rowFrom;x<=rowTo;x++){
			//此时存在行判断
			while(!existsTheRow(x)){
				createOneNewRow();
			}
			
			tmpRow = sheet.getRow(x);
			
			// Widths are set only on the first row of the span, since column width applies to the
			// whole column.
			for(short y=colFrom;y<=colTo;y++){
				//此时设置宽度
				if(width>=0 && x==rowFrom)
					sheet.setColumnWidth(y, columnWidth);
				tmpCell = tmpRow.createCell(y);
				// Only the top-left cell becomes current, so setCellValue fills the visible cell
				// of a merge and the next column search starts after it.
				if(x == rowFrom && y==colFrom)
					currentCell = tmpCell;
				// Every cell of the span gets the style so borders also show on the merged area's
				// inner cells.
				tmpCell.setCellStyle(currentStyle);
			}
		}	
	}
	
	public void addCell(HSSFCellStyle style, int rowspan, int colspan) {
		this.addCell(style, -1, rowspan, colspan);
	}
	
	public void addCellOfExtendsRowStyle(int width, int rowspan, int colspan) {
		// Works on a copy of the row style, so per-cell setters do not spill onto the row; each
		// call adds one style and one font to the workbook.
		this.addCell(this.getCopyOfCellStyle(currentRowStyle), width, rowspan, colspan);
	}

	public void addCellOfExtendsRowStyle(int rowspan, int colspan) {
		this.addCellOfExtendsRowStyle(-1,rowspan, colspan);
	}

	///////////////Row//////////////////////
	public void addRow(int height) {
		//清空Cell坐标
		currentCell = null;
		
		//确认行是否存在
		if(!this.existsRow())
			createOneNewRow();

		//确定行坐标
		if(this.currentRow == null)
			currentRow = sheet.getRow(0);
		else{
			//确认下一行坐标是否存在
			int newCurrentRowNum = this.currentRow.getRowNum()+1;
			// A next row already created by an earlier rowspan is reused; otherwise a new row is
			// appended.
			if(this.existsTheRow(newCurrentRowNum))
				this.currentRow = sheet.getRow(newCurrentRowNum);
			else 
				currentRow = createOneNewRow();
		}
		
		//设置行高
		if(height>=0)
			currentRow.setHeight((short)(height * 15));
		
		////////////重新设置行样式////////////////
		//判断本行是否使用div的样式 (注意:此时不使用原有非div附带样式)
		if(this.currentDivStyle == null){
			// Outside a div each row gets its own style and font, so row-level changes stay in
			// this row.
			currentRowStyle = workbook.createCellStyle();
			//创建一个字体
			currentRowStyle.setFont(workbook.createFont());
		}
		else{
			// Inside a div every row shares the one div style object, so a change made on any row
			// applies to all of them.
			currentRowStyle = currentDivStyle;
		}
		
		//设置本次默认样式
		this.currentStyle = currentRowStyle;
		
	}
	
	/**
	 * Calling it twice creates a second sheet, and later calls only act on the newest one.
	 */
	public void initExcel(String sheetname) {
		//创建WorkSheet
		sheet = workbook.createSheet(sheetname);
		//设置数据格式的描述类
		dataFormat = workbook.createDataFormat();
	}
	
	/**
	 * The div style also applies at once to the current row, not only to rows added after this
	 * call.
	 */
	public void addDiv() {
		//创建一个div样式
		currentDivStyle = workbook.createCellStyle();
		currentDivStyle.setFont(workbook.createFont());
		//立即生效
		currentRowStyle = currentDivStyle;
		this.currentStyle = currentDivStyle;
	}

	/**
	 * Only clears the div style; the current row keeps it and the next addRow gets a fresh style.
	 */
	public void closeDiv() {
		this.currentDivStyle = null;
	}

	/////////////OutputStream////////////////
	/*
	 * (non-Javadoc)
	 * @see org.dalmeria.xls.OnlySheet4XLS#outExcel(java.io.OutputStream)
	 */
	public void outExcel(OutputStream out) throws XLSException {
		// This overload always closes the stream after flushing; an IOException is printed and
		// turned into an XLSException with a fixed message and no attached cause.
		try {
			workbook.write(out);
			//完成一次输出，刷新输出流
			out.flush();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			throw new XLSException("IO\u5f02\u5e38\uff0c\u65e0\u6cd5\u6b63\u5e38\u8f93\u51faExcel\u6587\u4ef6\uff01");
		}
	}
	
	/*
	 * (non-Javadoc)
	 * @see org.dalmeria.xls.OnlySheet4XLS#outExcel(java.io.OutputStream, boolean)
	 */
	public void outExcel(OutputStream out,boolean autoClose) throws XLSException {
		// Same as the one-argument form except the stream is closed only when autoClose is true.
		try {
			workbook.write(out);
			//完成一次输出，刷新输出流
			out.flush();
			if(autoClose)
				out.close();
		} catch (IOException e) {
			e.printStackTrace();
			throw new XLSException("IO\u5f02\u5e38\uff0c\u65e0\u6cd5\u6b63\u5e38\u8f93\u51faExcel\u6587\u4ef6\uff01");
		}
	}
	
	public void setCellValue(Object value) {
		// Writes to the cell of the latest addCell; after addRow and before any addCell it is null
		// and this throws NullPointerException.
		HSSFCell cell = currentCell;
		
		if(value==null){
			cell.setCellType(HSSFCell.CELL_TYPE_BLANK);
			cell.setCellValue((RichTextString)null);
		}else if(value instanceof String){
			cell.setCellType(HSSFCell.CELL_TYPE_STRING);
			cell.setCellValue(new HSSFRichTextString((String)value));
		}
		else if(value instanceof Number){
			cell.setCellType(HSSFCell.CELL_TYPE_NUMERIC);
			// Every Number is stored as a double, e.g. a BigDecimal 9.99 becomes 9.99, and longs
			// above 2^53 are rounded.
			cell.setCellValue(((Number)value).doubleValue());
		}else if(value instanceof Date){
			// Dates and calendars are stored as numbers; they show as dates only with a date data
			// format on the style.
			cell.setCellType(HSSFCell.CELL_TYPE_NUMERIC);
			cell.setCellValue((Date) value);
		}else if(value instanceof Calendar){
			cell.setCellType(HSSFCell.CELL_TYPE_NUMERIC);
			cell.setCellValue((Calendar)value);
		}else if(value instanceof Boolean){
			cell.setCellType(HSSFCell.CELL_TYPE_BOOLEAN);
			cell.setCellValue(((Boolean)value).booleanValue());
		}else{
			//其它类型一律按 String 处理
			cell.setCellType(HSSFCell.CELL_TYPE_STRING);
			// Any other type is stored as its toString text.
			cell.setCellValue(new HSSFRichTextString(value.toString()));
		}
	}

	public void setHeng(boolean isHeng) {
		// true sets landscape, false portrait.
		sheet.getPrintSetup().setLandscape(isHeng);
	}

	public void setHorizontallyCenter(boolean isCenter) {
		sheet.setHorizontallyCenter(isCenter);
	}

	public void setBottomMagin(double margin) {
		//单位转换 毫米转英寸，1英寸=25.4毫米
		sheet.setMargin(HSSFSheet.BottomMargin, margin/25.4);
	}

	public void setLeftMargin(double margin) {
		//英寸
		sheet.setMargin(HSSFSheet.LeftMargin, margin/25.4);
	}

	public void setPaper(short size) {
		sheet.getPrintSetup().setPaperSize(size);
	}

	public void setRightMargin(double margin) {
		sheet.setMargin(HSSFSheet.RightMargin, margin/25.4);
	}

	public void setTopMagin(double margin) {
		sheet.setMargin(HSSFSheet.TopMargin, margin/25.4);
	}

	public void setVerticallyCenter(boolean isCenter) {
		sheet.setVerticallyCenter(isCenter);
	}
}
