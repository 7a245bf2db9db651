/*
 * Provides an options panel laid over a scene. Four checkboxes switch sound effects, music and the
 * CHP and MHP displays, and Back or an optional Quit closes it. The show methods load the current
 * settings into the checkboxes and may store an OptionDelegate, while buttonTouchEnded writes each
 * toggle straight back to SoundMgr or MainGameLogic. HideOptionUI clears the visible and clickable
 * flags, then calls the stored delegate once and drops it. The layer registers itself with
 * MainGameLogic when built and starts hidden.
 */
package com.fenbenia.coregame.layer;

import android.view.MotionEvent;

import com.fenbenia.coregame.CommonFunc;
import com.fenbenia.coregame.GameControl;
import com.fenbenia.coregame.SoundMgr;
import com.fenbenia.coregame.logic.MainGameLogic;
import com.fenbenia.framework.drawengine.nodeelement.CDELayer;
import com.fenbenia.framework.drawengine.nodeelement.CDESprite;
import com.fenbenia.framework.ui.CDEButton;
import com.fenbenia.framework.ui.CDEUIBase;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGPoint;

public class OptionLayer extends CDELayer {
	/**
	 * Buttons and title use z 5, above the background at the default z, so the background can be
	 * added after them and still draw behind.
	 */
	public OptionLayer() {
		setIsTouchEnabled(true);
		MainGameLogic.sharedMainGameLogic().setOptionLayer(this);
		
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
			btnBack = CDEButton.animButtonWithScale("Btn_back", 1.2f);
			addChild(btnBack, 5);
		}
		{
			btnQuit = CDEButton.animButtonWithScale("Btn_quit_006", 1.2f);
			addChild(btnQuit, 5);
			btnQuit.setVisible(false);
		}
		
		{
			CDESprite imgBG = CDESprite.sprite_2("BG_001");
			imgBG.setPosition(CCDirector.sharedDirector().getWidth() / 2.0F, CCDirector.sharedDirector().getHeight() / 2.0F);
			this.addChild(imgBG);
		}
		
		{
			CDESprite lblOption = CDESprite.sprite_2("Option");
			lblOption.setPosition(CCDirector.sharedDirector().getWidth() / 2.0F, 270);
			this.addChild(lblOption, 5);
		}
		
		// Positions are given by top-left corner through CommonFunc. The toggles share row 153,
		// and Back sits at 421, 261 for the plain layout.
		CommonFunc.SET_POSITION_BY_TOP_LEFT(btnSE, 329, 153);
		CommonFunc.SET_POSITION_BY_TOP_LEFT(btnBGM, 423, 153);
		CommonFunc.SET_POSITION_BY_TOP_LEFT(btnCHP, 60, 153);
		CommonFunc.SET_POSITION_BY_TOP_LEFT(btnMHP, 154, 153);
		CommonFunc.SET_POSITION_BY_TOP_LEFT(btnBack, 421, 261);
		
		
		initGUIList();
		
		// The panel starts hidden, so the touch handlers ignore input until a show method runs.
		visible_ = false;
	}
	
	@Override public void onSceneActive() {
		canClick_ = true;
	}
	
	public void update(float delta) {
	}
	
	//===========Control==========================
	@Override public boolean ccTouchesBegan(MotionEvent event) {
		// Both flags must hold, so a hidden or disabled panel never passes touches to its buttons.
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
			GUITouchesEnded(pointerId, tempLocation, isHandled);
		}
		return false;
	}
	
	@Override public void buttonTouchBegan(CDEUIBase button) {
	}

	@Override public void buttonTouchMoveOut(CDEUIBase button) {
	}

	@Override public void buttonTouchEnded(CDEUIBase button) {
		if (button == btnSE) {
			// Each toggle passes its checked state straight through, and this layer keeps no copy
			// of its own.
			SoundMgr.sharedSoundMgr().setSE_OnOff(btnSE.getCheckedState());
		}else if(button == btnBGM){
			SoundMgr.sharedSoundMgr().setBGM_OnOff(btnBGM.getCheckedState());
		}else if(button == btnCHP){
			MainGameLogic.sharedMainGameLogic().SetShowCHP(btnCHP.getCheckedState());
		}else if(button == btnMHP){
			MainGameLogic.sharedMainGameLogic().SetShowMHP(btnMHP.getCheckedState());
		}else if(button == btnBack){
			HideOptionUI();
			// Settings changed by the toggles are written out only here and on Quit.
			GameControl.sharedGameControl().saveConfig();
		}else if(button == btnQuit){
			// Hidden first, as the menu shows this same panel again.
			HideOptionUI();
			GameControl.sharedGameControl().replaceScene(GameControl.SceneType.MainMenuSceneType);
			GameControl.sharedGameControl().saveConfig();
		}
	}
	
	@Override public void buttonClicked(CDEUIBase button) {
	}
	
	//===========Logic=============================
	CDEButton btnSE;
	CDEButton btnBGM;
	CDEButton btnCHP;
	CDEButton btnMHP;
	CDEButton btnBack;
	CDEButton btnQuit;
	
	OptionDelegate delegate;
	
	public void ShowOptionUI(OptionDelegate Delegate){
		// The no-argument call sets delegate to null, so the passed delegate must be stored after
		// it, not before.
		ShowOptionUI();
		this.delegate = Delegate;
	}
	
	public void ShowOptionUI() {
		this.delegate = null;
		// Both flags are set here, and HideOptionUI clears both.
		visible_ = true;
		canClick_ = true;
		// Back and Quit go back to the plain layout, which a show with quit changes.
		CommonFunc.SET_POSITION_BY_TOP_LEFT(btnBack, 421, 261);
		btnQuit.setVisible(false);
		// The checkboxes are refreshed from the shared settings on every show, so changes made
		// elsewhere, such as on PauseLayer, appear here.
		btnSE.setCheckedState(SoundMgr.sharedSoundMgr().isSEOn);
		btnBGM.setCheckedState(SoundMgr.sharedSoundMgr().isBGMOn);
		btnCHP.setCheckedState(MainGameLogic.sharedMainGameLogic().isShowCHP);
		btnMHP.setCheckedState(MainGameLogic.sharedMainGameLogic().isShowMHP);
	}
	
	public void ShowOptionUIWithQuit(OptionDelegate Delegate){
		ShowOptionUIWithQuit();
		// Follows the same ordering as the other overload, storing the delegate after a call that
		// ends by clearing it.
		this.delegate = Delegate;
	}
	
	public void ShowOptionUIWithQuit(){
		ShowOptionUI();
		// Back sits at x 367 here instead of the constructor's 421, with Quit beside it.
		CommonFunc.SET_POSITION_BY_TOP_LEFT(btnBack, 367, 261);
		CommonFunc.SET_POSITION_BY_TOP_LEFT(btnQuit, 443, 261);
		btnQuit.setVisible(true);
		// The delegate is cleared again after the layout change, and the delegate overload sets it
		// afterwards.
		this.delegate = null;
	}
	
	public void HideOptionUI() {
		visible_ = false;
		canClick_ = false;
		// The delegate is called after both flags are cleared, so it sees the panel already
		// hidden. It is then dropped, so a second hide calls nothing.
		if (delegate != null)
		{
			delegate.hideOption();
		}
		delegate = null;
	}
}
