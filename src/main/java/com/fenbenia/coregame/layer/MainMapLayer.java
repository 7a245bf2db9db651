/*
 * Builds and runs the world-map screen. The constructor reads progress from the shared
 * MainGameLogic and builds a background sprite that holds a grid of place buttons, a tribe button,
 * wonder sprites and drifting clouds, plus a confirmation popup and a message box. onSceneActive
 * starts the wonder layer and the looping animations. Touches go first to GUI controls; any touch
 * a control does not handle drags the background. buttonTouchEnded sends taps to the tribe layer,
 * to the confirm button (which starts the battle scene) or to a place button, which either opens
 * the confirm popup or shows a locked message. SetTribeLayer must be called before the tribe
 * button is tapped.
 */
package com.fenbenia.coregame.layer;

import android.view.MotionEvent;

import com.fenbenia.coregame.AppDef;
import com.fenbenia.coregame.CommonFunc;
import com.fenbenia.coregame.GameControl;
import com.fenbenia.coregame.IngameStringMgr;
import com.fenbenia.coregame.SoundMgr;
import com.fenbenia.coregame.logic.MainGameLogic;
import com.fenbenia.framework.drawengine.action.base.CDERepeatForever;
import com.fenbenia.framework.drawengine.action.instant.CDECallFuncN;
import com.fenbenia.framework.drawengine.action.interval.CDEMoveBy;
import com.fenbenia.framework.drawengine.action.interval.CDEMoveTo;
import com.fenbenia.framework.drawengine.action.interval.CDEScaleTo;
import com.fenbenia.framework.drawengine.action.interval.CDESequence;
import com.fenbenia.framework.drawengine.baseobject.CDEAnimation;
import com.fenbenia.framework.drawengine.nodeelement.CDECircleNode;
import com.fenbenia.framework.drawengine.nodeelement.CDELayer;
import com.fenbenia.framework.drawengine.nodeelement.CDESprite;
import com.fenbenia.framework.iDreamLogic;
import com.fenbenia.framework.ui.CDEButton;
import com.fenbenia.framework.ui.CDEUIBase;
import com.fenbenia.framework.utility.baseobject.FrameStruct;
import com.fenbenia.framework.utility.function.ExtensionCommon;
import com.fenbenia.framework.utility.function.MathTool;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor4B;

public class MainMapLayer extends CDELayer implements MessageBoxDelegate {
	CCNode _gameNode;
	CCNode _uiNode;
    CGPoint originalPosition, startPosition;
	boolean isDrag;
	boolean _isinitAccelerometer;
	/**
	 * Indexed [map type][level]. The constructor fills each slot according to GetCanVisitMap, and
	 * UpdateMap and UpdateCanVisit later change the same buttons in place.
	 */
	CDEButton btnPlace[][] = new CDEButton[AppDef.MapType.Total_MapType.ordinal()][AppDef.Total_MapLevel];
	
	WonderLayer wonderLayer;
	
	CDESprite imgBG;
	MainMapSuperLayer mapSuperLayer;
	CDESprite imgSelected;
	CDESprite confirmPopup;
	CDESprite imgWonder;
	CDESprite imgWonderBefore;
	CDESprite imgWonderShadow;
	CDESprite imgMsg;
	CDESprite imgCloud[] = new CDESprite[AppDef.MAX_CLOUD];
	
	CDEButton btnTribe;
	CDEButton btnConfirm;
	
	TribeLayer tribeLayer;

	MessageBoxLayer messageLayer;
	
	public MainMapLayer() {
		setIsTouchEnabled(true);
		_isinitAccelerometer = false;
		// Slot 0 is saved, then this layer is registered with the shared logic so the logic holds
		// a reference to the live map.
		MainGameLogic.sharedMainGameLogic().SaveSlot(0);
		MainGameLogic.sharedMainGameLogic().SetMainMapLayer(this);
		// BG
		imgBG = ExtensionCommon.spriteByKey("Img_WorldMap");
		// This start position is also the top of the drag range that ccTouchesMoved clamps to: x
		// is fixed at 267 and y may range from 64 to 256.
		imgBG.setPosition(267, 256);
		addChild(imgBG);
		// place button
		CGPoint tempPos[][] =
		{
				// P_RainfallForest
				{
					CGPoint.make(146, 415),
					// P_Darkwood
					CGPoint.make(46, 307),
					// P_ShadowForest
					CGPoint.make(264, 451),
					// P_HowlingForest
					CGPoint.make(416, 425)
				},
				// P_Oasis
				{
					CGPoint.make(224, 235),
					// P_Sandland
					CGPoint.make(308, 170),
					// P_Dreadland
					CGPoint.make(328, 366),
					// P_DragonboneDesert
					CGPoint.make(230, 75)
				},
				// P_LavaMountains
				{
					CGPoint.make(425, 159),
					// P_BlackrockMountains
					CGPoint.make(427, 230),
					// P_Flameland
					CGPoint.make(336, 50),
					// P_SearingMountains
					CGPoint.make(408, 81)
				},
				// P_Snowland
				{
					CGPoint.make(88, 199),
					// P_FrozenPlains
					CGPoint.make(12, 154),
					// P_IcePeak
					CGPoint.make(122, 68),
					// P_Everest 
					CGPoint.make(23, 90)
				}
		};
		// place button animation
		CDEAnimation aniPlace = new CDEAnimation("AniPlace", 1);
		// Only the size of this frame is used, to size and place the circle drawn behind each
		// place button.
		FrameStruct tempFS = ExtensionCommon.frameStructByKey("Btn_Weapon2_001");
		// Frame 0 is the weapon image and frame 1 is the question image; UpdateMap chooses between
		// them by these indices.
		aniPlace.addFrameStruct("Btn_Weapon2_001");
		aniPlace.addFrameStruct("Btn_Question2_002");
		for (int i = 0; i < AppDef.MapType.Total_MapType.ordinal(); i++) {
			for (int j = 0; j < AppDef.Total_MapLevel; j++) {
				// 0 leaves the button hidden, 1 shows the question image and 2 shows the weapon
				// image; all three states get the same animation, position and circle below.
				int Type = MainGameLogic.sharedMainGameLogic().GetCanVisitMap(i, j);
				if (Type == 0) {
					btnPlace[i][j] = CDEButton.animButtonWithScale("Btn_Weapon2_001", 1.2f);
					btnPlace[i][j].setVisible(false);
				}
				else if (Type == 1) {
					btnPlace[i][j] = CDEButton.animButtonWithScale("Btn_Question2_002", 1.2f);
					btnPlace[i][j].setEnable(true);
				}
				else if (Type == 2) {
					btnPlace[i][j] = CDEButton.animButtonWithScale("Btn_Weapon2_001", 1.2f);
					btnPlace[i][j].setEnable(true);
				}
				
				CDESprite buttonImage = btnPlace[i][j].getButtonImage("Image");
				// The button image gets the two-frame animation so UpdateMap can switch its
				// displayed frame later without rebuilding the button.
				buttonImage.addCDEAnimation(aniPlace);
				CommonFunc.SET_POSITION_BY_PARENT(btnPlace[i][j], imgBG, tempPos[i][j].x, tempPos[i][j].y);
				imgBG.addChild(btnPlace[i][j]);
				// A half-transparent white circle whose radius is half the frame width; z-order -1
				// puts it behind the button image.
				CDECircleNode circleNode = CDECircleNode.nodeWithColor(new ccColor4B(255, 255, 255, 128), tempFS._width / 2);
				circleNode.setPosition(tempFS._width / 2 - 18, tempFS._height / 2 - 18);
				btnPlace[i][j].addChild(circleNode, -1);
			}
		}
		// Tribe button
		btnTribe = CDEButton.animButtonWithScale("Btn_House_003", 1.2f);
		CommonFunc.SET_POSITION_BY_PARENT(btnTribe, imgBG, 163, 342);
		imgBG.addChild(btnTribe);
		// confirm popup
		confirmPopup = ExtensionCommon.spriteByKey("PobUpBox_s_000");
		confirmPopup.setPosition(267, 160);
		addChild(confirmPopup, 1);
		confirmPopup.setVisible(false);
		// Sixteen place-name frames in groups of four, in the same type-then-level order as
		// tempPos. ShowConfirmPopup picks frame Total_MapLevel * Type + Level, so this order must
		// match that formula.
		CDEAnimation aniMsg = new CDEAnimation("AniMsg", 1);
		aniMsg.addFrameStruct("p_RainfallForest_012");
		aniMsg.addFrameStruct("P_Darkwood_002");
		aniMsg.addFrameStruct("P_ShadowForest_015");
		aniMsg.addFrameStruct("P_HowlingForest_008");
		aniMsg.addFrameStruct("P_Oasis_011");
		aniMsg.addFrameStruct("P_Sandland_013");
		aniMsg.addFrameStruct("P_Dreadland_004");
		aniMsg.addFrameStruct("P_DragonboneDesert_003");
		aniMsg.addFrameStruct("P_LavaMountains_010");
		aniMsg.addFrameStruct("P_BlackrockMountains_001");
		aniMsg.addFrameStruct("P_Flameland_006");
		aniMsg.addFrameStruct("P_SearingMountains_014");
		aniMsg.addFrameStruct("P_Snowland_000");
		aniMsg.addFrameStruct("P_FrozenPlains_007");
		aniMsg.addFrameStruct("P_IcePeak_009");
		aniMsg.addFrameStruct("P_Everest_005");
		imgMsg = new CDESprite();
		imgMsg.addCDEAnimation(aniMsg);
		CommonFunc.SET_POSITION_BY_PARENT_WITH_HEIGHT(imgMsg, confirmPopup, 69, 8,25);
		confirmPopup.addChild(imgMsg);
		btnConfirm = CDEButton.animButtonWithScale("Btn_ok_017", 1.2f);
		CommonFunc.SET_POSITION_BY_PARENT(btnConfirm, confirmPopup, 45, 63);
		confirmPopup.addChild(btnConfirm);
		// Stays disabled until ShowConfirmPopup, so a hidden popup cannot start a battle.
		btnConfirm.setEnable(false);
		// highlight
		imgSelected = ExtensionCommon.spriteByKey("Btn_Select");
		imgBG.addChild(imgSelected);
		imgSelected.setVisible(false);
		// ---------- Wonder ----------
		int wonderDay = MainGameLogic.sharedMainGameLogic().wonderDays;
		int prevWonderDays = MainGameLogic.sharedMainGameLogic().prevWonderDays;
		// Wonder
		if (wonderDay >= 0) {
			wonderLayer = new WonderLayer();
			addChild(wonderLayer);
			imgWonderShadow = ExtensionCommon.spriteByKey("Btn_WorldShadow_001");
			CommonFunc.SET_POSITION_BY_PARENT(imgWonderShadow, imgBG, 340, 287);
			imgBG.addChild(imgWonderShadow);
			if (wonderDay == 2) {
				imgWonder = ExtensionCommon.spriteByKey("Btn_World_000");
				CommonFunc.SET_POSITION_BY_PARENT(imgWonder, imgBG, 301, 7);
				imgBG.addChild(imgWonder);
				imgWonder._alphaBlendMode = CDESprite.AlphaBlendMode.No_BlendMode;
			}
			else {
				imgWonderBefore = ExtensionCommon.spriteByKey("Btn_WorldBefore_006");
				CommonFunc.SET_POSITION_BY_PARENT(imgWonderBefore, imgBG, 333, 247);
				imgBG.addChild(imgWonderBefore);
				imgWonderBefore._alphaBlendMode = CDESprite.AlphaBlendMode.No_BlendMode;
			}
		}
		else if (prevWonderDays >= 0) {
			wonderLayer = new WonderLayer();
			addChild(wonderLayer);
		}
		// cloud
		String CloudName[] =
		{
			"Cloud04_000", "Cloud01_001", "Cloud02_002", "Cloud03_003"
		};
		for (int i = 0; i < AppDef.MAX_CLOUD; i++) {
			// Clouds start to the right of the screen at random heights. z-order 10 keeps them
			// above the place buttons on the same background.
			imgCloud[i] = ExtensionCommon.spriteByKey(CloudName[MathTool.getRandom(4)]);
		    imgCloud[i].setPosition(MathTool.getRandom(640) + 480, MathTool.getRandom(500) + 10);
		    imgBG.addChild(imgCloud[i], 10);
			imgCloud[i]._alphaBlendMode = CDESprite.AlphaBlendMode.No_BlendMode;
		}
		SoundMgr.sharedSoundMgr().playBGM(SoundMgr.BGM.BGM_Map, false);
		// Tutorial
		if (!MainGameLogic.sharedMainGameLogic().isShowTutorialMap) {
			TutorialMap layer = new TutorialMap();
			addChild(layer, 100);
			layer.ShowLayer();
			canClick_ = false;
			MainGameLogic.sharedMainGameLogic().HideTribeInfoLayer();
		}
		else {
			canClick_ = true;
			MainGameLogic.sharedMainGameLogic().ShowTribeInfoLayer();
		}
		// add UI
        initGUIList();
		// update
		schedule("update");
		messageLayer = new MessageBoxLayer();
		messageLayer.setVisible(false);
		addChild(messageLayer, 10);
		// submit ranking
		submitRanking();
    }
    public void update(float dt) {

    }
    /**
     * The second argument of ShowLayer picks the mode: 0 when both the current and previous wonder
     * counters are set, 2 when only the current one is set, 1 when only the previous one is set.
     * When neither is set, nothing is shown, which matches the constructor leaving wonderLayer
     * null in that case.
     */
    public void onSceneActive() {
		int wonderDay = MainGameLogic.sharedMainGameLogic().wonderDays;
		int prevWonderDays = MainGameLogic.sharedMainGameLogic().prevWonderDays;
		if (wonderDay >= 0) {
			if (prevWonderDays >= 0) {
				wonderLayer.ShowLayer(AppDef.WONDER_HOLD_DAYS - wonderDay, 0);
			}
			else {
				wonderLayer.ShowLayer(AppDef.WONDER_HOLD_DAYS - wonderDay, 2);
			}
		}
		else {
			if (prevWonderDays >= 0) {
				wonderLayer.ShowLayer(AppDef.WONDER_HOLD_DAYS - wonderDay, 1);
			}
		}
		// effect
		if (imgWonder != null) {
			canClick_ = false;
			WonderEffect();
			setCanClick(false);
		}
		CloudEffect();
		Tribeffect();
	}
	public void ShowConfirmPopup(int Type, int Level) {
		// For example, if Total_MapLevel is 4, Type 2 and Level 1 select frame 9, the tenth name
		// in the aniMsg list.
		imgMsg.setDisplayFrameStruct("AniMsg", AppDef.Total_MapLevel * Type + Level);
		confirmPopup.setVisible(true);
		btnConfirm.setEnable(true);
		btnTribe.setEnable(false);
		// The choice is stored in the shared logic because StartGame passes no arguments; the
		// battle scene is created after these fields are set.
		MainGameLogic.sharedMainGameLogic().battleMapType = Type;
		MainGameLogic.sharedMainGameLogic().battleMapLevel = Level;
	}
	public void ResetConfirmPopup() {
		confirmPopup.setVisible(false);
		btnConfirm.setEnable(false);
		imgSelected.setVisible(false);
		btnTribe.setEnable(true);
	}
	/**
	 * Only visibility is refreshed here; the image frame and enabled state are left as they are.
	 */
	public void UpdateCanVisit() {
		for (int i = 0; i < AppDef.MapType.Total_MapType.ordinal(); i++) {
			for (int j = 0; j < AppDef.Total_MapLevel; j++) {
				int Type = MainGameLogic.sharedMainGameLogic().GetCanVisitMap(i, j);
				if (Type == 0) {
					btnPlace[i][j].setVisible(false);
				}
				else {
					btnPlace[i][j].setVisible(true);
				}
			}
		}
	}
	public void SetTribeLayer(TribeLayer layer) {
		tribeLayer = layer;
	}
	public void HideConfirmPopup() {
		imgSelected.setVisible(false);
		confirmPopup.setVisible(false);
		btnConfirm.setEnable(false);
	}
	/**
	 * villageLevel is taken as one past the newest unlocked index. The index walks level by level,
	 * with map types cycling fastest. For example, with four map types, villageLevel 6 gives index
	 * 5, which is type 1 at level 1. When the index lands on type 0, the other types on the same
	 * level are also revealed with the question frame.
	 */
	public void UpdateMap() {
		int Level = MainGameLogic.sharedMainGameLogic().villageLevel;
		Level--;
		if (Level < 16) {
			int type = Level % AppDef.MapType.Total_MapType.ordinal();
			int mapLevel = Level / AppDef.MapType.Total_MapType.ordinal();
			btnPlace[type][mapLevel].getButtonImage("Image").setDisplayFrameStruct("AniPlace", 0);
			btnPlace[type][mapLevel].setVisible(true);
			btnPlace[type][mapLevel].setEnable(true);
			if (type == 0) {
				for (int i = 1; i < AppDef.MapType.Total_MapType.ordinal(); i++) {
					btnPlace[type+i][mapLevel].getButtonImage("Image").setDisplayFrameStruct("AniPlace", 1);
					btnPlace[type+i][mapLevel].setVisible(true);
					btnPlace[type+i][mapLevel].setEnable(true);
				}				
			}
		}
	}
	/**
	 * Moves 5 up, then 10 down, then back to the start over two seconds in total; it runs once.
	 */
	public void WonderEffect() {
		CCAction action = CDESequence.actions_2(
				CDEMoveTo.action_3(0.5f, CGPoint.make(imgWonder.getPosition().x, imgWonder.getPosition().y + 5)),
				CDEMoveTo.action_3(1f, CGPoint.make(imgWonder.getPosition().x, imgWonder.getPosition().y - 5)),
				CDEMoveTo.action_3(0.5f, CGPoint.make(imgWonder.getPosition().x, imgWonder.getPosition().y))
		);
		imgWonder.runAction(action);
	}
	/**
	 * Pulses the tribe button between scale 1.1 and 1, one second each way, until the action is
	 * stopped.
	 */
	public void Tribeffect() {
		CCAction action = CDERepeatForever.action(CDESequence.actions_2(
				CDEScaleTo.action_3(1, 1.1f),
				CDEScaleTo.action_3(1, 1)
		));
		btnTribe.runAction(action);
	}
	/**
	 * Behaves the same as CloudEffectCallback: it resets the cloud and queues CloudEffectCallback
	 * again.
	 */
	public void CloudEffectCallback2(Object sender) {
		CDESprite cloud = (CDESprite)sender;
	    cloud.setPosition(540, MathTool.getRandom(500) + 10);
	    float time = 40.0f + MathTool.getRandom(2000) / 100.0f;
	    CCAction action = CDESequence.actions_2 (
	        CDEMoveBy.action_4(time, CGPoint.make(-650, 0)),
	        CDECallFuncN.action(this, "CloudEffectCallback")		
	    );
	    cloud.runAction(action);
	}
	/**
	 * Puts the cloud back at x 540 and a random height, then moves it 650 to the left, ending at x
	 * -110, over 40 seconds plus a random extra of under 20 seconds. The callback is looked up by
	 * its name string, so renaming this method breaks the loop.
	 */
	public void CloudEffectCallback(Object sender) {
		CDESprite cloud = (CDESprite)sender;
	    cloud.setPosition(540, MathTool.getRandom(500) + 10);
	    float time = 40.0f + MathTool.getRandom(2000) / 100.0f;
	    CCAction action = CDESequence.actions_2 (
	        CDEMoveBy.action_4(time, CGPoint.make(-650, 0)),
	        CDECallFuncN.action(this, "CloudEffectCallback")		
	    );
	    cloud.runAction(action);
	}
	/**
	 * This first pass takes each cloud from its random start to x -50. The duration is scaled by
	 * x/550 so that farther clouds take longer. For example, a cloud at x 825 with a base time of
	 * 50 gets 75 seconds before entering the repeating 650-unit loop.
	 */
	public void CloudEffect() {
		for (int i = 0; i < AppDef.MAX_CLOUD; i++) {
			float time = 40.0f + MathTool.getRandom(2000) / 100.0f;
			time *= (imgCloud[i].getPosition().x / 550.0f);
			CCAction action = CDESequence.actions_2 (
				CDEMoveBy.action_4(time, CGPoint.make(-imgCloud[i].getPosition().x - 50, 0)),
				CDECallFuncN.action(this, "CloudEffectCallback")
			);
			imgCloud[i].runAction(action);
			// zoom in zoom out
			float scaleLarge = MathTool.getRandom(200) / 100.0f + 3.0f;
			action = CDERepeatForever.action(CDESequence.actions_2(
					CDEScaleTo.action_3(scaleLarge, 1.1f),
					CDEScaleTo.action_3(scaleLarge, 1)
			));
			imgCloud[i].runAction(action);
		}
	}
	public void StartGame() {
		SoundMgr.sharedSoundMgr().stopBGM();
		SoundMgr.sharedSoundMgr().playSound(SoundMgr.SoundEffect.SE_TimeLeft);
		GameControl.sharedGameControl().replaceScene(GameControl.SceneType.MainGameSceneType);	
	}
 	/**
 	 * Every handler returns false whatever happens. A touch that no GUI control takes records the
 	 * finger and background positions, which ccTouchesMoved uses as its drag origin.
 	 */
 	public boolean ccTouchesBegan(MotionEvent event) {
    	if (!canClick_ || !visible_) {
    		return false;
    	}
    	int pointerCount = event.getPointerCount();
		for (int point = 0; point < pointerCount; point++) {
			boolean isHandle = false;
	    	CGPoint tempLocation = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(point), event.getY(point)));
	        if (!GUITouchesBegan(event.getPointerId(point), tempLocation, isHandle)) {
				startPosition = CGPoint.make(tempLocation.x, tempLocation.y);
				originalPosition = imgBG.getPosition();
				isDrag = true;
	        }
		}
    	return false;
    }
 	public boolean ccTouchesMoved(MotionEvent event) {
    	if (!canClick_ || !visible_) {
    		return false;
    	}
    	int pointerCount = event.getPointerCount();
		for (int point = 0; point < pointerCount; point++) {
			boolean isHandle = false;
	    	CGPoint tempLocation = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(point), event.getY(point)));
	    	// The background follows the finger offset from where the drag began. For example,
	    	// from y 256 a drag of 100 down gives 156. x is pinned to 267, so only vertical
	    	// scrolling happens, limited to 64–256.
	    	if (!GUITouchesMoved(event.getPointerId(point), tempLocation, isHandle) && isDrag) {
	    		CGPoint diff = CGPoint.ccp(tempLocation.x - startPosition.x, tempLocation.y - startPosition.y);
	    		diff = CGPoint.ccpAdd(originalPosition, diff);
	    		if (diff.x > 267) {
	    			diff.x = 267;
	    		}
	    		if (diff.x < 267) {
	    			diff.x = 267;
	    		}
	    		if (diff.y > 256) {
	    			diff.y = 256;
	    		}
	    		if (diff.y < 64) {
	    			diff.y = 64;
	    		}
	    		imgBG.setPosition(diff);
	    	}
		}
    	return false;
    }
 	public boolean ccTouchesEnded(MotionEvent event) {
    	if (!canClick_ || !visible_) {
    		return false;
    	}
    	int pointerCount = event.getPointerCount();
		for (int point = 0; point < pointerCount; point++) {
			boolean isHandle = false;
	    	CGPoint tempLocation = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(point), event.getY(point)));
	        // A touch that ends outside any control stops the drag and dismisses the confirm popup
	        // and selection, so tapping empty map closes the popup.
	        if (!GUITouchesEnded(event.getPointerId(point), tempLocation, isHandle)) {
	        	if (isDrag) {
				    isDrag = false;
	        	}
				ResetConfirmPopup();
			}
		}
    	return false;
    }
	public void buttonTouchBegan(CDEUIBase guiControl) {
		
	}
	public void buttonTouchMoveOut(CDEUIBase guiControl) {

	}
	public void buttonTouchEnded(CDEUIBase guiControl) {
		if (guiControl == btnTribe) {
			SoundMgr.sharedSoundMgr().playSound(SoundMgr.SoundEffect.SE_HitOrder);
			tribeLayer.ShowTribe();
			// Clicks on this layer stay off while the tribe layer is shown.
			setCanClick(false);
		}
		else if (guiControl == btnConfirm) {
			if (MainGameLogic.sharedMainGameLogic().GetTroopsCount() > 0) {
				StartGame();
			}
			else {
				// This layer is passed as the delegate, so closing the box calls closeMessageBox,
				// which re-enables clicks.
				messageLayer.SetContent(AppDef.Msg_No_Troops, 1, this, null);
			}
		}
		else {
			for (int i = 0; i < AppDef.MapType.Total_MapType.ordinal(); i++) {
				for (int j = 0; j < AppDef.Total_MapLevel; j++) {
					if (guiControl == btnPlace[i][j]) {
						imgSelected.setPosition(guiControl.getPosition());
						imgSelected.setVisible(true);
						int Level = MainGameLogic.sharedMainGameLogic().villageLevel;
						// The place's unlock index is Total_MapType * j + i, the same ordering
						// UpdateMap uses, and it is unlocked when villageLevel is above that
						// index. For example, with four types, i=1 and j=2 give index 9:
						// villageLevel 10 opens the popup, and a lower level shows string 16
						// formatted with 10.
						if (Level > AppDef.MapType.Total_MapType.ordinal() * j + i) {
							ShowConfirmPopup(i, j);
						}
						else {
							String Msg = IngameStringMgr.sharedStringMgr().getString(16);
							messageLayer.SetContent(String.format(Msg, j * AppDef.MapType.Total_MapType.ordinal() + i + 1), 1, this, null);
						}
					}
				}
			}
		}
	}
	public void buttonClicked(CDEUIBase guiControl) {
		
	}
	public void setSuperLayer(MainMapSuperLayer superLayer) {
		mapSuperLayer = superLayer;
	}
	/**
	 * MessageBoxDelegate callback, run when the message box is closed; it restores touch handling.
	 */
	public void closeMessageBox() {
		setCanClick(true);
	}
	/**
	 * Sends three scores to the leaderboards at indices 0–2 of leaderboardIDForRankType:
	 * population, current troop count and kill count. It runs each time the map layer is built.
	 */
	public void submitRanking()
	{
	   MainGameLogic logic =MainGameLogic.sharedMainGameLogic();
	   iDreamLogic.sharediDreamLogic().sumbitHighScore(logic.population, iDreamLogic.leaderboardIDForRankType[0]);
	   iDreamLogic.sharediDreamLogic().sumbitHighScore(logic.GetTroopsCount(), iDreamLogic.leaderboardIDForRankType[1]);
	   iDreamLogic.sharediDreamLogic().sumbitHighScore(logic.killCount, iDreamLogic.leaderboardIDForRankType[2]);
	}
}
