/*
 * Holds the game-logic state of one item: its type, its position, the collision boundaries looked
 * up for that type, and a reward range that depends on the tier. The constructor copies the
 * boundary list, takes a radius from a leading circle boundary, and gives tiers 1 to 4 the ranges
 * 1–50, 51–150, 151–300 and 301–500; any other type gets 0–0. GetResultValue draws a value from
 * that range. setBoundary can replace the range and promote a tier-1 type. SetLayer ties the
 * object to its Item display.
 */
package com.fenbenia.coregame.logic;

import com.fenbenia.coregame.AppDef;
import com.fenbenia.framework.utility.function.MathTool;

import java.util.ArrayList;

import org.cocos2d.types.CGPoint;

public class ItemLogic extends ObjectLogic
{
	/**
	 * setBoundary promotes a type by adding 1 to 3 to its ordinal, so the result depends on which
	 * ItemType ordinals lie just after the tier-1 ones.
	 */
	public static int Item_Food01 = AppDef.ItemType.Item_Food01.ordinal();
	public static int Item_Wood01 = AppDef.ItemType.Item_Wood01.ordinal();
	public static int Item_Stone01 = AppDef.ItemType.Item_Stone01.ordinal();
	public static int Item_Food02 = AppDef.ItemType.Item_Food02.ordinal();
	public static int Item_Wood02 = AppDef.ItemType.Item_Wood02.ordinal();
	public static int Item_Stone02 = AppDef.ItemType.Item_Stone02.ordinal();
	public static int Item_Food03 = AppDef.ItemType.Item_Food03.ordinal();
	public static int Item_Wood03 = AppDef.ItemType.Item_Wood03.ordinal();
	public static int Item_Stone03 = AppDef.ItemType.Item_Stone03.ordinal();
	public static int Item_Food04 = AppDef.ItemType.Item_Food04.ordinal();
	public static int Item_Wood04 = AppDef.ItemType.Item_Wood04.ordinal();
	public static int Item_Stone04 = AppDef.ItemType.Item_Stone04.ordinal();
	
	boolean isAttracted;
	int randLowerBoundary;
	int randUpperBoundary;
	/**
	 * randDiff counts the integers in the inclusive range; for example, 51..150 gives 100.
	 */
	int randDiff;
	
	public ItemLogic(int Type, float x, float y)
	{
		type = Type;
		pos = CGPoint.ccp(x, y);
		
		// The key pads the type to three digits; for example, type 7 becomes "Item007". The new
		// ArrayList keeps edits to this list from reaching BoundaryControl's list, but both lists
		// hold the same boundary instances.
		ArrayList<BoundaryObject> tempArray = BoundaryControl.sharedBoundaryControl().GetBoundaryList(String.format("Item%03d", type));
		boundaryList = new ArrayList<BoundaryObject>(tempArray);
		boundarySize = boundaryList.size();
		
		// radiusSize is set only when the first boundary is a circle; otherwise it is left
		// unchanged.
		if (boundarySize > 0)
		{
			BoundaryObject CurBoundary = boundaryList.get(0);
			if (CurBoundary != null)
			{
				if (CurBoundary instanceof CircleBoundary)
				{
					radiusSize  = ((CircleBoundary) CurBoundary).radius;
				}
			}
		}
		
		if (type == Item_Food01 || type == Item_Wood01 || type == Item_Stone01)
		{
			randLowerBoundary = 1;
			randUpperBoundary = 50;
		}
		else if (type == Item_Food02 || type == Item_Wood02 || type == Item_Stone02)
		{
			randLowerBoundary = 51;
			randUpperBoundary = 150;
		}
		else if (type == Item_Food03 || type == Item_Wood03 || type == Item_Stone03)
		{
			randLowerBoundary = 151;
			randUpperBoundary = 300;
		}
		else if (type == Item_Food04 || type == Item_Wood04 || type == Item_Stone04)
		{
			randLowerBoundary = 301;
			randUpperBoundary = 500;
		}
		else 
		{
			// Types outside the four tiers get randDiff 1 with a lower bound of 0.
			randLowerBoundary = 0;
			randUpperBoundary = 0;
		}
		
		randDiff = randUpperBoundary - randLowerBoundary + 1;
	
	}
	
	/**
	 * Only tier-1 types are promoted, based on the new lower bound. For example, Wood01 with Lower
	 * 160 is above 150 but not above 300, so its type rises by 2. The boundary list is not
	 * reloaded for the new type.
	 */
	public void setBoundary(int Lower, int Upper)
	{
		randLowerBoundary = Lower;
		randUpperBoundary = Upper;
		
		randDiff = randUpperBoundary - randLowerBoundary + 1;
		
		if (type == Item_Food01 || type == Item_Wood01 || type == Item_Stone01)
		{
			if (randLowerBoundary > 300)
			{
				type += 3;
			}
			else if (randLowerBoundary > 150)
			{
				type += 2;
			}
			else if (randLowerBoundary > 50)
			{
				type += 1;
			}
		}
	}
	
	public void SetLayer(Item layer)
	{
		// The link goes both ways, so Item.UpdateLayer can read this type. It must be set before
		// that call and before the two Item casts below.
		displayLayer = layer;
		layer.logic = this;
	}
	
	public void RemoveFromParent()
	{
		((Item) displayLayer).RemoveFromParent();
	}
	
	public int GetResultValue()
	{
		// The random draw is shifted by the lower bound; for tier 2, for example, it is offset by
		// 51.
		return MathTool.getRandom(randDiff) + randLowerBoundary;
	}
	
	public void ShowBackTribeEffect()
	{
		((Item) displayLayer).ShowBackTribeEffect();
	}
}
