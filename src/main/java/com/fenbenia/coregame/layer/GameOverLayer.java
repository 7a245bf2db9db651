/*
 * Shows a single centred game-over picture and returns to the main menu on a released touch that
 * the GUI list does not consume. canQuit is already true after construction, and onSceneActive
 * enables clicks. So the screen can be left as soon as it is active.
 */
package com.fenbenia.coregame.layer;

import android.view.MotionEvent;

import com.fenbenia.coregame.GameControl;
import com.fenbenia.framework.drawengine.nodeelement.CDELayer;
import com.fenbenia.framework.drawengine.nodeelement.CDESprite;
import com.fenbenia.framework.ui.CDEUIBase;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class GameOverLayer extends CDELayer {

	CCNode _gameNode;
	CCNode _uiNode;
	
	boolean _isinitAccelerometer;
	CDESprite imgGameOver;
	
	
	
	/**
	 * Set true in the constructor and never cleared in this class, so quitting needs no waiting
	 * period.
	 */
	boolean canQuit;
	
	public GameOverLayer()
	{
		this.setIsTouchEnabled(true);
 
		_isinitAccelerometer=false;
		
		// Centred using the integer screen size from getiWidth and getiHeight.
		imgGameOver=new CDESprite("Gameover_BG");
		imgGameOver.setPosition(CCDirector.sharedDirector().getiWidth() / 2.0f, CCDirector.sharedDirector().getiHeight() / 2.0f);
		this.addChild(imgGameOver);
		
		
		canQuit=true;
		
		this.initGUIList();
		
		schedule("update");
	}
	public void update(float dt)
	{
		
	}
	@Override
	public void onSceneActive()
	{
		// Writes canClick_ directly; the touch handlers ignore input while it is false.
		canClick_=true;
	}

		


	@Override
	public boolean ccTouchesBegan(MotionEvent event) 
	{
		// Starts and moves only go to the GUI list, and every handler returns false.
		if(canClick_==false || visible_==false)
		{
			return false;
		}
		

		int point_count=event.getPointerCount();
		for(int i=0;i<point_count;i++)
		{
			boolean swallow=false;
			
			CGPoint tempLocation=CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(i),event.getY(i)));
						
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
	 * Every pointer of the release event is examined, and any one the GUI does not take replaces
	 * the scene with the main menu.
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
				
				GameControl.sharedGameControl().replaceScene(GameControl.SceneType.MainMenuSceneType);
			}
			
		}
		
		return false;
	}


	/**
	 * Button callbacks are left empty; leaving goes through ccTouchesEnded.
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
