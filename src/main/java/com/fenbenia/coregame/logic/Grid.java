/*
 * One cell of a row/column grid; SetGridContainType overwrites the occupant kind and object
 * together.
 */
package com.fenbenia.coregame.logic;

public class Grid 
{
	int type;
	ObjectLogic gridObject;
	int row;
	int column;
	
	public Grid(int Row, int Column)
	{
		row = Row;
		column = Column;
	}
	
	public void SetGridContainType(int Type, ObjectLogic GridObject)
	{
		type = Type;
		gridObject = GridObject;
	}
}
