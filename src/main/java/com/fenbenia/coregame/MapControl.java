/*
 * Builds every game map once from the mapdata CSV resource, groups the rows into Map objects keyed
 * by map type and map ID, and counts how many distinct maps each type has. The constructor reads
 * each row as type, map ID, object kind, x, y and boundary type. It creates a Map the first time a
 * type/ID pair appears, then adds the row's block, item, enemy or boss to it. Callers get the
 * lazily built instance from sharedMapControl and look maps up by type and ID.
 */
package com.fenbenia.coregame;

import com.fenbenia.ancienttribe.skynet.R;
import com.fenbenia.framework.utility.filereadwrite.CSVReader;
import com.fenbenia.framework.utility.filereadwrite.CSVReaderMgr;

import java.util.HashMap;

import org.cocos2d.types.CGPoint;

public class MapControl {
	// all maps
	HashMap<String, Map>	maps = new HashMap<String, Map>();
	/**
	 * Indexed by map type, so every Type in the CSV must lie in 0 to Total_MapType - 1 or the
	 * increment below throws.
	 */
	int[]					mapCount = new int[AppDef.MapType.Total_MapType.ordinal()];
	// static members
	static MapControl mapControl;
	// shared function
	public static MapControl sharedMapControl(){
		// The first call pays for reading and parsing the whole CSV; later calls reuse the result.
		if (mapControl == null){
			mapControl = new MapControl();
		}
		return mapControl;
	}
	// constructor
	public  MapControl(){
		CSVReader reader;
		Map CurMap;
		int i;
		
		for (i = 0; i < AppDef.MapType.Total_MapType.ordinal(); i++)
			mapCount[i] = 0;
		
		reader = CSVReaderMgr.sharedCSVReaderMgr().createReader(R.raw.mapdata);
		int Rows = reader.getRows();
		for (i = 0; i < Rows; i++){ 
			int  Type               = reader.getInteger(i, 0);
			int  MapID            = reader.getInteger(i, 1);
			int  ObjectType       = reader.getInteger(i, 2);
			float x              	= reader.getFloat(i, 3);
			float y              	= reader.getFloat(i, 4);
			int BoundaryType      = reader.getInteger(i, 5);
			String key = getKey(Type, MapID);
			// Rows of one map need not be adjacent, and the per-type count rises only on the first
			// row seen for each key.
			if (maps.containsKey(key)){
				CurMap = maps.get(key);	
			}
			else{
				// a new map
				CurMap = new Map(Type, MapID);
				maps.put(key, CurMap);
				mapCount[Type]++;
			}
			// insert a object to CurMap
			switch (ObjectType){
			case 0:		// block
				CurMap.AddBlock(CGPoint.ccp(x, y), BoundaryType);
				break;
			case 1:		// item
				CurMap.AddItem(CGPoint.ccp(x, y), BoundaryType);
				break;
			case 2:		// enemy
				CurMap.AddEnemy(CGPoint.ccp(x, y), BoundaryType);
				break;
			case 3:		// boss
				CurMap.AddBoss(CGPoint.ccp(x, y), BoundaryType);
				break;
			}
			
		}
	}
	
	// number of maps of the given type
	public int GetMapSize(int Type){
		return mapCount[Type];
	}
	
	/**
	 * Index is used as the map ID, not a position, so it returns null when no CSV row had that
	 * pair, e.g. GetMap(1, 3) looks up key "1_3".
	 */
	public Map GetMap(int Type, int Index){
		return maps.get(getKey(Type, Index));
	}
	
	private String getKey(int mapType, int mapID) {
		// Separator keeps pairs distinct, e.g. (1, 23) gives "1_23" and (12, 3) gives "12_3".
		return String.format("%d_%d", mapType, mapID);
	}
}
