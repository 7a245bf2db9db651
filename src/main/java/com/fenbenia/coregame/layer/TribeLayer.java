/*
 * Builds and drives a dimmed full-screen overlay with three tabs (troops, village development and
 * god powers), picked by three checkbox buttons on a left bar. The troop tab has two pages sharing
 * one node: a grid of hire slots and a grid of research types. Each Show*Tab method redraws its
 * tab from the MainGameLogic and GameDataControl singletons, then enables only its own touch
 * buttons and disables the rest. Touches reach the buttons through the GUITouches* calls.
 * buttonTouchBegan handles selection taps and buttonTouchEnded handles tab switches and
 * confirmations. A confirmation passes a method name of this class ("VillageLevelUp",
 * "LearnGodPower", "HideTribe") to the shared message box as its callback.
 */
package com.fenbenia.coregame.layer;

import android.view.MotionEvent;

import com.fenbenia.coregame.AppDef;
import com.fenbenia.coregame.CommonFunc;
import com.fenbenia.coregame.GameDataControl;
import com.fenbenia.coregame.IngameStringMgr;
import com.fenbenia.coregame.SoundMgr;
import com.fenbenia.coregame.logic.HumanLogic;
import com.fenbenia.coregame.logic.MainGameLogic;
import com.fenbenia.framework.drawengine.action.interval.CDEScaleTo;
import com.fenbenia.framework.drawengine.action.interval.CDESequence;
import com.fenbenia.framework.drawengine.baseobject.CDEAnimation;
import com.fenbenia.framework.drawengine.nodeelement.CDEColorNode;
import com.fenbenia.framework.drawengine.nodeelement.CDELabel;
import com.fenbenia.framework.drawengine.nodeelement.CDELabelAtlas;
import com.fenbenia.framework.drawengine.nodeelement.CDELayer;
import com.fenbenia.framework.drawengine.nodeelement.CDESprite;
import com.fenbenia.framework.ui.CDEButton;
import com.fenbenia.framework.ui.CDEUIBase;
import com.fenbenia.framework.utility.function.ExtensionCommon;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4B;

/**
 * Registers itself with MainGameLogic when built and implements MessageBoxDelegate, so it can be
 * the target of its own confirmation boxes. It starts hidden; ShowTribe opens it and HideTribe
 * closes it.
 */
public class TribeLayer extends CDELayer implements MessageBoxDelegate {
    CCNode _gameNode, _uiNode;
    boolean _isinitAccelerometer;

    CDESprite imgLeftTab;
    /**
     * These three checkboxes act as one tab selector. The checkbox of the shown tab is checked and
     * disabled, so tapping it again does nothing, while the other two stay enabled.
     */
    CDEButton btnTroop;
    CDEButton btnVillage;
    CDEButton btnGodPower;
    CDEButton btnBack;

    //Troop Hire Slot
    CDESprite imgMain;
    CCNode troopNode;
    CCNode hireTabNode;
    /**
     * Every array in this group is indexed by slot number, from 0 to Max_Slots - 1.
     * imgTroopSlot[i] is the slot background and parent of the other sprites with the same index,
     * so their positions are relative to that slot.
     */
    CDESprite[] imgTroopSlotTop = new  CDESprite[AppDef.Max_Slots];
    CDESprite[] imgTroopSlotLevel = new CDESprite[AppDef.Max_Slots];
    CDELabelAtlas[] lblTroopSlotLevel = new CDELabelAtlas[AppDef.Max_Slots];
    CDESprite[] imgTroopSlotLevelIcon = new CDESprite[AppDef.Max_Slots];
    CDESprite[] imgTroopSlotRider = new CDESprite[AppDef.Max_Slots];
    /**
     * The second index is the team number. A marker is shown only when the troop in that slot
     * answers GetTeam(j) with true.
     */
    CDESprite[][] imgTroopSlotTeam = new CDESprite[AppDef.Max_Slots][AppDef.MAX_TEAM];
    CDESprite[] imgTroopSlot = new CDESprite[AppDef.Max_Slots];
    /**
     * Invisible touch areas, one over each slot. They start disabled and ShowTroopHireTab enables
     * them only for slots below the troop limit.
     */
    CDEButton[] btnTroopSlot = new CDEButton[AppDef.Max_Slots];
    CDEButton btnChangeResearchTab;

    //Research Slot
    CCNode researchTabNode;
    /**
     * Indexed by basic troop type. The same index picks the icon frame pair and is passed to
     * ResearchPopupLayer.ShowLayer.
     */
    CDESprite[] imgResearchTypeTop = new CDESprite[AppDef.Total_BasicTroop];
    CDESprite[] imgResearchType = new CDESprite[AppDef.Total_BasicTroop];
    CDEButton[] btnResearchType = new CDEButton[AppDef.Total_BasicTroop];
    CDEButton btnChangeHireTab;

    //Village tab
    CCNode villageNode;
    CDELabelAtlas lblVillageLevel;
    CDESprite imgVillageLevelup;
    CDELabelAtlas lblVillageNextLevel;
    CDELabelAtlas lblVillageFood;
    CDELabelAtlas lblVillageWood;
    CDELabelAtlas lblVillageStone;
    CDELabelAtlas lblVillagePpl;
    CDELabelAtlas lblVillagePplUp;
    CDELabelAtlas lblVillageTroop;
    CDELabelAtlas lblVillageTroopUp;
    CDELabelAtlas lblVillageGodPower;
    CDELabelAtlas lblVillageGodPowerUp;
    CDEButton btnVillageLevelUp;
    /**
     * Village level as of the last ShowVillageTab call. A larger current level triggers a level-up
     * message once, and the field is then brought up to date.
     */
    int previousLevel;
    //God Power
    CCNode godpowerNode;
    CDESprite[] imgGodPower = new CDESprite[AppDef.GodPowerType.Total_GodPowerType.ordinal()];
    CDEButton[] btnGodPowerSelect = new CDEButton[AppDef.GodPowerType.Total_GodPowerType.ordinal()];
    CDESprite imgGodPowerSelected;
    CDESprite imgGodPowerName;
    CDELabel   imgGodPowerDesc;
    CDELabelAtlas lblGodPowerWood, lblGodPowerStone, lblGodPowerPpl;
    CDEButton btnDiscoverGodPower;
    /**
     * Index of the chosen god power, or -1 when nothing is chosen. ShowGodPowerTab resets it to -1
     * and buttonTouchBegan sets it from the tapped icon.
     */
    int selectGodPower;

    /**
     * Troop picked by OnClickSlot, which ShowTroopDetail then hands to the slot popup.
     */
    HumanLogic selectedLogic;
    /**
     * The three popups are children of troopNode, so hiding the troop tab hides them as well. Each
     * one gets a back reference to this layer through parentLayer.
     */
    public SlotPopupLayer slotLayer;
    public HirePopupLayer hireLayer;
    public ResearchPopupLayer researchLayer;
    MessageBoxLayer messageBoxLayer;

    MainMapSuperLayer mapSuperLayer;

    /**
     * Builds every node of all three tabs up front and leaves troopNode, villageNode, godpowerNode
     * and the layer itself hidden. Every tab-content button starts disabled, so nothing reacts
     * until one of the Show*Tab methods runs.
     */
    public TribeLayer(){
        setIsTouchEnabled(true);
        _isinitAccelerometer = false;
        // Lets MainGameLogic reach this layer, for example to refresh the slots after a hire.
        MainGameLogic.sharedMainGameLogic().SetTribeLayer(this);
        // Black with alpha 128 out of 255, so the map behind is dimmed to about half.
        CDEColorNode imgBGColor = CDEColorNode.colorCocosNode(new ccColor4B(0,0,0,128));
        addChild(imgBGColor);

        imgLeftTab = ExtensionCommon.spriteByKey("Bar001");
        CommonFunc.SET_POSITION_BY_TOP_LEFT(imgLeftTab,0,50);
        addChild(imgLeftTab);
        btnTroop = CDEButton.checkboxWithTexture("Btn_Troops_000","Btn_TroopsOFF");
        CommonFunc.SET_POSITION_BY_TOP_LEFT(btnTroop,15,60);
        addChild(btnTroop);
        btnVillage = CDEButton.checkboxWithTexture("Btn_Develop_001","Btn_DevelopOFF");
        CommonFunc.SET_POSITION_BY_TOP_LEFT(btnVillage,15,138);
        addChild(btnVillage);
        btnGodPower = CDEButton.checkboxWithTexture("Btn_GodPower_003","Btn_GodPowerOFF");
        CommonFunc.SET_POSITION_BY_TOP_LEFT(btnGodPower,15,216);
        addChild(btnGodPower);
        btnBack = CDEButton.animButtonWithScale("Btn_back",1.2f);
        CommonFunc.SET_POSITION_BY_TOP_LEFT(btnBack,331,265);
        addChild(btnBack);

        imgMain = ExtensionCommon.spriteByKey("Bar002");
        CommonFunc.SET_POSITION_BY_TOP_LEFT(imgMain,108,48);
        addChild(imgMain);
        troopNode = CCNode.node();
        addChild(troopNode);
        hireTabNode = CCNode.node();
        troopNode.addChild(hireTabNode);

        // Frame 0 is the normal slot background and frame 1 the gray one, used for locked slots
        // and undiscovered research types.
        CDEAnimation aniIcon = new CDEAnimation("AniIcon",1.0f);
        aniIcon.addFrameStruct("Slot_009");
        aniIcon.addFrameStruct("Slot_gray_010");
        // Frames come in pairs per troop type: frame 2k is the colored icon of type k and 2k+1 its
        // gray one. ShowTroopHireTab uses baseType * 2, and ShowTroopResearchTab uses i * 2 or i *
        // 2 + 1.
        CDEAnimation aniTroopIcon = new CDEAnimation("AniTroopIcon",1.0f);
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

        CDEAnimation aniTroopName = new CDEAnimation("aniTroopName",1.0f);
        aniTroopName.addFrameStruct("Name_Villager_028");
        aniTroopName.addFrameStruct("Name_Slinger_026");
        aniTroopName.addFrameStruct("Name_Shaman_025");
        aniTroopName.addFrameStruct("Name_Berserker_022");
        aniTroopName.addFrameStruct("Name_Hunter_023");
        aniTroopName.addFrameStruct("Name_WitchDoctor_021");
        aniTroopName.addFrameStruct("Name_Warrior_029");
        aniTroopName.addFrameStruct("Name_Spearman_027");
        aniTroopName.addFrameStruct("Name_Mystic_024");

        // Four badge frames, chosen in ShowTroopHireTab as (level - 3) / 2 for levels 3 to 10.
        // Levels 3-4 map to frame 0, 5-6 to 1, 7-8 to 2 and 9-10 to 3.
        CDEAnimation aniLevelIcon = new CDEAnimation("AniLevelIcon",1.0f);
        aniLevelIcon.addFrameStruct("CharLv_2_003");
        aniLevelIcon.addFrameStruct("CharLv_3_004");
        aniLevelIcon.addFrameStruct("CharLv_4_005");
        aniLevelIcon.addFrameStruct("CharLv_5_006");


        // Lays the slots out six per row, 62 pixels apart across and 67 down. For i = 7, the
        // column is 7 % 6 = 1 and the row is 7 / 6 = 1, giving x = 62 + 147 = 209 and y = 67 + 65
        // = 132.
        for (int i=0;i< AppDef.Max_Slots;i++) {
            imgTroopSlot[i] = new CDESprite();
            imgTroopSlot[i].addCDEAnimation(aniIcon);
            CommonFunc.SET_POSITION_BY_TOP_LEFT_WITH_HEIGHT(imgTroopSlot[i],(i%6)*62+132+15,(i/6)*67+65, 20);
            hireTabNode.addChild(imgTroopSlot[i]);

            imgTroopSlotTop[i] = new CDESprite();
            imgTroopSlotTop[i].setPosition(11,18);
            imgTroopSlotTop[i].addCDEAnimation(aniTroopIcon);
            imgTroopSlot[i].addChild(imgTroopSlotTop[i]);

            imgTroopSlotLevel[i] = ExtensionCommon.spriteByKey("Lv_020");
            imgTroopSlotLevel[i].setPosition(13, -8);
            imgTroopSlot[i].addChild(imgTroopSlotLevel[i]);
            lblTroopSlotLevel[i] = CDELabelAtlas.label("0","Num_set_1",10, 14,'0');
            lblTroopSlotLevel[i].setPosition(22,-15);
            imgTroopSlot[i].addChild(lblTroopSlotLevel[i]);

            imgTroopSlotLevelIcon[i] = new CDESprite();
            imgTroopSlotLevelIcon[i].addCDEAnimation(aniLevelIcon);
            imgTroopSlotLevelIcon[i].setPosition(10, -22);
            imgTroopSlot[i].addChild(imgTroopSlotLevelIcon[i]);

            imgTroopSlotRider[i] = ExtensionCommon.spriteByKey("Icon_ride_017");
            imgTroopSlotRider[i].setPosition(26,-22);
            imgTroopSlot[i].addChild(imgTroopSlotRider[i]);

            // A 40 by 40 touch area centered at (20,20) inside the slot, so it covers the slot
            // icon. It stays disabled until ShowTroopHireTab runs.
            btnTroopSlot[i] = CDEButton.buttonWithoutTexture(40,40);
            btnTroopSlot[i].setPosition(20,20);
            imgTroopSlot[i].addChild(btnTroopSlot[i]);
            btnTroopSlot[i].setEnable(false);

            // The three team markers are stacked 14 pixels apart at the slot's right edge, at y
            // 30, 16 and 2.
            imgTroopSlotTeam[i][0] = ExtensionCommon.spriteByKey("Team01_Icon");
            imgTroopSlotTeam[i][0].setPosition(44,30);
            imgTroopSlot[i].addChild(imgTroopSlotTeam[i][0]);

            imgTroopSlotTeam[i][1] = ExtensionCommon.spriteByKey("Team02_Icon");
            imgTroopSlotTeam[i][1].setPosition(44,16);
            imgTroopSlot[i].addChild(imgTroopSlotTeam[i][1]);

            imgTroopSlotTeam[i][2] = ExtensionCommon.spriteByKey("Team03_Icon");
            imgTroopSlotTeam[i][2].setPosition(44,2);
            imgTroopSlot[i].addChild(imgTroopSlotTeam[i][2]);
        }

        // Switches the troop tab to the research page. It lives under hireTabNode, so it is
        // visible only on the hire page.
        btnChangeResearchTab = CDEButton.animButtonWithScale("Btn_Research1_006",1.2f);
        CommonFunc.SET_POSITION_BY_TOP_LEFT(btnChangeResearchTab,425,201);
        hireTabNode.addChild(btnChangeResearchTab);
        btnChangeResearchTab.setEnable(false);

        researchTabNode = CCNode.node();
        troopNode.addChild(researchTabNode);

        // Static background of the research page: one panel and five process-slot frames placed
        // among the research icons.
        CDESprite  imgResearchBG = ExtensionCommon.spriteByKey("PopUPBox_ppl_001");
        CommonFunc.SET_POSITION_BY_TOP_LEFT(imgResearchBG, 297, 63);
        researchTabNode.addChild(imgResearchBG);
        imgResearchBG = ExtensionCommon.spriteByKey("Slot_process_008");
        CommonFunc.SET_POSITION_BY_TOP_LEFT(imgResearchBG, 242, 89);
        researchTabNode.addChild(imgResearchBG);
        imgResearchBG = ExtensionCommon.spriteByKey("Slot_process_008");
        CommonFunc.SET_POSITION_BY_TOP_LEFT(imgResearchBG, 180, 156);
        researchTabNode.addChild(imgResearchBG);
        imgResearchBG = ExtensionCommon.spriteByKey("Slot_process_008");
        CommonFunc.SET_POSITION_BY_TOP_LEFT(imgResearchBG, 242, 156);
        researchTabNode.addChild(imgResearchBG);
        imgResearchBG = ExtensionCommon.spriteByKey("Slot_process_008");
        CommonFunc.SET_POSITION_BY_TOP_LEFT(imgResearchBG, 180, 223);
        researchTabNode.addChild(imgResearchBG);
        imgResearchBG = ExtensionCommon.spriteByKey("Slot_process_008");
        CommonFunc.SET_POSITION_BY_TOP_LEFT(imgResearchBG, 242, 223);
        researchTabNode.addChild(imgResearchBG);


        // The research grid is filled column by column, three per column. For i = 4, the column is
        // 4 / 3 = 1 and the row is 4 % 3 = 1, giving x = 62 + 156 = 218 and y = 67 + 77 = 144.
        for (int i=0;i<AppDef.Total_BasicTroop;i++) {
            imgResearchType[i] = new CDESprite();
            imgResearchType[i].addCDEAnimation(aniIcon);
            CommonFunc.SET_POSITION_BY_TOP_LEFT_WITH_HEIGHT(imgResearchType[i], i/3*62+141+15, i%3*67+77,20);
            researchTabNode.addChild(imgResearchType[i]);

            imgResearchTypeTop[i] = new CDESprite();
            imgResearchTypeTop[i].setPosition(11,18);
            imgResearchTypeTop[i].addCDEAnimation(aniTroopIcon);
            imgResearchType[i].addChild(imgResearchTypeTop[i]);
            
            // Same 40 by 40 invisible touch area as the hire slots. ShowTroopResearchTab enables
            // it.
            btnResearchType[i] = CDEButton.buttonWithoutTexture(40,40);
            btnResearchType[i].setPosition(20,20);
            imgResearchType[i].addChild(btnResearchType[i]);
            btnResearchType[i].setEnable(false);
        }
        // Takes the same position as btnChangeResearchTab. The two page-switch buttons sit under
        // different page nodes, so the one shown swaps in place when the page changes.
        btnChangeHireTab = CDEButton.animButtonWithScale("Btn_HirePage_004",1.2f);
        btnChangeHireTab.setPosition(btnChangeResearchTab.getPosition());
        researchTabNode.addChild(btnChangeHireTab);
        btnChangeResearchTab.setEnable(false);

        // The troop tab stays hidden until ShowTroopTab runs.
        troopNode.setVisible(false);

        //Village tab
        villageNode = CCNode.node();
        addChild(villageNode);

        // Static art of the village tab: icons, the requirement header, gray limit icons and
        // "Num_up" arrows between current and next values.
        CDESprite imgVillageBG = ExtensionCommon.spriteByKey("Icon_Tribe_b_002");
        CommonFunc.SET_POSITION_BY_TOP_LEFT(imgVillageBG, 126, 58);
        villageNode.addChild(imgVillageBG);

        imgVillageBG = ExtensionCommon.spriteByKey("requires_011");
        CommonFunc.SET_POSITION_BY_TOP_LEFT(imgVillageBG, 130, 135);
        villageNode.addChild(imgVillageBG);

        imgVillageBG = ExtensionCommon.spriteByKey("Icon_trees_000");
        CommonFunc.SET_POSITION_BY_TOP_LEFT(imgVillageBG, 252, 58);
        villageNode.addChild(imgVillageBG);

        imgVillageBG = ExtensionCommon.spriteByKey("Icon_Population_s_001");
        CommonFunc.SET_POSITION_BY_TOP_LEFT(imgVillageBG, 144, 156);
        villageNode.addChild(imgVillageBG);
        imgVillageBG = ExtensionCommon.spriteByKey("Icon_wood_s_030");
        CommonFunc.SET_POSITION_BY_TOP_LEFT(imgVillageBG, 144, 193);
        villageNode.addChild(imgVillageBG);
        imgVillageBG = ExtensionCommon.spriteByKey("Icon_stone_s_031");
        CommonFunc.SET_POSITION_BY_TOP_LEFT(imgVillageBG, 144, 231);
        villageNode.addChild(imgVillageBG);

        imgVillageBG = ExtensionCommon.spriteByKey("Icon_Population_s_gray_005");
        CommonFunc.SET_POSITION_BY_TOP_LEFT(imgVillageBG, 249, 135);
        villageNode.addChild(imgVillageBG);
        imgVillageBG = ExtensionCommon.spriteByKey("Icon_Troops_s_gray_003");
        CommonFunc.SET_POSITION_BY_TOP_LEFT(imgVillageBG, 249, 182);
        villageNode.addChild(imgVillageBG);
        imgVillageBG = ExtensionCommon.spriteByKey("Icon_GoodPower_s_gray_004");
        CommonFunc.SET_POSITION_BY_TOP_LEFT(imgVillageBG, 249, 229);
        villageNode.addChild(imgVillageBG);

        imgVillageBG = ExtensionCommon.spriteByKey("Num_up");
        CommonFunc.SET_POSITION_BY_TOP_LEFT(imgVillageBG, 372, 139);
        villageNode.addChild(imgVillageBG);
        imgVillageBG = ExtensionCommon.spriteByKey("Num_up");
        CommonFunc.SET_POSITION_BY_TOP_LEFT(imgVillageBG, 305, 187);
        villageNode.addChild(imgVillageBG);
        imgVillageBG = ExtensionCommon.spriteByKey("Num_up");
        CommonFunc.SET_POSITION_BY_TOP_LEFT(imgVillageBG, 305, 234);
        villageNode.addChild(imgVillageBG);

        // Current and next village level, as digit labels. ShowVillageTab moves them sideways
        // depending on whether the number has one or two digits.
        lblVillageLevel = CDELabelAtlas.label("0","Num_set_2", 14, 24, '0');
        lblVillageLevel.setAlignmentType(CDELabel.TextAlignment.CENTER);
        CommonFunc.SET_POSITION_BY_TOP_LEFT(lblVillageLevel, 204, 89);
        villageNode.addChild(lblVillageLevel);
        imgVillageLevelup = ExtensionCommon.spriteByKey("Num_up");
        CommonFunc.SET_POSITION_BY_TOP_LEFT(imgVillageLevelup, 221, 86);
        imgVillageLevelup.setScale(0.6f);
        villageNode.addChild(imgVillageLevelup);
        lblVillageNextLevel = CDELabelAtlas.label("0","Num_set_2", 14, 24, '0');
        lblVillageNextLevel.setAlignmentType(CDELabel.TextAlignment.CENTER);
        CommonFunc.SET_POSITION_BY_TOP_LEFT(lblVillageNextLevel, 250, 89);
        villageNode.addChild(lblVillageNextLevel);

        // Despite its name, ShowVillageTab fills this label with the PEOPLE cost of the next
        // level; the two labels after it receive the wood and stone costs.
        lblVillageFood = CDELabelAtlas.label("0","Num_set_1", 10, 14, '0');
        CommonFunc.SET_POSITION_BY_TOP_LEFT(lblVillageFood, 160, 190);
        villageNode.addChild(lblVillageFood);
        lblVillageWood = CDELabelAtlas.label("0","Num_set_1", 10, 14, '0');
        CommonFunc.SET_POSITION_BY_TOP_LEFT(lblVillageWood, 160, 227);
        villageNode.addChild(lblVillageWood);
        lblVillageStone = CDELabelAtlas.label("0","Num_set_1", 10, 14, '0');
        CommonFunc.SET_POSITION_BY_TOP_LEFT(lblVillageStone, 160, 265);
        villageNode.addChild(lblVillageStone);

        // Pairs of current-level and next-level limits for population, troops and god powers.
        // ShowVillageTab fills them only when a next level exists.
        lblVillagePpl = CDELabelAtlas.label("0","Num_set_2", 14, 24, '0');
        CommonFunc.SET_POSITION_BY_TOP_LEFT(lblVillagePpl, 295, 165);
        villageNode.addChild(lblVillagePpl);
        lblVillagePplUp = CDELabelAtlas.label("0","Num_set_2", 14, 24, '0');
        CommonFunc.SET_POSITION_BY_TOP_LEFT(lblVillagePplUp, 401, 165);
        villageNode.addChild(lblVillagePplUp);
        lblVillageTroop = CDELabelAtlas.label("0","Num_set_2", 14, 24, '0');
        CommonFunc.SET_POSITION_BY_TOP_LEFT(lblVillageTroop, 273, 213);
        villageNode.addChild(lblVillageTroop);
        lblVillageTroopUp = CDELabelAtlas.label("0","Num_set_2", 14, 24, '0');
        CommonFunc.SET_POSITION_BY_TOP_LEFT(lblVillageTroopUp, 333, 213);
        villageNode.addChild(lblVillageTroopUp);
        lblVillageGodPower = CDELabelAtlas.label("0","Num_set_2", 14, 24, '0');
        CommonFunc.SET_POSITION_BY_TOP_LEFT(lblVillageGodPower, 273, 259);
        villageNode.addChild(lblVillageGodPower);
        lblVillageGodPowerUp = CDELabelAtlas.label("0","Num_set_2", 14, 24, '0');
        CommonFunc.SET_POSITION_BY_TOP_LEFT(lblVillageGodPowerUp, 333, 259);
        villageNode.addChild(lblVillageGodPowerUp);

        // Starts disabled. ShowVillageTab enables and shows it only below Max_Village_Level.
        btnVillageLevelUp = CDEButton.animButtonWithScale("Btn_Upgrade_006",1.2f);
        CommonFunc.SET_POSITION_BY_TOP_LEFT(btnVillageLevelUp, 406, 210);
        villageNode.addChild(btnVillageLevelUp);
        btnVillageLevelUp.setEnable(false);

        villageNode.setVisible(false);

        //God power tab
        godpowerNode = CCNode.node();
        addChild(godpowerNode);

        // Static icons for the wood, stone and people costs shown under the chosen god power.
        CDESprite imgGodPowerBG = ExtensionCommon.spriteByKey("Icon_wood_s_030");
        CommonFunc.SET_POSITION_BY_TOP_LEFT(imgGodPowerBG, 123, 184);
        godpowerNode.addChild(imgGodPowerBG);
        imgGodPowerBG = ExtensionCommon.spriteByKey("Icon_stone_s_031");
        CommonFunc.SET_POSITION_BY_TOP_LEFT(imgGodPowerBG, 174, 188);
        godpowerNode.addChild(imgGodPowerBG);
        imgGodPowerBG = ExtensionCommon.spriteByKey("Icon_Population_s_001");
        CommonFunc.SET_POSITION_BY_TOP_LEFT(imgGodPowerBG, 225, 185);
        godpowerNode.addChild(imgGodPowerBG);
        imgGodPowerBG = ExtensionCommon.spriteByKey("requires_011");
        CommonFunc.SET_POSITION_BY_TOP_LEFT(imgGodPowerBG, 123, 160);
        godpowerNode.addChild(imgGodPowerBG);

        // Two frames per god power: frame 2i is the discovered icon and 2i + 1 the gray one,
        // chosen in ShowGodPowerTab.
        CDEAnimation aniGodPower = new CDEAnimation("AniGodPower",1.0f);
        aniGodPower.addFrameStruct("Icon_Healing_002");
        aniGodPower.addFrameStruct("Icon_Healing_gray_003");
        aniGodPower.addFrameStruct("Icon_StormWind_006");
        aniGodPower.addFrameStruct("Icon_StormWind_gray_007");
        aniGodPower.addFrameStruct("Icon_Thunder_008");
        aniGodPower.addFrameStruct("Icon_Thunder_gray_009");
        aniGodPower.addFrameStruct("Icon_Earthquake_000");
        aniGodPower.addFrameStruct("Icon_Earthquake_gray_001");
        aniGodPower.addFrameStruct("Icon_Trap_010");
        aniGodPower.addFrameStruct("Icon_Trap_gray_011");
        aniGodPower.addFrameStruct("Icon_Teleportation");
        aniGodPower.addFrameStruct("Icon_Teleportation_gray");
        aniGodPower.addFrameStruct("Icon_TimeReverse");
        aniGodPower.addFrameStruct("Icon_TimeReverse_gray");

        for (int i=0;i<AppDef.GodPowerType.Total_GodPowerType.ordinal();i++ )
        {
            imgGodPower[i] = new CDESprite();
            // Icons run in one row, 55 pixels apart. For i = 2, x = 110 + 116 + 40 = 266 at y =
            // 64.
            CommonFunc.SET_POSITION_BY_TOP_LEFT_WITH_HEIGHT(imgGodPower[i], i*55+116+40, 64, 21);
            godpowerNode.addChild(imgGodPower[i]);
            imgGodPower[i].addCDEAnimation(aniGodPower);

            // A 42 by 42 touch area centered on the icon. ShowGodPowerTab enables it and
            // buttonTouchBegan turns a tap into a selection.
            btnGodPowerSelect[i] = CDEButton.buttonWithoutTexture(42,42);
            btnGodPowerSelect[i].setPosition(21,21);
            imgGodPower[i].addChild(btnGodPowerSelect[i]);
            btnGodPowerSelect[i].setEnable(false);

            btnGodPowerSelect[i].setBold(5);
        }
        // Highlight frame that buttonTouchBegan moves onto the tapped icon. It is hidden while
        // nothing is chosen.
        imgGodPowerSelected = ExtensionCommon.spriteByKey("Icon_select_005");
        godpowerNode.addChild(imgGodPowerSelected);
        imgGodPowerSelected.setVisible(false);

        // Unlike the icon animation, this one has one frame per god power, so UpdateSelectGodPower
        // uses selectGodPower directly as the frame index.
        CDEAnimation aniGodPowerName = new CDEAnimation("AniGodPowerName",1.0f);
        aniGodPowerName.addFrameStruct("Name_HealingRain_013");
        aniGodPowerName.addFrameStruct("Name_StormWind_014");
        aniGodPowerName.addFrameStruct("Name_Thunder_015");
        aniGodPowerName.addFrameStruct("Name_Earthquake_012");
        aniGodPowerName.addFrameStruct("Name_Trap_016");
        aniGodPowerName.addFrameStruct("Name_Teleportation");
        aniGodPowerName.addFrameStruct("Name_TimeReverse");
        imgGodPowerName = new CDESprite();
        CommonFunc.SET_POSITION_BY_TOP_LEFT_WITH_HEIGHT(imgGodPowerName, 123, 110, 20);
        godpowerNode.addChild(imgGodPowerName);
        imgGodPowerName.addCDEAnimation(aniGodPowerName);

        // Black single-line text, 400 by 30, that UpdateSelectGodPower fills from getGodPowerDesc.
        imgGodPowerDesc = CDELabel.makeLabel(" ", CGSize.make(400, 30), CDELabel.TextAlignment.LEFT, "Arial",15);
        CommonFunc.SET_POSITION_BY_TOP_LEFT(imgGodPowerDesc, 123, 135);
        godpowerNode.addChild(imgGodPowerDesc);
        imgGodPowerDesc.setColor(new ccColor3B(0,0,0));
        imgGodPowerDesc.setIsAlignVerticalCenter(false);

        lblGodPowerWood = CDELabelAtlas.label("0","Num_set_1", 10, 14, '0');
        CommonFunc.SET_POSITION_BY_TOP_LEFT(lblGodPowerWood, 137, 222);
        godpowerNode.addChild(lblGodPowerWood);
        lblGodPowerStone = CDELabelAtlas.label("0","Num_set_1", 10, 14, '0');
        CommonFunc.SET_POSITION_BY_TOP_LEFT(lblGodPowerStone, 193, 222);
        godpowerNode.addChild(lblGodPowerStone);
        lblGodPowerPpl = CDELabelAtlas.label("0","Num_set_1", 10, 14, '0');
        CommonFunc.SET_POSITION_BY_TOP_LEFT(lblGodPowerPpl, 252, 222);
        godpowerNode.addChild(lblGodPowerPpl);

        btnDiscoverGodPower = CDEButton.animButtonWithScale("Btn_Research2_007",1.2f);
        CommonFunc.SET_POSITION_BY_TOP_LEFT(btnDiscoverGodPower, 278, 224);
        godpowerNode.addChild(btnDiscoverGodPower);
        btnDiscoverGodPower.setEnable(false);

        godpowerNode.setVisible(false);

        // Starts from the current village level, so the first ShowVillageTab does not pop a
        // level-up message for a level the player already had.
        previousLevel = MainGameLogic.sharedMainGameLogic().villageLevel;
        setVisible(false);
        initGUIList();
        
        // The popups go in at z order 5, above the tab content.
        slotLayer = new SlotPopupLayer();
        slotLayer.parentLayer = this;
        troopNode.addChild(slotLayer,5);

        hireLayer = new HirePopupLayer();
        hireLayer.parentLayer = this;
        troopNode.addChild(hireLayer,5);

        researchLayer = new ResearchPopupLayer();
        researchLayer.parentLayer = this;
        troopNode.addChild(researchLayer,5);


        // At z order 10 the message box draws above the popups at 5 and below the tutorial layers
        // at 100.
        messageBoxLayer = new MessageBoxLayer();
        addChild(messageBoxLayer,10);
        schedule("update");
    }

    public void update(float delta)
    {

    }

    /**
     * Blocks this layer's touches. They come back when closeMessageBox calls setCanClick(true).
     */
    public void onSceneActive()
    {

        canClick_ = false;
    }

    /**
     * Splits slots into three ranges using the troop count and troopLimit from MainGameLogic. With
     * troopLimit 5 and 3 troops, index 1 opens that troop's detail, index 4 opens the hire popup
     * and index 5 does nothing.
     */
    public void OnClickSlot(int Index)
    {
        int slotsLimit = MainGameLogic.sharedMainGameLogic().troopLimit;
        int troopSize = MainGameLogic.sharedMainGameLogic().GetTroopsCount();

        if (Index < troopSize)
        {
            // Must be stored before ShowTroopDetail, which reads selectedLogic.
            selectedLogic = MainGameLogic.sharedMainGameLogic().GetTroops(Index);
            ShowTroopDetail();
        }
        else
        {
            if (Index < slotsLimit)
            {
                ShowHireDetail();
            }
        }
    }

    public void OnClickResearch(int Index)
    {
        ShowResearchDetail(Index);
    }

    /**
     * Opens the overlay on the troop tab. The tribe is made clickable before ShowTroopTab runs,
     * and map clicks are turned off so taps do not reach the map below.
     */
    public void ShowTribe()
    {
        setVisible(true);
        MainGameLogic.sharedMainGameLogic().SetTribeCanClick(true);
        ShowTroopTab();

        MainGameLogic.sharedMainGameLogic().SetMapCanClick(false);

    }
    /**
     * Undoes ShowTribe: hides the layer and hands clicks back to the map. Its name is also the
     * callback string used by the back-button confirmation.
     */
    public void HideTribe()
    {
        setVisible(false);

        MainGameLogic.sharedMainGameLogic().SetMapCanClick(true);
        MainGameLogic.sharedMainGameLogic().SetTribeCanClick(false);
    }
    /**
     * Shows the troop tab on its hire page. It checks and disables the troop checkbox and disables
     * the village and god power buttons, so only troop buttons react.
     */
    public void ShowTroopTab()
    {
        btnTroop.setEnable(false);
        btnVillage.setEnable(true);
        btnGodPower.setEnable(true);

        btnTroop.setCheckedState(true);
        btnVillage.setCheckedState(false);
        btnGodPower.setCheckedState(false);

        HideGodPowerTab();
        HideVillageTab();
        troopNode.setVisible(true);
        ShowTroopHireTab();
        // The recruit tutorial is shown only while MainGameLogic's flag is false. It sits at z
        // order 100, and setCanClick(false) stops this layer handling touches meanwhile.
        if (!MainGameLogic.sharedMainGameLogic().isShowTutorialRecruit) {
            TutorialRecruit layer = new TutorialRecruit();
            addChild(layer, 100);
            layer.ShowLayer();
            setCanClick(false);
        }

        btnVillageLevelUp.setEnable(false);

        for (int i=0;i< AppDef.GodPowerType.Total_GodPowerType.ordinal();i++) {
            btnGodPowerSelect[i].setEnable(false);
        }
        btnDiscoverGodPower.setEnable(false);
    }
    /**
     * Redraws the village tab from the current level. It shows next-level limits and upgrade costs
     * unless the level has reached Max_Village_Level, and announces a level gained since the last
     * visit.
     */
    public void ShowVillageTab()
    {
        btnTroop.setEnable(true);
        btnVillage.setEnable(false);
        btnGodPower.setEnable(true);

        btnTroop.setCheckedState(false);
        btnVillage.setCheckedState(true);
        btnGodPower.setCheckedState(false);

        HideTroopTab();
        HideGodPowerTab();
        villageNode.setVisible(true);

        int level = MainGameLogic.sharedMainGameLogic().villageLevel;
        lblVillageLevel.setString(String.format("%d",level));

        // Two-digit levels start 7 pixels further left (204 against 211) so the number stays
        // centered next to the arrow. The next-level label below uses the same shift with 235 and
        // 242.
        if (level>=10)
            CommonFunc.SET_POSITION_BY_TOP_LEFT(lblVillageLevel, 204, 89);
        else
            CommonFunc.SET_POSITION_BY_TOP_LEFT(lblVillageLevel, 211, 89);

        // At the top level there is no next level to show, so the upgrade button, arrow and
        // next-level number are all hidden.
        if (level>= AppDef.Max_Village_Level)
        {
            btnVillageLevelUp.setEnable(false);
            btnVillageLevelUp.setVisible(false);
            imgVillageLevelup.setVisible(false);
            lblVillageNextLevel.setVisible(false);
        }
        else
        {
            int nextLevel = level+1;
            // Limits come from getVillageLimitData(level, limit type), read once for the next
            // level and once for the current one, so each current value sits beside its upgraded
            // value.
            int populationNextLimit =  GameDataControl.sharedGameDataControl().getVillageLimitData(nextLevel, AppDef.VillageLimitType.POPULATION_LIMIT.ordinal());
            int TroopNextLimit = GameDataControl.sharedGameDataControl().getVillageLimitData(nextLevel, AppDef.VillageLimitType.TROOP_LIMIT.ordinal());
            int godpowerNextLimit = GameDataControl.sharedGameDataControl().getVillageLimitData(nextLevel, AppDef.VillageLimitType.GOD_POWER_LIMIT.ordinal());

            int populationLimit =  GameDataControl.sharedGameDataControl().getVillageLimitData(level, AppDef.VillageLimitType.POPULATION_LIMIT.ordinal());
            int TroopLimit = GameDataControl.sharedGameDataControl().getVillageLimitData(level, AppDef.VillageLimitType.TROOP_LIMIT.ordinal());
            int godpowerLimit = GameDataControl.sharedGameDataControl().getVillageLimitData(level, AppDef.VillageLimitType.GOD_POWER_LIMIT.ordinal());

            imgVillageLevelup.setVisible(true);
            lblVillageNextLevel.setVisible(true);
            lblVillageNextLevel.setString(String.format("%d",nextLevel));

            if (nextLevel>=10)
                CommonFunc.SET_POSITION_BY_TOP_LEFT(lblVillageNextLevel, 235, 89);
            else
                CommonFunc.SET_POSITION_BY_TOP_LEFT(lblVillageNextLevel, 242, 89);

            lblVillagePpl.setString(String.format("%d",populationLimit));
            lblVillagePplUp.setString(String.format("%d",populationNextLimit));
            lblVillageTroop.setString(String.format("%d",TroopLimit));
            lblVillageTroopUp.setString(String.format("%d",TroopNextLimit));
            lblVillageGodPower.setString(String.format("%d",godpowerLimit));
            lblVillageGodPowerUp.setString(String.format("%d",godpowerNextLimit));


            // Upgrade costs are read for nextLevel, so they are the price of reaching it, not of
            // the current level.
            int wood = GameDataControl.sharedGameDataControl().getVillageUpgradeResourceData(nextLevel, AppDef.ResourceType.WOOD.ordinal());
            int stone = GameDataControl.sharedGameDataControl().getVillageUpgradeResourceData(nextLevel, AppDef.ResourceType.STONE.ordinal());
            int population = GameDataControl.sharedGameDataControl().getVillageUpgradeResourceData(nextLevel, AppDef.ResourceType.PEOPLE.ordinal());

            lblVillageFood.setString(String.format("%d",population));
            lblVillageWood.setString(String.format("%d",wood));
            lblVillageStone.setString(String.format("%d",stone));

            btnVillageLevelUp.setEnable(true);
            btnVillageLevelUp.setVisible(true);
        }

        // Fires only when the level rose since the last visit. Levels up to 16 use message string
        // 41 and higher levels use string 48, each formatted with the level. Going from 3 to 4,
        // for example, formats string 41 with 4.
        if (previousLevel<level) {
            if (level<=16) {
                ShowMessageBox(String.format(IngameStringMgr.sharedStringMgr().getString(41), level), 1, this, null);
            }
            else
                ShowMessageBox(String.format(IngameStringMgr.sharedStringMgr().getString(48), level), 1, this, null);
        }
        previousLevel = level;
        if (!MainGameLogic.sharedMainGameLogic().isShowTutorialVillage) {
            TutorialVillage layer = new TutorialVillage();
            addChild(layer, 100);
            layer.ShowLayer();
        }

        // Disables every troop and god power button so only the village upgrade button can react
        // on this tab.
        for (int i=0;i<AppDef.Max_Slots;i++)
        {
            btnTroopSlot[i].setEnable(false);
        }
        btnChangeResearchTab.setEnable(false);

        for (int i=0;i< AppDef.Total_BasicTroop;i++) {
            btnResearchType[i].setEnable(false);
        }
        btnChangeHireTab.setEnable(false);

        for (int i=0;i<AppDef.GodPowerType.Total_GodPowerType.ordinal();i++) {
            btnGodPowerSelect[i].setEnable(false);
        }
        btnDiscoverGodPower.setEnable(false);
    }
    /**
     * Shows the god power tab with no selection. Name, description and discover button stay hidden
     * until an icon is tapped. Each icon shows its colored or gray frame by discovery state, and
     * the select buttons and discover button are enabled.
     */
    public void ShowGodPowerTab()
    {
        btnTroop.setEnable(true);
        btnVillage.setEnable(true);
        btnGodPower.setEnable(false);

        btnTroop.setCheckedState(false);
        btnVillage.setCheckedState(false);
        btnGodPower.setCheckedState(true);

        HideTroopTab();
        HideVillageTab();
        godpowerNode.setVisible(true);

        // Reset on every visit, so a choice from an earlier visit is not carried over.
        // UpdateSelectGodPower then hides the name and description.
        selectGodPower = -1;
        imgGodPowerSelected.setVisible(false);
        UpdateSelectGodPower();
        Boolean isDiscover;
        for (int i=0;i<AppDef.GodPowerType.Total_GodPowerType.ordinal();i++) {
            isDiscover = MainGameLogic.sharedMainGameLogic().GetDiscoverGodPower(i);
            if (isDiscover)
                imgGodPower[i].setDisplayFrameStruct("AniGodPower",i*2);
            else
                imgGodPower[i].setDisplayFrameStruct("AniGodPower",i*2+1);
        }

        // The button is enabled here, but its visibility still follows the selection check below,
        // so it stays hidden until an undiscovered power is chosen.
        btnDiscoverGodPower.setEnable(true);

        for (int i=0;i<AppDef.GodPowerType.Total_GodPowerType.ordinal();i++) {
            btnGodPowerSelect[i].setEnable(true);
        }

        if (!MainGameLogic.sharedMainGameLogic().isShowTutorialGodPower) {
            TutorialGodPower layer = new TutorialGodPower();
            addChild(layer, 100);
            layer.ShowLayer();
        }
        // Same visibility rule as in UpdateSelectGodPower: the discover button shows only for a
        // chosen power that is not yet discovered.
        if (selectGodPower==-1)
        {
            btnDiscoverGodPower.setVisible(false);
        } else {
            if (MainGameLogic.sharedMainGameLogic().GetDiscoverGodPower(selectGodPower)) {
                btnDiscoverGodPower.setVisible(false);
            } else {
                btnDiscoverGodPower.setVisible(true);
            }
        }

        for (int i=0;i<AppDef.Max_Slots;i++)
        {
            btnTroopSlot[i].setEnable(false);
        }
        btnChangeResearchTab.setEnable(false);

        for (int i=0;i< AppDef.Total_BasicTroop;i++) {
            btnResearchType[i].setEnable(false);
        }
        btnChangeHireTab.setEnable(false);
        btnVillageLevelUp.setEnable(false);
    }

    /**
     * Hides the troop tab and disables its slot and research touch areas. The page-switch buttons
     * are left to the caller's own enable calls.
     */
    public void HideTroopTab()
    {
        troopNode.setVisible(false);
        for (int i=0;i< AppDef.Total_BasicTroop;i++) {
            btnResearchType[i].setEnable(false);
        }

        for (int i=0;i<AppDef.Max_Slots;i++)
        {
            btnTroopSlot[i].setEnable(false);
        }

    }
    public void HideVillageTab()
    {
        villageNode.setVisible(false);

        btnVillageLevelUp.setEnable(false);
    }

    public void HideGodPowerTab()
    {
        godpowerNode.setVisible(false);

        btnDiscoverGodPower.setEnable(false);

        for (int i=0;i<AppDef.GodPowerType.Total_GodPowerType.ordinal();i++) {
            btnGodPowerSelect[i].setEnable(false);
        }
    }


    /**
     * Switches the troop tab to the hire page and redraws every slot. Slots at or above troopLimit
     * get the gray frame with everything hidden. Slots below troopSize show their troop, and slots
     * in between are shown empty. Only slots below the limit get an enabled touch area.
     */
    public void ShowTroopHireTab()
    {
        hireTabNode.setVisible(true);
        researchTabNode.setVisible(false);

        btnChangeResearchTab.setEnable(true);
        btnChangeHireTab.setEnable(false);

        int slotsLimit = MainGameLogic.sharedMainGameLogic().troopLimit;
        int troopSize = MainGameLogic.sharedMainGameLogic().GetTroopsCount();

        for (int i=0;i< AppDef.Max_Slots;i++) {
            // Locked slots: their touch area is not enabled here, so it keeps whatever state the
            // last Show or Hide call left.
            if (i >= slotsLimit) {
                imgTroopSlot[i].setDisplayFrameStruct("AniIcon", 1);
                imgTroopSlotTop[i].setVisible(false);
                imgTroopSlotLevel[i].setVisible(false);
                lblTroopSlotLevel[i].setVisible(false);
                imgTroopSlotLevelIcon[i].setVisible(false);
                imgTroopSlotRider[i].setVisible(false);
                for (int j=0;j<AppDef.MAX_TEAM;j++)
                {
                    imgTroopSlotTeam[i][j].setVisible(false);
                }

            } else {
                if (i < troopSize) {
                    HumanLogic CurHuman =  MainGameLogic.sharedMainGameLogic().GetTroops(i);

                    imgTroopSlotTop[i].setVisible(true);
                    // The colored icon frame is the even frame of the troop's baseType pair.
                    imgTroopSlotTop[i].setDisplayFrameStruct("AniTroopIcon", CurHuman.baseType * 2);

                    int level = CurHuman.level;
                    lblTroopSlotLevel[i].setString(String.format("%d",level));
                    // The badge covers levels 3 to 10 only. Level 7 gives (7 - 3) / 2 = 2, the
                    // third badge; levels 2 and 11 show none.
                    if (level>2 && level <=10) {
                        imgTroopSlotLevelIcon[i].setVisible(true);
                        imgTroopSlotLevelIcon[i].setDisplayFrameStruct("AniLevelIcon", (level - 3) / 2);
                    }
                    else
                    {
                        imgTroopSlotLevelIcon[i].setVisible(false);
                    }

                    // The rider mark shows whenever the troop's type differs from its base type.
                    if (CurHuman.type== CurHuman.baseType)
                    {
                        imgTroopSlotRider[i].setVisible(false);
                    } else
                    {
                        imgTroopSlotRider[i].setVisible(true);
                    }


                    lblTroopSlotLevel[i].setVisible(true);
                    imgTroopSlotLevel[i].setVisible(true);
                    for (int j=0;j<AppDef.MAX_TEAM;j++)
                    {
                        if (CurHuman.GetTeam(j))
                        {
                            imgTroopSlotTeam[i][j].setVisible(true);
                        } else
                        {
                            imgTroopSlotTeam[i][j].setVisible(false);
                        }
                    }

                } else {
                    imgTroopSlotTop[i].setVisible(false);
                    imgTroopSlotLevel[i].setVisible(false);
                    lblTroopSlotLevel[i].setVisible(false);
                    imgTroopSlotLevelIcon[i].setVisible(false);
                    imgTroopSlotRider[i].setVisible(false);
                    for (int j=0;j<AppDef.MAX_TEAM;j++)
                    {
                        imgTroopSlotTeam[i][j].setVisible(false);
                    }
                }
                // Both unlocked cases, occupied and empty, use the normal slot frame.
                imgTroopSlot[i].setDisplayFrameStruct("AniIcon", 0);


                btnTroopSlot[i].setEnable(true);
            }
        }

        // The research page is hidden here, so its touch areas are turned off.
        for (int i=0;i< AppDef.Total_BasicTroop;i++) {
            btnResearchType[i].setEnable(false);
        }
    }

    /**
     * Redraws the hire page, then pops the icon at Index. It scales from 0 up to 1.1 over 0.2 s,
     * down to 0.7 over 0.2 s, then settles at 1.0 over 0.1 s, 0.5 s in all. Index must be below
     * Max_Slots.
     */
    public void ShowTroopHireTabWithEffect(int Index)
    {
        ShowTroopHireTab();

        // Stopping running actions first makes a second call restart the pop instead of mixing two
        // scale sequences.
        imgTroopSlotTop[Index].stopAllActions();
        imgTroopSlotTop[Index].setScale(0);
        CCAction action = CDESequence.actions_2(
                CDEScaleTo.action_3(0.2f, 1.1f),
                CDEScaleTo.action_3(0.2f, 0.7f),
                CDEScaleTo.action_3(0.1f,1.0f));

        imgTroopSlotTop[Index].runAction(action);

    }

    /**
     * Lighter refresh that updates only the team markers, using the same slot ranges as
     * ShowTroopHireTab and leaving icons, levels and touch areas untouched.
     */
    public void ShowTroopHireTabTeam()
    {
        int slotsLimit = MainGameLogic.sharedMainGameLogic().troopLimit;
        int troopSize = MainGameLogic.sharedMainGameLogic().GetTroopsCount();


        for (int i=0;i< AppDef.Max_Slots;i++) {
            if (i >= slotsLimit) {

                for (int j=0;j<AppDef.MAX_TEAM;j++)
                {
                    imgTroopSlotTeam[i][j].setVisible(false);
                }

            } else {
                if (i < troopSize) {
                    HumanLogic CurHuman =  MainGameLogic.sharedMainGameLogic().GetTroops(i);

                    for (int j=0;j<AppDef.MAX_TEAM;j++)
                    {
                        if (CurHuman.GetTeam(j))
                        {
                            imgTroopSlotTeam[i][j].setVisible(true);
                        } else
                        {
                            imgTroopSlotTeam[i][j].setVisible(false);
                        }
                    }
                } else
                {
                    for (int j=0;j<AppDef.MAX_TEAM;j++)
                    {
                        imgTroopSlotTeam[i][j].setVisible(false);
                    }
                }

            }
        }
    }

    /**
     * Switches the troop tab to the research page. Discovered types get the normal slot and
     * colored icon; others get the gray pair. Every research touch area is enabled either way, so
     * undiscovered types can still open the research popup.
     */
    public void ShowTroopResearchTab()
    {
        hireTabNode.setVisible(false);
        researchTabNode.setVisible(true);

        btnChangeResearchTab.setEnable(false);
        btnChangeHireTab.setEnable(true);

        for (int i=0;i< AppDef.Total_BasicTroop;i++) {
            Boolean isDiscover = MainGameLogic.sharedMainGameLogic().GetDiscoverTroop(i);
            if (isDiscover) {
                imgResearchType[i].setDisplayFrameStruct("AniIcon",0);
                imgResearchTypeTop[i].setDisplayFrameStruct("AniTroopIcon",i*2);
                btnResearchType[i].setEnable(true);
            }
            else
            {
                imgResearchType[i].setDisplayFrameStruct("AniIcon",1);
                imgResearchTypeTop[i].setDisplayFrameStruct("AniTroopIcon",i*2+1);
                btnResearchType[i].setEnable(true);
            }
        }

        for (int i=0;i<AppDef.Max_Slots;i++)
        {
            btnTroopSlot[i].setEnable(false);
        }

        // The research tutorial is shown while its MainGameLogic flag is false. Unlike
        // ShowTroopTab, this method does not call setCanClick(false).
        if (!MainGameLogic.sharedMainGameLogic().isShowTutorialResearch) {
            TutorialResearch layer = new TutorialResearch();
            addChild(layer, 100);
            layer.ShowLayer();
        }
    }

    /**
     * Same pop effect as ShowTroopHireTabWithEffect, applied to a research icon. Index must be
     * below Total_BasicTroop.
     */
    public void ShowTroopResearchTabWithEffect(int Index)
    {
        ShowTroopResearchTab();

        imgResearchTypeTop[Index].stopAllActions();
        imgResearchTypeTop[Index].setScale(0);
        CCAction action = CDESequence.actions_2(
                CDEScaleTo.action_3(0.2f, 1.1f),
                CDEScaleTo.action_3(0.2f, 0.7f),
                CDEScaleTo.action_3(0.1f,1.0f));

        imgResearchTypeTop[Index].runAction(action);
    }


    /**
     * Relies on selectedLogic having been set by OnClickSlot first.
     */
    public void ShowTroopDetail()
    {
        slotLayer.ShowLayer(selectedLogic);
    }
    public void ShowHireDetail()
    {
        hireLayer.ShowLayer();
    }
    public void ShowResearchDetail(int Index)
    {
        researchLayer.ShowLayer(Index);
    }

    /**
     * Shows the name, description and wood, stone and people costs of selectGodPower, or hides the
     * name and description when nothing is chosen. The cost labels keep their old text while
     * nothing is chosen.
     */
    public void UpdateSelectGodPower()
    {
        if (selectGodPower<0)
        {
            imgGodPowerName.setVisible(false);
            imgGodPowerDesc.setVisible(false);
        } else {
            imgGodPowerName.setVisible(true);
            imgGodPowerDesc.setVisible(true);

            imgGodPowerName.setDisplayFrameStruct("AniGodPowerName",selectGodPower);
            // A zero anchor makes the position set in the constructor the image's corner, so names
            // of different widths line up on the left.
            imgGodPowerName.setAnchorPointInPixels(CGPoint.zero());
            imgGodPowerDesc.setString(GameDataControl.sharedGameDataControl().getGodPowerDesc(selectGodPower));

            int wood = GameDataControl.sharedGameDataControl().getGodPowerResourceData(selectGodPower, AppDef.ResourceType.WOOD.ordinal());
            int stone = GameDataControl.sharedGameDataControl().getGodPowerResourceData(selectGodPower, AppDef.ResourceType.STONE.ordinal());
            int ppl = GameDataControl.sharedGameDataControl().getGodPowerResourceData(selectGodPower, AppDef.ResourceType.PEOPLE.ordinal());
            lblGodPowerWood.setString(String.format("%d",wood));
            lblGodPowerStone.setString(String.format("%d",stone));
            lblGodPowerPpl.setString(String.format("%d",ppl));
        }
        if (selectGodPower==-1)
        {
            btnDiscoverGodPower.setVisible(false);
        } else {
            if (MainGameLogic.sharedMainGameLogic().GetDiscoverGodPower(selectGodPower)) {
                btnDiscoverGodPower.setVisible(false);
            } else {
                btnDiscoverGodPower.setVisible(true);
            }
        }
    }

    /**
     * Callback run on confirming the upgrade box opened from btnVillageLevelUp. Its name matches
     * the string given to ShowMessageBox, and the upgrade itself is done by MainGameLogic.
     */
    public void VillageLevelUp()
    {
        MainGameLogic.sharedMainGameLogic().OnVillageLevelUp();
    }
    /**
     * Confirmation callback for the discover box. It passes the current selectGodPower, so the
     * selection must not change while the box is open.
     */
    public void LearnGodPower()
    {
        MainGameLogic.sharedMainGameLogic().OnLearnGodPower(selectGodPower);
    }

    /**
     * The delegate passed in is the one whose clicks ShowMessageBox blocks, so a popup can show
     * this error and block only itself. Each of these four helpers also plays the fail sound.
     */
    public void ShowNotEnoughResource(MessageBoxDelegate Delegate)
    {
        ShowMessageBox(AppDef.Msg_Not_Enough_Resource,1, Delegate, null);
        SoundMgr.sharedSoundMgr().playSound(SoundMgr.SoundEffect.SE_Fail);
    }

    public void ShowNotEnoughPeople(MessageBoxDelegate Delegate)
    {
        ShowMessageBox(AppDef.Msg_Not_Enough_People,1, Delegate, null);
        SoundMgr.sharedSoundMgr().playSound(SoundMgr.SoundEffect.SE_Fail);
    }

    public void ShowLearnedGodPower(MessageBoxDelegate Delegate)
    {
        ShowMessageBox(AppDef.Msg_Learned_GodPower,1, Delegate, null);
        SoundMgr.sharedSoundMgr().playSound(SoundMgr.SoundEffect.SE_Fail);
    }
    public void ShowPrevTroop(MessageBoxDelegate Delegate)
    {
        ShowMessageBox(AppDef.Msg_Research_Prev_Troop, 1, Delegate, null);
        SoundMgr.sharedSoundMgr().playSound(SoundMgr.SoundEffect.SE_Fail);
    }

    /**
     * Blocks Target's clicks before filling the shared message box, whose closing path is expected
     * to unblock the target. In this class, type 0 always comes with a callback name and type 1
     * with null.
     */
    public void ShowMessageBox(String Msg, int Type, MessageBoxDelegate Target, String Func)
    {
        Target.setCanClick(false);
        messageBoxLayer.SetContent(Msg,Type,Target,Func);
    }
    /**
     * Ignored while the layer is hidden or blocked. Each pointer's screen position is converted to
     * GL coordinates and passed on with its pointer id, so multi-touch reaches the buttons one
     * pointer at a time. Returning false does not claim the event.
     */
    public boolean ccTouchesBegan(MotionEvent event) {
        if (this.canClick_ && visible_)
        {
            int pointerCount = event.getPointerCount();
            CGPoint tempLocation;
            int pointerId;
            boolean isHandle = false;
            for (int point =0;point<pointerCount;point++)
            {
                isHandle = false;
                tempLocation = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(point),event.getY(point)));
                pointerId = event.getPointerId(point);
                GUITouchesBegan(pointerId,tempLocation,isHandle);
            }
        }
        return false;
    }

    /**
     * Same per-pointer forwarding as ccTouchesBegan, for moves.
     */
    public boolean ccTouchesMoved(MotionEvent event) {
        if (this.canClick_ && visible_)
        {
            int pointerCount = event.getPointerCount();
            CGPoint tempLocation;
            int pointerId;
            boolean isHandle = false;
            for (int point =0;point<pointerCount;point++)
            {
                isHandle = false;
                tempLocation = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(point),event.getY(point)));
                pointerId = event.getPointerId(point);
                GUITouchesMoved(pointerId,tempLocation,isHandle);
            }
        }
        return false;
    }

    /**
     * Same per-pointer forwarding as ccTouchesBegan, for releases. Release is when
     * buttonTouchEnded acts.
     */
    public boolean ccTouchesEnded(MotionEvent event) {
        if (this.canClick_ && visible_)
        {
            int pointerCount = event.getPointerCount();
            CGPoint tempLocation;
            int pointerId;
            boolean isHandle = false;
            for (int point =0;point<pointerCount;point++)
            {
                isHandle = false;
                tempLocation = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(point),event.getY(point)));
                pointerId = event.getPointerId(point);
                GUITouchesEnded(pointerId,tempLocation,isHandle);
            }
        }
        return false;
    }

    /**
     * Selection taps act on touch-down. A god power icon moves the highlight and refreshes the
     * details, a slot goes to OnClickSlot and a research icon to OnClickResearch. The button is
     * checked against all three arrays in turn.
     */
    public void buttonTouchBegan(CDEUIBase btn) {
        for (int i=0;i<AppDef.GodPowerType.Total_GodPowerType.ordinal();i++)
        {
            if (btn == btnGodPowerSelect[i])
            {
                imgGodPowerSelected.setVisible(true);
                imgGodPowerSelected.setPosition(imgGodPower[i].getPosition());
                selectGodPower = i;
                UpdateSelectGodPower();
            }
        }
        for (int i=0;i<AppDef.Max_Slots;i++)
        {
            if (btn == btnTroopSlot[i])
            {
                OnClickSlot(i);
            }
        }
        for (int i=0;i< AppDef.Total_BasicTroop;i++)
        {
            if (btn == btnResearchType[i])
            {
                OnClickResearch(i);
            }
        }
    }

    public void buttonTouchMoveOut(CDEUIBase btn) {

    }

    /**
     * Release taps act here. The first chain switches tabs. The second opens confirmations, flips
     * the troop page or handles the back button. A button matches at most one branch in each
     * chain.
     */
    public void buttonTouchEnded(CDEUIBase btn) {
        if (btn == btnVillage)
        {
            ShowVillageTab();
        } else if (btn == btnTroop)
        {
            ShowTroopTab();
        } else if (btn == btnGodPower)
        {
            ShowGodPowerTab();
        }
        if (btn == btnVillageLevelUp)
        {
            ShowMessageBox(AppDef.Msg_Village_Level_Up,0, this, "VillageLevelUp");
        } else if (btn == btnDiscoverGodPower)
        {
            // The name is read for the current selection. The discover button is visible only when
            // a selection exists, so selectGodPower is not -1 here.
            String name = GameDataControl.sharedGameDataControl().getGodPowerName(selectGodPower);
            ShowMessageBox(String.format(IngameStringMgr.sharedStringMgr().getString(49), name),0, this, "LearnGodPower");
        } else if (btn == btnChangeResearchTab)
        {
            ShowTroopResearchTab();
        } else if (btn == btnChangeHireTab)
        {
            ShowTroopHireTab();
        } else if (btn == btnBack)
        {
            // Leaving while some troop has no team asks first, and the box calls HideTribe on
            // confirmation. Otherwise the overlay closes at once.
            if (MainGameLogic.sharedMainGameLogic().CheckHaveTroopNoTeam())
            {
                ShowMessageBox(AppDef.Msg_Not_Team, 0, this, "HideTribe");
            } else
            {
                HideTribe();
            }

        }
    }


    public void buttonClicked(CDEUIBase btn) {

    }

    /**
     * MessageBoxDelegate hook that re-enables this layer's touches after ShowMessageBox blocked
     * them.
     */
    public void closeMessageBox()
    {
        setCanClick(true);
    }

    public void setSuperLayer(MainMapSuperLayer MapSuperLayer)
    {
        mapSuperLayer = MapSuperLayer;
    }
}
