/*
 * Runs the opening screen. A text sprite starts one screen height below centre and scrolls up over
 * ten seconds, and a tap either skips the scroll or leaves for the main map. onSceneActive starts
 * the music and the scroll. The scroll's end callback or SkipText sets canNext, and ccTouchesEnded
 * reads that flag to choose between finishing the scroll and calling NextScene. Touches only count
 * while both canClick_ and visible_ hold.
 */
package com.fenbenia.coregame.layer;

import android.view.MotionEvent;

import com.fenbenia.coregame.GameControl;
import com.fenbenia.coregame.SoundMgr;
import com.fenbenia.framework.drawengine.action.instant.CDECallFunc;
import com.fenbenia.framework.drawengine.action.interval.CDEMoveBy;
import com.fenbenia.framework.drawengine.action.interval.CDESequence;
import com.fenbenia.framework.drawengine.nodeelement.CDELayer;
import com.fenbenia.framework.drawengine.nodeelement.CDESprite;
import com.fenbenia.framework.ui.CDEUIBase;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class OpeningLayer extends CDELayer {
	/**
	 * Both sprites are centred. The text stays hidden until ShowContent, and canNext starts false,
	 * so the first unhandled tap skips the scroll instead of leaving.
	 */
	public 	OpeningLayer() {
		CDESprite imgBG = new CDESprite("Ending_BG");
		imgBG.setPosition(CCDirector.sharedDirector().getiWidth() / 2.0F, CCDirector.sharedDirector().getiHeight() / 2.0F);
		this.addChild(imgBG);
		lblOpening = new CDESprite("Word_Opening_000");
		lblOpening.setPosition(CCDirector.sharedDirector().getiWidth() / 2.0F, CCDirector.sharedDirector().getiHeight() / 2.0F);
		this.addChild(lblOpening);
		lblOpening.setVisible(false);
		canNext = false;
		OpeningSize = CGSize.make(lblOpening.getWidth(), lblOpening.getHeight());

		setIsTouchEnabled(true);
		_isinitAccelerometer = false;
		initGUIList();

		schedule("update");
	}
	/**
	 * The constructor schedules this to run each frame, but it does no work.
	 */
	public void update(float dt) {

	}
	@Override public void onSceneActive(){
		this.canClick_ = true;
		SoundMgr.sharedSoundMgr().playBGM(SoundMgr.BGM.BGM_Boss, false);
		ShowContent();
	}
	//============Control==========================
	boolean _isinitAccelerometer;
	CCNode _gameNode;
	CCNode _uiNode;
	CDESprite lblOpening;
	/**
	 * Set once the text has reached its resting place, either by the action callback or by
	 * SkipText, and never reset in this class.
	 */
	boolean canNext;
	CGSize OpeningSize;

	@Override public boolean ccTouchesBegan(MotionEvent event) {
		if (!canClick_ || !visible_) {
			return false;
		}

		int touchSize = event.getPointerCount();
		for (int i = 0; i < touchSize; i++) {
			// convertToGL turns the view's top-left based touch point into the engine's
			// bottom-left based coordinates before it is handed to the GUI list.
			CGPoint tempLocation = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(i), event.getY(i)));
			int pointerId = event.getPointerId(i);
			boolean isHandled = false;
			GUITouchesBegan(pointerId, tempLocation, isHandled);
		}
		return false;
	}

	@Override public boolean ccTouchesMoved(MotionEvent event) {
		if (!canClick_ || !visible_) {
			return false;
		}

		int touchSize = event.getPointerCount();
		for (int i = 0; i < touchSize; i++) {
			CGPoint tempLocation = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(i), event.getY(i)));
			int pointerId = event.getPointerId(i);
			boolean isHandled = false;
			GUITouchesMoved(pointerId, tempLocation, isHandled);
		}
		return false;
	}

	@Override public boolean ccTouchesEnded(MotionEvent event) {
		if (!canClick_ || !visible_) {
			return false;
		}

		int touchSize = event.getPointerCount();
		for (int i = 0; i < touchSize; i++) {
			CGPoint tempLocation = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(i), event.getY(i)));
			int pointerId = event.getPointerId(i);
			boolean isHandled = false;
			// A pointer that the GUI list claims is not used for skipping. Pointers are handled in
			// order, so if two unhandled pointers end in one event, the first skips the text and
			// the second already sees canNext and changes scene.
			if (GUITouchesEnded(pointerId, tempLocation, isHandled)) {
				continue;
			} else {
				if (canNext) {
					NextScene();
				} else {
					SkipText();
				}
			}
		}
		return false;
	}
	@Override public void buttonTouchBegan(CDEUIBase button) {
		
	}

	@Override public void buttonTouchMoveOut(CDEUIBase button) {
		
	}
	@Override public void buttonTouchEnded(CDEUIBase button) {
		
	}
	@Override public void buttonClicked(CDEUIBase button) {
		
	}
	//============Logic==========================
	public void ShowContentCallBack() {
		// CDECallFunc invokes ShowContentCallBack by name when the scroll ends, so renaming that
		// method breaks the string in ShowContent.
		canNext = true;
	}

	public void SkipText() {
		// The move is stopped first so the running action cannot keep shifting the text off centre
		// or fire the callback later.
		lblOpening.stopAllActions();
		lblOpening.setPosition(CCDirector.sharedDirector().getWidth() / 2.0F, CCDirector.sharedDirector().getHeight() / 2.0F);
		ShowContentCallBack();
	}

	public void NextScene() {
		lblOpening.stopAllActions();
		// Actions are stopped before the scene change so no scroll callback runs on the outgoing
		// layer.
		GameControl.sharedGameControl().replaceScene(GameControl.SceneType.MainMapSceneType);
	}

	public void ShowContent() {
		lblOpening.setVisible(true);
		// Example: with a screen height of 320, the text drops from y 160 to -160, and the
		// 10-second move of +320 brings it back to 160.
		lblOpening.setPosition(lblOpening.getPosition().x, lblOpening.getPosition().y - CCDirector.sharedDirector().getiHeight());
		// scroll the text up by one screen height, then allow moving on
		CCAction act = CDESequence.actions_2(CDEMoveBy.action_4(10.0F, CGPoint.make(0.0F, CCDirector.sharedDirector().getiHeight())),
				CDECallFunc.action_2(this, "ShowContentCallBack"));
		lblOpening.runAction(act);
	}
}
