/*
 * Lazily created singleton that loads an id-to-text table from a raw CSV resource once, in its
 * constructor, and answers lookups by integer id. loadData picks the resource from
 * GameControl.languageVerison; each row's first column becomes the key and its second column the
 * text.
 */
package com.fenbenia.coregame;

import com.fenbenia.ancienttribe.skynet.R;
import com.fenbenia.framework.utility.filereadwrite.CSVReader;
import com.fenbenia.framework.utility.filereadwrite.CSVReaderMgr;

import java.util.HashMap;

public class IngameStringMgr 
{
	////////////////////////////////////////////////
	// Member
	////////////////////////////////////////////////			
	HashMap<Integer, String> string_ = new HashMap<Integer, String>();
	
	////////////////////////////////////////////////
	// Singleton
	////////////////////////////////////////////////	
	private static IngameStringMgr sharedMgr;
	protected IngameStringMgr( )
	{	
	    loadData();
	}
	public static IngameStringMgr sharedStringMgr()
	{
		if ( sharedMgr==null )
		{
			sharedMgr = new IngameStringMgr();
		}
		
		return sharedMgr;
	}

	////////////////////////////////////////////////
	// Interface
	////////////////////////////////////////////////	
	protected void loadData()
	{					
		CSVReader reader = null;
		
		if ( GameControl.languageVerison==GameControl.Language.English )
		{
			// All three language branches open R.raw.chinese_string, so the table is the same
			// whichever language constant is set.
			reader = CSVReaderMgr.sharedCSVReaderMgr().createReader( R.raw.chinese_string );
		}
		else if ( GameControl.languageVerison==GameControl.Language.Chinese )
		{
			reader = CSVReaderMgr.sharedCSVReaderMgr().createReader( R.raw.chinese_string );
		}
		else if ( GameControl.languageVerison==GameControl.Language.Korean )
		{
			reader = CSVReaderMgr.sharedCSVReaderMgr().createReader( R.raw.chinese_string );
		}		
				
		if ( reader!=null )
		{
	        for ( int i=0; i<reader.getRows(); ++i )			
	        {
	        	// A repeated id in column 0 replaces the earlier row, so the last row with that id
	        	// wins.
	        	string_.put( reader.getInteger( i, 0 ), reader.getString( i, 1 ) );
	        }	
		}		        
	}
	
	////////////////////////////////////////////////
	// Interface
	////////////////////////////////////////////////	
	public String getString( int index ) 
	{
	    // Returns null for an id that no row defined.
	    return string_.get( index );
	}  
}
