/*
 * Provides a pause panel for a running game. It has the same four setting toggles as the options
 * panel, plus Resume and Quit, which hand off to MainGameLogic's ResumeGame and QuitGame. The
 * layer registers itself with MainGameLogic when built and starts hidden. ShowPauseUI makes it
 * visible and clickable and loads the toggles from SoundMgr and MainGameLogic, and HidePauseUI
 * turns both flags off. Touch events reach the buttons only while both flags hold, and
 * buttonTouchEnded applies each toggle at once.
 */
package com.fenbenia.coregame.layer;

import android.view.MotionEvent;

import com.fenbenia.coregame.CommonFunc;
import com.fenbenia.coregame.SoundMgr;
import com.fenbenia.coregame.logic.MainGameLogic;
import com.fenbenia.framework.drawengine.nodeelement.CDELayer;
import com.fenbenia.framework.drawengine.nodeelement.CDESprite;
import com.fenbenia.framework.ui.CDEButton;
import com.fenbenia.framework.ui.CDEUIBase;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class PauseLayer extends CDELayer {
	public PauseLayer() {
		setIsTouchEnabled(true);
		_isinitAccelerometer = false;
		MainGameLogic.sharedMainGameLogic().setPauseLayer(this);
		
		{
			btnSE = CDEButton.checkboxWithTexture("Btn_sound_on", "Btn_sound_off");
			addChild(btnSE, 5);
		}
		{
			btnBGM = CDEButton.checkboxWithTexture("BGMON_Button", "BGMOFF_Button");
			addChild(btnBGM, 5);
		}
		{
			btnCHP = CDEButton.checkboxWithTexture("Btn_CHP_on_003", "Btn_CHP_off_002");
			addChild(btnCHP, 5);
		}
		{
			btnMHP = CDEButton.checkboxWithTexture("Btn_MHP_on_005", "Btn_MHP_off_004");
			addChild(btnMHP, 5);
		}
		{
			btnResume = CDEButton.animButtonWithScale("Btn_resume_007", 1.2f);
			addChild(btnResume, 5);
		}
		{
			btnQuit = CDEButton.animButtonWithScale("Btn_quit_006", 1.2f);
			addChild(btnQuit, 5);
		}
		
		{
			// The background is added after the buttons at the default z, so it draws beneath them
			// at z 5.
			CDESprite imgBG = new CDESprite("BG_001");
			imgBG.setPosition(CCDirector.sharedDirector().getiWidth() / 2.0F, CCDirector.sharedDirector().getiHeight() / 2.0F);
			this.addChild(imgBG);
		}
		
		{
			CDESprite lblPause = new CDESprite("Title_Pause_000");
			lblPause.setPosition(CCDirector.sharedDirector().getiWidth() / 2.0F, 270);
			this.addChild(lblPause, 5);
		}
		
		// Uses the same top-left placement as OptionLayer, but the toggles sit on row 247, Resume
		// at 210, 80 and Quit at 228, 134.
		CommonFunc.SET_POSITION_BY_TOP_LEFT(btnSE, 329, 247);
		CommonFunc.SET_POSITION_BY_TOP_LEFT(btnBGM, 423, 247);
		CommonFunc.SET_POSITION_BY_TOP_LEFT(btnCHP, 60, 247);
		CommonFunc.SET_POSITION_BY_TOP_LEFT(btnMHP, 154, 247);
		CommonFunc.SET_POSITION_BY_TOP_LEFT(btnResume, 210, 80);
		CommonFunc.SET_POSITION_BY_TOP_LEFT(btnQuit, 228, 134);
		
		// Hidden from the start, so touches are ignored until ShowPauseUI runs.
		visible_ = false;
		
		initGUIList();

		// Schedules an update method that does no work.
		schedule("update");
	}
	public void update(float delta) {
		
	}
	@Override public void onSceneActive(){
		canClick_ = true;
	}
	public void ShowPauseUI() {
		visible_ = true;
		setCanClick(true);
		// The toggles are refreshed every time the panel opens, so a change made in the options
		// panel shows here too.
		btnSE.setCheckedState(SoundMgr.sharedSoundMgr().isSEOn);
		btnBGM.setCheckedState(SoundMgr.sharedSoundMgr().isBGMOn);
		btnCHP.setCheckedState(MainGameLogic.sharedMainGameLogic().isShowCHP);
		btnMHP.setCheckedState(MainGameLogic.sharedMainGameLogic().isShowMHP);
	}

	public void HidePauseUI() {
		// Clears both flags, so later touches are dropped by each handler's first check.
		visible_ = false;
		setCanClick(false);
	}

	//============Control==========================
	boolean _isinitAccelerometer;
	CCNode _gameNode;
	CCNode _uiNode;
	CDEButton btnSE;
	CDEButton btnBGM;
	CDEButton btnCHP;
	CDEButton btnMHP;
	CDEButton btnResume;
	CDEButton btnQuit;
	public boolean ccTouchesBegan(MotionEvent event) {
		// The same guard as in the other handlers: both clickable and visible must hold before
		// pointers go to the GUI list.
		if (!canClick_ || !visible_) {
			return false;
		}
		
		int touchSize = event.getPointerCount();
		for (int i = 0; i < touchSize; i++) {
			CGPoint tempLocation = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(i), event.getY(i)));
			int pointerId = event.getPointerId(i);
			boolean isHandled = false;
			GUITouchesBegan(pointerId, tempLocation, isHandled);
		}
		return false;
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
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

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		if (!canClick_ || !visible_) {
			return false;
		}
		
		int touchSize = event.getPointerCount();
		for (int i = 0; i < touchSize; i++) {
			CGPoint tempLocation = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(i), event.getY(i)));
			int pointerId = event.getPointerId(i);
			boolean isHandled = false;
			GUITouchesEnded(pointerId, tempLocation, isHandled);
		}
		return false;
	}
	@Override public void buttonTouchBegan(CDEUIBase button) {
		
	}

	@Override public void buttonTouchMoveOut(CDEUIBase button) {
		
	}
	/**
	 * The toggles apply immediately. Unlike OptionLayer, this method neither saves config nor
	 * hides the panel itself for any button.
	 */
	@Override public void buttonTouchEnded(CDEUIBase button) {
		if (button == btnSE) {
			SoundMgr.sharedSoundMgr().setSE_OnOff(btnSE.getCheckedState());
		}else if(button == btnBGM){
			SoundMgr.sharedSoundMgr().setBGM_OnOff(btnBGM.getCheckedState());
		}else if(button == btnCHP){
			MainGameLogic.sharedMainGameLogic().SetShowCHP(btnCHP.getCheckedState());
		}else if(button == btnMHP){
			MainGameLogic.sharedMainGameLogic().SetShowMHP(btnMHP.getCheckedState());
		}else if(button == btnResume){
			MainGameLogic.sharedMainGameLogic().ResumeGame();
		}else if(button == btnQuit){
			MainGameLogic.sharedMainGameLogic().QuitGame();
		}
	}
	@Override public void buttonClicked(CDEUIBase button) {
		
	}
}
