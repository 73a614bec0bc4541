/*
 * Starts an embedded Tomcat once for the whole class and serves the example report.jsp, which uses
 * the tag library. It downloads the page a single time, keeps the Content-Disposition header and
 * the first sheet of the returned workbook in static fields, and stops the server after the last
 * test. Each test then checks one tag's effect on that one sheet: page setup from the table,
 * height and style from tr, value typing and alignment from td, and shared style from div.
 */
package org.dalmeria.xls.tg;

import static org.junit.Assert.*;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.tomcat.util.scan.StandardJarScanner;
import org.dalmeria.xls.OnlySheet4XLS;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Serves example/src/main/webapp/report.jsp in an embedded Tomcat and reads the download. */
public class TagLibraryTest {

	/**
	 * Static fields are set once in servePage and read by every test; if servePage fails, no test
	 * runs.
	 */
	private static Tomcat tomcat;
	private static String disposition;
	private static HSSFSheet sheet;

	@BeforeClass
	public static void servePage() throws Exception {
		tomcat = new Tomcat();
		// The base directory under target keeps Tomcat's working files inside the build output.
		tomcat.setBaseDir(new File("target/tomcat").getAbsolutePath());
		// Port 0 lets the system pick a free port, which is read back below with getLocalPort; the
		// address property binds the connector to localhost only.
		tomcat.setPort(0);
		tomcat.getConnector().setProperty("address", "localhost");
		Context context = tomcat.addWebapp("", new File("example/src/main/webapp").getAbsolutePath());
		StandardJarScanner scanner = new StandardJarScanner();
		// Directories on the classpath, such as compiled classes, are scanned like jars, so tag
		// library descriptors that are not packed in a jar are still found when the JSP compiles.
		scanner.setScanAllDirectories(true);
		context.setJarScanner(scanner);
		tomcat.start();

		URL url = new URL("http://localhost:" + tomcat.getConnector().getLocalPort() + "/report.jsp");
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		// Checks the status before reading, so a page error fails here instead of as an unreadable
		// workbook.
		assertEquals(200, connection.getResponseCode());
		disposition = connection.getHeaderField("Content-Disposition");
		// try-with-resources closes the response stream once POI has parsed it.
		try (InputStream in = connection.getInputStream()) {
			sheet = new HSSFWorkbook(in).getSheetAt(0);
		}
	}

	@AfterClass
	public static void stop() throws Exception {
		tomcat.stop();
		tomcat.destroy();
	}

	private static HSSFCell cell(int row, int col) {
		return sheet.getRow(row).getCell(col);
	}

	private static HSSFFont font(HSSFCell cell) {
		return cell.getCellStyle().getFont(sheet.getWorkbook());
	}

	@Test
	public void tableSendsTheSheetWithItsPageSetup() {
		assertEquals("attachment;filename=report.xls", disposition);
		assertEquals("Sales", sheet.getSheetName());
		assertEquals(OnlySheet4XLS.PAPER_A5, sheet.getPrintSetup().getPaperSize());
		assertTrue(sheet.getPrintSetup().getLandscape());
		assertTrue(sheet.getHorizontallyCenter());
		assertFalse(sheet.getVerticallyCenter());
		// Margins in the page are given in millimetres and come back in inches, so 10 mm reads as
		// 10/25.4.
		assertEquals(10 / 25.4, sheet.getMargin(HSSFSheet.LeftMargin), 1e-9);
		assertEquals(15 / 25.4, sheet.getMargin(HSSFSheet.RightMargin), 1e-9);
		assertEquals(25 / 25.4, sheet.getMargin(HSSFSheet.TopMargin), 1e-9);
	}

	@Test
	public void trGivesItsCellsHeightAndRowStyle() {
		assertEquals(450, sheet.getRow(0).getHeight());
		assertEquals("A1:C1", sheet.getMergedRegion(0).formatAsString());
		assertEquals("Sales report", cell(0, 0).getStringCellValue());
		assertEquals(OnlySheet4XLS.CELL_ALIGN_CENTER, cell(0, 0).getCellStyle().getAlignment());
		assertEquals(OnlySheet4XLS.FONT_BOLDWEIGHT_BOLD, font(cell(0, 0)).getBoldweight());
		assertEquals(14, font(cell(0, 0)).getFontHeightInPoints());
	}

	@Test
	public void tdTurnsMoneyTextIntoNumbersAndKeepsItsOwnStyle() {
		assertEquals(1234.5, cell(1, 1).getNumericCellValue(), 0);
		assertEquals(987.25, cell(2, 1).getNumericCellValue(), 0);
		// Text that does not parse as a number stays a string cell instead of failing the
		// download.
		assertEquals("n/a", cell(1, 2).getStringCellValue());
		assertEquals(OnlySheet4XLS.CELL_ALIGN_LEFT, cell(1, 0).getCellStyle().getAlignment());
		assertEquals(OnlySheet4XLS.CELL_ALIGN_RIGHT, cell(1, 1).getCellStyle().getAlignment());
		assertEquals(OnlySheet4XLS.FONT_U_SINGLE, font(cell(3, 0)).getUnderline());
		assertEquals(OnlySheet4XLS.FONT_BOLDWEIGHT_NORMAL, font(cell(3, 0)).getBoldweight());
	}

	@Test
	public void divStyleIsSharedByTheRowsInside() {
		HSSFCellStyle div = cell(1, 1).getCellStyle();
		assertEquals(div.getIndex(), cell(2, 2).getCellStyle().getIndex());
		assertEquals(OnlySheet4XLS.CELL_BORDER_THIN, div.getBorderTop());
		assertEquals(OnlySheet4XLS.DATA_FORMAT_MONEY, div.getDataFormatString());
		// Row 2 sits inside the div and has its top border; row 3 follows the div and does not.
		assertEquals(OnlySheet4XLS.CELL_BORDER_THIN, cell(2, 0).getCellStyle().getBorderTop());
		assertEquals(OnlySheet4XLS.CELL_BORDER_NONE, cell(3, 0).getCellStyle().getBorderTop());
	}
}
