/*
 * Builds the title screen, plays a staggered entrance animation and routes button presses to new
 * game, continue, help, options or the dashboard. The constructor creates every element hidden or
 * fully transparent and turns clicks off. onSceneActive then fades in the background and drops
 * each button in from triple scale after a growing delay. The help button's sequence ends by
 * calling activeCallback, which turns clicks on. Clicks are also turned off while the option layer
 * or message box is open, and hideOption or closeMessageBox turns them back on.
 */
package com.fenbenia.coregame.layer;

import android.view.MotionEvent;

import com.fenbenia.coregame.CommonFunc;
import com.fenbenia.coregame.GameControl;
import com.fenbenia.coregame.IngameStringMgr;
import com.fenbenia.coregame.SoundMgr;
import com.fenbenia.coregame.logic.MainGameLogic;
import com.fenbenia.framework.drawengine.action.instant.CDECallFunc;
import com.fenbenia.framework.drawengine.action.instant.CDEShow;
import com.fenbenia.framework.drawengine.action.interval.CDEDelayTime;
import com.fenbenia.framework.drawengine.action.interval.CDEFadeIn;
import com.fenbenia.framework.drawengine.action.interval.CDEMovementVibrate;
import com.fenbenia.framework.drawengine.action.interval.CDEScaleTo;
import com.fenbenia.framework.drawengine.action.interval.CDESequence;
import com.fenbenia.framework.drawengine.nodeelement.CDELayer;
import com.fenbenia.framework.drawengine.nodeelement.CDESprite;
import com.fenbenia.framework.iDreamLogic;
import com.fenbenia.framework.ui.CDEButton;
import com.fenbenia.framework.ui.CDEUIBase;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGPoint;

/**
 * Implements both delegates so the option layer and the message box can hand clicks back to this
 * menu.
 */
public class MainMenuLayer extends CDELayer implements OptionDelegate, MessageBoxDelegate{
    public MainMenuLayer() {
    	setIsTouchEnabled(true);
    	
    	this.imgBG = CDESprite.sprite_2("MainUI_BG");
        CommonFunc.SET_POSITION_BY_TOP_LEFT(imgBG, 0, 0);
        this.addChild(imgBG);
    	// Opacity 0 makes the fade-in in onSceneActive start from fully transparent.
    	imgBG.setOpacity(0);
    
    	imgLogo = CDESprite.sprite_2("GameLogo_005");
        CommonFunc.SET_POSITION_BY_TOP_LEFT(imgLogo, 12, 3);
        this.addChild(imgLogo);
        imgLogo.setVisible(false);
        
    	btnStart = CDEButton.animButtonWithScale("Btn_start_004", 1.2f);
    	this.addChild(btnStart, 1);
        btnStart.setVisible(false);
    	
    	btnHelp = CDEButton.animButtonWithScale("Btn_help", 1.2f);
    	this.addChild(btnHelp, 1);
        btnHelp.setVisible(false);
    	
    	btnContinue = CDEButton.animButtonWithScale("Btn_continue_000", 1.2f);
    	this.addChild(btnContinue, 1);
        btnContinue.setVisible(false);
    	
    	btnOption=CDEButton.animButtonWithScale("Option_Button", 1.2f);
        btnOption.setVisible(false);
        this.addChild(btnOption,1);

        CommonFunc.SET_POSITION_BY_TOP_LEFT(btnStart, 26, 247);
    	CommonFunc.SET_POSITION_BY_TOP_LEFT(btnHelp, 257, 251);
    	CommonFunc.SET_POSITION_BY_TOP_LEFT(btnContinue, 8, 188);
    	CommonFunc.SET_POSITION_BY_TOP_LEFT(btnOption, 138, 250);
    	
        btniDreamSky = CDEButton.animButtonWithScale("ids_logo",1.2f);
        this.addChild(btniDreamSky, 1);
        btniDreamSky.setVisible(false);
       
        CommonFunc.SET_POSITION_BY_TOP_LEFT(btniDreamSky, 361, 1);
    	initGUIList();
    	messageLayer = new MessageBoxLayer();
    	this.addChild(messageLayer, 10);
    	messageLayer.setVisible(false);
    	
    	// Read once at construction. It decides whether Continue animates in and whether Start
    	// asks for confirmation first.
    	haveSave = GameControl.sharedGameControl().getHaveSave();
    	// Clicks stay off until activeCallback runs at the end of the help button's animation.
    	canClick_ = false;
        SoundMgr.sharedSoundMgr().playBGM(SoundMgr.BGM.BGM_Main, false);
        // The option layer obtained from the game logic is added to this menu at z-order 10, the
        // same as the message box.
        OptionLayer layer = MainGameLogic.sharedMainGameLogic().getOptionLayer();
        this.addChild(layer, 10);
    }
    
 
    public void onSceneActive()
    {
    	// Timeline from activation: the background fades in over 1.0 s. The logo and dashboard
    	// button appear at 1.0 s, Start at 1.5 s, Option at 1.8 s, Help at 2.1 s and Continue at
    	// 2.4 s. Each one shrinks from scale 3 to 1 over 0.2 s and then vibrates for 0.1 s.
    	float fadeintime=1.0f;
    	CCAction actionBG = CDEFadeIn.action_4(fadeintime);
    	imgBG.runAction(actionBG);
    	// CrashEffect is called by name after the scale-down, so the sound and vibration fire as
    	// each item reaches full size. Renaming the method would break this string reference.
    	CCAction actionLogo = CDESequence.actions_2(CDEDelayTime.action_4(fadeintime),
    											  CDEShow.action_3(), CDEScaleTo.action_3(0.2f, 1),
    											  CDECallFunc.action_2(this, "CrashEffect"),
    											  CDEMovementVibrate.action(0.1f, imgLogo.getPosition(),10));
    	// Scale 3 is set before the action runs so the scale-to-1 step starts from triple size.
    	imgLogo.setScale(3);
    	imgLogo.runAction(actionLogo);
    	
    	CCAction actionStart = CDESequence.actions_2(CDEDelayTime.action_4(fadeintime+0.5f),
				CDEShow.action_3(), CDEScaleTo.action_3(0.2f, 1),
				CDECallFunc.action_2(this, "CrashEffect"),
				CDEMovementVibrate.action(0.1f, btnStart.getPosition(),10));
    	btnStart.setScale(3);
    	btnStart.runAction(actionStart);
    
    	CCAction actionOption = CDESequence.actions_2(CDEDelayTime.action_4(fadeintime+0.8f),
				CDEShow.action_3(), CDEScaleTo.action_3(0.2f, 1),
				CDECallFunc.action_2(this, "CrashEffect"),
				CDEMovementVibrate.action(0.1f, btnOption.getPosition(),10));
    	btnOption.setScale(3);
    	btnOption.runAction(actionOption);
    	
    	// Help is the last button that is always shown, so its sequence carries activeCallback.
    	// Clicks turn on at about 2.1 + 0.2 + 0.1 = 2.4 s, while Continue, if shown, keeps
    	// animating until about 2.7 s.
    	CCAction actionHelp = CDESequence.actions_2(CDEDelayTime.action_4(fadeintime+1.1f),
					CDEShow.action_3(), CDEScaleTo.action_3(0.2f, 1),
					CDECallFunc.action_2(this, "CrashEffect"),
					CDEMovementVibrate.action(0.1f, btnHelp.getPosition(),10),
					CDECallFunc.action_2(this, "activeCallback"));
        btnHelp.setScale(3);
        btnHelp.runAction(actionHelp);
        
        // Without a save, Continue is never animated and stays hidden.
        if (haveSave) {
        	CCAction actionContinue = CDESequence.actions_2(CDEDelayTime.action_4(fadeintime+1.4f),
							CDEShow.action_3(), CDEScaleTo.action_3(0.2f, 1),
							CDECallFunc.action_2(this, "CrashEffect"),
							CDEMovementVibrate.action(0.1f, btnContinue.getPosition(),10));
        	btnContinue.setScale(3);
        	btnContinue.runAction(actionContinue);
        }
        
    	// The dashboard button appears with the logo but has no CrashEffect step.
    	CCAction actioniDreamSky = CDESequence.actions_2(CDEDelayTime.action_4(fadeintime),
																  CDEShow.action_3(), CDEScaleTo.action_3(0.2f, 1),
																  CDEMovementVibrate.action(0.1f, btniDreamSky.getPosition(),10));
    	btniDreamSky.setScale(3);
    	btniDreamSky.runAction(actioniDreamSky);
    	
    }
    
    /**
     * Public because the action sequence calls it by name.
     */
    public void activeCallback() {
    	canClick_ = true;
    }
    
    public void CrashEffect()
    {
    	SoundMgr.sharedSoundMgr().playSound(SoundMgr.SoundEffect.SE_Hit);
    	SoundMgr.sharedSoundMgr().vibrate();
    }
    
    /**
     * Touch input is passed to the GUI list only while clicks are enabled and the layer is
     * visible.
     */
    public boolean ccTouchesBegan(MotionEvent event) {
       if (canClick_ && visible_) {
            int pointerNumber = event.getPointerCount();
            for (int i = 0; i < pointerNumber; i++) {
                boolean isHandle = false;	
                CGPoint tempLocation = CGPoint.make(event.getX(i), event.getY(i));
                tempLocation = CCDirector.sharedDirector().convertToGL(tempLocation);
                GUITouchesBegan(event.getPointerId(i), tempLocation, isHandle);
            }
        }
        return false;
    }

    public boolean ccTouchesMoved(MotionEvent event) {
        if (canClick_ && visible_) {
            int pointerNumber = event.getPointerCount();
            for (int i = 0; i < pointerNumber; i++) {
                boolean isHandle = false;	
                CGPoint tempLocation = CGPoint.make(event.getX(i), event.getY(i));
                tempLocation = CCDirector.sharedDirector().convertToGL(tempLocation);
                GUITouchesMoved(event.getPointerId(i), tempLocation, isHandle);
            }
        }
        return false;
    }

    public boolean ccTouchesEnded(MotionEvent event) {
        if (canClick_ && visible_) {
            int pointerNumber = event.getPointerCount();
            for (int i = 0; i < pointerNumber; i++) {
                boolean isHandle = false;	
                CGPoint tempLocation = CGPoint.make(event.getX(i), event.getY(i));
                tempLocation = CCDirector.sharedDirector().convertToGL(tempLocation);
                GUITouchesEnded(event.getPointerId(i), tempLocation, isHandle);
            }
        }
        return false;

    }
    
    public void update(float dt) {
    }
    
    /**
     * Resets game state with NewGame before switching to the opening scene. It must stay public
     * and take no parameters, because MessageBoxLayer finds it by name with getMethod.
     */
    public void StartNewGame()
    {
        MainGameLogic.sharedMainGameLogic().NewGame();
    	GameControl.sharedGameControl().replaceScene(GameControl.SceneType.OpeningSceneType);
    }

	public void buttonClicked(CDEUIBase button) {
	}

	public void buttonTouchBegan(CDEUIBase button) {
	}

	public void buttonTouchEnded(CDEUIBase button) {
		// With a save, clicks are turned off and a Yes/No box (type 0) shows string 50;
		// StartNewGame runs only if OK is pressed. Without a save, the new game starts at once.
		if (button==btnStart)
		{
			if (haveSave) {			
	    		canClick_ = false;
	    		messageLayer.SetContent(IngameStringMgr.sharedStringMgr().getString(50), 0, this, "StartNewGame");
			}
			else {
				StartNewGame();
			}
		}
		else if (button==btnHelp)
		{
			GameControl.sharedGameControl().replaceScene(GameControl.SceneType.HelpSceneType);
		}
		else if (button==btnContinue)
		{
            // Slot 0 is loaded before the scene switch, so the map scene opens with the saved
            // state.
            MainGameLogic.sharedMainGameLogic().LoadSlot(0);
        	GameControl.sharedGameControl().replaceScene(GameControl.SceneType.MainMapSceneType);
		}
		else if (button==btnOption)
		{
			// Clicks stay off until the option layer calls hideOption.
			canClick_ = false;
			MainGameLogic.sharedMainGameLogic().showOptionLayer(this);

		}
		else if(button==btniDreamSky)
		{
			iDreamLogic.sharediDreamLogic().launchDashboard();
		}
	}

	public void buttonTouchMoveOut(CDEUIBase button) {
	}

	public void hideOption() {
		canClick_ = true;
	}
	
	CDESprite imgBG;
	CDESprite imgLogo;
	CDEButton btnStart;
	CDEButton btnHelp;
	CDEButton btnContinue;
	CDEButton btniDreamSky;
	CDEButton btnOption;
	MessageBoxLayer messageLayer;
	boolean haveSave;


	/**
	 * The message box calls this after either button. For OK, it runs after StartNewGame has
	 * already been invoked.
	 */
	public void closeMessageBox() {
		canClick_ = true;
	}

}
