/*
 * Shows a three-page picture tutorial over a full-screen background, moving one page per accepted
 * tap and tearing itself down after the last page. The constructor builds all pages up front with
 * only the first visible, sets isShowTutorialRecruit in MainGameLogic and hides the tribe info
 * layer at once. The layer itself stays hidden until ShowLayer is called. Touches count only once
 * the one-second delay in update has passed and the layer is visible, and HideLayer then restores
 * the tribe info layer and tribe clicks.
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

public  class TutorialRecruit extends CDELayer{
	
	
	CDESprite 		imgTutorial;
	CDESprite 		imgTutorial2;
	CDESprite 		imgTutorial3;
	
	/**
	 * index is the page on screen, counting from 0; numPage is the page count, and index reaching
	 * it ends the tutorial.
	 */
	int 			index;
	int				numPage;
	
	/**
	 * Seconds since construction for the click delay, set to -1 once the delay is over.
	 */
	float			startTime;
	
	public TutorialRecruit()
	{
		this.setIsTouchEnabled(true);
		
		CDESprite imgTemp = ExtensionCommon.spriteByKey("BG_001");
		imgTemp.setPosition(CCDirector.sharedDirector().getiWidth()/2.0f, CCDirector.sharedDirector().getiHeight()/2.0f);
		addChild(imgTemp);
		
	
		
		imgTutorial = ExtensionCommon.spriteByKey("Recruitingtroops1");
		imgTutorial.setPosition(CCDirector.sharedDirector().getiWidth()/2.0f, CCDirector.sharedDirector().getiHeight()/2.0f);
		addChild(imgTutorial);
		
		
		imgTemp = ExtensionCommon.spriteByKey("HowToPlay");
		CommonFunc.SET_POSITION_BY_TOP_LEFT(imgTemp, 5, 5);
		// Z order 5 keeps the heading above every page, since the pages are added at the default
		// order.
		addChild(imgTemp,5);
		
		
		imgTutorial2 = ExtensionCommon.spriteByKey("Recruitingtroops2");
		imgTutorial2.setPosition(CCDirector.sharedDirector().getiWidth()/2.0f, CCDirector.sharedDirector().getiHeight()/2.0f);
		addChild(imgTutorial2);
		imgTutorial2.setVisible(false);
		
		imgTutorial3 = ExtensionCommon.spriteByKey("Recruitingtroops3");
		imgTutorial3.setPosition(CCDirector.sharedDirector().getiWidth()/2.0f, CCDirector.sharedDirector().getiHeight()/2.0f);
		addChild(imgTutorial3);
		imgTutorial3.setVisible(false);
		
		// Starts hidden, so the touch handlers do nothing until ShowLayer sets this, although the
		// delay timer below already runs from construction.
		this.visible_ = false;
		
		MainGameLogic.sharedMainGameLogic().isShowTutorialRecruit = true;
		
		MainGameLogic.sharedMainGameLogic().HideTribeInfoLayer();
		
		index = 0;
		numPage = 3;
		
		startTime = 0;
		
		this.initGUIList();
		this.schedule("update");
	}

	public void update(float dt)
	{
		// Enable clicking one second after the layer was created
		if (startTime >= 0)
		{
			startTime += dt;
			
			if (startTime >= 1.0f)
			{
				canClick_ = true;
				// A negative value makes later frames skip the check. With 0.4 s frames the sum
				// runs 0.4, 0.8, 1.2, so clicking turns on at the third frame.
				startTime = -1.0f;
			}
		}
	}
	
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
			
			// convertToGL turns Android's top-left-origin coordinates into the engine's
			// bottom-left-origin ones before the GUI list tests them.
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
			// Only the finger that was lifted ends; the others are still down.
			if (i != event.getActionIndex())
				continue;
			
			CGPoint tempLocation = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(i), event.getY(i)));
			
			// The lifted pointer, if no GUI element takes its end, advances one page.
			if(this.GUITouchesEnded(event.getPointerId(i), tempLocation, isHandle) == false)
			{
				if (canClick_ == true)
				{
					this.NextPage();
				}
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
		
		// This also removes the page sprites, so this instance cannot show its pictures again, and
		// repeating the tutorial needs a new TutorialRecruit.
		this.removeAllChildren(true);
	}
	
	public void NextPage()
	{
		// Taps go from 0 to 1 (page two), from 1 to 2 (page three) and from 2 to 3, which equals
		// numPage and hides the layer instead of swapping pictures.
		index++;
		
		if (index >= numPage)
		{
			this.HideLayer();
			return;
		}
		
		if (index == 1)
		{
			imgTutorial2.setVisible(true);
			imgTutorial.setVisible(false);
		}
		else if(index == 2)
		{
			imgTutorial3.setVisible(true);
			imgTutorial2.setVisible(false);
		}
		
		
	}
}
