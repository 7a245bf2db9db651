/*
 * Holds the placements for one map, identified by its type and map id, sorted into four lists by
 * object kind. Each Add method wraps the position and boundary type in a MapObjectLocation tagged
 * with its kind code and appends it, so each list keeps the order in which objects were added.
 */
package com.fenbenia.coregame;

import java.util.ArrayList;

import org.cocos2d.types.CGPoint;

public class Map 
{
	public int 			type;
	public int 			mapID;
	
	public ArrayList<MapObjectLocation> blockLocationList 	= new ArrayList<MapObjectLocation>();
	public ArrayList<MapObjectLocation> itemLocationList 	= new ArrayList<MapObjectLocation>();
	public ArrayList<MapObjectLocation> enemyLocationList 	= new ArrayList<MapObjectLocation>();
	public ArrayList<MapObjectLocation> bossLocationList 	= new ArrayList<MapObjectLocation>();
	
	public Map( int Type, int MapID )
	{
		type 		= Type;
		mapID 		= MapID;
	}
	
	// object kinds: 0 block, 1 item, 2 enemy, 3 boss
	public void AddBlock( CGPoint Position, int BoundaryType )
	{
		// BoundaryType is passed for both of the last two constructor arguments, and the same
		// holds in the other three Add methods.
		MapObjectLocation object = new MapObjectLocation( 0, Position, BoundaryType, BoundaryType );
		blockLocationList.add( object );
	}
	
	public void AddItem( CGPoint Position, int BoundaryType )
	{
		MapObjectLocation object = new MapObjectLocation( 1, Position, BoundaryType, BoundaryType );
		itemLocationList.add( object );
	}
	
	public void AddEnemy( CGPoint Position, int BoundaryType )
	{
		MapObjectLocation object = new MapObjectLocation( 2, Position, BoundaryType, BoundaryType );
		enemyLocationList.add( object );
	}
	
	public void AddBoss( CGPoint Position, int BoundaryType )
	{
		MapObjectLocation object = new MapObjectLocation( 3, Position, BoundaryType, BoundaryType );
		bossLocationList.add( object );
	}
}
