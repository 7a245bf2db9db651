/*
 * Builds the end-of-day result screen. It shows the day number, troops lost, the population change
 * with an up, down or equal marker, food as a percent of population, and wood and stone totals.
 * Construction registers the layer with MainGameLogic and fills the labels through UpdateContent,
 * which also advances the game one day. It then submits the score and stops the background music.
 * The next button picks the following scene from the new state: game over at population 0 or less,
 * the good ending when CheckWonder holds, otherwise the main map.
 */
package com.fenbenia.coregame.layer;

import android.view.MotionEvent;

import com.fenbenia.coregame.CommonFunc;
import com.fenbenia.coregame.GameControl;
import com.fenbenia.coregame.SoundMgr;
import com.fenbenia.coregame.logic.MainGameLogic;
import com.fenbenia.framework.drawengine.baseobject.CDEAnimation;
import com.fenbenia.framework.drawengine.nodeelement.CDELabelAtlas;
import com.fenbenia.framework.drawengine.nodeelement.CDELayer;
import com.fenbenia.framework.drawengine.nodeelement.CDESprite;
import com.fenbenia.framework.ui.CDEButton;
import com.fenbenia.framework.ui.CDEUIBase;
import com.fenbenia.framework.utility.baseobject.FrameStruct;
import com.fenbenia.framework.utility.function.ExtensionCommon;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class ResultLayer extends CDELayer {
	CDELabelAtlas lblDay;
	CDELabelAtlas lblTroops;
	CDELabelAtlas lblPeople;
	CDELabelAtlas lblFood;
	CDELabelAtlas lblWood;
	CDELabelAtlas lblStone;
	CDESprite imgPercent;
	CDESprite imgPeopleChange;
	CDESprite imgTroopChange;
	CDEButton btnNext;
	CCNode _uiNode;
	CCNode _gameNode;
	
	boolean _isinitAccelerometer;
	
	public ResultLayer() {
		this.setIsTouchEnabled(true);
		
		this._isinitAccelerometer = false;

        // Registers this instance with MainGameLogic before UpdateContent runs ProcessNextDay.
        MainGameLogic.sharedMainGameLogic().setResultLayer(this);

		imgPercent = new CDESprite("Num_percent_003");
		// Z order 5 keeps the numbers and markers above Result_BG, which is added later at z 0, so
		// drawing order follows z and not the order of adding.
		this.addChild(imgPercent, 5);

		lblDay = CDELabelAtlas.label("0", "Num_set_2", 14, 24, '0');
		this.addChild(lblDay, 5);
		
		lblPeople = CDELabelAtlas.label("0", "Num_set_2", 14, 24, '0');
		this.addChild(lblPeople, 5);
		
		lblTroops = CDELabelAtlas.label("0", "Num_set_2", 14, 24, '0');
		this.addChild(lblTroops, 5);
        
		lblFood = CDELabelAtlas.label("0", "Num_set_2", 14, 24, '0');
		this.addChild(lblFood, 5);
		
		lblWood = CDELabelAtlas.label("0", "Num_set_2", 14, 24, '0');
		this.addChild(lblWood, 5);
		
		lblStone = CDELabelAtlas.label("0", "Num_set_2", 14, 24, '0');
		this.addChild(lblStone, 5);
		
		// The Num_up frame's anchor is given to both change sprites, so all three marker frames
		// line up the same way.
		FrameStruct tempFS = ExtensionCommon
				.frameStructByKey("Num_up");		

		// Frame 0 is up, 1 is down and 2 is equal; UpdateContent selects by these indexes.
		CDEAnimation aniChange = new CDEAnimation("AniChange", 1);
		aniChange.addFrameStruct("Num_up");
		aniChange.addFrameStruct("Num_down_002");
		aniChange.addFrameStruct("Num_equal_003");

		imgPeopleChange = new CDESprite();
		imgPeopleChange.setAnchorPointInPixels(tempFS._transformAnchor);
		imgPeopleChange.addCDEAnimation(aniChange);
		this.addChild(imgPeopleChange, 5);

		imgTroopChange = new CDESprite();
		imgTroopChange.setAnchorPointInPixels(tempFS._transformAnchor);
		imgTroopChange.addCDEAnimation(aniChange);
		this.addChild(imgTroopChange, 5);
		
		btnNext = CDEButton.animButtonWithScale("Btn_next", 1.2f);
		this.addChild(btnNext, 5);

		CDESprite imgBG = new CDESprite("Result_BG");
		// Centres the background on the screen.
		imgBG.setPosition(CCDirector.sharedDirector().getiWidth()/2.0f,CCDirector.sharedDirector().getiHeight()/2.0f); 
		this.addChild(imgBG, 0);

		CommonFunc.SET_POSITION_BY_TOP_LEFT(lblPeople, 201, 167);
		// Only a starting spot; UpdateContent moves the percent sign once the food digit count is
		// known.
		CommonFunc.SET_POSITION_BY_TOP_LEFT(imgPercent, 106, 238);
		CommonFunc.SET_POSITION_BY_TOP_LEFT(lblDay, 266, 119);
		CommonFunc.SET_POSITION_BY_TOP_LEFT(lblTroops, 402, 167);
		CommonFunc.SET_POSITION_BY_TOP_LEFT(lblFood, 106, 238);
		CommonFunc.SET_POSITION_BY_TOP_LEFT(lblWood, 238, 238);
		CommonFunc.SET_POSITION_BY_TOP_LEFT(lblStone, 376, 238);
		CommonFunc.SET_POSITION_BY_TOP_LEFT_WITH_HEIGHT(imgPeopleChange, 140, 164, 32);
		CommonFunc.SET_POSITION_BY_TOP_LEFT_WITH_HEIGHT(imgTroopChange, 342, 164, 32);
		CommonFunc.SET_POSITION_BY_TOP_LEFT(btnNext, 228, 256);
		
		// UpdateContent runs once for each construction and calls ProcessNextDay, so each new
		// ResultLayer advances the game by exactly one day.
		this.UpdateContent();
		
		MainGameLogic.sharedMainGameLogic().submitScore();
		SoundMgr.sharedSoundMgr().stopBGM();
		
		this.initGUIList();

		this.schedule("update");
	}
	
	public void update(float dt)
	{
		
	}

	@Override
	public void onSceneActive() {
		this.canClick_ = true;

	}
	
	public void UpdateContent()
	{
		MainGameLogic logic = MainGameLogic.sharedMainGameLogic();
		// Population is read before ProcessNextDay so the later comparison measures this day's
		// change.
		int population = logic.population;
		// Food as a percent of population, capped at three digits. Food 30 with 12 people gives
		// 250. Food 150 with 10 gives 1500, shown as 999. A tribe of 0 (all spent on a god power) counts as 1.
		int Value = logic.battleFood*100/Math.max(population, 1);
		if(Value>=1000)
			Value = 999;
		String foodString = String.format("%d", Value);
		this.lblFood.setString(foodString);

		// Battle haul plus stock, both read before the day advances.
		this.lblWood.setString(String.format("%d",logic.battleWood+logic.wood));

		this.lblStone.setString(String.format("%d",logic.battleStone+logic.stone));
		
		int digit = foodString.length();
		
		// place the percent sign right after the food digits
		CommonFunc.SET_POSITION_BY_TOP_LEFT(imgPercent, 14*digit + 79, 214);
		// Updates population and days; all values read below are the values after the day.
		logic.ProcessNextDay();
		int newPopulation = logic.population;
		this.lblDay.setString(String.format("%d",logic.days));
		int TroopLost = logic.battleLostTroops;
		this.lblTroops.setString(String.format("%d",TroopLost));
		
		// A loss of 1 or more shows the down marker, and 0 shows equal; the troop marker never
		// shows up.
		if (TroopLost > 0)
        {
            this.imgTroopChange.setDisplayFrameStruct("AniChange", 1);
        }
        else
        {
            this.imgTroopChange.setDisplayFrameStruct("AniChange", 2);
        }
		
		// From 12 to 15 people it plays the cheer, shows up and prints 3; from 12 to 9 it shows
		// down and prints 3, always as a positive difference.
		if (newPopulation>population)
        {
			SoundMgr.sharedSoundMgr().playSound(SoundMgr.SoundEffect.SE_Cheer);
            this.imgPeopleChange.setDisplayFrameStruct("AniChange", 0);    
            this.lblPeople.setString(String.format("%d",newPopulation-population));
        }
        else if(newPopulation<population)
        {
        	this.imgPeopleChange.setDisplayFrameStruct("AniChange", 1);
        	this.lblPeople.setString(String.format("%d",population-newPopulation));
        }
        else
        {
        	this.imgPeopleChange.setDisplayFrameStruct("AniChange", 2);
        	this.lblPeople.setString("0");
        }
	}
	
	/**
	 * Overwrites the people figure with 999 and leaves the marker frame as UpdateContent set it.
	 */
	public void UpdateAddPpl()
	{
		this.lblPeople.setString("999");
	}
	
	public boolean ccTouchesBegan(MotionEvent event) {
		// Touches are passed to the GUI only while the layer is visible and clickable; unlike the
		// research card, no touch here closes anything.
		if(this.canClick_ && this.visible_)
        {

	    	int pointerCount = event.getPointerCount();
	       	for(int i = 0; i<pointerCount;i++)
	    	{
	       		boolean isHandle = false;
				CGPoint tempLocation = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(i), event.getY(i)));
				
				this.GUITouchesBegan(event.getPointerId(i), tempLocation, isHandle);
	    	}      
	               
        }
        return false;
	}


	public boolean ccTouchesMoved(MotionEvent event) {
		if(this.canClick_ && this.visible_)
        {

	    	int pointerCount = event.getPointerCount();
	       	for(int i = 0; i<pointerCount;i++)
	    	{
	       		boolean isHandle = false;
				CGPoint tempLocation = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(i), event.getY(i)));
				this.GUITouchesMoved(event.getPointerId(i), tempLocation, isHandle);
	    	}            
                
        }
        return false;
	} 

	public boolean ccTouchesEnded(MotionEvent event) {
		if(this.canClick_ && this.visible_)
        {

	    	int pointerCount = event.getPointerCount();
	       	for(int i = 0; i<pointerCount;i++)
	    	{
	       		boolean isHandle = false;
				CGPoint tempLocation = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(i), event.getY(i)));
				this.GUITouchesEnded(event.getPointerId(i), tempLocation, isHandle);
	    	}        
                
        }
        return false;
	}
	
	public void buttonTouchBegan(CDEUIBase Target) {
	}

	@Override
	public void buttonTouchMoveOut(CDEUIBase Target) {
	}

	@Override
	public void buttonTouchEnded(CDEUIBase Target) {

		if(Target == this.btnNext)
		{
			// Population is checked first, so a tribe at 0 or less goes to game over even when
			// CheckWonder would hold.
			if(MainGameLogic.sharedMainGameLogic().population<=0)
			{
				GameControl.sharedGameControl().replaceScene(GameControl.SceneType.GameOverSceneType);
			}
			else if(MainGameLogic.sharedMainGameLogic().CheckWonder())
			{
				GameControl.sharedGameControl().replaceScene(GameControl.SceneType.GoodEndSceneType);
			}
			else
			{
				GameControl.sharedGameControl().replaceScene(GameControl.SceneType.MainMapSceneType);
			}
		}
	}
	
	@Override
	public void buttonClicked(CDEUIBase Target) {
	}

	
}
