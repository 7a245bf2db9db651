/*
 * Shows a four-page hunting tutorial. Each page is a full-screen sprite stacked at the centre over
 * a background, with a heading drawn on top. Construction marks the tutorial as shown in
 * MainGameLogic, leaves only the first page visible and keeps the layer hidden until ShowLayer
 * makes it visible and clickable. Each release not consumed by a GUI control calls NextPage, which
 * swaps the visible page. After the fourth page, HideLayer disables the layer, starts the game
 * through MainGameLogic and removes all children.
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
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class TutorialHunting extends CDELayer {

	CCNode _gameNode;
	CCNode _uiNode;
	boolean _isinitAccelerometer;
	
	CDESprite imgTutorial;
	CDESprite imgTutorial2;
	CDESprite imgTutorial3;
	CDESprite imgTutorial4;
	
	/**
	 * Set to 4, one for each tutorial sprite; index is the page currently shown, starting at 0.
	 */
	int numPage;
	int index;
	float startTime;
	boolean canClick;
	
	public TutorialHunting()
	{
		super();
		
		visible_ = true;
		
		setIsTouchEnabled(true);
		
		_isinitAccelerometer = false;
    	
    	CDESprite mainBG = ExtensionCommon.spriteByKey("BG_001");
    	mainBG.setPosition(CCDirector.sharedDirector().getiWidth()/2.0f, CCDirector.sharedDirector().getiHeight()/2.0f);
    	addChild(mainBG);
    	
    	imgTutorial = ExtensionCommon.spriteByKey("Hunting1");
    	imgTutorial.setPosition(CCDirector.sharedDirector().getiWidth()/2.0f, CCDirector.sharedDirector().getiHeight()/2.0f);		
		addChild(imgTutorial);
		
		CDESprite imgTemp = ExtensionCommon.spriteByKey("HowToPlay");
		CommonFunc.SET_POSITION_BY_TOP_LEFT(imgTemp, 5.0f, 5.0f);
		this.addChild(imgTemp, 5);
		
		imgTutorial2 = ExtensionCommon.spriteByKey("Hunting2");
    	imgTutorial2.setPosition(CCDirector.sharedDirector().getiWidth()/2.0f, CCDirector.sharedDirector().getiHeight()/2.0f);		
		addChild(imgTutorial2);
		// Pages two to four start hidden, so only Hunting1 shows at first. All four share the
		// centre position, and NextPage toggles which one is visible.
		imgTutorial2.setVisible(false);
		
		imgTutorial3 = ExtensionCommon.spriteByKey("Hunting3");
    	imgTutorial3.setPosition(CCDirector.sharedDirector().getiWidth()/2.0f, CCDirector.sharedDirector().getiHeight()/2.0f);		
		addChild(imgTutorial3);
		imgTutorial3.setVisible(false);
		
		imgTutorial4 = ExtensionCommon.spriteByKey("Hunting4");
    	imgTutorial4.setPosition(CCDirector.sharedDirector().getiWidth()/2.0f, CCDirector.sharedDirector().getiHeight()/2.0f);		
		addChild(imgTutorial4);
		imgTutorial4.setVisible(false);
		
		numPage = 4;
		
		// The layer starts hidden. ShowLayer must be called before touches have any effect, since
		// the handlers require both visible_ and canClick_.
		visible_ = false;
		MainGameLogic.sharedMainGameLogic().isShowTutorialHunting = true;
		index = 0;
		startTime = 0;
		canClick = false;
		
		initGUIList();
		
    	this.schedule("update");
	}
	
	public void update(float fDelta)
	{	
	}
	
	/**
	 * Trace: index 0 to 1 shows page two and hides page one, and 1 to 2 swaps to page three. 2 to
	 * 3 falls to the else branch and shows page four, and 3 to 4 reaches numPage and closes the
	 * layer.
	 */
	public void NextPage()
	{
		index++;
		
		if(index >= numPage)
		{ 		
			HideLayer();
		}
		else 
		{
			if(index == 1)
			{
				imgTutorial2.setVisible(true);
				imgTutorial.setVisible(false);
			}
			else if(index == 2)
			{
				imgTutorial3.setVisible(true);
				imgTutorial2.setVisible(false);
			}
			else
			{
				imgTutorial4.setVisible(true);
				imgTutorial3.setVisible(false);
			}
				
		}
	}
	
	public void ShowLayer()
	{
		visible_ = true;
		// This call is what enables the touch handlers. update is empty, so there is no timed
		// delay before the first tap counts.
		setCanClick(true);
	}
	
	public void HideLayer()
	{
		visible_ = false;
		setCanClick(false);
		
		// The game starts only when this tutorial's last page is passed.
		MainGameLogic.sharedMainGameLogic().StartGame();
		
		// Removes the page sprites, so the layer has nothing to show afterwards.
		removeAllChildren(true);
	}
	
	@Override
	public void onSceneActive()
	{	
		canClick = true;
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
		    	// Each pointer in one event whose release GUITouchesEnded reports as unhandled
		    	// turns one page.
		    	if(GUITouchesEnded(event.getPointerId(n), tempLocation,isHandle) == false && canClick_ == true)
		    	{
		    		NextPage();
		    	}
	    	}
		}
    	return false;
    }
	
	@Override
	public void buttonTouchBegan(CDEUIBase button) {

	}

	@Override
	public void buttonTouchMoveOut(CDEUIBase button) {

	}

	@Override
	public void buttonTouchEnded(CDEUIBase button) {

	}

	@Override
	public void buttonClicked(CDEUIBase button) {

	}

}
