/*
 * Runs a hire popup where the player picks one basic troop type from a grid of slots, sees its
 * wood and stone cost, and confirms hiring it. The constructor builds every sprite and button once
 * and leaves the popup hidden. ShowLayer refreshes which slots are enabled and selects troop 0,
 * and tapping a slot calls UpdateContent to change the selection and cost. The hire button opens a
 * confirmation box on parentLayer, and ConfirmHire creates the troop and closes the popup. While
 * the popup is open, MainGameLogic's tribe clicks are turned off, and HideLayer turns them back
 * on.
 */
package com.fenbenia.coregame.layer;

import android.view.MotionEvent;

import com.fenbenia.coregame.AppDef;
import com.fenbenia.coregame.CommonFunc;
import com.fenbenia.coregame.GameDataControl;
import com.fenbenia.coregame.IngameStringMgr;
import com.fenbenia.coregame.logic.MainGameLogic;
import com.fenbenia.framework.drawengine.action.interval.CDEScaleTo;
import com.fenbenia.framework.drawengine.action.interval.CDESequence;
import com.fenbenia.framework.drawengine.baseobject.CDEAnimation;
import com.fenbenia.framework.drawengine.nodeelement.CDELabelAtlas;
import com.fenbenia.framework.drawengine.nodeelement.CDELayer;
import com.fenbenia.framework.drawengine.nodeelement.CDESprite;
import com.fenbenia.framework.ui.CDEButton;
import com.fenbenia.framework.ui.CDEUIBase;
import com.fenbenia.framework.utility.function.ExtensionCommon;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGPoint;

public class HirePopupLayer extends CDELayer implements MessageBoxDelegate{
	
    CDESprite				imgBG;
    CDESprite				imgHireIcon;
    CDESprite				imgHireIconTop;
    
    CDELabelAtlas			lblHireWood;
    CDELabelAtlas			lblHireStone;
    
    /**
     * One entry per basic troop; the array index is the troop index passed to GameDataControl and
     * MainGameLogic and used to pick animation frames.
     */
    CDESprite[] 			imgHireType = new CDESprite[AppDef.Total_BasicTroop];
    CDESprite[] 			imgHireTypeTop = new CDESprite[AppDef.Total_BasicTroop];
    
    CDEButton[] 			btnHireType = new CDEButton[AppDef.Total_BasicTroop];
    CDEButton       		btnHireTroop;
    
    /**
     * Written only by UpdateContent; read when the hire button is clicked and again in
     * ConfirmHire.
     */
    int						selectedIndex;
    
    /**
     * Used to show the confirmation box and the hire tab, so it must be set before the hire button
     * can be clicked.
     */
    TribeLayer				parentLayer;
    
          
    /**
     * Constructor duy nhất.
     */
    public HirePopupLayer()
    {
        setIsTouchEnabled(true);
        
        // Frame 0 is the slot background that ShowLayer and imgHireIcon use.
        CDEAnimation iconAnim = new CDEAnimation("AniIcon", 1);
        iconAnim.addFrameStruct("Slot_009");
        iconAnim.addFrameStruct("Slot_gray_010");
        
        // Frames come in pairs per troop: frame i*2 is shown for a discovered troop and frame
        // i*2+1 for an undiscovered one, so these 18 frames cover troops 0 to 8.
        CDEAnimation iconTroopAnim = new CDEAnimation("AniTroopIcon", 1);
        iconTroopAnim.addFrameStruct("CHead_Icon01_01_010");
        iconTroopAnim.addFrameStruct("CHead_GIcon01_01_000");
        iconTroopAnim.addFrameStruct("CHead_Icon02_01_014");
        iconTroopAnim.addFrameStruct("CHead_GIcon02_01_003");
        iconTroopAnim.addFrameStruct("CHead_Icon03_01_018");
        iconTroopAnim.addFrameStruct("CHead_GIcon03_01_006");
        
        iconTroopAnim.addFrameStruct("CHead_Icon01_02_011");
        iconTroopAnim.addFrameStruct("CHead_GIcon01_02_001");
        iconTroopAnim.addFrameStruct("CHead_Icon02_02_015");
        iconTroopAnim.addFrameStruct("CHead_GIcon02_02_004");
        iconTroopAnim.addFrameStruct("CHead_Icon03_02_019");
        iconTroopAnim.addFrameStruct("CHead_GIcon03_02_007");
        
        iconTroopAnim.addFrameStruct("CHead_Icon01_03_012");
        iconTroopAnim.addFrameStruct("CHead_GIcon01_03_002");
        iconTroopAnim.addFrameStruct("CHead_Icon02_03_016");
        iconTroopAnim.addFrameStruct("CHead_GIcon02_03_005");
        iconTroopAnim.addFrameStruct("CHead_Icon03_03_020");
        iconTroopAnim.addFrameStruct("CHead_GIcon_03_03_008");
        
        imgBG = ExtensionCommon.spriteByKey("PopUPBox_000");
        CommonFunc.SET_POSITION_BY_TOP_LEFT(imgBG, 139, 47);
        
        // Shifting the background by its anchor offset puts its position at its lower-left corner.
        // Subtracting that position from a screen point then gives a child position relative to
        // the background. The offset is added back later.
        CGPoint anchorBGPoint = imgBG.getAnchorPointInPixels();
        imgBG.setPosition(CGPoint.ccpSub(imgBG.getPosition(), anchorBGPoint));
        addChild(imgBG);
        
        CDESprite detailBG = ExtensionCommon.spriteByKey("requires_011");
        CommonFunc.SET_POSITION_BY_TOP_LEFT(detailBG, 177, 130);
        // The detailBG variable is reused for three static decorations that nothing updates later.
        detailBG.setPosition(CGPoint.ccpSub(detailBG.getPosition(), imgBG.getPosition()));
        imgBG.addChild(detailBG);
        
        detailBG = ExtensionCommon.spriteByKey("Icon_wood_s_030");
        CommonFunc.SET_POSITION_BY_TOP_LEFT(detailBG, 184, 149);
        detailBG.setPosition(CGPoint.ccpSub(detailBG.getPosition(), imgBG.getPosition()));
        imgBG.addChild(detailBG);
        
        detailBG = ExtensionCommon.spriteByKey("Icon_stone_s_031");
        CommonFunc.SET_POSITION_BY_TOP_LEFT(detailBG, 229, 153);
        detailBG.setPosition(CGPoint.ccpSub(detailBG.getPosition(), imgBG.getPosition()));
        imgBG.addChild(detailBG);
        
        imgHireIcon = new CDESprite();
        imgHireIcon.addCDEAnimation(iconAnim);
        CommonFunc.SET_POSITION_BY_TOP_LEFT_WITH_HEIGHT(imgHireIcon, 217, 89, 20);
        imgHireIcon.setPosition(CGPoint.ccpSub(imgHireIcon.getPosition(), imgBG.getPosition()));
        imgBG.addChild(imgHireIcon);
        imgHireIcon.setDisplayFrameStruct("AniIcon", 0);
        
        imgHireIconTop = new CDESprite();
        imgHireIconTop.addCDEAnimation(iconTroopAnim);
        // Local offset inside the slot sprite, so the troop head sits on top of the slot frame.
        imgHireIconTop.setPosition(CGPoint.ccp(11, 18));
        imgHireIcon.addChild(imgHireIconTop);
        
        // Starts as "0" until UpdateContent writes the selected troop's wood cost.
        lblHireWood = CDELabelAtlas.label("0", "Num_set_1", 10, 14, '0');
        CommonFunc.SET_POSITION_BY_TOP_LEFT(lblHireWood, 196, 184);
        lblHireWood.setPosition(CGPoint.ccpSub(lblHireWood.getPosition(), imgBG.getPosition()));
        imgBG.addChild(lblHireWood);
        
        lblHireStone = CDELabelAtlas.label("0", "Num_set_1", 10, 14, '0');
        CommonFunc.SET_POSITION_BY_TOP_LEFT(lblHireStone, 241, 184);
        lblHireStone.setPosition(CGPoint.ccpSub(lblHireStone.getPosition(), imgBG.getPosition()));
        imgBG.addChild(lblHireStone);
        
        for (int i = 0; i < AppDef.Total_BasicTroop; i++) {
        	imgHireType[i] = new CDESprite();
        	imgHireType[i].addCDEAnimation(iconAnim);
        	// Slots fill a grid three rows high, column by column, 52 pixels apart: i / 3 picks
        	// the column and i % 3 the row. For i = 4 the top-left point is (293 + 27 + 52, 66 +
        	// 52) = (372, 118).
        	CommonFunc.SET_POSITION_BY_TOP_LEFT_WITH_HEIGHT(imgHireType[i], 293 + 27 + (i / 3) * 52, 66 + (i % 3) * 52, 20);
        	imgHireType[i].setPosition(CGPoint.ccpSub(imgHireType[i].getPosition(), imgBG.getPosition()));
        	imgBG.addChild(imgHireType[i]);
        	
        	imgHireTypeTop[i] = new CDESprite();
            imgHireTypeTop[i].addCDEAnimation(iconTroopAnim);
            imgHireTypeTop[i].setPosition(CGPoint.ccp(11, 18));
            imgHireType[i].addChild(imgHireTypeTop[i]);
        	
            // An invisible 40 by 40 hit area centred on the slot. It stays disabled until
            // ShowLayer enables it for discovered troops.
            btnHireType[i] = CDEButton.buttonWithoutTexture(40, 40);
            btnHireType[i].setPosition(20, 20);
            imgHireType[i].addChild(btnHireType[i]);
            btnHireType[i].setEnable(false);
        }
        
        btnHireTroop = CDEButton.animButtonWithScale("Btn_HirePage_s_005", 1.2f);
        CommonFunc.SET_POSITION_BY_TOP_LEFT(btnHireTroop, 284, 215);
        btnHireTroop.setPosition(CGPoint.ccpSub(btnHireTroop.getPosition(), imgBG.getPosition()));
        imgBG.addChild(btnHireTroop);
        btnHireTroop.setEnable(false);
        
        // Restores the anchor offset after all children are placed, so the scale animation in
        // ShowLayer grows the box around its anchor.
        imgBG.setPosition(CGPoint.ccpAdd(imgBG.getPosition(), anchorBGPoint));
        initGUIList();
        
        // Starts hidden; every touch handler ignores input until ShowLayer sets this.
        visible_ = false;
    }    

    public void update (float fDelta){

    }
    
    /**
     * Hàm mặc định được gọi lại khi Scene đang hiển thị được active
     */
    @Override
    public void onSceneActive ()
    {
        // Re-enables clicks whenever the scene becomes active; input is still ignored while the
        // popup is hidden.
        canClick_ = true;
    }
    
    /**
     * Hàm mặc định dùng để xử lý khi có cảm ứng diễn ra
     */
    @Override
    public boolean ccTouchesBegan (MotionEvent event)
    {
        // Each pointer in the event is converted and sent to the GUI elements. This handler and
        // the two below always return false.
        if (canClick_ && visible_)
        {
            int  pointerNumber = event.getPointerCount();
    		
    		for (int i = 0; i < pointerNumber; i++)
    		{
    			// A boolean is passed by value, so GUITouchesBegan cannot change this local.
    			boolean isStopPropagation = false;
    			// convertToGL flips Android's top-left screen origin to the bottom-left GL origin
    			// that node positions use.
    			CGPoint tempLocation = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(i), event.getY(i)));
    			GUITouchesBegan(event.getPointerId(i), tempLocation, isStopPropagation);
    		} 
        }
        
        return false;
    }
    
    /**
     * Hàm mặc định dùng để xử lý khi cảm ứng di chuyển
     */
    @Override
    public boolean ccTouchesMoved (MotionEvent event)
    {
        if (canClick_ && visible_)
        {
            int  pointerNumber = event.getPointerCount();
        
            for (int i = 0; i < pointerNumber; i++)
            {
            	boolean isStopPropagation = false;
            	CGPoint tempLocation = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(i), event.getY(i)));
            	GUITouchesMoved(event.getPointerId(i), tempLocation, isStopPropagation);
            } 
        }

        return false;
    }
    
    /**
     * Hàm mặc định dùng để xử lý khi cảm ứng kết thúc
     */
    @Override
    public boolean ccTouchesEnded (MotionEvent event)
    {
        if (canClick_ && visible_)
        {
            int  pointerNumber = event.getPointerCount();
            
            for (int i = 0; i < pointerNumber; i++)
            {
            	boolean isStopPropagation = false;
            	CGPoint tempLocation = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(i), event.getY(i)));
            	// Only a touch that no GUI element handled can close the popup. It must also end
            	// outside the box x 112 to 450, y 49 to 273. For example, a release at (80, 150)
            	// fails x < 112 and hides the popup.
            	if (!GUITouchesEnded(event.getPointerId(i), tempLocation, isStopPropagation))
            	{
            		// Đóng popup khi chạm ra ngoài khung
            		if (tempLocation.x < 112 || tempLocation.x > 450 || tempLocation.y < 49 || tempLocation.y > 273)
            		{
            			HideLayer();
            		}
            	}
            }
        }

        return false;
    }

	@Override
	public void buttonTouchBegan(CDEUIBase sender) {
		
		// The selection changes when a slot is pressed, not when it is released. Only enabled slot
		// buttons, meaning discovered troops, can send this.
		for (int i = 0; i < AppDef.Total_BasicTroop; i++)
		{
			if (sender == btnHireType[i])
			{
				UpdateContent(i);
			}
		}
	}

	@Override
	public void buttonTouchMoveOut(CDEUIBase sender) {
		
	}

	@Override
	public void buttonTouchEnded(CDEUIBase sender) {
		
	}

	@Override
	public void buttonClicked(CDEUIBase sender) {
        
		if (sender == btnHireTroop)
		{
			// Clicks stay off while the confirmation box is open; closeMessageBox turns them back
			// on.
			setCanClick(false);
			// String 46 is formatted with the selected troop's name. The popup is passed as the
			// delegate along with the name "ConfirmHire", which matches the method below.
			parentLayer.ShowMessageBox(String.format(IngameStringMgr.sharedStringMgr().getString(46), GameDataControl.sharedGameDataControl().getTroopName(selectedIndex)), 0, this, "ConfirmHire");
		}
	}
	
    /**
     * Reads this troop's cost for each resource through the ResourceType ordinal and shows it. It
     * then records the selection and replays the pop animation on the large icon.
     */
    public void UpdateContent (int Index)
    {
    	int wood = GameDataControl.sharedGameDataControl().getTroopResourceData(Index, AppDef.ResourceType.WOOD.ordinal());
    	int stone = GameDataControl.sharedGameDataControl().getTroopResourceData(Index, AppDef.ResourceType.STONE.ordinal());
    	
    	lblHireWood.setString(String.format("%d", wood));
    	lblHireStone.setString(String.format("%d", stone));
    	
    	selectedIndex = Index;
    	
    	// Always uses the even, discovered-style frame for the chosen troop.
    	imgHireIconTop.setDisplayFrameStruct("AniTroopIcon", Index * 2);
    	// Stopping running actions first lets a fast second tap restart the pop from scale 0
    	// instead of stacking scale actions.
    	imgHireIconTop.stopAllActions();
    	imgHireIconTop.setScale(0);
    	
    	// Grows to 1.1 in 0.2 s, shrinks to 0.7 in 0.2 s, then settles at 1 in 0.1 s, for a 0.5 s
    	// bounce.
    	CCAction scaleAction = CDESequence.actions_2(CDEScaleTo.action_3(0.2f, 1.1f),
    												 CDEScaleTo.action_3(0.2f, 0.7f),
    												 CDEScaleTo.action_3(0.1f, 1));
        imgHireIconTop.runAction(scaleAction);
    }
	
	public void Update (float fDelta) {
		
	}
	
	/**
	 * Refreshes every slot from MainGameLogic's discovery flags on each opening, so troops
	 * discovered since the last opening become selectable.
	 */
	public void ShowLayer () {
		visible_ = true;
		setCanClick(true);
		MainGameLogic.sharedMainGameLogic().SetTribeCanClick(false);
		
		for (int i = 0; i < AppDef.Total_BasicTroop; i++)
		{
			imgHireType[i].setDisplayFrameStruct("AniIcon", 0);
			
			if (MainGameLogic.sharedMainGameLogic().GetDiscoverTroop(i))
			{
				btnHireType[i].setEnable(true);
				imgHireTypeTop[i].setDisplayFrameStruct("AniTroopIcon", i * 2);
			}
			else
			{
				imgHireTypeTop[i].setDisplayFrameStruct("AniTroopIcon", i * 2 + 1);
				btnHireType[i].setEnable(false);
			}
		}
		
		// The hire button is enabled on every opening, and troop 0 is preselected so the cost
		// labels are never stale.
		btnHireTroop.setEnable(true);
		
		UpdateContent(0);
		
		// The background pops in from scale 0 to full size over 0.1 s.
		imgBG.setScale(0);
    	CCAction scaleAction = CDESequence.actions_2(CDEScaleTo.action_3(0.1f, 1));
		imgBG.runAction(scaleAction);
	}
	
	/**
	 * Hides the popup and hands input back to the tribe view. The slot buttons keep their enabled
	 * state until the next ShowLayer.
	 */
	public void HideLayer () {
		visible_ = false;
		setCanClick(false);
		MainGameLogic.sharedMainGameLogic().SetTribeCanClick(true);
	}

	/**
	 * Runs when the hire is confirmed. It creates the troop for selectedIndex first, then switches
	 * the parent to its troop hire tab, then closes the popup.
	 */
	public void ConfirmHire () {
		MainGameLogic.sharedMainGameLogic().OnCreateTroop(selectedIndex);
		parentLayer.ShowTroopHireTab();
		HideLayer();
	}
	
	@Override
	public void closeMessageBox() {
		setCanClick(true);
	}
}
