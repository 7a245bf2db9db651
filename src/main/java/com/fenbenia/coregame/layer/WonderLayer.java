/*
 * Shows a centered box with the bobbing imgWonder sprite and one of three requirement panels
 * chosen by the caller. Unlike the tutorial layers, this layer is built once and reused. ShowLayer
 * reveals the chosen panel, plays a sound, starts the bob and turns map clicks off. Any touch that
 * ends outside a GUI element calls HideLayer, which hides the panels, stops and resets imgWonder
 * and turns map clicks back on. Touches are ignored while the layer is hidden.
 */
package com.fenbenia.coregame.layer;

import android.view.MotionEvent;

import com.fenbenia.coregame.CommonFunc;
import com.fenbenia.coregame.SoundMgr;
import com.fenbenia.coregame.logic.MainGameLogic;
import com.fenbenia.framework.drawengine.action.base.CDERepeatForever;
import com.fenbenia.framework.drawengine.action.interval.CDEMoveTo;
import com.fenbenia.framework.drawengine.action.interval.CDESequence;
import com.fenbenia.framework.drawengine.nodeelement.CDELabelAtlas;
import com.fenbenia.framework.drawengine.nodeelement.CDELayer;
import com.fenbenia.framework.drawengine.nodeelement.CDESprite;
import com.fenbenia.framework.ui.CDEUIBase;
import com.fenbenia.framework.utility.function.ExtensionCommon;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public  class WonderLayer extends CDELayer{

	CDESprite imgWonder;
	CCNode _uiNode;
	CCNode _gameNode;
	boolean _isinitAccelerometer;
	
	
	CDELabelAtlas lblDays;
	
	CDESprite imgBG01;
	CDESprite imgBG02;
	CDESprite imgBG03;
	
	public WonderLayer()
	{
		this.setIsTouchEnabled(true);
		_isinitAccelerometer = false;
		
		CDESprite imgBG = ExtensionCommon.spriteByKey("PopUPBox_000");
		imgBG.setPosition(CCDirector.sharedDirector().getiWidth()/2.0f, CCDirector.sharedDirector().getiHeight()/2.0f);
		addChild(imgBG);
		
		
		imgBG = ExtensionCommon.spriteByKey("Btn_WorldShadow_001");
		addChild(imgBG);
		
		
		imgBG01 = ExtensionCommon.spriteByKey("Requires_3_002");
		addChild(imgBG01);
		
		// The label is a child of imgBG01, so it shows and hides with that panel and its position
		// (105, 10) is relative to it. Only ShowLayer with type 0 writes to it.
		lblDays = CDELabelAtlas.label("0", "Num_set_2", 14, 24, '0');
		imgBG01.addChild(lblDays);
		
		
		imgBG02 = ExtensionCommon.spriteByKey("Requires_2_001");
		addChild(imgBG02);
		
		
		imgBG03 = ExtensionCommon.spriteByKey("Requires_1_000");
		addChild(imgBG03);
		
		
		imgWonder = ExtensionCommon.spriteByKey("Btn_World_000");
		addChild(imgWonder);
		
		imgWonder._alphaBlendMode = CDESprite.AlphaBlendMode.No_BlendMode;
		
		
		imgBG01.setVisible(false);
		imgBG02.setVisible(false);
		imgBG03.setVisible(false);
		
		lblDays.setPosition(105, 10);
		// imgBG now refers to the second sprite added, so this places that sprite, while the first
		// box keeps its centered position.
		CommonFunc.SET_POSITION_BY_TOP_LEFT(imgBG, 120, 152);
		CommonFunc.SET_POSITION_BY_TOP_LEFT(imgBG01, 142, 144);
		CommonFunc.SET_POSITION_BY_TOP_LEFT(imgBG02, 124, 84);
		CommonFunc.SET_POSITION_BY_TOP_LEFT(imgBG03, 122, 84);
		
		// HideLayer applies this rest position again before each new bob starts.
		CommonFunc.SET_POSITION_BY_TOP_LEFT(imgWonder, 81, -142);
		
		
		
		this.initGUIList();
		this.schedule("update");
	}

	public void update(float dt)
	{
	}

	// Makes the wonder bob up and down forever
	public void WonderEffect()
	{
		// The targets are worked out once, from the position at this moment. Starting at y = 100,
		// the sprite moves to 105 in 0.5 s, then to 95 in 1.0 s, then back to 100 in 0.5 s, a
		// two-second cycle, because - (-1) * 5 adds 5 and + (-1) * 5 subtracts it.
		CCAction action =  CDERepeatForever.action( CDESequence.actions_2(					
				CDEMoveTo.action_3(0.5f, CGPoint.make(imgWonder.getPosition().x,  imgWonder.getPosition().y - (-1)*5.0f)),
				CDEMoveTo.action_3(1.0f, CGPoint.make(imgWonder.getPosition().x,  imgWonder.getPosition().y + (-1)*5.0f)),
				CDEMoveTo.action_3(0.5f, CGPoint.make(imgWonder.getPosition().x,  imgWonder.getPosition().y)) ));
		
		imgWonder.runAction(action);			
	}
	
	/**
	 * Type 0 shows imgBG01 with Value as its number (ShowLayer(3, 0) shows 3) and plays the
	 * healing sound. Type 1 shows imgBG02 with the game-over sound, and type 2 shows imgBG03 with
	 * the healing sound. Any other type shows no panel but still opens the layer, and Value is
	 * read only for type 0.
	 */
	public void ShowLayer(int Value, int Type)
	{
		switch (Type) {
		case 0:
			imgBG01.setVisible(true);
			lblDays.setString(String.format("%d", Value));
			
			SoundMgr.sharedSoundMgr().playSound(SoundMgr.SoundEffect.SE_Healing);
			break;
		case 1:
			imgBG02.setVisible(true);
			
			SoundMgr.sharedSoundMgr().playSound(SoundMgr.SoundEffect.SE_GameOver);
			break;
		case 2:
			imgBG03.setVisible(true);
			
			SoundMgr.sharedSoundMgr().playSound(SoundMgr.SoundEffect.SE_Healing);
			
			break;
		}
		
		
		visible_ = true;
		
		WonderEffect();
		
		
		
		// Map clicks are turned off here, and only HideLayer turns them back on.
		MainGameLogic.sharedMainGameLogic().SetMapCanClick(false);
		this.setCanClick(true);
	}
	
	public void HideLayer()
	{
		// Unlike the tutorials, the children are kept, so this layer can be shown again. The panels
		// are hidden, so the next show displays only its own.
		visible_ = false;
		imgBG01.setVisible(false);
		imgBG02.setVisible(false);
		imgBG03.setVisible(false);
		// The bob stops at its place, as the next show starts a new one from the position then.
		imgWonder.stopAllActions();
		// This puts imgWonder back at its rest position, so the next WonderEffect centers its bob
		// there rather than where this one stopped.
		CommonFunc.SET_POSITION_BY_TOP_LEFT(imgWonder, 81, -142);
		
		MainGameLogic.sharedMainGameLogic().SetMapCanClick(true);
		this.setCanClick(false);
	}
	
	//==============		TOUCH ==================================================

	@Override
	public void onSceneActive() {
		canClick_ = true;
	}
	
	public boolean ccTouchesBegan(MotionEvent event)
	{

		if (canClick_ == false || visible_ == false)
			return false;
		
		int count = event.getPointerCount();
		
		for (int i = 0; i < count; i++) 
		{
			boolean isHandle = false;
			
			CGPoint tempLocation = CCDirector.sharedDirector().convertToGL(
					CGPoint.make(event.getX(i), event.getY(i)));
			
			this.GUITouchesBegan(event.getPointerId(i), tempLocation, isHandle);			
		}
		return false;
	}
	
	
	public boolean ccTouchesMoved(MotionEvent event)
	{
		
		if (canClick_ == false || visible_ == false)
			return false;
		
		int count = event.getPointerCount();

		for (int i = 0; i < count; i++) 
		{
			boolean isHandle = false;
			
			CGPoint tempLocation = CCDirector.sharedDirector().convertToGL(
					CGPoint.make(event.getX(i), event.getY(i)));
						
			this.GUITouchesMoved(event.getPointerId(i), tempLocation, isHandle);
		}
		
		return false;
	}
	
	
	public boolean ccTouchesEnded(MotionEvent event)
	{
		if (canClick_ == false || visible_ == false)
			return false;
		
		int count = event.getPointerCount();
		
		for (int i = 0; i < count; i++) 
		{
			boolean isHandle = false;
			
			CGPoint tempLocation = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(i), event.getY(i)));
			
			// Any ending pointer that no GUI element takes closes the layer.
			if(this.GUITouchesEnded(event.getPointerId(i), tempLocation, isHandle) == false)
			{
				this.HideLayer();
			}
		}
		return false;
	}
	
	public void  buttonTouchBegan(CDEUIBase obj)
	{
	
	}
	
	public void  buttonTouchMoveOut(CDEUIBase obj)
	{

	}
	
	public void  buttonTouchEnded(CDEUIBase obj)
	{

	}
	
	
	@Override
	public void buttonClicked(CDEUIBase obj) {

	}
}
