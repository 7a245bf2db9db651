/*
 * Shows one troop's stats in a popup box, lets the player toggle which teams the troop belongs to,
 * and lets them dismiss the troop after a confirmation. The constructor builds the whole sprite
 * tree once and leaves the layer hidden. ShowLayer fills the labels from a HumanLogic, stores it
 * in curHuman and scales the box in. While the popup is visible, touches are forwarded to the GUI
 * list, and a tap outside the box closes it. ShowLayer and HideLayer switch the tribe's
 * clickability off and on through MainGameLogic, so the popup and the tribe take input in turn.
 * ShowLayer must run before any button press, because the button handlers read curHuman.
 */
package com.fenbenia.coregame.layer;

import android.view.MotionEvent;

import com.fenbenia.coregame.AppDef;
import com.fenbenia.coregame.CommonFunc;
import com.fenbenia.coregame.GameDataControl;
import com.fenbenia.coregame.IngameStringMgr;
import com.fenbenia.coregame.logic.HumanLogic;
import com.fenbenia.coregame.logic.MainGameLogic;
import com.fenbenia.framework.drawengine.action.interval.CDEScaleTo;
import com.fenbenia.framework.drawengine.action.interval.CDESequence;
import com.fenbenia.framework.drawengine.baseobject.CDEAnimation;
import com.fenbenia.framework.drawengine.nodeelement.CDELabel;
import com.fenbenia.framework.drawengine.nodeelement.CDELabelAtlas;
import com.fenbenia.framework.drawengine.nodeelement.CDELayer;
import com.fenbenia.framework.drawengine.nodeelement.CDESprite;
import com.fenbenia.framework.ui.CDEButton;
import com.fenbenia.framework.ui.CDEUIBase;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class SlotPopupLayer extends CDELayer implements MessageBoxDelegate
{
	/**
	 * Root of the popup; every other element is its child, so scaling imgBG in ShowLayer animates
	 * the whole box.
	 */
	CDESprite imgBG;
	CDESprite imgSlotEffect;
	/**
	 * Slot frame that carries the troop icon, level badge, level icon and rider marker as its own
	 * children.
	 */
	CDESprite imgSlotIcon;
	/**
	 * Troop portrait; ShowLayer picks frame baseType * 2, the normal frame of that troop's pair in
	 * AniTroopIcon.
	 */
	CDESprite imgSlotIconTop;
	CDESprite imgTroopSlotLevel;
	CDELabelAtlas lblTroopSlotLevel;
	CDESprite imgTroopSlotLevelIcon;
	CDESprite imgTroopSlotRider;

	CDELabel lblSlotHP;
	CDELabel lblSlotDamage;
	CDELabel lblSlotAttackSpeed;
	CDELabel lblSlotAttackRange;
	CDELabel lblSlotSpeed;

	/**
	 * Green rider-bonus labels that sit beside the base stats; they are shown only when the
	 * troop's type differs from its baseType.
	 */
	CDELabel lblSlotRiderHP;
	CDELabel lblSlotRiderDamage;
	CDELabel lblSlotRiderAttackSpeed;
	CDELabel lblSlotRiderAttackRange;
	CDELabel lblSlotRiderSpeed;

	CDELabel lblSlotEffect;

	CDEButton btnSlotBack;
	
	/**
	 * One checkbox per team; index i is the same team index passed to UpdateTeam and GetTeam.
	 */
	CDEButton btnTeam[] = new CDEButton[AppDef.MAX_TEAM];
	
	/**
	 * Troop currently shown; set by ShowLayer and read by buttonTouchEnded and ConfirmDismiss, so
	 * it is null until the first ShowLayer.
	 */
	HumanLogic curHuman;
	
	/**
	 * Must be assigned by the owner before the dismiss button is used, since buttonTouchEnded
	 * calls ShowMessageBox on it.
	 */
	public TribeLayer parentLayer;
	
	CDEButton btnDebugTroopLevelup;
	
	public SlotPopupLayer() 
	{
		setIsTouchEnabled(true);

		CDEAnimation aniIcon = new CDEAnimation("AniIcon", 1.0f);

		CDEAnimation aniTroopIcon = new CDEAnimation("AniTroopIcon", 1.0f);

		CDEAnimation aniLevelIcon = new CDEAnimation("AniLevelIcon", 1.0f);
		// Four level-icon frames, indexed 0 to 3 by (level - 3) / 2 in ShowLayer.
		aniLevelIcon.addFrameStruct("CharLv_2_003");
		aniLevelIcon.addFrameStruct("CharLv_3_004");
		aniLevelIcon.addFrameStruct("CharLv_4_005");
		aniLevelIcon.addFrameStruct("CharLv_5_006");

		// Frame 0 is the normal slot and frame 1 the gray one; the constructor selects frame 0.
		aniIcon.addFrameStruct("Slot_009");
		aniIcon.addFrameStruct("Slot_gray_010");

		// Each troop type has a normal and a gray icon frame
		aniTroopIcon.addFrameStruct("CHead_Icon01_01_010");
		aniTroopIcon.addFrameStruct("CHead_GIcon01_01_000");

		aniTroopIcon.addFrameStruct("CHead_Icon02_01_014");
		aniTroopIcon.addFrameStruct("CHead_GIcon02_01_003");

		aniTroopIcon.addFrameStruct("CHead_Icon03_01_018");
		aniTroopIcon.addFrameStruct("CHead_GIcon03_01_006");

		aniTroopIcon.addFrameStruct("CHead_Icon01_02_011");
		aniTroopIcon.addFrameStruct("CHead_GIcon01_02_001");

		aniTroopIcon.addFrameStruct("CHead_Icon02_02_015");
		aniTroopIcon.addFrameStruct("CHead_GIcon02_02_004");

		aniTroopIcon.addFrameStruct("CHead_Icon03_02_019");
		aniTroopIcon.addFrameStruct("CHead_GIcon03_02_007");

		aniTroopIcon.addFrameStruct("CHead_Icon01_03_012");
		aniTroopIcon.addFrameStruct("CHead_GIcon01_03_002");

		aniTroopIcon.addFrameStruct("CHead_Icon02_03_016");
		aniTroopIcon.addFrameStruct("CHead_GIcon02_03_005");

		aniTroopIcon.addFrameStruct("CHead_Icon03_03_020");
		aniTroopIcon.addFrameStruct("CHead_GIcon_03_03_008");

		imgBG = new CDESprite("PopUPBox_000");
		CommonFunc.SET_POSITION_BY_TOP_LEFT(imgBG, 139.0f, 47.0f);
		// Shift the box by its anchor so children can be placed relative to it; restored at the end
		CGPoint originalTransform = imgBG.getAnchorPointInPixels();
		// Child positions are relative to the parent's bottom-left corner, so the box is moved to
		// that corner while children are placed.
		imgBG.setPosition(CGPoint.ccpSub(imgBG.getPosition(), originalTransform));
		this.addChild(imgBG);

		CDESprite imgDetailBG = new CDESprite("Icon_hp_014");
		CommonFunc.SET_POSITION_BY_TOP_LEFT(imgDetailBG, 218.0f, 75.0f);
		// Each child is positioned in screen terms and then made local by subtracting the box's
		// corner; for example, a child at (250, 180) under a corner at (139, 100) ends up at (111,
		// 80).
		imgDetailBG.setPosition(CGPoint.ccpSub(imgDetailBG.getPosition(), imgBG.getPosition()));
		imgBG.addChild(imgDetailBG);

		imgDetailBG = new CDESprite("Icon_attack_speed_013");
		CommonFunc.SET_POSITION_BY_TOP_LEFT(imgDetailBG, 216.0f, 104.0f);
		imgDetailBG.setPosition(CGPoint.ccpSub(imgDetailBG.getPosition(), imgBG.getPosition()));
		imgBG.addChild(imgDetailBG);

		imgDetailBG = new CDESprite("Icon_speed_018");
		CommonFunc.SET_POSITION_BY_TOP_LEFT(imgDetailBG, 216.0f, 134.0f);
		imgDetailBG.setPosition(CGPoint.ccpSub(imgDetailBG.getPosition(), imgBG.getPosition()));
		imgBG.addChild(imgDetailBG);

		imgSlotEffect = new CDESprite("Icon_star_019");
		CommonFunc.SET_POSITION_BY_TOP_LEFT(imgSlotEffect, 217.0f, 164.0f);
		imgSlotEffect.setPosition(CGPoint.ccpSub(imgSlotEffect.getPosition(), imgBG.getPosition()));
		imgBG.addChild(imgSlotEffect);

		imgDetailBG = new CDESprite("Icon_attack_012");
		CommonFunc.SET_POSITION_BY_TOP_LEFT(imgDetailBG, 348.0f, 76.0f);
		imgDetailBG.setPosition(CGPoint.ccpSub(imgDetailBG.getPosition(), imgBG.getPosition()));
		imgBG.addChild(imgDetailBG);

		imgDetailBG = new CDESprite("Icon_range_016");
		CommonFunc.SET_POSITION_BY_TOP_LEFT(imgDetailBG, 345.0f, 105.0f);
		imgDetailBG.setPosition(CGPoint.ccpSub(imgDetailBG.getPosition(), imgBG.getPosition()));
		imgBG.addChild(imgDetailBG);

		imgSlotIcon = new CDESprite();
		imgSlotIcon.addCDEAnimation(aniIcon);		
		
		CommonFunc.SET_POSITION_BY_TOP_LEFT_WITH_HEIGHT(imgSlotIcon, 185.0f, 75.0f, 20.0f);
		imgSlotIcon.setPosition(CGPoint.ccpSub(imgSlotIcon.getPosition(), imgBG.getPosition()));
		imgBG.addChild(imgSlotIcon);
		imgSlotIcon.setDisplayFrameStruct("AniIcon", 0);

		imgSlotIconTop = new CDESprite();
		imgSlotIconTop.addCDEAnimation(aniTroopIcon);
		// Children of imgSlotIcon use fixed local offsets directly, with no subtraction step.
		imgSlotIconTop.setPosition(11.0f, 18.0f);
		imgSlotIcon.addChild(imgSlotIconTop);

		imgTroopSlotLevel = new CDESprite("Lv_020");
		imgTroopSlotLevel.setPosition(13.0f, -8.0f);
		imgSlotIcon.addChild(imgTroopSlotLevel);

		// Digit atlas of 10 by 14 pixel glyphs whose first glyph is the character '0'.
		lblTroopSlotLevel = CDELabelAtlas.label("0", "Num_set_1", 10, 14, '0');
		lblTroopSlotLevel.setPosition(22.0f, -15.0f);
		imgSlotIcon.addChild(lblTroopSlotLevel);

		imgTroopSlotLevelIcon = new CDESprite();
		imgTroopSlotLevelIcon.addCDEAnimation(aniLevelIcon);
		imgTroopSlotLevelIcon.setPosition(10.0f, -22.0f);
		imgSlotIcon.addChild(imgTroopSlotLevelIcon);

		imgTroopSlotRider = new CDESprite("Icon_ride_017");
		imgTroopSlotRider.setPosition(26.0f, -22.0f);
		imgSlotIcon.addChild(imgTroopSlotRider);

		int FontSize = 15;
		lblSlotHP = CDELabel.makeLabel("0", CGSize.make(120.0f, 15.0f), CDELabel.TextAlignment.LEFT, "Arial", FontSize);
		CommonFunc.SET_POSITION_BY_TOP_LEFT(lblSlotHP, 245.0f, 83.0f);
		lblSlotHP.setPosition(CGPoint.ccpSub(lblSlotHP.getPosition(), imgBG.getPosition()));
		imgBG.addChild(lblSlotHP);
		// Base stats are drawn in black; the rider bonuses below use green to set them apart.
		lblSlotHP.setColor(new ccColor3B(0, 0, 0));

		lblSlotDamage = CDELabel.makeLabel("0", CGSize.make(120.0f, 15.0f), CDELabel.TextAlignment.LEFT, "Arial",
				FontSize);
		CommonFunc.SET_POSITION_BY_TOP_LEFT(lblSlotDamage, 379.0f, 83.0f);
		lblSlotDamage.setPosition(CGPoint.ccpSub(lblSlotDamage.getPosition(), imgBG.getPosition()));
		imgBG.addChild(lblSlotDamage);
		lblSlotDamage.setColor(new ccColor3B(0, 0, 0));

		lblSlotAttackSpeed = CDELabel.makeLabel("0", CGSize.make(120.0f, 15.0f), CDELabel.TextAlignment.LEFT, "Arial",
				FontSize);
		CommonFunc.SET_POSITION_BY_TOP_LEFT(lblSlotAttackSpeed, 245.0f, 111.0f);
		lblSlotAttackSpeed.setPosition(CGPoint.ccpSub(lblSlotAttackSpeed.getPosition(), imgBG.getPosition()));
		imgBG.addChild(lblSlotAttackSpeed);
		lblSlotAttackSpeed.setColor(new ccColor3B(0, 0, 0));

		lblSlotAttackRange = CDELabel.makeLabel("0", CGSize.make(120.0f, 15.0f), CDELabel.TextAlignment.LEFT, "Arial",
				FontSize);
		CommonFunc.SET_POSITION_BY_TOP_LEFT(lblSlotAttackRange, 379.0f, 111.0f);
		lblSlotAttackRange.setPosition(CGPoint.ccpSub(lblSlotAttackRange.getPosition(), imgBG.getPosition()));
		imgBG.addChild(lblSlotAttackRange);
		lblSlotAttackRange.setColor(new ccColor3B(0, 0, 0));

		lblSlotSpeed = CDELabel.makeLabel("0", CGSize.make(120.0f, 15.0f), CDELabel.TextAlignment.LEFT, "Arial",
				FontSize);
		CommonFunc.SET_POSITION_BY_TOP_LEFT(lblSlotSpeed, 245.0f, 139.0f);
		lblSlotSpeed.setPosition(CGPoint.ccpSub(lblSlotSpeed.getPosition(), imgBG.getPosition()));
		imgBG.addChild(lblSlotSpeed);
		lblSlotSpeed.setColor(new ccColor3B(0, 0, 0));

		lblSlotRiderHP = CDELabel.makeLabel("0", CGSize.make(120.0f, 15.0f), CDELabel.TextAlignment.LEFT, "Arial",
				FontSize);
		CommonFunc.SET_POSITION_BY_TOP_LEFT(lblSlotRiderHP, 285.0f, 83.0f);
		lblSlotRiderHP.setPosition(CGPoint.ccpSub(lblSlotRiderHP.getPosition(), imgBG.getPosition()));
		imgBG.addChild(lblSlotRiderHP);
		lblSlotRiderHP.setColor(new ccColor3B(0, 255, 0));

		lblSlotRiderDamage = CDELabel.makeLabel("0", CGSize.make(120.0f, 15.0f), CDELabel.TextAlignment.LEFT, "Arial",
				FontSize);
		CommonFunc.SET_POSITION_BY_TOP_LEFT(lblSlotRiderDamage, 419.0f, 83.0f);
		lblSlotRiderDamage.setPosition(CGPoint.ccpSub(lblSlotRiderDamage.getPosition(), imgBG.getPosition()));
		imgBG.addChild(lblSlotRiderDamage);
		lblSlotRiderDamage.setColor(new ccColor3B(0, 255, 0));

		lblSlotRiderAttackSpeed = CDELabel.makeLabel("0", CGSize.make(120.0f, 15.0f), CDELabel.TextAlignment.LEFT,
				"Arial", FontSize);
		CommonFunc.SET_POSITION_BY_TOP_LEFT(lblSlotRiderAttackSpeed, 285.0f, 111.0f);
		lblSlotRiderAttackSpeed.setPosition(CGPoint.ccpSub(lblSlotRiderAttackSpeed.getPosition(), imgBG.getPosition()));
		imgBG.addChild(lblSlotRiderAttackSpeed);
		lblSlotRiderAttackSpeed.setColor(new ccColor3B(0, 255, 0));

		lblSlotRiderAttackRange = CDELabel.makeLabel("0", CGSize.make(120.0f, 15.0f), CDELabel.TextAlignment.LEFT,
				"Arial", FontSize);
		CommonFunc.SET_POSITION_BY_TOP_LEFT(lblSlotRiderAttackRange, 419.0f, 111.0f);
		lblSlotRiderAttackRange.setPosition(CGPoint.ccpSub(lblSlotRiderAttackRange.getPosition(), imgBG.getPosition()));
		imgBG.addChild(lblSlotRiderAttackRange);
		lblSlotRiderAttackRange.setColor(new ccColor3B(0, 255, 0));

		lblSlotRiderSpeed = CDELabel.makeLabel("0", CGSize.make(120.0f, 15.0f), CDELabel.TextAlignment.LEFT, "Arial",
				FontSize);
		CommonFunc.SET_POSITION_BY_TOP_LEFT(lblSlotRiderSpeed, 285.0f, 139.0f);
		lblSlotRiderSpeed.setPosition(CGPoint.ccpSub(lblSlotRiderSpeed.getPosition(), imgBG.getPosition()));
		imgBG.addChild(lblSlotRiderSpeed);
		lblSlotRiderSpeed.setColor(new ccColor3B(0, 255, 0));

		// Wider and taller than the stat labels so the special-effect description has room.
		lblSlotEffect = CDELabel.makeLabel("0", CGSize.make(210.0f, 45.0f), CDELabel.TextAlignment.LEFT, "Arial", FontSize);
		CommonFunc.SET_POSITION_BY_TOP_LEFT(lblSlotEffect, 245.0f, 165.0f);
		lblSlotEffect.setPosition(CGPoint.ccpSub(lblSlotEffect.getPosition(), imgBG.getPosition()));
		imgBG.addChild(lblSlotEffect);
		lblSlotEffect.setColor(new ccColor3B(0, 0, 0));

		for (int i = 0; i < AppDef.MAX_TEAM; ++i)
		{
			btnTeam[i] = CDEButton.checkboxWithTexture(
					String.format("Team%02d_Button", i + 1), 
					String.format("Team%02dOff_Button", i + 1));
			// Buttons are spaced 57 pixels apart starting at x = 160, so team 0 sits at 160, team
			// 1 at 217 and team 2 at 274.
			CommonFunc.SET_POSITION_BY_TOP_LEFT(btnTeam[i], i * 57 + 133 + 27, 215.0f);			
			btnTeam[i].setPosition(CGPoint.ccpSub(btnTeam[i].getPosition(), imgBG.getPosition()));
			imgBG.addChild(btnTeam[i]);
		}

		// The dismiss button's animation scales it to 1.2.
		btnSlotBack = CDEButton.animButtonWithScale(
				"Btn_Dismiss_s_002",				
				1.2f);
		CommonFunc.SET_POSITION_BY_TOP_LEFT(btnSlotBack, 407.0f, 215.0f);
		btnSlotBack.setPosition(CGPoint.ccpSub(btnSlotBack.getPosition(), imgBG.getPosition()));
		imgBG.addChild(btnSlotBack);

		// Restores the box to its laid-out position; the children were placed in local
		// coordinates, so they move with it.
		imgBG.setPosition(CGPoint.ccpAdd(imgBG.getPosition(), originalTransform));
		// Called last, once every button has been added under imgBG.
		initGUIList();

		// Starts hidden; all three touch handlers ignore input while visible_ is false.
		visible_ = false;
	}

	/**
	 * Per-frame hook that does nothing for this popup.
	 */
	public void update(float delte)
	{
		return;

	}

	@Override
	public void onSceneActive()
	{
		// Re-enables input each time the scene becomes active again.
		canClick_ = true;
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event)
	{

		// Touches are ignored while the popup is hidden or while a message box has turned clicks
		// off.
		if(!canClick_ || !visible_)	return false;
		boolean isHandle = false;
		int pointerCount = event.getPointerCount();
		for(int point= 0 ; point<pointerCount; point++ )
		{
			isHandle = false;
			// convertToGL turns Android's top-left view coordinates into the bottom-left GL space
			// that the buttons use.
			CGPoint tempLocation = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(point), event.getY(point)));
			GUITouchesBegan(event.getPointerId(point), tempLocation, isHandle);

		}

		// Returns false whether or not a button took the touch.
		return false;
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event)
	{
		if(!canClick_ || !visible_)	return false;
		boolean isHandle = false;
		
		int pointerCount = event.getPointerCount();
		for(int point= 0 ; point<pointerCount; point++ )
		{
			isHandle = false;
			CGPoint tempLocation = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(point), event.getY(point)));
			GUITouchesMoved(event.getPointerId(point), tempLocation, isHandle);

		}

		return false;
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event)
	{
		if(!canClick_ || !visible_)	return false;
		boolean isHandle = false;
		
		int pointerCount = event.getPointerCount();
		for(int point= 0 ; point<pointerCount; point++ )
		{
			isHandle = false;
			CGPoint tempLocation = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(point), event.getY(point)));
			// A false result means no GUI element consumed this pointer, so the tap is checked
			// against the box bounds.
			if(GUITouchesEnded(event.getPointerId(point), tempLocation, isHandle) == false)
			{			
				// A touch outside the popup box closes it
				if (tempLocation.x < 112.0f || tempLocation.x > 450.0f || 
					tempLocation.y < 49.0f || tempLocation.y > 273.0f)
				{
					// For example, a release at (100, 150) has x below 112, so the popup hides; a
					// release at (300, 150) inside the box leaves it open.
					HideLayer();					
				}				
			}								
		}
		return false;
	}

	@Override
	public void buttonTouchBegan(CDEUIBase btn)
	{

	}

	@Override
	public void buttonTouchMoveOut(CDEUIBase btn)
	{

	}

	@Override
	public void buttonTouchEnded(CDEUIBase btn)
	{
		if (btn == btnSlotBack)
		{
			// Looks up the display name for the troop's base type to fill the confirmation text.
			String name = GameDataControl.sharedGameDataControl().getTroopName(curHuman.baseType);
			
			// Input stays off while the message box is open; closeMessageBox turns it back on.
			setCanClick(false);
			// String 47 is used as a format string with the troop name; the popup itself and the
			// method name ConfirmDismiss are handed to the message box.
			parentLayer.ShowMessageBox(String.format(IngameStringMgr.sharedStringMgr().getString(47), name), 
									   0, this, "ConfirmDismiss");
		}
		
		for ( int i = 0; i < AppDef.MAX_TEAM; ++i)
		{
			// The team buttons are distinct, so at most one index matches; it forwards the troop
			// and that team index to MainGameLogic.
			if (btn == btnTeam[i])
			{
				MainGameLogic.sharedMainGameLogic().UpdateTeam(curHuman, i);				
			}
		}
	}

	@Override
	public void buttonClicked(CDEUIBase btn)
	{

	}

	public void ShowLayer(HumanLogic CurHuman)
	{
		// Shows the popup and takes input from the tribe view until HideLayer gives it back.
		visible_ = true;
		setCanClick(true);
		MainGameLogic.sharedMainGameLogic().SetTribeCanClick(false);

		imgSlotIconTop.setVisible(true);
		// For example, baseType 2 selects frame 4, the normal icon of the third pair; the gray odd
		// frames are not used here.
		imgSlotIconTop.setDisplayFrameStruct("AniTroopIcon", CurHuman.baseType * 2);

		int level = CurHuman.level;
		lblTroopSlotLevel.setString(String.format("%d", level));

		// Levels 3-4 use frame 0, 5-6 frame 1, 7-8 frame 2 and 9-10 frame 3; levels up to 2 or
		// above 10 hide the icon.
		if (level > 2 && level <= 10)
		{
			imgTroopSlotLevelIcon.setVisible(true);
			imgTroopSlotLevelIcon.setDisplayFrameStruct("AniLevelIcon", (level - 3) / 2);
		}
		else
		{
			imgTroopSlotLevelIcon.setVisible(false);
		}

		int hp = (int) CurHuman.maxHP;
		int damage = (int) CurHuman.damage;
		int speed = (int) CurHuman.movementTime;
		int attackrange = (int) CurHuman.attackRange;
		// Shown as attacks per second; an attackRate of 0.5 gives 2.00, and a rate of 0 gives
		// float Infinity rather than an exception.
		float attackspeed = 1.0f / CurHuman.attackRate;

		int riderhp = (int) CurHuman.riderHP;
		int riderdamage = (int) CurHuman.riderDamage;
		int riderspeed = (int) CurHuman.riderMovementTime;

		// These two stay 0 here, so the rider range label reads " + 0" and the rider attack speed
		// label reads " + 0.00".
		int riderattackrange = 0;
		float riderattackspeed = 0;

		lblSlotHP.setString(String.format("%d", hp));
		lblSlotDamage.setString(String.format("%d", damage));
		lblSlotAttackSpeed.setString(String.format("%2.2f", attackspeed));
		lblSlotAttackRange.setString(String.format("%d", attackrange));
		lblSlotSpeed.setString(String.format("%d", speed));

		// A troop whose type equals its baseType has no rider, so every rider label and the rider
		// marker are hidden.
		if (CurHuman.type == CurHuman.baseType)
		{
			imgTroopSlotRider.setVisible(false);
			lblSlotRiderHP.setVisible(false);
			lblSlotRiderDamage.setVisible(false);
			lblSlotRiderAttackSpeed.setVisible(false);
			lblSlotRiderAttackRange.setVisible(false);
			lblSlotRiderSpeed.setVisible(false);
		}
		else
		{
			lblSlotRiderHP.setVisible(true);
			lblSlotRiderDamage.setVisible(true);
			lblSlotRiderAttackSpeed.setVisible(true);
			lblSlotRiderAttackRange.setVisible(true);
			lblSlotRiderSpeed.setVisible(true);
			imgTroopSlotRider.setVisible(true);

			lblSlotRiderHP.setString(String.format(" + %d", riderhp));
			lblSlotRiderDamage.setString(String.format(" + %d", riderdamage));
			lblSlotRiderAttackSpeed.setString(String.format(" + %2.2f", riderattackspeed));
			lblSlotRiderAttackRange.setString(String.format(" + %d", riderattackrange));
			lblSlotRiderSpeed.setString(String.format(" + %d", riderspeed));
		}

		imgSlotIconTop.setDisplayFrameStruct("AniTroopIcon", CurHuman.baseType * 2);

		// Only these three base types have an effect description, taken from strings 30, 32 and
		// 34; every other type hides the star icon and its text.
		if (CurHuman.baseType == AppDef.HumanType.Shaman.ordinal())
		{
			imgSlotEffect.setVisible(true);
			lblSlotEffect.setVisible(true);
			lblSlotEffect.setString(IngameStringMgr.sharedStringMgr().getString(30));
		}
		else if (CurHuman.baseType == AppDef.HumanType.WitchDoctor.ordinal())
		{
			imgSlotEffect.setVisible(true);
			lblSlotEffect.setVisible(true);
			lblSlotEffect.setString(IngameStringMgr.sharedStringMgr().getString(32));
		}
		else if (CurHuman.baseType == AppDef.HumanType.Mystic.ordinal())
		{
			imgSlotEffect.setVisible(true);
			lblSlotEffect.setVisible(true);
			lblSlotEffect.setString(IngameStringMgr.sharedStringMgr().getString(34));
		}
		else
		{
			imgSlotEffect.setVisible(false);
			lblSlotEffect.setVisible(false);
		}

		// Stored before any button can fire, because the dismiss and team handlers act on it.
		curHuman = CurHuman;
		// The box starts at scale 0 and grows to full size over 0.1 seconds.
		imgBG.setScale(0.0f);

		CCAction action = CDESequence.actions_2(
				CDEScaleTo.action_3(0.1f, 1.0f)
				);
		imgBG.runAction(action);
		
		// Each checkbox mirrors the troop's current membership in that team.
		for ( int i = 0; i < AppDef.MAX_TEAM; ++i )
		{
			if (CurHuman.GetTeam(i) == true)
			{
				btnTeam[i].setCheckedState(true);
			} else {
				btnTeam[i].setCheckedState(false);
			}
		}
	}

	/**
	 * Only hides the popup and returns input to the tribe; the nodes and curHuman stay in place
	 * for the next ShowLayer.
	 */
	public void HideLayer()
	{
		visible_ = false;
		setCanClick(false);
		MainGameLogic.sharedMainGameLogic().SetTribeCanClick(true);
	}

	public void ConfirmDismiss()
	{
		// Removes the troop through the game logic first, then closes the popup, which also
		// restores tribe input.
		MainGameLogic.sharedMainGameLogic().DismissTroop(curHuman);
		HideLayer();

	}

	@Override
	public void closeMessageBox()
	{
		// Runs when the confirmation box closes and restores popup input that buttonTouchEnded
		// turned off.
		setCanClick(true);
	}

}
