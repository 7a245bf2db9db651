/*
 * Shows a pop-up card for one troop type that can be researched. The card has a portrait, a name
 * image, description text, wood and stone costs, a second portrait for types 4 and up, and a
 * research button. A caller passes the type to ShowLayer, which fills and reveals the card and
 * blocks tribe clicks until HideLayer runs. Pressing research asks parentLayer for a confirmation
 * box with this layer as delegate. Confirming runs ConfirmResearch, which hides the card, switches
 * the parent to its troop research tab and tells MainGameLogic to discover curType.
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

public class ResearchPopupLayer extends CDELayer implements MessageBoxDelegate 
{
	/**
	 * Every other element is a child of imgBG, so the scale animation in ShowLayer grows the whole
	 * card at once.
	 */
	CDESprite imgBG;
	CDESprite imgResearchIcon;
	CDESprite imgResearchIconTop;
	CDESprite imgResearchName;
	CDELabel imgResearchDesc;
	CDELabelAtlas lblResearchWood;
	CDELabelAtlas lblResearchStone;
	CDESprite imgResearchPreIcon;
	CDEButton btnResearch;
	/**
	 * Troop type last passed to ShowLayer; both the research button and ConfirmResearch act on
	 * this value.
	 */
	int curType;
	
	/**
	 * Must be set before the research button is pressed, because buttonTouchEnded and
	 * ConfirmResearch call it without a null check.
	 */
	TribeLayer parentLayer;
	/**
	 * Builds the whole card once and leaves it hidden; ShowLayer later only swaps frames, text and
	 * visibility.
	 */
	public ResearchPopupLayer() 
	{
        this.setIsTouchEnabled(true);

        // Two slot frames; the constructor selects frame 0 and the shown code never changes it.
        CDEAnimation aniIcon = new CDEAnimation("AniIcon", 1);
        aniIcon.addFrameStruct("Slot_009");
        aniIcon.addFrameStruct("Slot_gray_010");
        
        CDEAnimation aniTroopName = new CDEAnimation("AniTroopName", 1);
        aniTroopName.addFrameStruct("Name_Villager_028");
        aniTroopName.addFrameStruct("Name_Slinger_026");
        aniTroopName.addFrameStruct("Name_Shaman_025");        
        aniTroopName.addFrameStruct("Name_Berserker_022");
        aniTroopName.addFrameStruct("Name_Hunter_023");
        aniTroopName.addFrameStruct("Name_WitchDoctor_021");
        aniTroopName.addFrameStruct("Name_Warrior_029");
        aniTroopName.addFrameStruct("Name_Spearman_027");
        aniTroopName.addFrameStruct("Name_Mystic_024");
        
        // Frames come in pairs, a plain icon at each even index and a G variant after it, so
        // ShowLayer's Type*2 maps types 0 to 8 onto the even frames 0 to 16, which are the hex
        // labels noted here.
        CDEAnimation aniTroopIcon = new CDEAnimation("AniTroopIcon", 1);
        aniTroopIcon.addFrameStruct("CHead_Icon01_01_010"); //00
        aniTroopIcon.addFrameStruct("CHead_GIcon01_01_000");
        aniTroopIcon.addFrameStruct("CHead_Icon02_01_014"); //02
        aniTroopIcon.addFrameStruct("CHead_GIcon02_01_003");
        aniTroopIcon.addFrameStruct("CHead_Icon03_01_018"); //04
        aniTroopIcon.addFrameStruct("CHead_GIcon03_01_006");        
        aniTroopIcon.addFrameStruct("CHead_Icon01_02_011"); //06
        aniTroopIcon.addFrameStruct("CHead_GIcon01_02_001");
        aniTroopIcon.addFrameStruct("CHead_Icon02_02_015"); //08
        aniTroopIcon.addFrameStruct("CHead_GIcon02_02_004");
        aniTroopIcon.addFrameStruct("CHead_Icon03_02_019"); //0a
        aniTroopIcon.addFrameStruct("CHead_GIcon03_02_007");        
        aniTroopIcon.addFrameStruct("CHead_Icon01_03_012"); //0c
        aniTroopIcon.addFrameStruct("CHead_GIcon01_03_002");
        aniTroopIcon.addFrameStruct("CHead_Icon02_03_016"); //0e
        aniTroopIcon.addFrameStruct("CHead_GIcon02_03_005");
        aniTroopIcon.addFrameStruct("CHead_Icon03_03_020"); //10
        aniTroopIcon.addFrameStruct("CHead_GIcon_03_03_008");
        
        imgBG = new CDESprite("PopUPBox_000");
        // The helper places imgBG by its anchor; subtracting the anchor offset moves its position
        // to its bottom-left corner for now. Each child's screen position minus this corner then
        // gives its position in imgBG's local space.
        CommonFunc.SET_POSITION_BY_TOP_LEFT(imgBG, 139, 47);
        CGPoint originalTransform = imgBG.getAnchorPointInPixels();
        imgBG.setPosition(CGPoint.ccpSub(imgBG.getPosition(),originalTransform));
        this.addChild(imgBG);
               
        CDESprite imgDetailBG = new CDESprite("requires_011");
        CommonFunc.SET_POSITION_BY_TOP_LEFT(imgDetailBG, 225, 156);
        // Same screen-to-local conversion as for every other child of imgBG below; it relies on
        // imgBG still sitting at its corner.
        imgDetailBG.setPosition(CGPoint.ccpSub(imgDetailBG.getPosition(),imgBG.getPosition()));
        imgBG.addChild(imgDetailBG);
        
        CDESprite imgDetailBG1 = new CDESprite("Icon_wood_s_030");
        CommonFunc.SET_POSITION_BY_TOP_LEFT(imgDetailBG1, 227, 175);
        imgDetailBG1.setPosition(CGPoint.ccpSub(imgDetailBG1.getPosition(),imgBG.getPosition()));
        imgBG.addChild(imgDetailBG1);
        
        CDESprite imgDetailBG2 = new CDESprite("Icon_stone_s_031");
        CommonFunc.SET_POSITION_BY_TOP_LEFT(imgDetailBG2, 278, 175);
        imgDetailBG2.setPosition(CGPoint.ccpSub(imgDetailBG2.getPosition(),imgBG.getPosition()));
        imgBG.addChild(imgDetailBG2);
        
         imgResearchIcon = new CDESprite();
        imgResearchIcon.addCDEAnimation(aniIcon);
        CommonFunc.SET_POSITION_BY_TOP_LEFT_WITH_HEIGHT(imgResearchIcon, 201, 69, 20);
        imgResearchIcon.setPosition(CGPoint.ccpSub(imgResearchIcon.getPosition(),imgBG.getPosition()));
        
        imgBG.addChild(imgResearchIcon);  
        imgResearchIcon.setDisplayFrameStruct("AniIcon", 0);
        
        imgResearchIconTop = new CDESprite();
        imgResearchIconTop.addCDEAnimation(aniTroopIcon);        
        // Already a local offset inside the slot sprite, so no conversion is needed.
        imgResearchIconTop.setPosition(11, 18);
        imgResearchIcon.addChild(imgResearchIconTop);        
        
        imgResearchName = new CDESprite();
        imgResearchName.addCDEAnimation(aniTroopName);
        CommonFunc.SET_POSITION_BY_TOP_LEFT_WITH_HEIGHT(imgResearchName, 226, 72, 20);
        imgResearchName.setPosition(CGPoint.ccpSub(imgResearchName.getPosition(),imgBG.getPosition()));

        imgBG.addChild(imgResearchName);          
        
        // Starts as "0" until ShowLayer puts the troop description into its 230 by 80 box.
        imgResearchDesc = CDELabel.makeLabel("0", CGSize.make(230, 80), CDELabel.TextAlignment.LEFT, "Arial",15);
        CommonFunc.SET_POSITION_BY_TOP_LEFT(imgResearchDesc, 227, 95);
        imgResearchDesc.setPosition(CGPoint.ccpSub(imgResearchDesc.getPosition(),imgBG.getPosition()));
      
        imgBG.addChild(imgResearchDesc);
        imgResearchDesc.setColor(new ccColor3B(0,0,0));
        imgResearchDesc.setIsAlignVerticalCenter(false);
        
       // Draws digits from the Num_set_1 atlas, 10 by 14 pixels per character, starting from '0'.
       lblResearchWood = CDELabelAtlas.label("0", "Num_set_1", 10, 14, '0');
       CommonFunc.SET_POSITION_BY_TOP_LEFT(lblResearchWood, 241, 210);
       lblResearchWood.setPosition(CGPoint.ccpSub(lblResearchWood.getPosition(),imgBG.getPosition()));

        imgBG.addChild(lblResearchWood);     

        lblResearchStone = CDELabelAtlas.label("0", "Num_set_1", 10, 14, '0');
        CommonFunc.SET_POSITION_BY_TOP_LEFT(lblResearchStone, 292, 210);
        lblResearchStone.setPosition(CGPoint.ccpSub(lblResearchStone.getPosition(),imgBG.getPosition()));
        
        imgBG.addChild(lblResearchStone);      
        
        imgResearchPreIcon = new CDESprite();
        // Shares the portrait animation, so ShowLayer indexes it with the same even frame numbers.
        imgResearchPreIcon.addCDEAnimation(aniTroopIcon);
        
        
        CommonFunc.SET_POSITION_BY_TOP_LEFT_WITH_HEIGHT(imgResearchPreIcon, 351, 174, 20);
        imgResearchPreIcon.setPosition(CGPoint.ccpSub(imgResearchPreIcon.getPosition(),imgBG.getPosition()));
        
        imgBG.addChild(imgResearchPreIcon);    
        
        btnResearch = CDEButton.animButtonWithScale("Btn_Research2_007", 1.2f);
        CommonFunc.SET_POSITION_BY_TOP_LEFT(btnResearch, 289, 219);
        btnResearch.setPosition(CGPoint.ccpSub(btnResearch.getPosition(),imgBG.getPosition()));
        imgBG.addChild(btnResearch);
        
       // Puts the anchor offset back so imgBG sits at its anchor again; children keep their local
       // positions, and the scale-up in ShowLayer grows around that anchor.
       imgBG.setPosition(CGPoint.ccpAdd(imgBG.getPosition(),originalTransform));
        
       this.initGUIList();
        // Starts hidden, so all three touch handlers ignore input until ShowLayer runs.
        this.visible_ = false;
	}
	
    public void update(float dt)
    {
    }

	@Override
	public void onSceneActive() {
		this.canClick_ = true;
	}
    
    public boolean ccTouchesBegan(MotionEvent event)
    {
    	// Input is taken only while the card is shown and clickable; buttonTouchEnded turns
    	// clicking off while the confirmation box is open.
    	if(this.canClick_ && this.visible_)
        {

	    	int pointerCount = event.getPointerCount();
	       	for(int i = 0; i<pointerCount;i++)
	    	{
	       		boolean isHandle = false;
				// convertToGL turns Android's top-left screen coordinates into cocos2d's
				// bottom-left GL coordinates, which the GUI hit tests and the box bounds use.
				CGPoint tempLocation = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(i), event.getY(i)));
				
				this.GUITouchesBegan(event.getPointerId(i), tempLocation, isHandle);
	    	}      
               
        }
        return false;
    }
    
    public boolean ccTouchesMoved(MotionEvent event)
    {
    	if(this.canClick_ && this.visible_)
        {

	    	int pointerCount = event.getPointerCount();
	       	for(int i = 0; i<pointerCount;i++)
	    	{
	       		boolean isHandle = false;
				CGPoint tempLocation = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(i), event.getY(i)));				
				this.GUITouchesMoved(event.getPointerId(i), tempLocation, isHandle);
	    	}    	
			
                
        }
        return false;
        	
    }
    
    public boolean ccTouchesEnded(MotionEvent event)
    {

    	if(this.canClick_ && this.visible_)
        {
	    	int pointerCount = event.getPointerCount();
	       	for(int i = 0; i<pointerCount;i++)
	    	{
	       		boolean isHandle = false;
				CGPoint tempLocation = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(i), event.getY(i)));
				
				// Only a release that no GUI element took can close the card. A release at x 100
				// is left of 112 and hides it; one at (300, 150) lies inside all four bounds and
				// leaves it open.
				if(!this.GUITouchesEnded(event.getPointerId(i), tempLocation, isHandle))
				{
					// close the popup when touching outside its box
					if(tempLocation.x<112 || tempLocation.x>450 || tempLocation.y<49 || tempLocation.y>273)
						this.HideLayer();				
				}
	    	}    	
			

                
        }
        return false;
        	
    }
    
	@Override
	public void buttonTouchBegan(CDEUIBase Target) {
	}

	@Override
	public void buttonTouchMoveOut(CDEUIBase Target) {
	}

	@Override
	public void buttonTouchEnded(CDEUIBase Target) {
		if(Target == this.btnResearch)
		{
			// Name of the pending troop, read before input is disabled, for the confirmation text.
			String Name = GameDataControl.sharedGameDataControl().getTroopName(curType);
			// Blocks this layer's input while the box is open; closeMessageBox turns it back on.
			this.setCanClick(false);	
			// String 35 is used as a format with the troop name as its argument; "ConfirmResearch"
			// names the method below, and this layer is the delegate.
			this.parentLayer.ShowMessageBox(String.format(IngameStringMgr.sharedStringMgr().getString(35),Name), 0, this, "ConfirmResearch");
		}

	}
	
	@Override
	public void buttonClicked(CDEUIBase Target) {
	}
	
	/**
	 * Type indexes the name frames directly and the portrait frames doubled, so both animations
	 * must list types in the same order.
	 */
	public void ShowLayer(int Type)
	{		
		this.visible_ = true;
		this.setCanClick(true);		
		// Tribe clicks stay off until HideLayer runs, so every path that closes the card must go
		// through HideLayer.
		MainGameLogic.sharedMainGameLogic().SetTribeCanClick(false);
		
		this.imgResearchIconTop.setDisplayFrameStruct("AniTroopIcon", Type*2);
		this.imgResearchName.setDisplayFrameStruct("AniTroopName", Type);
		// A bottom-left anchor makes the position mark the image's left edge, so names of
		// different widths all start at the same place.
		this.imgResearchName.setAnchorPointInPixels(0, 0);
		this.imgResearchDesc.setString(GameDataControl.sharedGameDataControl().getTroopDesc(Type));
		// The ordinal of each ResourceType picks the cost column for this type.
		int wood = GameDataControl.sharedGameDataControl().getDiscoverResourceData(Type, AppDef.ResourceType.WOOD.ordinal());
		int stone = GameDataControl.sharedGameDataControl().getDiscoverResourceData(Type, AppDef.ResourceType.STONE.ordinal());
		this.lblResearchWood.setString(String.format("%d", wood));
		this.lblResearchStone.setString(String.format("%d", stone));
		// Types 4 and up show a second portrait at frame (Type-3)*2: type 4 shows frame 2 and type
		// 8 shows frame 10. Types 0 to 3 hide it.
		if(Type>=4)
		{
			imgResearchPreIcon.setVisible(true);
			imgResearchPreIcon.setDisplayFrameStruct("AniTroopIcon", (Type-3)*2);
		}
		else
		{
			imgResearchPreIcon.setVisible(false);
		}
		this.curType = Type;
		
        // Pop-in effect: the card starts at scale 0 and grows to full size over 0.1 seconds.
        imgBG.setScale(0);
        CCAction action = CDESequence.actions_2(CDEScaleTo.action_3(0.1f, 1));
        imgBG.runAction(action);
        // Hides the button for an already discovered type, so the same type can't be researched
        // twice from here.
        if(MainGameLogic.sharedMainGameLogic().GetDiscoverTroop(Type))
        {
        	this.btnResearch.setVisible(false);
        }
        else
        {
        	this.btnResearch.setVisible(true);
        }
	}
	
	/**
	 * Only clears the flags; the card keeps its last contents, which the next ShowLayer
	 * overwrites.
	 */
	public void HideLayer()
	{		
		this.visible_ = false;
		this.setCanClick(false);
		MainGameLogic.sharedMainGameLogic().SetTribeCanClick(true);
	}
	
	/**
	 * HideLayer runs first so tribe clicks are back before the parent changes tab and the
	 * discovery of curType is recorded.
	 */
	public void ConfirmResearch()
	{	
		this.HideLayer();
		this.parentLayer.ShowTroopResearchTab();
		MainGameLogic.sharedMainGameLogic().OnDiscoverTroop(this.curType);		
	}

	
	@Override
	public void closeMessageBox() {
		this.setCanClick(true);
		
	}

}
