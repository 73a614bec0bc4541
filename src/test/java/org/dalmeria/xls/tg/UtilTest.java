/*
 * Checks Util, the helper behind the tags. It turns money text into numbers and back, and its
 * round trip must hold under concurrent calls. It also maps the words used in tag attributes to
 * the codes defined on OnlySheet4XLS, with a fixed fallback for any word it does not know.
 */
package org.dalmeria.xls.tg;

import static org.junit.Assert.*;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.dalmeria.xls.OnlySheet4XLS;
import org.junit.Test;

public class UtilTest {

	@Test
	public void moneyTextRoundsAndParsesBack() throws Exception {
		// formatDouble rounds to two decimals: 1234.5678 → 1234.57.
		assertEquals(1234.57, Util.formatDouble(1234.5678), 0);
		assertEquals("1,234.57", Util.formatString(1234.5678));
		// formatString always shows two decimals, so 0.5 becomes "0.50".
		assertEquals("0.50", Util.formatString(0.5));
		assertEquals(1234.5, Util.cancelFormat("1,234.50").doubleValue(), 0);
		assertEquals(-12.25, Util.cancelFormat("-12.25").doubleValue(), 0);
	}

	@Test
	public void moneyTextStaysRightForConcurrentRequests() throws Exception {
		ExecutorService pool = Executors.newFixedThreadPool(8);
		List<Future<Boolean>> results = new ArrayList<Future<Boolean>>();
		for(int t=1;t<=8;t++){
			// Each thread gets its own value with two decimals (1000.25, 2000.50 and so on), so a
			// round trip is exact when a call runs alone; any mismatch means concurrent calls
			// interfered with each other.
			final double value = 1000.25*t;
			results.add(pool.submit(() -> {
				for(int i=0;i<20000;i++)
					if(Util.cancelFormat(Util.formatString(value)).doubleValue() != value) return false;
				return true;
			}));
		}
		for(Future<Boolean> result : results)
			assertTrue(result.get());
		pool.shutdown();
	}

	@Test(expected = ParseException.class)
	public void cancelFormatRejectsTextThatIsNoNumber() throws Exception {
		Util.cancelFormat("n/a");
	}

	@Test
	public void paperSizeFromNameCodeOrUnknownWord() {
		assertEquals(OnlySheet4XLS.PAPER_A5, Util.getPaperSize("a5"));
		// A numeric string is passed through as the paper code, and an unknown word such as
		// "letter" falls back to A4.
		assertEquals(8, Util.getPaperSize("8"));
		assertEquals(OnlySheet4XLS.PAPER_A4, Util.getPaperSize("letter"));
	}

	@Test
	public void attributeWordsMapToExcelCodes() {
		// Matching ignores case. Unknown words fall back to left for align, bottom for valign, no
		// underline and the text data format.
		assertEquals(OnlySheet4XLS.CELL_ALIGN_RIGHT, Util.getCellAlign("RIGHT"));
		assertEquals(OnlySheet4XLS.CELL_ALIGN_LEFT, Util.getCellAlign("other"));
		assertEquals(OnlySheet4XLS.CELL_VALIGN_TOP, Util.getCellVAlign("top"));
		assertEquals(OnlySheet4XLS.CELL_VALIGN_BOTTOM, Util.getCellVAlign("other"));
		assertEquals(OnlySheet4XLS.FONT_BOLDWEIGHT_BOLD, Util.getFontBold("bold"));
		assertEquals(OnlySheet4XLS.FONT_U_SINGLE_ACCOUNTING, Util.getFontUnderline("single_act"));
		assertEquals(OnlySheet4XLS.FONT_U_DOUBLE_ACCOUNTING, Util.getFontUnderline("double_act"));
		assertEquals(OnlySheet4XLS.FONT_U_NONE, Util.getFontUnderline("other"));
		assertEquals(OnlySheet4XLS.DATA_FORMAT_DECIMAL, Util.getDataFormat("decimal"));
		assertEquals(OnlySheet4XLS.DATA_FORMAT_TEXT, Util.getDataFormat("other"));
	}
}
