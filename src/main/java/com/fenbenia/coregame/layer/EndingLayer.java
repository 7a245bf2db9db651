/*
 * Shows the end-of-game result screen. On activation it plays a cheer, fades a congratulations
 * message in and out, then fills a panel of counters from the MainGameLogic singleton and reveals
 * it. The constructor builds every sprite and label up front, with the message and the result
 * panel hidden. onSceneActive starts the sequence, and the action's callback ShowContentCallBack
 * writes the numbers and sets canQuit. Before that callback runs, touches reach only the GUI list;
 * afterwards a released touch that no GUI element takes calls Quit and replaces the scene with the
 * main menu.
 */
package com.fenbenia.coregame.layer;

import android.view.MotionEvent;

import com.fenbenia.coregame.CommonFunc;
import com.fenbenia.coregame.GameControl;
import com.fenbenia.coregame.SoundMgr;
import com.fenbenia.coregame.logic.MainGameLogic;
import com.fenbenia.framework.drawengine.action.instant.CDECallFunc;
import com.fenbenia.framework.drawengine.action.interval.CDEDelayTime;
import com.fenbenia.framework.drawengine.action.interval.CDEFadeIn;
import com.fenbenia.framework.drawengine.action.interval.CDEFadeOut;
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

public class EndingLayer extends CDELayer {

	CCNode _gameNode;
	CCNode _uiNode;
	
	boolean _isinitAccelerometer;
	
	
	CCNode msgNode;
	
	CDESprite imgGoodEnd;
	CDESprite imgGoodEndMsg;
	CCNode goodEndResultNode;
	CDELabelAtlas lblDays;
	CDELabelAtlas lblKills;
	CDELabelAtlas lblPopulation;
	CDELabelAtlas lblFood;
	CDELabelAtlas lblWood;
	CDELabelAtlas lblStone;
	CDELabelAtlas lblTroops;
	

	/**
	 * canQuit turns true only in ShowContentCallBack, so a tap during the six-second message
	 * cannot leave the screen early. canSkip is false from the constructor; when set, a released
	 * touch jumps straight to the results.
	 */
	boolean canSkip;
	boolean canQuit;
	
	public EndingLayer()
	{
		this.setIsTouchEnabled(true);
 
		_isinitAccelerometer=false;
		
		// The background is centred on screen, and the message and result panel are its children,
		// so they draw and move with it.
		imgGoodEnd=ExtensionCommon.spriteByKey("Ending_BG");
		imgGoodEnd.setPosition(CCDirector.sharedDirector().getWidth() / 2.0f, CCDirector.sharedDirector().getHeight() / 2.0f);
		this.addChild(imgGoodEnd);
		imgGoodEndMsg=ExtensionCommon.spriteByKey("Word_Congratulations");
		imgGoodEndMsg.setPosition(CCDirector.sharedDirector().getWidth() / 2.0f, CCDirector.sharedDirector().getHeight() / 2.0f);
		imgGoodEnd.addChild(imgGoodEndMsg);
		// Stays hidden until ShowContent makes it visible at opacity 0 and fades it in.
		imgGoodEndMsg.setVisible(false);
		
		goodEndResultNode=CCNode.node();
		// Shifts everything in the panel 20 units down from where it is placed, the labels
		// included, since they are children of this node.
		goodEndResultNode.setPosition(0, -20);
		imgGoodEnd.addChild(goodEndResultNode);
		goodEndResultNode.setVisible(false);
		
		CDESprite tempFS;
		// Caption sprites form a column at x 58, from y 31 down to 229. The matching icons below
		// sit at x 234, with food, wood and stone spread across one row at x 234, 303 and 373.
		tempFS=ExtensionCommon.spriteByKey("R_CompletionData_001");
		
		CommonFunc.SET_POSITION_BY_TOP_LEFT(tempFS, 58, 31);
		goodEndResultNode.addChild(tempFS);

		tempFS=ExtensionCommon.spriteByKey("R_TotalPopulation_003");
		CommonFunc.SET_POSITION_BY_TOP_LEFT(tempFS, 58, 78);
		goodEndResultNode.addChild(tempFS);		
		
		tempFS=ExtensionCommon.spriteByKey("R_TotalTroop_005");
		CommonFunc.SET_POSITION_BY_TOP_LEFT(tempFS, 58, 125);
		goodEndResultNode.addChild(tempFS);		
		
		tempFS=ExtensionCommon.spriteByKey("R_TotalResources_004");
		CommonFunc.SET_POSITION_BY_TOP_LEFT(tempFS, 58, 175);
		goodEndResultNode.addChild(tempFS);		
		
		tempFS=ExtensionCommon.spriteByKey("R_TotalKills_002");
		CommonFunc.SET_POSITION_BY_TOP_LEFT(tempFS, 58, 229);
		goodEndResultNode.addChild(tempFS);
		
		
		tempFS=ExtensionCommon.spriteByKey("Timebar_sun_021");
		CommonFunc.SET_POSITION_BY_TOP_LEFT(tempFS, 234, 24);
		goodEndResultNode.addChild(tempFS);
		tempFS=ExtensionCommon.spriteByKey("Icon_Population_005");
		CommonFunc.SET_POSITION_BY_TOP_LEFT(tempFS, 234, 63);
		goodEndResultNode.addChild(tempFS);
		tempFS=ExtensionCommon.spriteByKey("Btn_Troops2_000");
		CommonFunc.SET_POSITION_BY_TOP_LEFT(tempFS, 234,  112);
		goodEndResultNode.addChild(tempFS);
		
		tempFS=ExtensionCommon.spriteByKey("Res_food_017");
		CommonFunc.SET_POSITION_BY_TOP_LEFT(tempFS, 234, 162);
		goodEndResultNode.addChild(tempFS);
		tempFS=ExtensionCommon.spriteByKey("Res_wood_019");
		CommonFunc.SET_POSITION_BY_TOP_LEFT(tempFS, 303, 163);
		goodEndResultNode.addChild(tempFS);
		tempFS=ExtensionCommon.spriteByKey("Res_stone_018");
		CommonFunc.SET_POSITION_BY_TOP_LEFT(tempFS, 373, 165);
		goodEndResultNode.addChild(tempFS);
		
		tempFS=ExtensionCommon.spriteByKey("Icon_TotalKills_000");
		CommonFunc.SET_POSITION_BY_TOP_LEFT(tempFS, 234, 221);
		goodEndResultNode.addChild(tempFS);
		
		
		// Each counter starts as the string 0 and is overwritten in ShowContentCallBack. Days,
		// kills, population and troops use Num_set_2 with 14 and 24, and the three resources use
		// Num_set_1 with 10 and 14. They are positioned against imgGoodEnd but attached to
		// goodEndResultNode, so that node's -20 offset applies to them too.
		lblDays=CDELabelAtlas.label("0", "Num_set_2", 14 ,24, '0');
		CommonFunc.SET_POSITION_BY_PARENT(lblDays,imgGoodEnd,268,52);
		goodEndResultNode.addChild(lblDays);
		
		lblKills=CDELabelAtlas.label("0", "Num_set_2", 14 ,24, '0');
		CommonFunc.SET_POSITION_BY_PARENT(lblKills,imgGoodEnd,285,246);
		goodEndResultNode.addChild(lblKills);
		
		lblPopulation=CDELabelAtlas.label("0", "Num_set_2", 14 ,24, '0');
		CommonFunc.SET_POSITION_BY_PARENT(lblPopulation,imgGoodEnd,292,99);
		goodEndResultNode.addChild(lblPopulation);
		
		lblFood=CDELabelAtlas.label("0", "Num_set_1",10,14, '0');
		CommonFunc.SET_POSITION_BY_PARENT(lblFood,imgGoodEnd,252,206);
		goodEndResultNode.addChild(lblFood);

		lblWood=CDELabelAtlas.label("0", "Num_set_1",10,14, '0');
		CommonFunc.SET_POSITION_BY_PARENT(lblWood,imgGoodEnd,319,206);
		goodEndResultNode.addChild(lblWood);

		lblStone=CDELabelAtlas.label("0", "Num_set_1",10,14, '0');
		CommonFunc.SET_POSITION_BY_PARENT(lblStone,imgGoodEnd,387,206);
		goodEndResultNode.addChild(lblStone);
		
		lblTroops=CDELabelAtlas.label("0", "Num_set_2",14 ,24, '0');
		CommonFunc.SET_POSITION_BY_PARENT(lblTroops,imgGoodEnd,265,146);
		goodEndResultNode.addChild(lblTroops);

		canSkip=false;
		canQuit=false;
		
		this.initGUIList();
		
		// Schedules update by name for every frame; that method's body is empty.
		schedule("update");
	}
	public void update(float dt)
	{
		
	}
	/**
	 * Entering the scene enables clicks and starts the message sequence at once.
	 */
	@Override
	public void onSceneActive()
	{
		setCanClick(true);
		ShowContent();
	}
	/**
	 * Runs at the end of ShowContent's action, and also on a released touch when canSkip is set.
	 * It reads days, population, kill count, troop count, total food, wood and stone from the
	 * MainGameLogic singleton at call time. Only after the labels are written does it show the
	 * panel and allow quitting.
	 */
	public void ShowContentCallBack()
	{
		// msgNode is checked for null before it is hidden.
		if (msgNode!=null)
		{
			msgNode.setVisible(false);
		}
		imgGoodEndMsg.setVisible(false);
		
		int days=MainGameLogic.sharedMainGameLogic().days;
		int population=MainGameLogic.sharedMainGameLogic().population;
		int kills=MainGameLogic.sharedMainGameLogic().killCount;
		int troops=MainGameLogic.sharedMainGameLogic().GetTroopsCount();
		
		int food=MainGameLogic.sharedMainGameLogic().totalFood;
		int wood=MainGameLogic.sharedMainGameLogic().wood;
		int stone=MainGameLogic.sharedMainGameLogic().stone;
		
		
		// %d prints the plain decimal value, so 37 days becomes the label text 37.
		lblDays.setString(String.format("%d", days));
		
		lblPopulation.setString(String.format("%d", population));
		lblKills.setString(String.format("%d", kills));
		lblTroops.setString(String.format("%d", troops));
		
		lblFood.setString(String.format("%d", food));
		lblWood.setString(String.format("%d", wood));
		lblStone.setString(String.format("%d", stone));
		
		goodEndResultNode.setVisible(true);
		canQuit=true;
	}
	/**
	 * Plays the cheer, then runs one sequence on the message: fade in for 1 s, hold for 4 s, fade
	 * out for 1 s, then call ShowContentCallBack. The results therefore appear about 6 s after
	 * activation. The callback is passed as a method-name string, so it must match that method's
	 * name.
	 */
	public void ShowContent()
	{
		SoundMgr.sharedSoundMgr().playSound(SoundMgr.SoundEffect.SE_Cheer);
		imgGoodEndMsg.setVisible(true);
		// Starting at opacity 0 makes the fade-in begin from fully transparent rather than from
		// the sprite's current opacity.
		imgGoodEndMsg.setOpacity(0);
		CCAction action=CDESequence.actions_2(
								CDEFadeIn.action_4(1f), 
								CDEDelayTime.action_4(4f),
								CDEFadeOut.action_4(1f), 
								CDECallFunc.action_2(this,"ShowContentCallBack")
							);
		imgGoodEndMsg.runAction(action);
	}

		


	/**
	 * Leaves the ending by replacing the current scene with the main menu.
	 */
	public void Quit()
	{
		GameControl.sharedGameControl().replaceScene(GameControl.SceneType.MainMenuSceneType);
	}

	/**
	 * Touch starts and moves are only passed to the GUI list, and the layer acts on releases.
	 * Every handler returns false.
	 */
	@Override
	public boolean ccTouchesBegan(MotionEvent event) 
	{
		if(canClick_==false || visible_==false)
		{
			return false;
		}
		

		int point_count=event.getPointerCount();
		for(int i=0;i<point_count;i++)
		{
			boolean swallow=false;
			
			CGPoint tempLocation=CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(i),event.getY(i)));
			tempLocation=CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(i),event.getY(i)));
						
			if(GUITouchesBegan(event.getPointerId(i), tempLocation, swallow)==true)
			{
				continue;
			}
		}
		return false;
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		if(canClick_==false || visible_==false)
		{
			return false;
		}
		
		int point_count=event.getPointerCount();
		for(int i=0;i<point_count;i++)
		{
			boolean swallow=false;

			CGPoint tempLocation=CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(i),event.getY(i)));
			
			if(GUITouchesMoved(event.getPointerId(i), tempLocation, swallow)==true)
			{
				continue;
			}
		}
		return false;
	}

	/**
	 * Every pointer in the event is checked, not just the lifted one. A pointer the GUI consumes
	 * is skipped. Any other pointer calls Quit once canQuit is set, and forces the results while
	 * canSkip is set.
	 */
	@Override
	public boolean ccTouchesEnded(MotionEvent event) 
	{
		if(canClick_==false || visible_==false)
		{
			return false;
		}

		int point_count=event.getPointerCount();
		for(int i=0;i<point_count;i++)
		{
			boolean swallow=false;

			CGPoint tempLocation=CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(i),event.getY(i)));
			
			if(GUITouchesEnded(event.getPointerId(i), tempLocation, swallow)==true)
			{
				continue;
			}
			if(canQuit)
			{
				Quit();
			}
			if(canSkip)
			{
				ShowContentCallBack();
			}
			
		}
		
		return false;
	}


	/**
	 * The four button callbacks are empty; this screen reacts through ccTouchesEnded instead.
	 */
	@Override
	public void buttonTouchBegan(CDEUIBase button) 
	{
		
		
	}

	@Override
	public void buttonTouchMoveOut(CDEUIBase button) 
	{
		
		
	}

	@Override
	public void buttonTouchEnded(CDEUIBase button) 
	{
		
		
	}

	@Override
	public void buttonClicked(CDEUIBase button) 
	{
		
		
	}
}
