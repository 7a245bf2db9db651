/*
 * Feeds CSVReader UTF-8 text through a byte stream and reads cells by row and column index. It
 * covers quoted cells with commas and doubled quotes, a leading byte-order mark, both CRLF and LF
 * line ends, spaces before numbers, and blank or whitespace-only lines, which do not count as
 * rows.
 */
package com.fenbenia.framework.utility.filereadwrite;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class CSVReaderTest
{
	private static CSVReader read(String text) throws IOException
	{
		return new CSVReader(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
	}

	@Test
	public void textCellsMayBeQuotedOrHoldCommasInQuotes() throws IOException
	{
		// The BOM must not spoil the first integer cell. A doubled "" inside quotes reads as one
		// quote. The full-width comma in row 2 is not a separator, so that cell stays whole.
		CSVReader reader = read("\uFEFF1,\"Hello, tribe\"\r\n2,\"say \"\"hi\"\"\"\r\n3,村民，出发\r\n");
		assertEquals(1, reader.getInteger(0, 0));
		assertEquals("Hello, tribe", reader.getString(0, 1));
		assertEquals("say \"hi\"", reader.getString(1, 1));
		assertEquals("村民，出发", reader.getString(2, 1));
	}

	@Test
	public void numbersAreReadAsIntegersAndFloats() throws IOException
	{
		// " 1.5" parses despite its leading space, and "90" reads as a float as well.
		CSVReader reader = read("500, 1.5,90\n-3,0.25,7\n");
		assertEquals(500, reader.getInteger(0, 0));
		assertEquals(1.5f, reader.getFloat(0, 1), 0);
		assertEquals(90f, reader.getFloat(0, 2), 0);
		assertEquals(-3, reader.getInteger(1, 0));
		assertEquals(0.25f, reader.getFloat(1, 1), 0);
	}

	@Test
	public void blankLinesAreNotRows() throws IOException
	{
		// Of the six lines, only "1,a" and "2,b" hold cells. That makes two rows, with index 1
		// being "2,b".
		CSVReader reader = read("\n1,a\n\n   \r\n2,b\r\n\r\n");
		assertEquals(2, reader.getRows());
		assertEquals(2, reader.getInteger(1, 0));
		assertEquals("b", reader.getString(1, 1));
	}
}
