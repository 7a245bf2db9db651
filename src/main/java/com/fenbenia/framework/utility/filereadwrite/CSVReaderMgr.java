package com.fenbenia.framework.utility.filereadwrite;

import com.fenbenia.framework.CDEFramework;

import java.io.IOException;

/**
 * Makes CSVReaders from res/raw files through the app's Resources (CDEFramework.getContext()).
 * Each call reads the file afresh.
 */
public class CSVReaderMgr
{
	private static CSVReaderMgr sharedMgr_;

	public static synchronized CSVReaderMgr sharedCSVReaderMgr()
	{
		if (sharedMgr_ == null)
		{
			sharedMgr_ = new CSVReaderMgr();
		}
		return sharedMgr_;
	}

	/** Reads the CSV file res/raw/<rawId>; see CSVReader for the format. */
	public CSVReader createReader(int rawId)
	{
		try
		{
			return new CSVReader(CDEFramework.getContext().getResources().openRawResource(rawId));
		}
		catch (IOException e)
		{
			throw new IllegalStateException("cannot read CSV raw resource 0x" + Integer.toHexString(rawId), e);
		}
	}
}
