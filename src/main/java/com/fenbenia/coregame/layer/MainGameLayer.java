/*
 * Runs the battle screen: a scrolling map node holds tiled ground, units, items and effects, and a
 * fixed HUD sits above it with troop, resource, time and god-power controls. The layer registers
 * itself with the shared MainGameLogic before building anything, and the logic drives the display
 * through the Update*, Create* and effect methods. A scheduled Update forwards each frame's time
 * step to the logic, then hides map nodes outside the screen and places edge markers. Each pointer
 * is routed in turn to GUI buttons, god-power dragging, scratch-path drawing from a human, or
 * camera panning and box selection. Map coordinates are always screen coordinates minus the map
 * node's position.
 */
package com.fenbenia.coregame.layer;

import android.view.MotionEvent;

import com.fenbenia.coregame.AppDef;
import com.fenbenia.coregame.CommonFunc;
import com.fenbenia.coregame.SoundMgr;
import com.fenbenia.coregame.logic.Enemy;
import com.fenbenia.coregame.logic.EnemyLogic;
import com.fenbenia.coregame.logic.Human;
import com.fenbenia.coregame.logic.HumanLogic;
import com.fenbenia.coregame.logic.Item;
import com.fenbenia.coregame.logic.MainGameLogic;
import com.fenbenia.framework.drawengine.action.base.CDERepeatForever;
import com.fenbenia.framework.drawengine.action.instant.CDECallFunc;
import com.fenbenia.framework.drawengine.action.instant.CDEHide;
import com.fenbenia.framework.drawengine.action.interval.CDEDelayTime;
import com.fenbenia.framework.drawengine.action.interval.CDEFadeOut;
import com.fenbenia.framework.drawengine.action.interval.CDEFadeTo;
import com.fenbenia.framework.drawengine.action.interval.CDEMoveBy;
import com.fenbenia.framework.drawengine.action.interval.CDEMoveTo;
import com.fenbenia.framework.drawengine.action.interval.CDERotateBy;
import com.fenbenia.framework.drawengine.action.interval.CDEScaleTo;
import com.fenbenia.framework.drawengine.action.interval.CDESequence;
import com.fenbenia.framework.drawengine.action.interval.CDESpawn;
import com.fenbenia.framework.drawengine.baseobject.CDEAnimation;
import com.fenbenia.framework.drawengine.nodeelement.CDECircleNode;
import com.fenbenia.framework.drawengine.nodeelement.CDEColorNode;
import com.fenbenia.framework.drawengine.nodeelement.CDELabelAtlas;
import com.fenbenia.framework.drawengine.nodeelement.CDELayer;
import com.fenbenia.framework.drawengine.nodeelement.CDESprite;
import com.fenbenia.framework.ui.CDEButton;
import com.fenbenia.framework.ui.CDEUIBase;
import com.fenbenia.framework.utility.baseobject.FrameStruct;
import com.fenbenia.framework.utility.function.ExtensionCommon;
import com.fenbenia.framework.utility.function.MathTool;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor4B;

public class MainGameLayer extends CDELayer{
	/**
	 * The first scratch point is placed exactly this far from the human, along the finger's
	 * direction, and only once the finger is at least this far away.
	 */
	static float MIN_START_SCRATCH_DISTANCE = 60.0f;
	/**
	 * Spacing between scratch dots. A 50 px move adds (int)(50 / 20) = 2 dots, and the 10 px left
	 * over waits for the next move.
	 */
	static float SCRATCH_DOT_DISTANCE = 20.0f;
	/**
	 * Side length of the square drawn for each scratch dot in drawTop; the half size below offsets
	 * the four corners from the dot's centre.
	 */
	static float SCRATCH_DOT_SIZE = 4.0f;
	static float SCRATCH_DOT_SIZE_2 = SCRATCH_DOT_SIZE / 2.0f;
	/**
	 * Map type ordinals are kept as ints so they can be compared directly with the logic's
	 * battleMapType.
	 */
	public static int Forest = AppDef.MapType.Forest.ordinal();
	public static int Desert = AppDef.MapType.Desert.ordinal();
	public static int Volcano = AppDef.MapType.Volcano.ordinal();
	public static int Snowland = AppDef.MapType.Snowland.ordinal();
	public static int Total_MapType = AppDef.MapType.Total_MapType.ordinal();
	
	/*Gods Power Type*/
	public static int HEALING = AppDef.GodPowerType.HEALING.ordinal();
	public static int STORM = AppDef.GodPowerType.STORM.ordinal();
	public static int THUNDER = AppDef.GodPowerType.THUNDER.ordinal();
	public static int EARTHQUAKE = AppDef.GodPowerType.EARTHQUAKE.ordinal();
	public static int TRAP = AppDef.GodPowerType.TRAP.ordinal();
	public static int TELEPORTATION = AppDef.GodPowerType.TELEPORTATION.ordinal();
	public static int TIMEREVERSE = AppDef.GodPowerType.TIMEREVERSE.ordinal();
	/**
	 * Sizes the per-power arrays below, one slot per god power type.
	 */
	public static int Total_GodPowerType = AppDef.GodPowerType.Total_GodPowerType.ordinal();
	
	/**
	 * Box-select state. canSelect is set when a lone drag pointer goes down, isSelect once that
	 * pointer moves, and selectArea holds the rectangle in screen coordinates.
	 */
	boolean isSelect;
	CGRect selectArea;
	boolean canSelect;
	
	/**
	 * Pointer ids of up to six pan or select pointers, packed into the first dragCount slots; -1
	 * marks a freed slot. The two position arrays are parallel to it by index.
	 */
	int[] dragTouch = {-1, -1, -1, -1, -1, -1};
	CGPoint[] startDragPosition = {CGPoint.zero(), CGPoint.zero(), CGPoint.zero(), CGPoint.zero(), CGPoint.zero(), CGPoint.zero()};
	CGPoint[] currentDragPosition = {CGPoint.zero(), CGPoint.zero(), CGPoint.zero(), CGPoint.zero(), CGPoint.zero(), CGPoint.zero()};
	int dragCount = 0;
	/**
	 * Average of the current positions of all drag pointers; the change in this average between
	 * moves is the pan delta.
	 */
	CGPoint dragMidPoint;
	boolean isDrag = false;
	boolean isScreenAction = false;
	
	//God Power
	int selectTroopsTouch;
	/**
	 * Pointer id of the press that picked a god power. Move and end events with this id drag and
	 * drop the power icon while isUseGodPower is true.
	 */
	int godPowerTouch;

	/**
	 * Slots 0 and 4 hold the page arrows and slots 1 to 3 hold the power icons for the current
	 * page; the constructor fills indices 0 to 4.
	 */
	CDESprite[] imgGodPower = new CDESprite[Total_GodPowerType];
	
	
	/**
	 * True from UpdateSelectedGodPower until the god-power pointer is released in ccTouchesEnded.
	 */
	boolean isUseGodPower = false;
	
	CDEButton[] btnGodPower = new CDEButton[Total_GodPowerType];
	boolean[] isLearnedGodPower = new boolean[Total_GodPowerType];
	
	/**
	 * Dark circles over power slots 1 to 3. GodPowerCharging sets how much of each circle is
	 * drawn.
	 */
	CDECircleNode[] imgGodPowerRecharge = new CDECircleNode[Total_GodPowerType];
	
	//Menu
	boolean isOpenedMenu = false;
	
	//Position
	CDESprite[] imgPosition = new CDESprite[AppDef.Max_Slots];
	
	//Sun SE
	boolean isTimeSEAppear = false;
	boolean isFoodSoundEffect = false;
	
	//Start Game
	boolean isStartGame = false;
	
	//Time Lock
	boolean timeLock = false;	
	
    /**
     * Parent of every node placed in map coordinates. Its position is the negative camera offset,
     * kept between (screen size minus gameSize) and 0 on each axis.
     */
    CCNode imgBG;
    /**
     * Full map size in pixels, used to clamp scrolling and to plan BrowseWholeMap.
     */
    CGSize gameSize;
    CDEColorNode selectNode;
    CDEButton btnTroop01;
    CDEButton btnTroop02;
    CDEButton btnTroop03;
    
    CDESprite imgFood;
    CDESprite imgWood;
    CDESprite imgStone;
    CDESprite imgFoodEffect;
    CDESprite imgWoodEffect;
    CDESprite imgStoneEffect;
    CDESprite imgPercent;
    CDELabelAtlas lblFood;
    
    CDESprite imgTimebarSun;
    CDEButton btnCamera;
    CDEButton btnPause;
    CGSize godPowerIconSize;
    
    CDESprite imgSelectedGodPower;
    CDECircleNode imgSelectedGodPowerArea;
    CDESprite imgWalk;
    
    CDESprite imgHomePosition;
    CDESprite imgHomeArrow;
    
    CDESprite imgEffect;
    
    CDEColorNode imgNight;
    CDEColorNode imgEffectFadeColor;
    
    CDEButton btnPeople;
    CDEButton btnIPod;
    CDEButton btnDebugAddFood;
    CDEButton btnDebugAddGodPower;
    CDEButton btnDebugRider;
    int debugRiderType;
    
    CDELabelAtlas lblTroops01;
    CDELabelAtlas lblTroops02;
    CDELabelAtlas lblTroops03;
    CDELabelAtlas lblWood;
    CDELabelAtlas lblStone;
    
    CDESprite imgTimebar;
    /**
     * Distance in pixels the sun icon travels as the time value goes from 0 to 1.
     */
    float sunBarLength;
    CDESprite imgGodPowerBar;
    CDESprite imgGodPowerLight;
    CDEButton btnMenu;
    CDELabelAtlas lblGodPowerLeft;
    
    /**
     * Zero-based page of three god powers currently shown in slots 1 to 3.
     */
    int godPowerPage;
    
    /**
     * Captured after layout, so the menu slide and the sun's travel are measured from the HUD's
     * resting positions.
     */
    CGPoint originalBarPosition;
    CGPoint originalTimeBarPosition;
    
    /**
     * humanList and humanPaths are parallel by index, with entry i holding the path being drawn
     * for human i. scratchTouchList holds the pointer ids that are drawing a path.
     */
    ArrayList<ArrayList<CGPoint>> humanPaths;
    ArrayList<HumanLogic> humanList;
    HashMap<Integer, Boolean> scratchTouchList;
	/**
	 * colorBuffer gives all four quad vertices the same RGBA colour; vertices holds four x,y pairs
	 * that drawTop rewrites for every dot.
	 */
	FloatBuffer colorBuffer, vertices;
	
	public MainGameLayer()
	{
		/*Create Background*/
		setIsTouchEnabled(true);
		// Done before InitGame at the end of the constructor, so the logic can already reach this
		// layer.
		MainGameLogic.sharedMainGameLogic().SetMainGameLayer(this);
		
		imgBG = CCNode.node();
        addChild(imgBG);
        
        String bgFS1 = "";
        String bgFS2 = "";
        
        if (MainGameLogic.sharedMainGameLogic().battleMapType == Forest)
        {
        	bgFS1 = "Map_Forest01";
        	bgFS2 = "Map_Forest02";        	
        }
        else if (MainGameLogic.sharedMainGameLogic().battleMapType == Desert)
        {
        	bgFS1 = "Map_Desert01";
        	bgFS2 = "Map_Desert02";        	
        }
        else if (MainGameLogic.sharedMainGameLogic().battleMapType == Volcano)
        {
        	bgFS1 = "Map_Volcano01";
        	bgFS2 = "Map_Volcano02";        	
        }
        else if (MainGameLogic.sharedMainGameLogic().battleMapType == Snowland)
        {
        	bgFS1 = "Map_Ice01";
        	bgFS2 = "Map_Ice02";        	
        }
        
        // Lays 256 px tiles in a checkerboard of the two frames. An even i + j uses the first
        // frame, so (0,0) gets the first and (0,1) the second. Each tile's anchor is its
        // lower-left corner, and z -1 keeps tiles out of UpdateVisible's culling.
        for (int i = 0; i < AppDef.Sub_Map_Rows; i++)
        {
        	for (int j = 0; j < AppDef.Sub_Map_Columns; j++)
        	{
        		CDESprite imgBG01;
        		if ((i + j) % 2 == 0)
        		{
        			imgBG01 = CDESprite.sprite_2(bgFS1);        			
        		}
        		else
        		{
        			imgBG01 = CDESprite.sprite_2(bgFS2);        			
        		}
        		imgBG01.setPosition(i * 256, j * 256);
        		imgBG01.setAnchorPointInPixels(0, 0);
        		imgBG.addChild(imgBG01, -1);
        	}
        }
        
        // Map extent in pixels, derived from the tile counts.
        gameSize = CGSize.make(AppDef.Sub_Map_Columns * 256, AppDef.Sub_Map_Rows * 256);
        
        /*Select node*/
        selectNode = CDEColorNode.colorCocosNode(new ccColor4B(255, 255, 255, 112));
        addChild(selectNode, 10);
        selectNode.setVisible(false);
        
        /*Human button*/
        btnTroop01 = CDEButton.checkboxWithTexture("Team01_Button", "Team01Off_Button");
        addChild(btnTroop01, 5);
        btnTroop01.setBold(5.0f);
        btnTroop02 = CDEButton.checkboxWithTexture("Team02_Button", "Team02Off_Button");
        addChild(btnTroop02, 5);
        btnTroop02.setBold(5.0f);
        btnTroop03 = CDEButton.checkboxWithTexture("Team03_Button", "Team03Off_Button");
        addChild(btnTroop03, 5);
        btnTroop03.setBold(5.0f);
                 
        /*Food, wood and stone*/
        imgFood = new CDESprite("Res_food_017");
        addChild(imgFood, 5);
        imgWood = new CDESprite("Res_wood_019");
        addChild(imgWood, 5);
        imgStone = new CDESprite("Res_stone_018");
        addChild(imgStone, 5);
        // Hidden copies of the resource icons in the same spots. UpdateResourceValue replays a
        // grow-and-fade pulse on them.
        imgFoodEffect = new CDESprite("Res_food_017");
        addChild(imgFoodEffect, 5);
        imgFoodEffect.setVisible(false);
        imgWoodEffect = new CDESprite("Res_wood_019");
        addChild(imgWoodEffect, 5);
        imgWoodEffect.setVisible(false);
        imgStoneEffect = new CDESprite("Res_stone_018");
        addChild(imgStoneEffect, 5);
        imgStoneEffect.setVisible(false);
        imgPercent = new CDESprite("Num_percent_003");
        addChild(imgPercent, 5);
        // Atlas labels render digits from fixed-size glyphs starting at '0' (14x24 here, 10x14 for
        // the small labels).
        lblFood = CDELabelAtlas.label("0", "Num_set_2", 14, 24, '0');
        addChild(lblFood, 5);
                      
        /*Sun timebar*/
        imgTimebarSun = new CDESprite("Timebar_sun_021");
        addChild(imgTimebarSun, 5);
        
        /*Button*/
        btnCamera = CDEButton.checkboxWithTexture("Btn_cam_on_001", "Btn_cam_off_000");
        addChild(btnCamera, 5);
        btnCamera.setBold(5.0f);
        // The camera checkbox starts in the logic's current lock-target state.
        btnCamera.setCheckedState(MainGameLogic.sharedMainGameLogic().isLockTarget);
        btnPause = CDEButton.animButtonWithScale("Btn_pause_002", 1.2f);
        addChild(btnPause, 5);
        btnPause.setBold(5.0f);
        
        /*God Power*/
        FrameStruct tempFS01 = ExtensionCommon.frameStructByKey("God_Healing_009");
        // Icon size taken from the healing icon's frame.
        godPowerIconSize = CGSize.make(tempFS01._width, tempFS01._height);
        
        // Effect frames are added in the same order as the power constants above are listed;
        // UpdateSelectedGodPower picks a frame by the power type index.
        CDEAnimation aniGodPower = new CDEAnimation("AniGodPower", 1);
        aniGodPower.addFrameStruct("E_HealingRain_b_002");
        aniGodPower.addFrameStruct("E_StormWind_b_003");
        aniGodPower.addFrameStruct("E_Thunder_b_000");
        aniGodPower.addFrameStruct("E_Earthquake_b_001");
        aniGodPower.addFrameStruct("God_Trap_013");
        aniGodPower.addFrameStruct("E_Teleportation_b");
        aniGodPower.addFrameStruct("E_Time_Reverse_b");
        imgSelectedGodPower = new CDESprite();
        imgSelectedGodPower.addCDEAnimation(aniGodPower);
        addChild(imgSelectedGodPower, 20);
        imgSelectedGodPower.setVisible(false);
        // Area circle drawn beneath the dragged icon (z -1) to show the power's reach;
        // UpdateSelectedGodPower resizes it or hides it.
        imgSelectedGodPowerArea = CDECircleNode.nodeWithColor(new ccColor4B(255, 255, 255, 48), 50);
        imgSelectedGodPower.addChild(imgSelectedGodPowerArea, -1);
        imgSelectedGodPowerArea.setVisible(false);
        
        // One icon animation is shared by all power slots, and each slot picks its frame by power
        // index.
        CDEAnimation aniGodPowerIcon = new CDEAnimation("AniGodPowerIcon", 1);
        aniGodPowerIcon.addFrameStruct("God_Healing_009");
        aniGodPowerIcon.addFrameStruct("God_Storm_011");
        aniGodPowerIcon.addFrameStruct("God_Thunder_012");
        aniGodPowerIcon.addFrameStruct("God_Earthquake_008");
        aniGodPowerIcon.addFrameStruct("God_Trap_013");
        aniGodPowerIcon.addFrameStruct("God_Teleportation");
        aniGodPowerIcon.addFrameStruct("God_Time_Reverse");
        // The walk marker lives in map coordinates at z 15 and is the one z >= 0 map child that
        // UpdateVisible leaves alone.
        imgWalk = new CDESprite("E_Walk_Icon_023");
        imgBG.addChild(imgWalk, 15);
        
        /*Troops position*/
        for (int i = 0; i < AppDef.Max_Slots; i++)
        {
        	imgPosition[i] = new CDESprite("Mark_002");
        	addChild(imgPosition[i], 20);
        	imgPosition[i].setVisible(false);
        }
        
        // Home marker with an arrow child. The arrow sits on the marker's anchor, and its own
        // anchor is moved 15 px left, so rotating it swings it around the marker's centre.
        imgHomePosition = new CDESprite("Stele_tips_01_005");
        addChild(imgHomePosition, 20);
        imgHomeArrow = new CDESprite("Stele_tips_02_000");
        imgHomePosition.addChild(imgHomeArrow);
        imgHomeArrow.setPosition(imgHomePosition.getAnchorPointInPixels());
        imgHomeArrow.setAnchorPointInPixels(CGPoint.ccpAdd(imgHomeArrow.getAnchorPointInPixels(), CGPoint.ccp(-15, 0)));
        imgHomePosition.setVisible(false);
        
        /*God Power Effect*/
        
        imgEffect = new CDESprite();
        imgEffect.setVisible(false);
        imgBG.addChild(imgEffect, 50);
        
        // Dark blue overlay that starts fully transparent; UpdateTimeBar fades it in near the end
        // of the day.
        imgNight = CDEColorNode.colorCocosNode(new ccColor4B(0, 0, 42, 0));
        addChild(imgNight, 4);
        imgNight.setVisible(false);
        
        // White overlay used for the short flash in ReverseTimeEffect.
        imgEffectFadeColor = CDEColorNode.colorCocosNode(new ccColor4B(255, 255, 255, 255));
        addChild(imgEffectFadeColor, 4);
        imgEffectFadeColor.setVisible(false);
        
        isTimeSEAppear = false;
        isFoodSoundEffect = false;
       
        lblTroops01 = CDELabelAtlas.label("0", "Num_set_1", 10, 14, '0');
        addChild(lblTroops01, 5);
        lblTroops02 = CDELabelAtlas.label("0", "Num_set_1", 10, 14, '0');
        addChild(lblTroops02, 5);
        lblTroops03 = CDELabelAtlas.label("0", "Num_set_1", 10, 14, '0');
        addChild(lblTroops03, 5);
        lblWood = CDELabelAtlas.label("0", "Num_set_1", 10, 14, '0');
        addChild(lblWood, 5);
        lblStone = CDELabelAtlas.label("0", "Num_set_1", 10, 14, '0');
        addChild(lblStone, 5);
        
        imgTimebar = new CDESprite("Timebar_bar_020");
        addChild(imgTimebar, 4);
        sunBarLength = 122;
        
        /*Set position*/
        
        CommonFunc.SET_POSITION_BY_TOP_LEFT(btnTroop01, 4, 3);
        CommonFunc.SET_POSITION_BY_TOP_LEFT(btnTroop02, 62, 3);
        CommonFunc.SET_POSITION_BY_TOP_LEFT(btnTroop03, 117, 3);
        CommonFunc.SET_POSITION_BY_TOP_LEFT(lblTroops01, 13, 46);
        CommonFunc.SET_POSITION_BY_TOP_LEFT(lblTroops02, 70, 46);
        CommonFunc.SET_POSITION_BY_TOP_LEFT(lblTroops03, 125, 46);
        CommonFunc.SET_POSITION_BY_TOP_LEFT(imgFood, 4, 271);
        CommonFunc.SET_POSITION_BY_TOP_LEFT(imgWood, 71, 271);
        CommonFunc.SET_POSITION_BY_TOP_LEFT(imgStone, 135, 274);
        CommonFunc.SET_POSITION_BY_TOP_LEFT(imgFoodEffect, 4, 271);
        CommonFunc.SET_POSITION_BY_TOP_LEFT(imgWoodEffect, 71, 271);
        CommonFunc.SET_POSITION_BY_TOP_LEFT(imgStoneEffect, 135, 274);
        CommonFunc.SET_POSITION_BY_TOP_LEFT(imgPercent, 16, 290);
        CommonFunc.SET_POSITION_BY_TOP_LEFT(lblFood, 16, 303);
        CommonFunc.SET_POSITION_BY_TOP_LEFT(lblWood, 85, 316);
        CommonFunc.SET_POSITION_BY_TOP_LEFT(lblStone, 149, 316);
        CommonFunc.SET_POSITION_BY_TOP_LEFT(imgTimebar, 186, 17);
        CommonFunc.SET_POSITION_BY_TOP_LEFT(imgTimebarSun, 172, 8);
        CommonFunc.SET_POSITION_BY_TOP_LEFT(btnCamera, 436, 3);
        CommonFunc.SET_POSITION_BY_TOP_LEFT(btnPause, 491, 3);
                        
        // Sliding god-power bar. Its children are the pulsing light, an invisible 54x54 toggle
        // button at its left end, the remaining-uses label and the five slots added below.
        imgGodPowerBar = new CDESprite("God_bar_007");
        addChild(imgGodPowerBar, 5);
        imgGodPowerLight = new CDESprite("God_light_010");
        imgGodPowerBar.addChild(imgGodPowerLight, 0);
        btnMenu = CDEButton.buttonWithoutTexture(54, 54);
        imgGodPowerBar.addChild(btnMenu, 1);
        btnMenu.setBold(5.0f);
        lblGodPowerLeft = CDELabelAtlas.label("0", "Num_set_1", 10, 14, '0');
        imgGodPowerBar.addChild(lblGodPowerLeft, 0);
        
        CommonFunc.SET_POSITION_BY_TOP_LEFT(imgGodPowerBar, 482, 267);
        CommonFunc.SET_POSITION_BY_PARENT(imgGodPowerLight, imgGodPowerBar, 17, 10);
        CommonFunc.SET_POSITION_BY_PARENT_WITH_HEIGHT(btnMenu, imgGodPowerBar, 0, 0, 54);
        CommonFunc.SET_POSITION_BY_PARENT(lblGodPowerLeft, imgGodPowerBar, 22, 45);
        
        // Slots sit 46 px apart (54, 100, 146, 192, 238). Slot 0 is the back arrow, slot 4 is the
        // same arrow mirrored with scaleX -1, and slots 1 to 3 are powers.
        btnGodPower[0] = CDEButton.buttonWithoutTexture(40, 40);
        CommonFunc.SET_POSITION_BY_PARENT(btnGodPower[0], imgGodPowerBar, 54, 8);
        
        imgGodPower[0] = new CDESprite("Arrow_Icon");
        imgGodPower[0].addCDEAnimation(aniGodPowerIcon);
        btnGodPower[0].addChild(imgGodPower[0], 1);
        imgGodPowerBar.addChild(btnGodPower[0], 0);
        
        btnGodPower[1] = CDEButton.buttonWithoutTexture(40, 40);
        CommonFunc.SET_POSITION_BY_PARENT(btnGodPower[1], imgGodPowerBar, 100, 8);
        
        imgGodPower[1] = new CDESprite();
        imgGodPower[1].addCDEAnimation(aniGodPowerIcon);
        btnGodPower[1].addChild(imgGodPower[1], 1);
        imgGodPowerBar.addChild(btnGodPower[1], 0);
        
        // Each recharge circle copies its button's position and shares the bar as parent, so the
        // two stay aligned when the bar slides.
        imgGodPowerRecharge[1] = CDECircleNode.nodeWithColor(new ccColor4B(0, 0, 0, 128), 20);
        imgGodPowerRecharge[1].setPosition(btnGodPower[1].getPosition());
        imgGodPowerBar.addChild(imgGodPowerRecharge[1], 1);
        
        btnGodPower[2] = CDEButton.buttonWithoutTexture(40, 40);
        CommonFunc.SET_POSITION_BY_PARENT(btnGodPower[2], imgGodPowerBar, 146, 8);
        imgGodPower[2] = new CDESprite();
        imgGodPower[2].addCDEAnimation(aniGodPowerIcon);
        btnGodPower[2].addChild(imgGodPower[2], 1);
        imgGodPowerBar.addChild(btnGodPower[2], 0);
        
        imgGodPowerRecharge[2] = CDECircleNode.nodeWithColor(new ccColor4B(0, 0, 0, 128), 20);
        imgGodPowerRecharge[2].setPosition(btnGodPower[2].getPosition());
        imgGodPowerBar.addChild(imgGodPowerRecharge[2], 1);
        
        btnGodPower[3] = CDEButton.buttonWithoutTexture(40, 40);
        CommonFunc.SET_POSITION_BY_PARENT(btnGodPower[3], imgGodPowerBar, 192, 8);
        imgGodPower[3] = new CDESprite();
        imgGodPower[3].addCDEAnimation(aniGodPowerIcon);
        btnGodPower[3].addChild(imgGodPower[3], 1);
        imgGodPowerBar.addChild(btnGodPower[3], 0);
        
        imgGodPowerRecharge[3] = CDECircleNode.nodeWithColor(new ccColor4B(0, 0, 0, 128), 20);
        imgGodPowerRecharge[3].setPosition(btnGodPower[3].getPosition());
        imgGodPowerBar.addChild(imgGodPowerRecharge[3], 1);
        
        btnGodPower[4] = CDEButton.buttonWithoutTexture(40, 40);
        CommonFunc.SET_POSITION_BY_PARENT(btnGodPower[4], imgGodPowerBar, 238, 8);
        imgGodPower[4] = new CDESprite("Arrow_Icon");
        imgGodPower[4].setScaleX(-1);
        imgGodPower[4].addCDEAnimation(aniGodPowerIcon);
        btnGodPower[4].addChild(imgGodPower[4], 1);
        imgGodPowerBar.addChild(btnGodPower[4], 0);
                      
        isOpenedMenu = false;
        godPowerPage = 0;
        // Needs the slot sprites and buttons built above; it shows page 0.
        UpdateGodPowerMenu();
        
        // Read after layout so OpenMenu, CloseMenu and UpdateTimeBar have fixed reference points.
        originalBarPosition = imgGodPowerBar.getPosition();
        originalTimeBarPosition = imgTimebarSun.getPosition();
        
        humanPaths = new ArrayList<ArrayList<CGPoint>>();
        humanList = new ArrayList<HumanLogic>();
        scratchTouchList = new HashMap<Integer, Boolean>();
   
        // Runs only after every display node exists, since the logic updates them through this
        // layer.
        MainGameLogic.sharedMainGameLogic().InitGame();
        
        timeLock = false;
        
        // Calls Update by name every frame.
        schedule("Update");
        
        initGUIList();
        
        //Create pause layer
        PauseLayer pauseLayer = new PauseLayer();
        addChild(pauseLayer, 100);
        
        // If the hunting tutorial has not been shown, it is shown and isStartGame stays false, so
        // onSceneActive does not start the game; otherwise the game starts when the scene becomes
        // active.
        if (MainGameLogic.sharedMainGameLogic().isShowTutorialHunting == false)
        {
        	TutorialHunting layer = new TutorialHunting();
        	addChild(layer, 100);
        	layer.ShowLayer();
    	    isStartGame = false;	    	
        }
        else
        {
        	isStartGame = true;	 
        }
        
        ByteBuffer vfb;

        
		//////////////////////////////////////////////////////////////////////
		// COLORS
		//////////////////////////////////////////////////////////////////////
		vfb = ByteBuffer.allocateDirect(4*4*4);
		vfb.order(ByteOrder.nativeOrder());
		colorBuffer = vfb.asFloatBuffer();
		// Every vertex gets the same colour, black at about 75% opacity, which drawTop blends over
		// the scene.
		colorBuffer.put( new float[]{
				0.0f, 0.0f, 0.0f, 0.7529412f,
				0.0f, 0.0f, 0.0f, 0.7529412f,	               
				0.0f, 0.0f, 0.0f, 0.7529412f,	               
				0.0f, 0.0f, 0.0f, 0.7529412f	                 
		});
		// Rewinds so GL reads the colours from the start.
		colorBuffer.position(0);

		//////////////////////////////////////////////////////////////////////
		// COORDINATES
		//////////////////////////////////////////////////////////////////////
		vfb = ByteBuffer.allocateDirect(4*2*4);
		vfb.order(ByteOrder.nativeOrder());
		vertices = vfb.asFloatBuffer();
	}

	@Override
	public void onSceneActive() {
		// Stops the background music. The game starts here only when no tutorial is pending.
		SoundMgr.sharedSoundMgr().stopBGM();
		if (isStartGame == true)
		{
			MainGameLogic.sharedMainGameLogic().StartGame();
		}
	}
	/**
	 * Each frame, sets the visibility of every map child with z >= 0 except the walk marker from
	 * position alone: shown if its screen position is within 30 px outside the screen. For
	 * example, with a 480 px wide screen, a child at x 500 on a map node at x -10 sits at 490 <=
	 * 510 and is shown. Visibility set elsewhere on these children is overwritten.
	 */
	public void UpdateVisible()
	{
		for (CCNode n : imgBG.getChildren())
		{
			if (n.getZOrder() >= 0)
			{
				if (imgWalk != n)
				{
					float xdiff = n.getPosition().x + imgBG.getPosition().x;
					float ydiff = n.getPosition().y + imgBG.getPosition().y;
					if (xdiff >= -30 && xdiff <= CCDirector.sharedDirector().getiWidth() + 30 && ydiff >= -30 && ydiff <= CCDirector.sharedDirector().getiHeight() + 30)
					{
						n.setVisible(true);
					}
					else
					{
						n.setVisible(false);
					}
				}
			}			
		}
	}
	public void UpdateArrow()
	{
		// Safe margins keep markers clear of the HUD: 55 px from the top, 65 px from the bottom
		// and 20 px from each side.
		float MaxYOffset = 55.0f;
		float MinYOffset = 65.0f;
		float MaxXOffset = 20.0f;
		float MinXOffset = 20.0f;
		int size = MainGameLogic.sharedMainGameLogic().GetTroopsCount();
		// Negating the map node's position gives the map coordinate at the screen's lower-left
		// corner.
		CGPoint CurPosition = CGPoint.ccpNeg(imgBG.getPosition());		
		for (int i = 0; i < AppDef.Max_Slots; i++)
		{
			if (i < size)
			{
				HumanLogic CurHuman = MainGameLogic.sharedMainGameLogic().GetTroops(i);	
				// Troops returning to the tribe get no marker, nor do slots beyond the troop
				// count.
				if (CurHuman.isReturnTribe == true)
				{
					imgPosition[i].setVisible(false);
				}
				else
				{
					// A troop off screen on any side gets a marker clamped into the margins. xRot
					// is 0 at the right edge, 1 at the left and 2 in between; yRot is 0 at the
					// top, 1 at the bottom and 2 in between.
					if (CurPosition.x > CurHuman.pos.x ||
							CurPosition.x + CCDirector.sharedDirector().getiWidth() < CurHuman.pos.x ||
							CurPosition.y > CurHuman.pos.y ||
							CurPosition.y + CCDirector.sharedDirector().getiHeight() < CurHuman.pos.y)
					{
						imgPosition[i].setVisible(true);
						int xRot, yRot;
						float xPos = CurHuman.pos.x - CurPosition.x;
						if (xPos > CCDirector.sharedDirector().getiWidth() - MaxXOffset)
						{
							xPos = CCDirector.sharedDirector().getiWidth() - MaxXOffset;
							xRot = 0;
						}
						else if (xPos < MinXOffset)
						{
							xPos = MinXOffset;
							xRot = 1;
						}
						else
						{
							xRot = 2;
						}
						
						float yPos = CurHuman.pos.y - CurPosition.y;
						if (yPos > CCDirector.sharedDirector().getiHeight() - MaxYOffset)
						{
							yPos = CCDirector.sharedDirector().getiHeight() - MaxYOffset;
							yRot = 0;
						}
						else if (yPos < MinYOffset)
						{
							yPos = MinYOffset;
							yRot = 1;
						}
						else
						{
							yRot = 2;
						}
						
						// Example with a 480x320 screen: a troop at screen (600, 100) is clamped
						// to x 460 (xRot 0), y 100 lies within 65 to 265 (yRot 2), so the marker
						// sits at (460, 100) with rotation 0.
						imgPosition[i].setPosition(xPos, yPos);
						
						// The rotation points the marker toward the clamped side or corner, for
						// example -45 for top-right and 135 for bottom-left.
						if (xRot == 0 && yRot == 0)
							imgPosition[i].setRotation(-45);
						if (xRot == 0 && yRot == 1)
							imgPosition[i].setRotation(45);
						if (xRot == 0 && yRot == 2)
							imgPosition[i].setRotation(0);
						if (xRot == 1 && yRot == 0)
							imgPosition[i].setRotation(-135);
						if (xRot == 1 && yRot == 1)
							imgPosition[i].setRotation(135);
						if (xRot == 1 && yRot == 2)
							imgPosition[i].setRotation(-180);
						if (xRot == 2 && yRot == 0)
							imgPosition[i].setRotation(-90);
						if (xRot == 2 && yRot == 1)
							imgPosition[i].setRotation(90);
						if (xRot == 2 && yRot == 2)
							imgPosition[i].setVisible(false);
					}
					else
					{
						imgPosition[i].setVisible(false);
					}
				}
			}
			else
			{
				imgPosition[i].setVisible(false);
			}
		}
		
		/*Home Position*/
		MaxYOffset = 55.0f;
		MinYOffset = 75.0f;
		MaxXOffset = 20.0f;
		MinXOffset = 20.0f;
		
		CGPoint HomePosition = MainGameLogic.sharedMainGameLogic().homePosition;
		
		if (CurPosition.x > HomePosition.x ||
				CurPosition.x + CCDirector.sharedDirector().getiWidth() < HomePosition.x ||
				CurPosition.y > HomePosition.y ||
				CurPosition.y + CCDirector.sharedDirector().getiHeight() < HomePosition.y)
		{
			imgHomePosition.setVisible(true);
			int xRot, yRot;
			float xPos = HomePosition.x - CurPosition.x;
			if (xPos > CCDirector.sharedDirector().getiWidth() - MaxXOffset)
			{
				xPos = CCDirector.sharedDirector().getiWidth() - MaxXOffset;
				xRot = 0;
			}
			else if (xPos < MinXOffset)
			{
				xPos = MinXOffset;
				xRot = 1;
			}
			else
			{
				xRot = 2;
			}
			
			float yPos = HomePosition.y - CurPosition.y;
			if (yPos > CCDirector.sharedDirector().getiHeight() - MaxYOffset)
			{
				yPos = CCDirector.sharedDirector().getiHeight() - MaxYOffset;
				yRot = 0;
			}
			else if (yPos < MinYOffset)
			{
				yPos = MinYOffset;
				yRot = 1;
			}
			else
			{
				yRot = 2;
			}
			
			imgHomePosition.setPosition(xPos, yPos);
			
			if (xRot == 0 && yRot == 0)
				imgHomeArrow.setRotation(-45);
			if (xRot == 0 && yRot == 1)
				imgHomeArrow.setRotation(45);
			if (xRot == 0 && yRot == 2)
				imgHomeArrow.setRotation(0);
			if (xRot == 1 && yRot == 0)
				imgHomeArrow.setRotation(-135);
			if (xRot == 1 && yRot == 1)
				imgHomeArrow.setRotation(135);
			if (xRot == 1 && yRot == 2)
				imgHomeArrow.setRotation(-180);
			if (xRot == 2 && yRot == 0)
				imgHomeArrow.setRotation(-90);
			if (xRot == 2 && yRot == 1)
				imgHomeArrow.setRotation(90);
			if (xRot == 2 && yRot == 2)
				imgHomePosition.setVisible(false);
		}
		else
		{
			imgHomePosition.setVisible(false);
		}
	}
	public void Update(float dt)
	{
		// The logic advances first, so culling and markers use positions and camera offset from
		// this frame.
		MainGameLogic.sharedMainGameLogic().Update(dt);
		
		UpdateVisible();
		UpdateArrow();
	}
	/**
	 * Truncating casts give the cell, returned as (column, row) in x and y. With a grid width of
	 * 32, x 70 gives column 2. Negative inputs truncate toward zero, so x -10 also gives column 0.
	 */
	public CGPoint GetRowColumn(CGPoint Position)
	{
		int Column = (int) (Position.x / AppDef.Grid_Width);
		int Row = (int) (Position.y / AppDef.Grid_Height);
		return CGPoint.ccp(Column, Row);
	}
	public CGPoint GetRowColumnByRelativePos(CGPoint Position)
	{
		// Converts a screen point to map coordinates before finding the cell.
		int Column = (int) ((Position.x - imgBG.getPosition().x) / AppDef.Grid_Width);
		int Row = (int) ((Position.y - imgBG.getPosition().y) / AppDef.Grid_Height);
		return CGPoint.ccp(Column, Row);
	}
	public CGPoint GetGridPosition(int Row, int Column)
	{
		// Lower-left corner of the cell in map coordinates; GetGridCentre below adds half a cell
		// on each axis.
		return CGPoint.ccp(AppDef.Grid_Width * Column, AppDef.Grid_Height * Row);
	}
	public CGPoint GetGridCentre(int Row, int Column)
	{
		return CGPoint.ccp(AppDef.Grid_Width * Column + AppDef.Grid_Width / 2, AppDef.Grid_Height * Row + AppDef.Grid_Height / 2);
	}
	/**
	 * The human node goes at z 5 and its effect node at z 10, so effects draw over every unit.
	 * Enemies use 6 and 11, above humans.
	 */
	public void CreateHuman(Human NewHuman, float x, float y)
	{
		NewHuman.setPosition(x, y);
		imgBG.addChild(NewHuman.getNode(), 5);
		imgBG.addChild(NewHuman.getEffectNode(), 10);
	}
	public void CreateEnemy(Enemy NewEnemy, float x, float y)
	{
		NewEnemy.setPosition(x, y);
		imgBG.addChild(NewEnemy.getNode(), 6);
		imgBG.addChild(NewEnemy.getEffectNode(), 11);
	}
	public void CreateItem(Item NewItem, float x, float y)
	{
		NewItem.setPosition(x, y);
		// Buildings go at z 9, above units; other items go at z 1, below them.
		if (NewItem.logic.type == AppDef.ItemType.Item_Building01.ordinal() ||
				NewItem.logic.type == AppDef.ItemType.Item_Building02.ordinal())
		imgBG.addChild(NewItem.getNode(), 9);
		else
			imgBG.addChild(NewItem.getNode(), 1);
	}
	/**
	 * Adds a decorative sprite for the current map type at z 0, in map coordinates.
	 */
	public void AddItemDisplay(float x, float y)
	{
		CDESprite temp = null;
		if (MainGameLogic.sharedMainGameLogic().battleMapType == Forest)
		{
			temp = new CDESprite("F_Item02_002");
		}
		else if (MainGameLogic.sharedMainGameLogic().battleMapType == Desert)
		{
			temp = new CDESprite("D_Item02_002");
		}
		else if (MainGameLogic.sharedMainGameLogic().battleMapType == Volcano)
		{
			temp = new CDESprite("V_Item03_000");
		}
		else if (MainGameLogic.sharedMainGameLogic().battleMapType == Snowland)
		{
			temp = new CDESprite("I_Item03_000");
		}
		temp.setPosition(x, y);
		imgBG.addChild(temp, 0);
	}
	/**
	 * Builds a rectangle from the first drag pointer's start point and NewPoint, taking the
	 * smaller coordinates as origin and the absolute differences as size. Start (100, 50) and new
	 * (40, 80) give origin (40, 50) and size 60x30.
	 */
	public void UpdateSelectArea(CGPoint NewPoint)
	{
		float x;
		float width;
		if (startDragPosition[0].x > NewPoint.x)
		{
			x = NewPoint.x;
			width = startDragPosition[0].x - NewPoint.x;
		}
		else
		{
			x = startDragPosition[0].x;
			width = NewPoint.x - startDragPosition[0].x;
		}
		float y;
		float height;
		if (startDragPosition[0].y > NewPoint.y)
		{
			y = NewPoint.y;
			height = startDragPosition[0].y - NewPoint.y;
		}
		else
		{
			y = startDragPosition[0].y;
			height = NewPoint.y - startDragPosition[0].y;
		}
		selectArea = CGRect.make(x, y, width, height);
	}
	public void DrawSelectArea()
	{
		// Hides the box until it is at least 1 px in both dimensions.
		if (selectArea.size.width >= 1 && selectArea.size.height >= 1)
		{
			selectNode.setVisible(true);
			selectNode.changeWidth(selectArea.size.width);
			selectNode.changeHeight(selectArea.size.height);
			selectNode.setPosition(selectArea.origin.x, selectArea.origin.y);
		}
		else
		{
			selectNode.setVisible(false);
		}
	}
	public void SetSelectArea()
	{
		selectNode.setVisible(false);
		// The rectangle is in screen coordinates; the map node's position is passed so the logic
		// can convert it to map space.
		MainGameLogic.sharedMainGameLogic().OnSelectArea(selectArea, imgBG.getPosition());
	}
	public void UpdateTroopValue(int Type, int Value)
	{
		// Type 0 to 2 picks the team label; any other type changes nothing.
		String valueString = String.format("%d", Value);
		if (Type == 0) lblTroops01.setString(valueString);
		if (Type == 1) lblTroops02.setString(valueString);
		if (Type == 2) lblTroops03.setString(valueString);
	}
	public void UpdateResourceValue(int Type, int Value)
	{
		// Pulse for the resource's effect icon: scale to 2 while fading out over 0.5 s, then hide.
		CCAction action = CDESequence.actions_2(CDESpawn.actions_2(CDEScaleTo.action_3(0.5f, 2.0f), CDEFadeOut.action_4(0.5f)), CDEHide.action_3());
		// Food displays at most 999.
		if (Type == 0 && Value >= 1000)
		{
			Value = 999;
		}
		String valueString = String.format("%d", Value);
		int digit = valueString.length();
		switch (Type)
		{
		case 0:
			lblFood.setString(valueString);
			// Three-digit food shows at full scale, with the percent sign after 3 glyphs: 3 * 14 +
			// 16 = 58. Shorter values shrink to 0.6, so 45 puts the sign at 16 + 2 * 14 * 0.6 =
			// 32.8.
			if (digit >= 3)
			{
				lblFood.setScale(1.0f);
				imgPercent.setScale(1.0f);
				CommonFunc.SET_POSITION_BY_TOP_LEFT(imgPercent, digit * 14 + 16, 290);
				CommonFunc.SET_POSITION_BY_TOP_LEFT(lblFood, 16, 286);
				// The cheer plays only the first time food reaches three digits.
				if (isFoodSoundEffect == false)
				{
					SoundMgr.sharedSoundMgr().playSound(SoundMgr.SoundEffect.SE_Cheer);
					isFoodSoundEffect = true;
				}
			}
			else
			{
				lblFood.setScale(0.6f);
				imgPercent.setScale(0.6f);
				CommonFunc.SET_POSITION_BY_TOP_LEFT(imgPercent, (float) (16 + digit * 14 * 0.6), 295);
				CommonFunc.SET_POSITION_BY_TOP_LEFT(lblFood, 16, 291);
			}
			if (Value > 0)
			{
				imgFoodEffect.setVisible(true);
				imgFoodEffect.setScale(1.0f);
				imgFoodEffect.setOpacity(255);
				// Stopping the running pulse first lets rapid updates restart it from full size
				// and opacity.
				imgFoodEffect.stopAllActions();
				imgFoodEffect.runAction(action);
			}
			break;
		case 1:
			// Wood and stone labels keep a fixed scale and position.
			lblWood.setString(valueString);
			if (Value > 0)
			{
				imgWoodEffect.setVisible(true);
				imgWoodEffect.setScale(1.0f);
				imgWoodEffect.setOpacity(255);
				imgWoodEffect.stopAllActions();
				imgWoodEffect.runAction(action);
			}
			break;
		case 2:
			lblStone.setString(valueString);
			if (Value > 0)
			{
				imgStoneEffect.setVisible(true);
				imgStoneEffect.setScale(1.0f);
				imgStoneEffect.setOpacity(255);
				imgStoneEffect.stopAllActions();
				imgStoneEffect.runAction(action);
			}
			break;
		}
	}
	
	public void UpdateTimeBar(float Value)
	{
		// While timeLock is set, ReverseTimeEffect's animation owns the sun icon, so updates are
		// ignored.
		if (timeLock == false)
		{
			if (Value > 1.0) Value = 1.0f;
			if (Value < 0.0) Value = 0.0f;
			// The sun moves right by sunBarLength times the clamped value; 0.5 gives 61 px.
			imgTimebarSun.setPosition(CGPoint.ccpAdd(originalTimeBarPosition, CGPoint.ccp(sunBarLength * Value, 0)));
			
			if (Value >= 0.8)
			{
				// From 0.8 on, the sun blinks. rate is the fractional part of MAX_GAME_TIME *
				// Value, folded into a 0 to 1 distance from 0.5, so opacity runs from 100 at a
				// fraction of 0.5 to 255 near whole numbers.
				float rate = AppDef.MAX_GAME_TIME * Value - (int) (AppDef.MAX_GAME_TIME * Value);
				if (rate > 0.5)
				{
					rate = (float) ((rate - 0.5) / 0.5);
				}
				else
				{
					rate = (float) ((0.5 - rate) / 0.5);
				}
				imgTimebarSun.setOpacity((int) (100 + 155.0f * rate));
				// The time-left sound plays only once.
				if (isTimeSEAppear == false)
				{
					isTimeSEAppear = true;
					SoundMgr.sharedSoundMgr().playSound(SoundMgr.SoundEffect.SE_TimeLeft);
				}
				
				imgNight.setVisible(true);
				// Night opacity ramps from 0 at 0.8 to 128 at 0.95 and stays there; 0.875 gives oa
				// 0.5 and opacity 64.
				float oa = (float) ((Value - 0.8) / 0.15);
				if (oa > 1.0)
				{
					oa = 1.0f;
				}
				imgNight.setOpacity((int) (128 * oa));
			}
			else
			{
				imgNight.setVisible(false);
				imgTimebarSun.setOpacity(255);
			}
		}
	}
	public void UpdateGodPowerLeft(int Value)
	{
		lblGodPowerLeft.setString(String.format("%d", Value));
	}
	public void UpdateTeamCheck(int Index, boolean IsChecked)
	{
		// Indices 0 to 2 map to the three team checkboxes; others are ignored.
		switch (Index)
		{
		case 0:
			btnTroop01.setCheckedState(IsChecked);
			break;
		case 1:
			btnTroop02.setCheckedState(IsChecked);
			break;
		case 2:
			btnTroop03.setCheckedState(IsChecked);
			break;
		}
	}
	
	public void FollowLockTarget(CGPoint Position)
	{
		// Centres the screen on a map position, then clamps each axis between (screen size minus
		// map size) and 0. With a 480 px screen, a 1024 px map and a target at x 100, 240 - 100 =
		// 140 is clamped to 0.
		imgBG.setPosition(CCDirector.sharedDirector().getiWidth() / 2.0f - Position.x, CCDirector.sharedDirector().getiHeight() / 2.0f - Position.y);
		if (imgBG.getPosition().x < CCDirector.sharedDirector().getiWidth() - gameSize.width)
			imgBG.setPosition(CCDirector.sharedDirector().getiWidth() - gameSize.width, imgBG.getPosition().y);
		if (imgBG.getPosition().x > 0)
			imgBG.setPosition(0, imgBG.getPosition().y);
		if (imgBG.getPosition().y < CCDirector.sharedDirector().getiHeight() - gameSize.height)
			imgBG.setPosition(imgBG.getPosition().x, CCDirector.sharedDirector().getiHeight() - gameSize.height);
		if (imgBG.getPosition().y > 0)
			imgBG.setPosition(imgBG.getPosition().x, 0);
	}
	/**
	 * Position is in map coordinates. Actions are stopped first so a new tap restarts the
	 * animation.
	 */
	public void ShowWalk(CGPoint Position)
	{
		imgWalk.stopAllActions();
		imgWalk.setPosition(Position);
		imgWalk.setVisible(true);
		imgWalk.setScale(0.5f);
		
		// Angle from the screen centre to the marker's screen position. It is negated before use
		// because node rotation turns clockwise while the computed angle is counter-clockwise.
		float radian = CGPoint.ccpToAngle(CGPoint.ccp(Position.x - CCDirector.sharedDirector().getiWidth() / 2.0f + imgBG.getPosition().x, Position.y - CCDirector.sharedDirector().getiHeight() / 2.0f + imgBG.getPosition().y));
		imgWalk.setRotation(MathTool.CC_RADIANS_TO_DEGREES(-radian));
		
		// Pops from 0.5 to 1.5 in 0.3 s, settles to 1.0 in 0.2 s, holds 0.5 s, then hides.
		CCAction action = CDESequence.actions_2(CDEScaleTo.action_3(0.3f, 1.5f), CDEScaleTo.action_3(0.2f, 1.0f), CDEDelayTime.action_4(0.5f), CDEHide.action_3());
		imgWalk.runAction(action);
	}
	public void OpenMenu()
	{
		// Slides the bar 229 px left in 0.2 s. The open flag changes at once, not when the slide
		// ends.
		CCAction action = CDESequence.actions_2(CDEMoveTo.action_3(0.2f, CGPoint.ccpAdd(originalBarPosition, CGPoint.ccp(-229, 0))));
		imgGodPowerBar.runAction(action);
		isOpenedMenu = true;
	}
	public void CloseMenu()
	{
		CCAction action = CDESequence.actions_2(CDEMoveTo.action_3(0.2f, originalBarPosition));
		imgGodPowerBar.runAction(action);
		isOpenedMenu = false;
	}	
	/**
	 * Slots 1 to 3 show powers page*3 to page*3+2. With 5 powers on page 1, slots 1 and 2 show
	 * powers 3 and 4, slot 3 is hidden, the back arrow shows, and the forward arrow hides since 5
	 * <= 6.
	 */
	public void UpdateGodPowerMenu()
	{
		int numGodPower = MainGameLogic.sharedMainGameLogic().GetNumGodPower();
		for (int i = 0; i < 3; i++)
		{
			if (godPowerPage * 3 + i < numGodPower)
			{
				int index = MainGameLogic.sharedMainGameLogic().GetGodPower(godPowerPage * 3 + i);
				imgGodPower[i + 1].setVisible(true);
				btnGodPower[i + 1].setEnable(true);
				imgGodPower[i + 1].setDisplayFrameStruct("AniGodPowerIcon", index);
			}
			else
			{
				imgGodPower[i + 1].setVisible(false);
				btnGodPower[i + 1].setEnable(false);
			}
		}
		if (godPowerPage > 0)
		{
			imgGodPower[0].setVisible(true);
			btnGodPower[0].setEnable(true);
		}
		else
		{
			imgGodPower[0].setVisible(false);
			btnGodPower[0].setEnable(false);
		}
		if (numGodPower <= (godPowerPage + 1) * 3)
		{
			imgGodPower[4].setVisible(false);
			btnGodPower[4].setEnable(false);
		}
		else
		{
			imgGodPower[4].setVisible(true);
			btnGodPower[4].setEnable(true);
		}
	}
	public void UpdateSelectedGodPower(int Type)
	{
		// Shows the selected power's effect frame, which follows the god-power pointer until
		// release.
		imgSelectedGodPower.setDisplayFrameStruct("AniGodPower", Type);
		imgSelectedGodPower.setVisible(true);
		isUseGodPower = true;
		
		// The first four types show a 100 px area circle and TRAP hides it; other types keep the
		// circle's previous visibility.
		if (Type == HEALING)
		{
			imgSelectedGodPowerArea.setVisible(true);
			imgSelectedGodPowerArea.changeRadius(100);
		}
		else if (Type == STORM)
		{
			imgSelectedGodPowerArea.setVisible(true);
			imgSelectedGodPowerArea.changeRadius(100);
		}
		else if (Type == THUNDER)
		{
			imgSelectedGodPowerArea.setVisible(true);
			imgSelectedGodPowerArea.changeRadius(100);
		}
		else if (Type == EARTHQUAKE)
		{
			imgSelectedGodPowerArea.setVisible(true);
			imgSelectedGodPowerArea.changeRadius(100);
		}
		else if (Type == TRAP)
		{
			imgSelectedGodPowerArea.setVisible(false);
		}
		// Centres the circle on the icon by placing it at the icon's anchor point in the icon's
		// own space.
		imgSelectedGodPowerArea.setPosition(imgSelectedGodPower.getAnchorPointInPixels());
	}
	/**
	 * With uses left, the light pulses between opacity 128 and 255, one second per cycle, until
	 * UseGodPower stops it, and the recharge circles are hidden. With none left it returns before
	 * touching the circles.
	 */
	public void GodPowerChargeUp()
	{
		if (MainGameLogic.sharedMainGameLogic().godPowerLeft > 0)
		{
			imgGodPowerLight.setVisible(true);
			imgGodPowerLight.setOpacity(255);
			CCAction action = CDERepeatForever.action(CDESequence.actions_2(CDEFadeTo.action_3(0.5f, 128), CDEFadeTo.action_3(0.5f, 255)));
			imgGodPowerLight.runAction(action);
		}
		else
		{
			return;
		}
		for (int i = 1; i < 4; i++)
		{
			imgGodPowerRecharge[i].setVisible(false);
		}
	}
	public void UseGodPower()
	{
		imgGodPowerLight.stopAllActions();
		imgGodPowerLight.setVisible(false);
		// Shows the recharge circle only for slots that hold a power on the current page.
		int size = MainGameLogic.sharedMainGameLogic().GetNumGodPower();
		for (int i = 1; i < 4; i++)
		{
			if (i - 1 + godPowerPage * 3 < size)
				imgGodPowerRecharge[i].setVisible(true);
			else
				imgGodPowerRecharge[i].setVisible(false);
		}
	}
	/**
	 * Rate 0.25 draws 90 degrees of the circle. With no uses left the full 360 is drawn, so every
	 * slot stays covered.
	 */
	public void GodPowerCharging(float Rate)
	{
		int angle;
		if (MainGameLogic.sharedMainGameLogic().godPowerLeft > 0)
		{
			angle = (int) (360 * Rate);
		}
		else
		{
			angle = 360;
		}
		int size = MainGameLogic.sharedMainGameLogic().GetNumGodPower();
		for (int i = 1; i < 4; i++)
		{
			if (i - 1 + godPowerPage * 3 < size)
			{
				imgGodPowerRecharge[i].setVisible(true);
				imgGodPowerRecharge[i].setDrawAngle(angle);
			}
			else
				imgGodPowerRecharge[i].setVisible(false);
		}
	}
	public void TeleportEffect(CGPoint Position)
	{
		imgEffect.setVisible(true);
		// Position is in map coordinates, since the effect sprite is a child of the map node.
		imgEffect.setPosition(Position);
		imgEffect.setOpacity(128);
		imgEffect.setDisplayFrameStruct("E_circle_blue_035");
		// Grows to 4x in 0.5 s, holds 1 s, shrinks and fades together in 0.5 s, then hides.
		CCAction action = CDESequence.actions_2(CDEScaleTo.action_3(0.5f, 4.0f), CDEDelayTime.action_4(1.0f), CDESpawn.actions_2(CDEScaleTo.action_3(0.5f, 1.0f), CDEFadeTo.action_3(0.5f, 0)), CDEHide.action_3());
		imgEffect.runAction(action);
	}
	/**
	 * Called by name when the sun's reverse animation finishes, so UpdateTimeBar can move the sun
	 * again.
	 */
	public void ReverseTimeEffectCallback()
	{
		timeLock = false;
	}
	public void ReverseTimeEffect(float Rate)
	{
		// Locks the time bar, moves the sun to Rate's spot while spinning it once over 1 s, then
		// unlocks. At the same time the screen flashes white to opacity 128 and back over 0.2 s.
		timeLock = true;
		CCAction action = CDESequence.actions_2(CDESpawn.actions_2(CDEMoveTo.action_3(1.0f, CGPoint.ccpAdd(originalTimeBarPosition, CGPoint.ccp(sunBarLength * Rate, 0))), CDERotateBy.action_3(1.0f, 360)), CDECallFunc.action_2(this, "ReverseTimeEffectCallback"));
		imgTimebarSun.runAction(action);
		
		imgEffectFadeColor.setOpacity(0);
		imgEffectFadeColor.setVisible(true);
		CCAction action2 = CDESequence.actions_2(CDEFadeTo.action_3(0.1f, 128), CDEFadeTo.action_3(0.1f, 0), CDEHide.action_3());
		imgEffectFadeColor.runAction(action2);
	}
	public void drawTop(GL10 gl) {
		if (MainGameLogic.sharedMainGameLogic().isScratchPath == true)
		{
			// Dots are untextured coloured quads, so texturing is switched off here and back on at
			// the end for the rest of rendering.
			gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			gl.glDisable(GL10.GL_TEXTURE_2D);
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			// Walks the logic's human list, not this layer's, so every stored path is drawn,
			// including paths whose drawing has finished.
			for (int i = 0; i < MainGameLogic.sharedMainGameLogic().humanList.size(); i++) {
				HumanLogic CurHuman = (HumanLogic)MainGameLogic.sharedMainGameLogic().humanList.get(i);
				if (CurHuman.isReturnTribe == false)
				{
					ArrayList<CGPoint> curArray = CurHuman.scratchPointList;
					for (int j = 0; j < curArray.size(); j++) {
						CGPoint CurPos = curArray.get(j);
						// Each dot is a 4 px square around the point, shifted into screen space.
						// The corners go in triangle-strip order: bottom-left, bottom-right,
						// top-left, top-right.
						vertices.put(0, CurPos.x + imgBG.getPosition().x - SCRATCH_DOT_SIZE_2);
						vertices.put(1, CurPos.y + imgBG.getPosition().y - SCRATCH_DOT_SIZE_2);
						vertices.put(2, CurPos.x + imgBG.getPosition().x + SCRATCH_DOT_SIZE_2);
						vertices.put(3, CurPos.y + imgBG.getPosition().y - SCRATCH_DOT_SIZE_2);
						vertices.put(4, CurPos.x + imgBG.getPosition().x - SCRATCH_DOT_SIZE_2);
						vertices.put(5, CurPos.y + imgBG.getPosition().y + SCRATCH_DOT_SIZE_2);
						vertices.put(6, CurPos.x + imgBG.getPosition().x + SCRATCH_DOT_SIZE_2);
						vertices.put(7, CurPos.y + imgBG.getPosition().y + SCRATCH_DOT_SIZE_2);
						gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertices);
						gl.glColorPointer(4, GL10.GL_FLOAT, 0, colorBuffer);
						gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
					}
				}
			}
			gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			gl.glEnable(GL10.GL_TEXTURE_2D);
		}
	}
	/**
	 * Follows the usual node visit, with drawTop added after all children. The first loop relies
	 * on children being kept sorted by z, so it stops at the first child with z >= 0.
	 */
	@Override
	public void visit(GL10 gl) {
		if (visible_ == false) {
			return;
		}

		gl.glPushMatrix();
		
		if (grid_ != null && grid_.isActive()) {
			grid_.beforeDraw(gl);
			transformAncestors(gl);
		}

		transform(gl);

		int i = 0;

		if (children_ != null) {
			for (i = 0; i < children_.size(); i++) {
				CCNode child = children_.get(i);
				
				if (child.getZOrder() >= 0)
					break;
				child.visit(gl);
			}
		}
		draw(gl);

		if (children_ != null) {
			for (i = 0; i < children_.size(); i++) {
				CCNode child = children_.get(i);
				
				if (child.getZOrder() >= 0) {
					child.visit(gl);
				}
			}
		}
		// Scratch path dots are drawn above all children
		drawTop(gl);

		if (grid_ != null && grid_.isActive()) {
			grid_.afterDraw(gl, this);
		}

		gl.glPopMatrix();
	}
	/**
	 * Pans from the map's current edge to the opposite one and back, then starts the game. At x 0,
	 * with a 480 px screen and a 1024 px map, the x leg is -544. A position in the middle of an
	 * axis gives no leg on that axis.
	 */
	public void BrowseWholeMap()
	{
		CGPoint Position = imgBG.getPosition();
		float XMovement = 0.0f, YMovement = 0.0f;
		if (Position.x <= CCDirector.sharedDirector().getiWidth() - gameSize.width)
		{
			XMovement = gameSize.width - CCDirector.sharedDirector().getiWidth();
		}
		else if (Position.x >= 0)
		{
			XMovement = CCDirector.sharedDirector().getiWidth() - gameSize.width;
		}
		if (Position.y <= CCDirector.sharedDirector().getiHeight() - gameSize.height)
		{
			YMovement = gameSize.height - CCDirector.sharedDirector().getiHeight();
		}
		else if (Position.y >= 0)
		{
			YMovement = CCDirector.sharedDirector().getiHeight() - gameSize.height;
		}
		// Both axes: across, up or down, back, then across back, each leg lasting 2, before
		// calling StartGame by name.
		if (XMovement != 0 && YMovement != 0)
		{
			CCAction action = CDESequence.actions_2(CDEMoveBy.action_4(2, CGPoint.ccp(XMovement, 0)),
					CDEMoveBy.action_4(2, CGPoint.ccp(0, YMovement)),
					CDEMoveBy.action_4(2, CGPoint.ccp(0, -YMovement)),
					CDEMoveBy.action_4(2, CGPoint.ccp(-XMovement, 0)),
					CDECallFunc.action_2(MainGameLogic.sharedMainGameLogic(), "StartGame"));
			imgBG.runAction(action);
		}
		else if (XMovement != 0)
		{
			CCAction action = CDESequence.actions_2(CDEMoveBy.action_4(2, CGPoint.ccp(XMovement, 0)),
					CDEMoveBy.action_4(2, CGPoint.ccp(-XMovement, 0)),
					CDECallFunc.action_2(MainGameLogic.sharedMainGameLogic(), "StartGame"));
			imgBG.runAction(action);
		}
		else if (YMovement != 0)
		{
			CCAction action = CDESequence.actions_2(CDEMoveBy.action_4(2, CGPoint.ccp(0, YMovement)),
					CDEMoveBy.action_4(2, CGPoint.ccp(0, -YMovement)),
					CDECallFunc.action_2(MainGameLogic.sharedMainGameLogic(), "StartGame"));
			imgBG.runAction(action);
		}
		else
		{
			MainGameLogic.sharedMainGameLogic().StartGame();
		}
	}
	
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		if (canClick_ == false || visible_ == false) {
			return false;
		}

		int pointerCount = event.getPointerCount();

		for (int point = 0; point < pointerCount; point++) {
			boolean isHandle = false;
			// Converts to GL coordinates, where y grows upward, and lets GUI buttons claim the
			// pointer first.
			CGPoint tempLocation = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(point), event.getY(point)));
			int touch = event.getPointerId(point);
			isHandle = GUITouchesBegan(touch, tempLocation, isHandle);
			if (isHandle == false) {
				// In scratch mode, a press on a human binds this pointer to that human, clears its
				// old path and appends matching entries to humanList and humanPaths.
				if (MainGameLogic.sharedMainGameLogic().isScratchPath == true)
				{	
					
					HumanLogic SelectedHuman = MainGameLogic.sharedMainGameLogic().OnClickHuman(tempLocation.x - imgBG.getPosition().x, tempLocation.y - imgBG.getPosition().y);
					if (SelectedHuman != null)
					{
						SelectedHuman.scratchTouch = touch;
						SelectedHuman.ClearScratchPoint();
						scratchTouchList.put(touch, true);
						humanList.add(SelectedHuman);
						humanPaths.add(new ArrayList<CGPoint>());
						isHandle = true;						
					}
				}
				if (isHandle == false)
				{
					// Other pointers join the drag set, up to six; extra pointers are ignored. The
					// first makes a tap or box select possible, and a second switches to panning
					// and cancels any selection.
					if (dragCount < 6) {
						dragTouch[dragCount] = touch;
						startDragPosition[dragCount] = CGPoint.make(tempLocation.x, tempLocation.y);
						currentDragPosition[dragCount] = CGPoint.make(tempLocation.x, tempLocation.y);
						dragCount++;
						if (dragCount > 1) {
							// The pan midpoint is the average of the current positions of all
							// current drag pointers.
							dragMidPoint = CGPoint.zero();
							for (int i = 0; i < dragCount; i++) {
								dragMidPoint = CGPoint.ccp(dragMidPoint.x + currentDragPosition[i].x, dragMidPoint.y + currentDragPosition[i].y);
							}
							dragMidPoint = CGPoint.ccp(dragMidPoint.x / dragCount, dragMidPoint.y / dragCount);
							
							isDrag = true;
							isSelect = false;
							canSelect = false;
							isScreenAction = false;
							selectNode.setVisible(false);
						} else {
							isSelect = false;
							canSelect = true;
							isDrag = false;
							isScreenAction = true;
						}
					}
				}
			}

		}
		return false;
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		if (canClick_ == false || visible_ == false) {
			return false;
		}

		int pointerCount = event.getPointerCount();

		boolean isUpdatePosition = false;

		boolean isGodPowerHandle = false;

		for (int point = 0; point < pointerCount; point++) {
			boolean isHandle = false;
			CGPoint tempLocation = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(point), event.getY(point)));
			int touch = event.getPointerId(point);
			// The god-power pointer drags the icon in screen coordinates.
			if (isHandle == false && isUseGodPower == true && touch == godPowerTouch)
			{				
				imgSelectedGodPower.setPosition(tempLocation);
				isHandle = true;
				isGodPowerHandle = true;
			}
			if (isHandle == false) {
				if (MainGameLogic.sharedMainGameLogic().isScratchPath == true && scratchTouchList.containsKey(touch) == true)
				{	
					for (int i = 0; i < humanList.size(); i++)
					{
						HumanLogic CurHuman = humanList.get(i);
						if (CurHuman.scratchTouch == touch)
						{
							ArrayList<CGPoint> curArray = humanPaths.get(i);
							CGPoint MapPosition = CGPoint.ccp(tempLocation.x - imgBG.getPosition().x, tempLocation.y - imgBG.getPosition().y);
							// No points yet: the first point waits until the finger is 60 px away
							// and is then set exactly 60 px out. Human at (100,100) and finger at
							// (100,190) give (100,160).
							if (curArray.size() == 0 && (MapPosition.x != CurHuman.pos.x || MapPosition.y != CurHuman.pos.y))
							{									
								float Distance = CGPoint.ccpDistance(MapPosition, CurHuman.pos);
								if (Distance >= MIN_START_SCRATCH_DISTANCE) 
								{
									CGPoint Direction = CGPoint.ccpNormalize(CGPoint.ccpSub(MapPosition, CurHuman.pos));
									Direction = CGPoint.ccpMult(Direction, MIN_START_SCRATCH_DISTANCE);					
									curArray.add(CGPoint.ccpAdd(CurHuman.pos, Direction));
									CurHuman.AddScratchPoint(CGPoint.ccpAdd(CurHuman.pos, Direction));
								}								
							}
							if (curArray.size() > 0)
							{
								int arraySize = curArray.size();
								CGPoint lastPoint = curArray.get(arraySize - 1);
								if (MapPosition.x != lastPoint.x || MapPosition.y != lastPoint.y)
								{
									// Adds dots every 20 px from the last dot toward the finger.
									// From (100,160) with the finger at (100,215), 55 / 20 = 2
									// dots, at (100,180) and (100,200); the remainder is measured
									// from the last dot on the next move.
									float Distance = CGPoint.ccpLength(CGPoint.ccp(MapPosition.x - lastPoint.x, MapPosition.y - lastPoint.y));
									int DotCount = (int) (Distance / SCRATCH_DOT_DISTANCE);
									CGPoint Direction = CGPoint.ccpNormalize(CGPoint.ccp(MapPosition.x - lastPoint.x, MapPosition.y - lastPoint.y));
									for (int j = 0; j < DotCount; j++)
									{
										CGPoint ResultDirection = CGPoint.ccpMult(Direction, SCRATCH_DOT_DISTANCE * (j + 1));
										curArray.add(CGPoint.ccp(lastPoint.x + ResultDirection.x, lastPoint.y + ResultDirection.y));
										CurHuman.AddScratchPoint(CGPoint.ccp(lastPoint.x + ResultDirection.x, lastPoint.y + ResultDirection.y));
									}
								}
							}
							isHandle = true;
							break;
						}
					}										
				}
				if (isHandle == false)
				{
					for (int i = 0; i < dragCount; i++) {
						if (dragTouch[i] == touch) {
							currentDragPosition[i] = CGPoint.make(tempLocation.x, tempLocation.y);
							// With two or more pointers the pan is applied after the loop. A lone
							// pointer that may still select becomes a box select.
							if (dragCount > 1) {
								isUpdatePosition = true;
							} else {
								if (canSelect == true) {
									isSelect = true;
									isDrag = false;
									UpdateSelectArea(tempLocation);
									DrawSelectArea();
								}
							}
							isHandle = true;
						}
					}
				}
			}			
			// GUI buttons see the pointer as unhandled when it was used for god-power dragging, so
			// they still track that pointer.
			GUITouchesMoved(touch, tempLocation, isGodPowerHandle && isHandle ? false : isHandle);
		}

		if (isUpdatePosition) {
			CGPoint NewPosition = CGPoint.zero();
			for (int i = 0; i < dragCount; i++) {
				NewPosition = CGPoint.ccp(NewPosition.x + currentDragPosition[i].x, NewPosition.y + currentDragPosition[i].y);
			}
			NewPosition = CGPoint.ccp(NewPosition.x / dragCount, NewPosition.y / dragCount);

			// The midpoint's change moves the map, and the position is then clamped so the map's
			// edges never go inside the screen.
			CGPoint diff = CGPoint.ccpSub(NewPosition, dragMidPoint);
			dragMidPoint = NewPosition;

			imgBG.setPosition(CGPoint.ccpAdd(imgBG.getPosition(), diff));

			if (imgBG.getPosition().x < CCDirector.sharedDirector().getiWidth() - gameSize.width)
				imgBG.setPosition(CCDirector.sharedDirector().getiWidth() - gameSize.width, imgBG.getPosition().y);
			if (imgBG.getPosition().x > 0)
				imgBG.setPosition(0, imgBG.getPosition().y);
			if (imgBG.getPosition().y < CCDirector.sharedDirector().getiHeight() - gameSize.height)
				imgBG.setPosition(imgBG.getPosition().x, CCDirector.sharedDirector().getiHeight() - gameSize.height);
			if (imgBG.getPosition().y > 0)
				imgBG.setPosition(imgBG.getPosition().x, 0);
		}

		return false;
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		if (canClick_ == false || visible_ == false) {
			return false;
		}
		int pointerCount = event.getPointerCount();
		for (int point = 0; point < pointerCount; point++) {
			boolean isHandle = false;
			int touch = event.getPointerId(point);
			CGPoint tempLocation = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(point), event.getY(point)));
			
			if (isHandle == false && isUseGodPower == true && touch == godPowerTouch)
			{
				// Dropping the power over the bar cancels it; dropping elsewhere uses it at the
				// map position. Either way the drag state ends.
				CGPoint Position = imgGodPowerBar.convertToWorldSpace(0, 0);
				if (Position.x <= tempLocation.x && Position.x + imgGodPowerBar.getWidth() >= tempLocation.x &&
						Position.y <= tempLocation.y && Position.y + imgGodPowerBar.getHeight() >= tempLocation.y)
				{
					MainGameLogic.sharedMainGameLogic().OnUnselectGodPower();
				}
				else
				{
					MainGameLogic.sharedMainGameLogic().OnUseGodPower(CGPoint.ccp(tempLocation.x - imgBG.getPosition().x, tempLocation.y - imgBG.getPosition().y));
				}
				isUseGodPower = false;
				imgSelectedGodPower.setVisible(false);
				isHandle = true;
			}
			if (isHandle == false) {
				
				if (MainGameLogic.sharedMainGameLogic().isScratchPath == true && scratchTouchList.containsKey(touch) == true)
				{	
					CGPoint MapPosition = CGPoint.ccp(tempLocation.x - imgBG.getPosition().x, tempLocation.y - imgBG.getPosition().y);
					for (int i = 0; i < humanList.size(); i++)
					{
						HumanLogic CurHuman = humanList.get(i);
						if (CurHuman.scratchTouch == touch)
						{
							// An enemy under the release point becomes the human's target;
							// otherwise the target and isMoveToEnemy are cleared. Both parallel
							// entries are removed at the same index.
							EnemyLogic CurEnemy = MainGameLogic.sharedMainGameLogic().OnClickEnemy(MapPosition.x, MapPosition.y);
							if (CurEnemy != null)
							{
								CurHuman.targetEnemy = CurEnemy;
							}
							else
							{
								CurHuman.isMoveToEnemy = false;
								CurHuman.targetEnemy = null;
							}
							humanList.remove(i);
							humanPaths.remove(i);
							isHandle = true;
							break;
						}							
					}
					// The pointer leaves the scratch set even if no human still holds it.
					scratchTouchList.remove(touch);
				}
				
				if (isHandle == false) {
					// Only a lone pointer that started a select can tap or box-select. A box under
					// 10 px in either dimension counts as a tap at the release point.
					if (dragCount == 1 && canSelect == true) {
						if (isSelect) {
							// Set Select Area

							UpdateSelectArea(tempLocation);
							if (selectArea.size.width < 10 || selectArea.size.height < 10) {
								selectNode.setVisible(false);	
								MainGameLogic.sharedMainGameLogic().OnClickPosition(tempLocation.x - imgBG.getPosition().x, tempLocation.y - imgBG.getPosition().y);
							}	
							else
							{
								SetSelectArea();
							}
						} else {
							MainGameLogic.sharedMainGameLogic().OnClickPosition(tempLocation.x - imgBG.getPosition().x, tempLocation.y - imgBG.getPosition().y);
						}
					}
				}
			}
			GUITouchesEnded(touch, tempLocation, isHandle);
			// Removes the pointer from the drag set, shifting later entries down one place; i--
			// re-checks the slot that received the shifted entry.
			for (int i = 0; i < dragCount; i++) {
				if (touch == dragTouch[i]) {
					for (int j = i + 1; j < dragCount; j++) {
						dragTouch[j - 1] = dragTouch[j];
						startDragPosition[j - 1] = CGPoint.make(startDragPosition[j].x, startDragPosition[j].y);
						currentDragPosition[j - 1] = CGPoint.make(currentDragPosition[j].x, currentDragPosition[j].y);
						dragTouch[j] = -1;
					}
					dragCount--;
					i--;
				}
			}
		}
		
		// Resets the midpoint to the remaining pointers so the next move does not jump.
		if (dragCount > 1) {
			CGPoint NewPosition = CGPoint.zero();
			for (int i = 0; i < dragCount; i++) {
				NewPosition = CGPoint.ccp(NewPosition.x + currentDragPosition[i].x, NewPosition.y + currentDragPosition[i].y);
			}
			NewPosition = CGPoint.ccp(NewPosition.x / dragCount, NewPosition.y / dragCount);
			dragMidPoint = NewPosition;
		} else {
			isDrag = false;
		}
		return false;
	}

	@Override
	public void buttonTouchBegan(CDEUIBase base) {
		// Power slots 1 to 3 select power page*3 to page*3+2. The pressing pointer is recorded so
		// later moves drag the icon, which starts at the button's world origin.
		if (base == btnGodPower[1])
		{
			MainGameLogic.sharedMainGameLogic().OnSelectGodPower(godPowerPage * 3);
			godPowerTouch = base.getTouch();
			imgSelectedGodPower.setPosition(btnGodPower[1].convertToWorldSpace(0, 0));			
		}
		else if (base == btnGodPower[2])
		{
			MainGameLogic.sharedMainGameLogic().OnSelectGodPower(godPowerPage * 3 + 1);
			godPowerTouch = base.getTouch();
			imgSelectedGodPower.setPosition(btnGodPower[2].convertToWorldSpace(0, 0));					
		}
		else if (base == btnGodPower[3])
		{
			MainGameLogic.sharedMainGameLogic().OnSelectGodPower(godPowerPage * 3 + 2);
			godPowerTouch = base.getTouch();
			imgSelectedGodPower.setPosition(btnGodPower[3].convertToWorldSpace(0, 0));					
		}
	}

	@Override
	public void buttonTouchMoveOut(CDEUIBase base) {
		
	}
	@Override
	public void buttonTouchEnded(CDEUIBase base) {
		// The menu button toggles the bar's slide, and the arrows change page and rebuild the
		// slots.
		if (base == btnMenu)
		{
			if (isOpenedMenu == true)
			{
				CloseMenu();
			}
			else
			{
				OpenMenu();
			}			
		}
		else if (base == btnGodPower[0])
		{
			godPowerPage--;
			UpdateGodPowerMenu();
		}
		else if (base == btnGodPower[4])
		{
			godPowerPage++;
			UpdateGodPowerMenu();
		}
		else if (base == btnPause)
		{
			MainGameLogic.sharedMainGameLogic().PauseGame();
		}
		else if (base == btnPeople)
		{
			MainGameLogic.sharedMainGameLogic().ShowHumanPosition();
		}		
		// A second, separate chain; each button is still matched at most once. Checkbox state is
		// read after the press has toggled it, so a checked team is selected and an unchecked one
		// released.
		if (base == btnCamera)
		{
			MainGameLogic.sharedMainGameLogic().OnSwitchLockTarget();		
		}
		else if (base == btnTroop01)
		{
			if (btnTroop01.getCheckedState() == true)
			{
				MainGameLogic.sharedMainGameLogic().SelectTeam(0);
			}
			else
			{
				MainGameLogic.sharedMainGameLogic().UnselectTeam(0);
			}
		}
		else if (base == btnTroop02)
		{
			if (btnTroop02.getCheckedState() == true)
			{
				MainGameLogic.sharedMainGameLogic().SelectTeam(1);
			}
			else
			{
				MainGameLogic.sharedMainGameLogic().UnselectTeam(1);
			}
		}
		else if (base == btnTroop03)
		{
			if (btnTroop03.getCheckedState() == true)
			{
				MainGameLogic.sharedMainGameLogic().SelectTeam(2);
			}
			else
			{
				MainGameLogic.sharedMainGameLogic().UnselectTeam(2);
			}
		}
	}
}
