/*
 * Shows a swipeable help book. Each page sprite sits one screen width to the right of the previous
 * one inside the root node, and dragging slides root so the current page follows the finger. A
 * release with a drag of more than a fifth of the screen width moves one page, clamped to the
 * first and last page; a shorter drag snaps back. Arrow sprites show whether more pages lie to the
 * left or right. The close button returns to the main menu when the layer is its own scene, or
 * only hides the layer after ShowLayer has made it an overlay.
 */
package com.fenbenia.coregame.layer;

import android.view.MotionEvent;

import com.fenbenia.coregame.AppDef;
import com.fenbenia.coregame.CommonFunc;
import com.fenbenia.coregame.GameControl;
import com.fenbenia.framework.drawengine.action.interval.CDEMoveTo;
import com.fenbenia.framework.drawengine.nodeelement.CDELayer;
import com.fenbenia.framework.drawengine.nodeelement.CDESprite;
import com.fenbenia.framework.ui.CDEButton;
import com.fenbenia.framework.ui.CDEUIBase;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class HelpLayer extends CDELayer {

	/**
	 * Finger position at touch start; moves and the release measure the drag from it.
	 */
	CGPoint beginPt;
	boolean isSwitching;
	MainMapSuperLayer layer;
	CGPoint curTranslation;
	boolean isDragging;
	/**
	 * Index of the page in view; at rest, root sits at x = -width * curPage.
	 */
	int curPage;
	CCNode root;
	CDESprite imgLeft,imgRight;
	CDEButton btnClose;
	int maxPage;
	/**
	 * True means the layer runs as its own scene; ShowLayer clears it.
	 */
	boolean isScene;
	public HelpLayer()
	{
		this.setIsTouchEnabled(true);
		
		curTranslation=new CGPoint();
		isDragging=false;
		curPage=0;
		root=CCNode.node();
		addChild(root,1);
		
		String[] CDESpriteName;
		
		imgLeft=CDESprite.sprite_2("Mark_002");
		// Mirrored horizontally so the same arrow sprite points left; hidden at first because page
		// 0 has nothing to its left.
		imgLeft.setScaleX(-1.0f);
		addChild(imgLeft,1);
		imgLeft.setVisible(false);
		
		imgRight=CDESprite.sprite_2("Mark_002");
		addChild(imgRight,1);
		
		btnClose=CDEButton.animButtonWithScale("Btn_back", 1.2f);
		addChild(btnClose,1);
		
		// The names below fill indices 0 to 13, so NUM_HELP_PAGE must be at least 14 or these
		// assignments throw ArrayIndexOutOfBoundsException.
		maxPage=AppDef.NUM_HELP_PAGE;
		CDESpriteName=new String[maxPage];
		
		CDESpriteName[0]="Gameobjective";
		CDESpriteName[1]="Map";
		CDESpriteName[2]="Hunting1";
		CDESpriteName[3]="Hunting2";
		CDESpriteName[4]="Hunting3";
		CDESpriteName[5]="Hunting4";
		CDESpriteName[6]="village1";
		CDESpriteName[7]="village2";
		CDESpriteName[8]="Recruitingtroops1";
		CDESpriteName[9]="Recruitingtroops2";
		CDESpriteName[10]="Recruitingtroops3";
		CDESpriteName[11]="Research";
		CDESpriteName[12]="GodPower";
		CDESpriteName[13]="Credits";
		
		
		// Added with z 0, below root and the controls at z 1, so the backdrop stays fixed while
		// the pages scroll.
		CDESprite mainBG=CDESprite.sprite_2("BG_001");
		mainBG.setPosition(
			(float)CCDirector.sharedDirector().getiWidth()/2.0f,
	 		(float)CCDirector.sharedDirector().getiHeight()/2.0f 
	 		);
		addChild(mainBG,0);
		
		CDESprite bg,imgTemp;
		// pages are laid out side by side, one screen width apart
		for(int i=0;i<maxPage;i++)
		{
			bg=CDESprite.sprite_2(CDESpriteName[i]);
			// Page i is centred at half a screen plus i screen widths; on a screen 480 wide, page
			// 2 sits at x 1200.
			bg.setPosition(CCDirector.sharedDirector().getiWidth()/2.0f+i*CCDirector.sharedDirector().getWidth(), CCDirector.sharedDirector().getiHeight()/2.0f);
			root.addChild(bg);
			// Each page but the last (Credits) carries the HowToPlay banner, which scrolls with it.
			if(i<this.maxPage-1)
			{
				imgTemp=CDESprite.sprite_2("HowToPlay");
				CommonFunc.SET_POSITION_BY_TOP_LEFT(imgTemp,5+i*CCDirector.sharedDirector().getWidth(),5);
				root.addChild(imgTemp,2);
			}
		}
		// The arrows and close button are children of the layer, not of root, so they stay in
		// place while the pages slide.
		imgLeft.setPosition(20,320-160);
		imgRight.setPosition(514,320-160);
		
		
		CommonFunc.SET_POSITION_BY_TOP_LEFT(btnClose, 454, 270);
		 
		
		this.initGUIList();
		isScene=true;
	}
	@Override
	public void onSceneActive()
	{
		canClick_=true;
	}
	public void update(float dt)
	{
		
		
	 
	}
	 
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
			if(GUITouchesBegan(event.getPointerId(i), tempLocation, swallow)==true)
			{
				continue;
			}
			// Only touches the GUI does not consume start a drag; a press on the close button
			// leaves beginPt unchanged.
			beginPt=CGPoint.ccp(tempLocation.x,tempLocation.y);
			isDragging=true;
		}
		return false;
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		if(canClick_==false || visible_==false)
		{
			return false;
		}
		
		float transX;
		int point_count=event.getPointerCount();
		for(int i=0;i<point_count;i++)
		{
			boolean swallow=false;

			CGPoint tempLocation=CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(i),event.getY(i)));
			if(GUITouchesMoved(event.getPointerId(i), tempLocation, swallow)==true)
			{
				continue;
			}
			// Root moves to the page offset plus the horizontal drag. On page 1 of a screen 480
			// wide, dragging 50 to the left puts root at x -530. Vertical movement is ignored.
			transX=tempLocation.x-beginPt.x;
			curTranslation.x=transX;
			curTranslation.y=0;
			root.setPosition(-CCDirector.sharedDirector().getWidth()*this.curPage+transX, 0);
		}
		return false;
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) 
	{
		if(canClick_==false || visible_==false)
		{
			return false;
		}
		float transX;
		int point_count=event.getPointerCount();
		for(int i=0;i<point_count;i++)
		{
			boolean swallow=false;
			// Only the finger that was lifted ends; the others are still down.
			if(i!=event.getActionIndex())
			{
				continue;
			}

			CGPoint tempLocation=CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(i),event.getY(i)));
			
			if(GUITouchesEnded(event.getPointerId(i), tempLocation, swallow)==true)
			{
				continue;
			}
			transX=tempLocation.x-beginPt.x;
			
			// a swipe longer than a fifth of the screen turns the page, otherwise snap back
			if( (transX>CCDirector.sharedDirector().getiWidth()*0.2) || (transX<-CCDirector.sharedDirector().getiWidth()*0.2) )
			{
				// A leftward drag reveals the next page. On a screen 480 wide the threshold is 96,
				// so releasing 120 left of the start on page 2 moves to page 3 and slides root to
				// x -1440 in 0.1 s.
				if(transX<0)
				{
					curPage++;	
				}
				else
				{
					curPage--;
				}
				// Clamping keeps a swipe past the first or last page in range, so the move then
				// just snaps back to that page.
				if(curPage>=maxPage)
				{
					curPage=maxPage-1;
				}
				if(curPage<0)
				{
					curPage=0;
				}
				CCAction move=CDEMoveTo.action_3(0.1f, CGPoint.make(-CCDirector.sharedDirector().getWidth()*curPage, 0));
				root.runAction(move);
				// The left arrow shows whenever a previous page exists, and the right arrow
				// whenever a next one does.
				if(curPage==0)
				{
					imgLeft.setVisible(false);
				}
				else
				{
					imgLeft.setVisible(true);
				}
				if(curPage==maxPage-1)
				{
					imgRight.setVisible(false);
				}
				else
				{
					imgRight.setVisible(true);
				}
			 
			}
			else
			{
				// A short drag returns root to the current page's position over 0.1 s.
				CCAction move=CDEMoveTo.action_3(0.1f, CGPoint.make(-CCDirector.sharedDirector().getWidth()*curPage, 0));
				root.runAction(move);
			}
		}

		return false;
	}
 
	/**
	 * Makes the layer an overlay: it becomes visible, isScene goes false so close only hides it,
	 * and Layer is stored in layer.
	 */
	public void ShowLayer(MainMapSuperLayer Layer)
	{
		visible_=true;
		isScene=false;
		layer=Layer;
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
		// Close acts when the button is released. As a scene it returns to the main menu; as an
		// overlay it just hides, and curPage is kept for the next time it is shown.
		if(button==btnClose)
		{
			if(isScene)
			{
				GameControl.sharedGameControl().replaceScene(GameControl.SceneType.MainMenuSceneType);
			}
			else
			{
				this.setVisible(false);
			}
			 
		}
		
	}

	@Override
	public void buttonClicked(CDEUIBase button) 
	{
		
		
	}
	
}
