/*
 * Builds and controls the sprite that shows one map item. UpdateLayer reads the type from the
 * linked ItemLogic and, for the two building types, the current battle map type, then chooses a
 * sprite frame. The position and rotation overrides pass straight to that sprite, so code that
 * works through the MovableLayer interface moves it directly. ItemLogic.SetLayer must run before
 * UpdateLayer, which reads logic.type. Exit items also get a hidden overlay sprite, which
 * ShowBackTribeEffect animates.
 */
package com.fenbenia.coregame.logic;

import com.fenbenia.coregame.AppDef;
import com.fenbenia.framework.drawengine.action.instant.CDEHide;
import com.fenbenia.framework.drawengine.action.interval.CDEFadeOut;
import com.fenbenia.framework.drawengine.action.interval.CDEScaleTo;
import com.fenbenia.framework.drawengine.action.interval.CDESequence;
import com.fenbenia.framework.drawengine.action.interval.CDESpawn;
import com.fenbenia.framework.drawengine.nodeelement.CDESprite;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class Item extends MovableLayer
{
	/**
	 * These constants cache the enum ordinals so they can be compared with the int battleMapType.
	 */
	public static int Forest = AppDef.MapType.Forest.ordinal();
	public static int Desert = AppDef.MapType.Desert.ordinal();
	public static int Volcano = AppDef.MapType.Volcano.ordinal();
	public static int Snowland = AppDef.MapType.Snowland.ordinal();
	
	/**
	 * SetLayer on the logic object sets this field, and UpdateLayer dereferences it, so the link
	 * must exist before the first update.
	 */
	public ItemLogic logic;
	
	/**
	 * Only the Item_Exit branch of UpdateLayer creates this overlay; for every other type it stays
	 * null.
	 */
	CDESprite imgEffect;			//for back tribe effect
	CDESprite imgItem;
	
	/**
	 * Each call builds a new sprite. If no branch matches, or a building type meets a map type not
	 * listed here, imgItem keeps its previous value, which is null on a fresh Item, and the
	 * accessors below need it to be non-null.
	 */
	public void UpdateLayer()
	{
		int CurType = logic.type;
		int mapType = MainGameLogic.sharedMainGameLogic().battleMapType;
		
		if (CurType == AppDef.ItemType.Item_Building01.ordinal())
		{
			if (mapType == Forest)
			{
				imgItem = new CDESprite("F_Item03_000");
			}
			else if (mapType == Desert)
			{
				imgItem = new CDESprite("D_Item01_001");
			}
			else if (mapType == Volcano)
			{
				imgItem = new CDESprite("V_Item01_001");
			}
			else if (mapType == Snowland)
			{
				imgItem = new CDESprite("I_Item01_001");
			}
		}
		else if (CurType == AppDef.ItemType.Item_Building02.ordinal())
		{
			if (mapType == Forest)
			{
				imgItem = new CDESprite("F_Item01_001");
			}
			else if (mapType == Desert)
			{
				imgItem = new CDESprite("D_Item03_000");
			}
			else if (mapType == Volcano)
			{
				imgItem = new CDESprite("V_Item02_002");
			}
			else if (mapType == Snowland)
			{
				imgItem = new CDESprite("I_Item02_002");
			}
		}
		else if (CurType == AppDef.ItemType.Item_Food01.ordinal())
		{
			imgItem = new CDESprite("Food_lv1_000");			//Food01
		}
		else if (CurType == AppDef.ItemType.Item_Food02.ordinal())
		{
			imgItem = new CDESprite("Food_lv2_001");			//Food02
		}
		else if (CurType == AppDef.ItemType.Item_Food03.ordinal())
		{
			imgItem = new CDESprite("Food_lv3_002");			//Food03
		}
		else if (CurType == AppDef.ItemType.Item_Food04.ordinal())
		{
			imgItem = new CDESprite("Food_lv4_003");			//Food04
		}
		else if (CurType == AppDef.ItemType.Item_Wood01.ordinal())
		{
			imgItem = new CDESprite("Wood_lv1_008");			//Wood01
		}
		else if (CurType == AppDef.ItemType.Item_Wood02.ordinal())
		{
			imgItem = new CDESprite("Wood_lv2_009");			//Wood02
		}
		else if (CurType == AppDef.ItemType.Item_Wood03.ordinal())
		{
			imgItem = new CDESprite("Wood_lv3_010");			//Wood03
		}
		else if (CurType == AppDef.ItemType.Item_Wood04.ordinal())
		{
			imgItem = new CDESprite("Wood_lv4_011");			//Wood04
		}
		else if (CurType == AppDef.ItemType.Item_Stone01.ordinal())
		{
			imgItem = new CDESprite("Stone_lv1_004");			//rock01
		}
		else if (CurType == AppDef.ItemType.Item_Stone02.ordinal())
		{
			imgItem = new CDESprite("Stone_lv2_005");			//rock02
		}
		else if (CurType == AppDef.ItemType.Item_Stone03.ordinal())
		{
			imgItem = new CDESprite("Stone_lv3_006");			//rock03
		}
		else if (CurType == AppDef.ItemType.Item_Stone04.ordinal())
		{
			imgItem = new CDESprite("Stone_lv4_007");			//rock04
		}
		else if (CurType == AppDef.ItemType.Item_Exit.ordinal())
		{
			imgItem = new CDESprite("Stele_004");				//Stele
			
			imgEffect = new CDESprite("Stele_004");
			// A child's position is in its parent's local space, so placing it at the parent's
			// anchor in pixels lines the overlay up with the item sprite's anchor.
			imgEffect.setPosition(imgItem.getAnchorPointInPixels());
	        
	        imgEffect.setVisible(false);							//default when create => not display
	        // Z order 1 draws the overlay above the item sprite it is attached to.
	        imgItem.addChild(imgEffect, 1);
		}
		else if (CurType == AppDef.ItemType.Item_Trap.ordinal())
		{
			imgItem = new CDESprite("E_Trap_022");				//Trap
		}
	}
	
	public void RemoveFromParent()
	{
		if (imgItem != null)
		{
			if (imgItem.getParent() != null)
			{
				// Passing cleanup false leaves the sprite's actions uncleaned, so it can be added
				// to another parent later.
				imgItem.getParent().removeChild(imgItem, false);
			}
		}
	}
	
	@Override
	public CCNode getNode() {
		// Callers use the returned node to attach the item to the scene; it is null until
		// UpdateLayer has matched a type.
		return imgItem;
	}
	
	@Override
	public CGPoint getPosition()
	{
		return imgItem.getPosition();
	}
	
	@Override
	public void setPosition(CGPoint Position)
	{
		imgItem.setPosition(Position);
	}
	
	@Override
	public float getRotation()
	{
		return imgItem.getRotation();
	}
	
	@Override
	public void setRotation(float Direction)
	{
		imgItem.setRotation(Direction);
	}
	
	/**
	 * imgEffect exists only for exit items, so this must only be called on those. The scale,
	 * opacity and visibility are reset because the previous run ends at 2x scale, fully faded and
	 * hidden. stopAllActions cancels any unfinished run so two runs never stack. The spawn then
	 * scales to 2 and fades out together over 0.5 s, and the sequence hides the overlay
	 * afterwards.
	 */
	public void ShowBackTribeEffect()
	{
		imgEffect.setVisible(true);
		imgEffect.setScale(1);
		imgEffect.setOpacity(255);
		
		imgEffect.stopAllActions();
		CCAction action = CDESequence.actions_2(CDESpawn.actions_2(CDEScaleTo.action_3(0.5f, 2), CDEFadeOut.action_4(0.5f)), 
											CDEHide.action_3());
		imgEffect.runAction(action);
	}
}
