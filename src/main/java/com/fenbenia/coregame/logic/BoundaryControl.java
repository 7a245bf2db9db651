/*
 * Maps object keys to lists of collision shapes, held in a shared instance created on first use
 * whose constructor fills the table once. Keys are a category prefix plus a zero-padded
 * three-digit number, such as "Item005". Every entry holds one CircleBoundary centred on its
 * object, with a radius chosen per kind. Two static helpers test which side of an edge a point
 * lies on and, from three such tests, whether a point lies inside a triangle.
 */
package com.fenbenia.coregame.logic;

import com.fenbenia.coregame.AppDef;

import java.util.ArrayList;
import java.util.HashMap;

import org.cocos2d.types.CGPoint;

public class BoundaryControl 
{
	HashMap<String,ArrayList<BoundaryObject>> boundaryDictionary; 
	
	public static BoundaryControl sharedBoundaryControl()
	{
		if(boundaryControl == null)
		{
			boundaryControl = new BoundaryControl();
		}
		
		return boundaryControl;
	}
	
	public static boolean CrossProductIsPositive(CGPoint Point1,CGPoint Point2,CGPoint Point3)
	{
		
		CGPoint SideVector = CGPoint.ccpSub(Point3,Point2);
		CGPoint CheckVector = CGPoint.ccpSub(Point1,Point2);
		
		// ccpCross gives CheckVector.x*SideVector.y - CheckVector.y*SideVector.x. With Point2
		// (0,0), Point3 (1,0) and Point1 (0,1) this is -1, so a point left of the edge
		// Point2→Point3 returns false, while a point on the line returns true.
		float crossProduct = CGPoint.ccpCross(CheckVector,SideVector);
		
//		Right hand cross product of Vector(Origin->Point1) and Side Vector
		if(crossProduct >= 0.0f)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	public static boolean CheckInsideTriangle(CGPoint Point1,CGPoint Point2,CGPoint Point3,CGPoint CheckPoint)
	{
		// A point passes only if it is on or to the right of all three directed edges, so the
		// vertices must run clockwise in y-up coordinates: (0,0),(0,1),(1,0) contains (0.2,0.2),
		// but the reverse order rejects it.
		if(CrossProductIsPositive(CheckPoint,Point1,Point2) == false)
		{
			return false;
		}
		if(CrossProductIsPositive(CheckPoint,Point2,Point3) == false)
		{
			return false;
		}
		if(CrossProductIsPositive(CheckPoint,Point3,Point1) == false)
		{
			return false;
		}
		
		return true;
	}
	
	
	static BoundaryControl   boundaryControl = null;
	public BoundaryControl()
	{
		boundaryDictionary = new HashMap<String, ArrayList<BoundaryObject>>();
		
		InitData();
	}
	
	public void InitData()
	{
		ArrayList<BoundaryObject> tempList;
		BoundaryObject tempBoundaryObject;
		
		//Human
		tempList = new ArrayList<BoundaryObject>();
		tempBoundaryObject = new CircleBoundary(20,0,0);
		tempList.add(tempBoundaryObject);
		boundaryDictionary.put(String.format("Human%03d", 0), tempList);
		
		tempList = new ArrayList<BoundaryObject>();
		tempBoundaryObject = new CircleBoundary(60,0,0);
		tempList.add(tempBoundaryObject);
		boundaryDictionary.put(String.format("Enemy%03d", 0), tempList);
		
		//Enemy
		tempList = new ArrayList<BoundaryObject>();
		tempBoundaryObject = new CircleBoundary(20,0,0);
		tempList.add(tempBoundaryObject);
		boundaryDictionary.put(String.format("Enemy%03d", AppDef.NORMAL_ENEMY), tempList);
		
		//Item
		tempList = new ArrayList<BoundaryObject>();
		tempBoundaryObject = new CircleBoundary(20,0,0);
		tempList.add(tempBoundaryObject);
		boundaryDictionary.put(String.format("Item%03d", AppDef.ItemType.Item_Building01.ordinal()), tempList);
		
		tempList = new ArrayList<BoundaryObject>();
		tempBoundaryObject = new CircleBoundary(5,0,0);
		tempList.add(tempBoundaryObject);
		boundaryDictionary.put(String.format("Item%03d", AppDef.ItemType.Item_Building02.ordinal()), tempList);
		
		// Every item ordinal from Item_Food01 through Item_Stone04 inclusive gets radius 20, each
		// in its own list.
		for(int i = AppDef.ItemType.Item_Food01.ordinal();i<=AppDef.ItemType.Item_Stone04.ordinal();i++)
		{
			tempList = new ArrayList<BoundaryObject>();
			tempBoundaryObject = new CircleBoundary(20,0,0);
			tempList.add(tempBoundaryObject);
			boundaryDictionary.put(String.format("Item%03d", i), tempList);
		}
		
		tempList = new ArrayList<BoundaryObject>();
		tempBoundaryObject = new CircleBoundary(5,0,0);
		tempList.add(tempBoundaryObject);
		boundaryDictionary.put(String.format("Item%03d", AppDef.ItemType.Item_Trap.ordinal()), tempList);
		
		tempList = new ArrayList<BoundaryObject>();
		tempBoundaryObject = new CircleBoundary(15,0,0);
		tempList.add(tempBoundaryObject);
		boundaryDictionary.put(String.format("Item%03d", AppDef.ItemType.Item_Exit.ordinal()), tempList);
	}
	
	public ArrayList<BoundaryObject> GetBoundaryList(String key)
	{
		// Returns null for an unknown key. Otherwise it returns the stored list itself, so changes
		// to it are seen by every later lookup.
		return boundaryDictionary.get(key);
	}
}
