package com.fenbenia.framework.utility.filereadwrite;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * A table read from a CSV file, addressed by (row, column), both 0-based.
 *
 * Format: UTF-8 text (a leading byte-order mark is dropped), one row a line, LF or CRLF line ends,
 * cells separated by commas. A cell may be enclosed in double quotes; it may then hold commas and
 * line breaks, and a doubled quote ("") stands for one quote. Every line is a data row (no header);
 * blank lines are skipped and not counted. Cells are read with surrounding spaces trimmed.
 */
public class CSVReader
{
	private final ArrayList<ArrayList<String>> rows_ = new ArrayList<>();

	/** Reads the whole stream and closes it. */
	public CSVReader(InputStream in) throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try
		{
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0)
			{
				bytes.write(buffer, 0, n);
			}
		}
		finally
		{
			in.close();
		}
		String text = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
		if (text.startsWith("\uFEFF"))
		{
			text = text.substring(1);
		}
		parse(text);
	}

	private void parse(String text)
	{
		ArrayList<String> row = new ArrayList<>();
		StringBuilder cell = new StringBuilder();
		boolean quoted = false;
		boolean lineHasContent = false;
		int length = text.length();
		for (int i = 0; i < length; i++)
		{
			char c = text.charAt(i);
			if (quoted)
			{
				if (c == '"')
				{
					if (i + 1 < length && text.charAt(i + 1) == '"')
					{
						cell.append('"');
						i++;
					}
					else
					{
						quoted = false;
					}
				}
				else
				{
					cell.append(c);
				}
			}
			else if (c == '"')
			{
				quoted = true;
				lineHasContent = true;
			}
			else if (c == ',')
			{
				row.add(cell.toString().trim());
				cell.setLength(0);
				lineHasContent = true;
			}
			else if (c == '\n' || c == '\r')
			{
				endRow(row, cell, lineHasContent);
				row = new ArrayList<>();
				lineHasContent = false;
			}
			else
			{
				cell.append(c);
				if (!Character.isWhitespace(c))
				{
					lineHasContent = true;
				}
			}
		}
		endRow(row, cell, lineHasContent);
	}

	private void endRow(ArrayList<String> row, StringBuilder cell, boolean lineHasContent)
	{
		if (lineHasContent)
		{
			row.add(cell.toString().trim());
			rows_.add(row);
		}
		cell.setLength(0);
	}

	/** Number of data rows. */
	public int getRows()
	{
		return rows_.size();
	}

	public String getString(int row, int col)
	{
		ArrayList<String> cells = rows_.get(row);
		if (col >= cells.size())
		{
			throw new IndexOutOfBoundsException("CSV row " + row + " has no column " + col);
		}
		return cells.get(col);
	}

	/** The cell as an integer; a decimal such as "3.0" is accepted and truncated. */
	public int getInteger(int row, int col)
	{
		String cell = getString(row, col);
		try
		{
			return Integer.parseInt(cell);
		}
		catch (NumberFormatException e)
		{
			try
			{
				return (int) Float.parseFloat(cell);
			}
			catch (NumberFormatException e2)
			{
				throw new NumberFormatException("CSV cell (" + row + ", " + col + ") is not a number: \"" + cell + "\"");
			}
		}
	}

	public float getFloat(int row, int col)
	{
		String cell = getString(row, col);
		try
		{
			return Float.parseFloat(cell);
		}
		catch (NumberFormatException e)
		{
			throw new NumberFormatException("CSV cell (" + row + ", " + col + ") is not a number: \"" + cell + "\"");
		}
	}
}
