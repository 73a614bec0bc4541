/*
 * Exercises OnlySheet4XLS through its call sequence, then writes the workbook to bytes and reads
 * it back with POI, so each assertion sees what Excel would load. Each test starts from newExcel,
 * which calls initExcel before anything else. After that, addRow opens a row and addCell places
 * the next cell in it, while the setCurrent… and setCellValue calls act on the row, div or cell
 * added last. The tests pin where cells land around row and column spans, which style a cell gets,
 * the page setup units, how values are typed and when outExcel closes its stream.
 */
package org.dalmeria.xls;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Date;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFPrintSetup;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;

public class OnlySheet4XLSTest {

	/**
	 * ByteArrayOutputStream keeps its bytes after close, so this subclass only records that close
	 * was called; toByteArray still works afterwards.
	 */
	private static class ClosingStream extends ByteArrayOutputStream {
		boolean closed;
		public void close() {
			closed = true;
		}
	}

	/**
	 * initExcel supplies the sheet name, which the first test expects to read back as "name".
	 */
	private static OnlySheet4XLS newExcel() {
		OnlySheet4XLS excel = XLSFactory.createExcel4OneSheet();
		excel.initExcel("name");
		return excel;
	}

	/**
	 * Parses the written bytes into a new workbook instead of inspecting the builder, so styles,
	 * merges and widths are checked as stored in the file.
	 */
	private static HSSFSheet write(OnlySheet4XLS excel) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		excel.outExcel(out);
		return new HSSFWorkbook(new ByteArrayInputStream(out.toByteArray())).getSheetAt(0);
	}

	/**
	 * POI returns null for a row that was never created, so asking for an unwritten row fails with
	 * a NullPointerException rather than an assertion.
	 */
	private static HSSFCell cell(HSSFSheet sheet, int row, int col) {
		return sheet.getRow(row).getCell(col);
	}

	private static HSSFFont font(HSSFSheet sheet, HSSFCell cell) {
		return cell.getCellStyle().getFont(sheet.getWorkbook());
	}

	@Test
	public void outExcelWritesTheSheetAndClosesTheStream() throws Exception {
		OnlySheet4XLS excel = newExcel();
		// A height of -1 leaves the row at the sheet's default height, as the fourth test checks
		// for its second row.
		excel.addRow(-1);
		// With three arguments, addCell takes the style, then the rowspan, then the colspan; a
		// null style means the cell uses the current row style.
		excel.addCell(null, 1, 1);
		excel.setCellValue("a");
		ClosingStream out = new ClosingStream();
		excel.outExcel(out);

		assertTrue(out.closed);
		HSSFWorkbook workbook = new HSSFWorkbook(new ByteArrayInputStream(out.toByteArray()));
		assertEquals(1, workbook.getNumberOfSheets());
		assertEquals("name", workbook.getSheetName(0));
		// Cell (1,1) is a single cell, so no merge is made and the value lands in A1.
		assertEquals("a", workbook.getSheetAt(0).getRow(0).getCell(0).getStringCellValue());
	}

	@Test
	public void outExcelLeavesTheStreamOpenOrReportsIOException() throws Exception {
		ClosingStream out = new ClosingStream();
		// With false the stream stays open, yet bytes are written even though the sheet has no
		// rows.
		newExcel().outExcel(out, false);
		assertFalse(out.closed);
		assertTrue(out.size() > 0);
		// The second call appends a second workbook to the same buffer; only the close flag
		// matters here.
		newExcel().outExcel(out, true);
		assertTrue(out.closed);

		// Fails on the first byte, so outExcel must surface the IOException, which it does as an
		// XLSException carrying a message.
		OutputStream broken = new OutputStream() {
			public void write(int b) throws IOException {
				throw new IOException("disk full");
			}
		};
		try {
			newExcel().outExcel(broken);
			fail("XLSException expected");
		} catch (XLSException e) {
			assertNotNull(e.getMessage());
		}
	}

	@Test
	public void pageSetupIsShownInThePrintSetup() throws Exception {
		OnlySheet4XLS excel = newExcel();
		excel.setPaper(OnlySheet4XLS.PAPER_A5);
		excel.setHeng(true);
		excel.setHorizontallyCenter(true);
		excel.setVerticallyCenter(true);
		// Margins are given in millimetres and stored in inches, so dividing by 25.4 gives 25.4 →
		// 1.0, 12.7 → 0.5, 50.8 → 2.0 and 6.35 → 0.25.
		excel.setLeftMargin(25.4);
		excel.setRightMargin(12.7);
		excel.setTopMagin(50.8);
		excel.setBottomMagin(6.35);
		HSSFSheet sheet = write(excel);

		HSSFPrintSetup setup = sheet.getPrintSetup();
		assertEquals(OnlySheet4XLS.PAPER_A5, setup.getPaperSize());
		assertTrue(setup.getLandscape());
		assertTrue(sheet.getHorizontallyCenter());
		assertTrue(sheet.getVerticallyCenter());
		assertEquals(1.0, sheet.getMargin(HSSFSheet.LeftMargin), 1e-9);
		assertEquals(0.5, sheet.getMargin(HSSFSheet.RightMargin), 1e-9);
		assertEquals(2.0, sheet.getMargin(HSSFSheet.TopMargin), 1e-9);
		assertEquals(0.25, sheet.getMargin(HSSFSheet.BottomMargin), 1e-9);
	}

	@Test
	public void cellsGoLeftToRightAndMergeColumns() throws Exception {
		OnlySheet4XLS excel = newExcel();
		// A row height of 20 is stored as 300, in POI's twentieths of a point.
		excel.addRow(20);
		// With four arguments, addCell takes the style, a width, a rowspan and a colspan: width
		// 100 over 2 columns gives 50 per column, times 256 for Excel's width units, and the merge
		// A1:B1 spans one row and two columns.
		excel.addCell(null, 100, 1, 2);
		excel.setCellValue("title");
		// The cell goes to column C because the merged title takes A and B.
		excel.addCell(null, 1, 1);
		excel.setCellValue("next");
		excel.addRow(-1);
		// A span of 0,0 is treated as a single cell with no merge, which is why only one merged
		// region is expected.
		excel.addCell(null, 0, 0);
		excel.setCellValue("second");
		HSSFSheet sheet = write(excel);

		assertEquals(1, sheet.getNumMergedRegions());
		assertEquals("A1:B1", sheet.getMergedRegion(0).formatAsString());
		assertEquals("title", cell(sheet, 0, 0).getStringCellValue());
		assertEquals("next", cell(sheet, 0, 2).getStringCellValue());
		assertEquals("second", cell(sheet, 1, 0).getStringCellValue());
		assertEquals(300, sheet.getRow(0).getHeight());
		assertEquals(sheet.getDefaultRowHeight(), sheet.getRow(1).getHeight());
		assertEquals(50*256, sheet.getColumnWidth(0));
		assertEquals(50*256, sheet.getColumnWidth(1));
		// Column C got no width, so it keeps the same width as the untouched column D.
		assertEquals(sheet.getColumnWidth(3), sheet.getColumnWidth(2));
	}

	/**
	 * Row 0 fills A (3 rows tall), B:C (2 rows tall) and D. Row 1 finds A, B and C still covered,
	 * so r1 goes to D. Row 2 finds only A covered, so r2 goes to B.
	 */
	@Test
	public void laterRowSkipsTheColumnsOfAnEarlierRowspan() throws Exception {
		OnlySheet4XLS excel = newExcel();
		excel.addRow(-1);
		excel.addCell(null, 3, 1);
		excel.setCellValue("tall");
		excel.addCell(null, 2, 2);
		excel.setCellValue("block");
		excel.addCell(null, 1, 1);
		excel.setCellValue("r0");
		excel.addRow(-1);
		excel.addCell(null, 1, 1);
		excel.setCellValue("r1");
		excel.addRow(-1);
		excel.addCell(null, 1, 1);
		excel.setCellValue("r2");
		HSSFSheet sheet = write(excel);

		assertEquals("A1:A3", sheet.getMergedRegion(0).formatAsString());
		assertEquals("B1:C2", sheet.getMergedRegion(1).formatAsString());
		assertEquals("r0", cell(sheet, 0, 3).getStringCellValue());
		assertEquals("r1", cell(sheet, 1, 3).getStringCellValue());
		assertEquals("r2", cell(sheet, 2, 1).getStringCellValue());
	}

	@Test
	public void cellStylesComeFromTheRowACopyOrAFreeStyle() throws Exception {
		OnlySheet4XLS excel = newExcel();
		excel.addRow(-1);
		// Set after addRow and before any addCell, these change the row style that null-style
		// cells share.
		excel.setCurrentCellAlign(OnlySheet4XLS.CELL_ALIGN_CENTER);
		excel.setCurrentCellFontBold(OnlySheet4XLS.FONT_BOLDWEIGHT_BOLD);
		excel.addCell(null, 1, 1);
		// Starts from a copy of the row style, so the following setCurrent… calls change only this
		// cell; the 16-point font does not reach the row font, which stays at 10.
		excel.addCellOfExtendsRowStyle(1, 1);
		excel.setCurrentCellBorder(OnlySheet4XLS.CELL_BORDER_THIN);
		excel.setCurrentCellFontSize((short) 16);
		// The second copy is taken from the row style again, not from the previous cell, so it has
		// no right border and a 10-point font.
		excel.addCellOfExtendsRowStyle(1, 1);
		excel.setCurrentCellLeftBorder(OnlySheet4XLS.CELL_BORDER_THIN);
		excel.setCurrentCellTopBorder(OnlySheet4XLS.CELL_BORDER_THIN);
		excel.setCurrentCellVAlign(OnlySheet4XLS.CELL_VALIGN_TOP);
		excel.setCurrentCellWarpped(true);
		excel.setCurrentCellDataFormat(OnlySheet4XLS.DATA_FORMAT_MONEY);
		excel.setCurrentCellFontUnderline(OnlySheet4XLS.FONT_U_DOUBLE);
		// createStyle gives a style that does not start from the row style, so this cell is
		// neither centered nor bold, and only the right and bottom borders set below apply.
		HSSFCellStyle free = excel.createStyle();
		excel.addCell(free, 1, 1);
		excel.setCurrentCellRightBorder(OnlySheet4XLS.CELL_BORDER_THIN);
		excel.setCurrentCellBottomBorder(OnlySheet4XLS.CELL_BORDER_THIN);
		// Back to a null style: column E shares the row's style index, which shows the copies left
		// the row style unchanged.
		excel.addCell(null, 1, 1);
		HSSFSheet sheet = write(excel);

		HSSFCellStyle row = cell(sheet, 0, 0).getCellStyle();
		assertEquals(row.getIndex(), cell(sheet, 0, 4).getCellStyle().getIndex());
		assertEquals(OnlySheet4XLS.CELL_ALIGN_CENTER, row.getAlignment());
		assertEquals(OnlySheet4XLS.FONT_BOLDWEIGHT_BOLD, font(sheet, cell(sheet, 0, 0)).getBoldweight());
		assertEquals(OnlySheet4XLS.CELL_BORDER_NONE, row.getBorderTop());
		assertEquals(10, font(sheet, cell(sheet, 0, 0)).getFontHeightInPoints());

		HSSFCellStyle bordered = cell(sheet, 0, 1).getCellStyle();
		assertEquals(OnlySheet4XLS.CELL_ALIGN_CENTER, bordered.getAlignment());
		assertEquals(OnlySheet4XLS.FONT_BOLDWEIGHT_BOLD, font(sheet, cell(sheet, 0, 1)).getBoldweight());
		assertEquals(16, font(sheet, cell(sheet, 0, 1)).getFontHeightInPoints());
		assertEquals(OnlySheet4XLS.CELL_BORDER_THIN, bordered.getBorderLeft());
		assertEquals(OnlySheet4XLS.CELL_BORDER_THIN, bordered.getBorderRight());
		assertEquals(OnlySheet4XLS.CELL_BORDER_THIN, bordered.getBorderTop());
		assertEquals(OnlySheet4XLS.CELL_BORDER_THIN, bordered.getBorderBottom());

		HSSFCellStyle sides = cell(sheet, 0, 2).getCellStyle();
		assertEquals(OnlySheet4XLS.CELL_BORDER_THIN, sides.getBorderLeft());
		assertEquals(OnlySheet4XLS.CELL_BORDER_THIN, sides.getBorderTop());
		assertEquals(OnlySheet4XLS.CELL_BORDER_NONE, sides.getBorderRight());
		assertEquals(OnlySheet4XLS.CELL_VALIGN_TOP, sides.getVerticalAlignment());
		assertTrue(sides.getWrapText());
		assertEquals(OnlySheet4XLS.DATA_FORMAT_MONEY, sides.getDataFormatString());
		assertEquals(OnlySheet4XLS.FONT_U_DOUBLE, font(sheet, cell(sheet, 0, 2)).getUnderline());
		assertEquals(10, font(sheet, cell(sheet, 0, 2)).getFontHeightInPoints());

		HSSFCellStyle own = cell(sheet, 0, 3).getCellStyle();
		assertEquals(OnlySheet4XLS.CELL_BORDER_THIN, own.getBorderRight());
		assertEquals(OnlySheet4XLS.CELL_BORDER_THIN, own.getBorderBottom());
		assertEquals(OnlySheet4XLS.CELL_BORDER_NONE, own.getBorderLeft());
		assertEquals(OnlySheet4XLS.FONT_BOLDWEIGHT_NORMAL, font(sheet, cell(sheet, 0, 3)).getBoldweight());
	}

	@Test
	public void divStyleStaysOnRowsUntilCloseDiv() throws Exception {
		OnlySheet4XLS excel = newExcel();
		// Opened before any row: the setCurrent… calls that follow change the div style, and each
		// row added before closeDiv uses it for its null-style cells.
		excel.addDiv();
		excel.setCurrentCellBorder(OnlySheet4XLS.CELL_BORDER_THIN);
		excel.setCurrentCellFontBold(OnlySheet4XLS.FONT_BOLDWEIGHT_BOLD);
		excel.addRow(-1);
		excel.addCell(null, 1, 1);
		excel.addRow(-1);
		excel.addCell(null, 1, 1);
		excel.closeDiv();
		excel.addRow(-1);
		excel.addCell(null, 1, 1);
		HSSFSheet sheet = write(excel);

		HSSFCellStyle div = cell(sheet, 0, 0).getCellStyle();
		assertEquals(div.getIndex(), cell(sheet, 1, 0).getCellStyle().getIndex());
		assertEquals(OnlySheet4XLS.CELL_BORDER_THIN, div.getBorderLeft());
		assertEquals(OnlySheet4XLS.FONT_BOLDWEIGHT_BOLD, font(sheet, cell(sheet, 1, 0)).getBoldweight());
		HSSFCellStyle after = cell(sheet, 2, 0).getCellStyle();
		// After closeDiv the new row gets its own style, with no border and normal weight.
		assertNotEquals(div.getIndex(), after.getIndex());
		assertEquals(OnlySheet4XLS.CELL_BORDER_NONE, after.getBorderLeft());
		assertEquals(OnlySheet4XLS.FONT_BOLDWEIGHT_NORMAL, font(sheet, cell(sheet, 2, 0)).getBoldweight());
	}

	@Test
	public void valuesKeepTheirTypes() throws Exception {
		Calendar calendar = Calendar.getInstance();
		// clear zeroes the time fields and milliseconds left over from now, so the expected Date
		// is exactly midnight and equals can compare it with the value read back.
		calendar.clear();
		calendar.set(2020, Calendar.MARCH, 4);
		Date date = calendar.getTime();
		// Values by column: null gives a blank cell; String, Double and Boolean keep their cell
		// types; Date and Calendar both become the same date; any other object is written as its
		// toString text.
		Object[] values = {null, "text", 12.5, date, calendar, Boolean.TRUE, new StringBuilder("other")};
		OnlySheet4XLS excel = newExcel();
		excel.addRow(-1);
		for (Object value : values) {
			excel.addCell(null, 1, 1);
			excel.setCellValue(value);
		}
		HSSFSheet sheet = write(excel);

		assertEquals(HSSFCell.CELL_TYPE_BLANK, cell(sheet, 0, 0).getCellType());
		assertEquals("text", cell(sheet, 0, 1).getStringCellValue());
		assertEquals(12.5, cell(sheet, 0, 2).getNumericCellValue(), 0);
		assertEquals(date, cell(sheet, 0, 3).getDateCellValue());
		assertEquals(date, cell(sheet, 0, 4).getDateCellValue());
		assertTrue(cell(sheet, 0, 5).getBooleanCellValue());
		assertEquals("other", cell(sheet, 0, 6).getStringCellValue());
	}
}
