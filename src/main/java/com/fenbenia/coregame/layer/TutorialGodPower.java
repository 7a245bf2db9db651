/*
 * Shows a one-page tutorial: a full-screen background with a centred image and a heading.
 * Construction marks the tutorial as shown in MainGameLogic, hides the tribe bar and schedules an
 * update that enables touches after one second, or at once when the scene becomes active. The
 * layer starts hidden; ShowLayer makes it visible and disables tribe clicks. The first release not
 * consumed by a GUI control moves past the only page, which hides the layer, restores the tribe
 * bar and its clicks, and removes all children.
 */
package com.fenbenia.coregame.layer;

import android.view.MotionEvent;

import com.fenbenia.coregame.CommonFunc;
import com.fenbenia.coregame.logic.MainGameLogic;
import com.fenbenia.framework.drawengine.nodeelement.CDELayer;
import com.fenbenia.framework.drawengine.nodeelement.CDESprite;
import com.fenbenia.framework.ui.CDEUIBase;
import com.fenbenia.framework.utility.function.ExtensionCommon;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGPoint;

public class TutorialGodPower extends CDELayer
{
	CDESprite imgTutorial;
	
	/**
	 * index counts the pages already passed. Because numPage is 1, the first NextPage call closes
	 * the layer.
	 */
	int index;
	int numPage;
	/**
	 * Seconds since construction. It is set to -1 once touches are enabled, so update stops
	 * counting.
	 */
	float startTime;
	
    public TutorialGodPower()
	{
		super();
    	setIsTouchEnabled(true);
    	
    	CDESprite mainBG = ExtensionCommon.spriteByKey("BG_001");
    	mainBG.setPosition(CCDirector.sharedDirector().getiWidth()/2.0f, CCDirector.sharedDirector().getiHeight()/2.0f);
    	addChild(mainBG);
    	
    	imgTutorial = ExtensionCommon.spriteByKey("GodPower");
    	imgTutorial.setPosition(CCDirector.sharedDirector().getiWidth()/2.0f, CCDirector.sharedDirector().getiHeight()/2.0f);		
		addChild(imgTutorial);
		
		CDESprite imgTemp = ExtensionCommon.spriteByKey("HowToPlay");
		CommonFunc.SET_POSITION_BY_TOP_LEFT(imgTemp, 5.0f, 5.0f);
		// The heading is added at z-order 5, so it draws above the background and the tutorial
		// image, which use the default order.
		this.addChild(imgTemp, 5);
		
		visible_ = false;
		
		MainGameLogic.sharedMainGameLogic().isShowTutorialGodPower = true;
		MainGameLogic.sharedMainGameLogic().HideTribeInfoLayer();
		index = 0;
		numPage = 1;
		startTime = 0;
		
		initGUIList();
		
    	this.schedule("update");
    }
    
	public void update(float fDelta)
	{
		// Example: with 0.4 s frames, startTime goes 0.4, 0.8, 1.2. At 1.2 touches are enabled and
		// the timer is switched off.
		if(startTime >= 0)
		{
			startTime += fDelta;

			if(startTime >= 1)
			{
				canClick_ = true;
				startTime =-1;
			}	
		}
	}
    	
	@Override
	public void onSceneActive()
	{	
		canClick_ = true;
	}
	
    @Override
    public boolean ccTouchesBegan(MotionEvent event) 
    {    	
    	if(canClick_ == true && visible_ == true)
    	{
	    	int size = event.getPointerCount();	
	    	
	    	for(int n = 0; n < size; n++)
	    	{
	    		boolean isHandle = false;
		    	CGPoint tempLocation = CGPoint.make(event.getX(n),event.getY(n));
		    	tempLocation = CCDirector.sharedDirector().convertToGL(tempLocation);
		    	GUITouchesBegan(event.getPointerId(n), tempLocation,isHandle);		
	    	}
    	}
    	return false;
    }
    
    @Override
    public boolean ccTouchesMoved(MotionEvent event) 
    {    	
    	if(canClick_ == true && visible_ == true)
    	{
	    	int size = event.getPointerCount();	    	
	    	
	    	for(int n = 0; n < size; n++)
	    	{
	    		boolean isHandle = false;
		    	CGPoint tempLocation = CGPoint.make(event.getX(n),event.getY(n));
		    	tempLocation = CCDirector.sharedDirector().convertToGL(tempLocation);
		    	GUITouchesMoved(event.getPointerId(n), tempLocation, isHandle);
	    	}
    	}
		return false;
    }
            
    @Override
    public boolean ccTouchesEnded(MotionEvent event) 
    {    	
		if(canClick_ == true && visible_ == true)
		{    	
			int size = event.getPointerCount();	    	
	    	
	    	for(int n = 0; n < size; n++)
	    	{
	    		boolean isHandle = false;
		    	CGPoint tempLocation = CGPoint.make(event.getX(n),event.getY(n));
		    	tempLocation = CCDirector.sharedDirector().convertToGL(tempLocation);
		    	// A release that GUITouchesEnded reports as unhandled turns the page; the button
		    	// callbacks in this class are empty.
		    	if(GUITouchesEnded(event.getPointerId(n), tempLocation,isHandle) == false && canClick_ == true)
		    	{
		    		NextPage();
		    	}
	    	}
		}
    	return false;
    }
	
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
	
	public void ShowLayer()
	{
		visible_ = true;
		MainGameLogic.sharedMainGameLogic().SetTribeCanClick(false);
	}
	
	public void HideLayer()
	{
		visible_ = false;
		MainGameLogic.sharedMainGameLogic().ShowTribeInfoLayer();
		MainGameLogic.sharedMainGameLogic().SetTribeCanClick(true);
		
		// Frees the sprites. Only the constructor adds children, so the layer has nothing to show
		// after this.
		removeAllChildren(true);
	}
	
	public void NextPage()
	{
		index++;
		
		if(index >= numPage)
		{ 		
			HideLayer();
		}
		
	}
}
