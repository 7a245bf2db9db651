/*
 * Robolectric tests for the world map and the tribe screen. The helpers build on one another:
 * start launches the game and presses Start, enterMap taps through the opening, toMap marks every
 * tutorial as seen before entering the map, and toTribe adds plenty of resources and opens the
 * Tribe screen. The fields d and g are set by start and shared by all helpers, so start must run
 * before any of them. Tutorial flags and resources are changed while the opening plays, before
 * enterMap, so the map and tribe screens read the changed values when they open.
 */
package com.fenbenia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.fenbenia.coregame.AppDef;
import com.fenbenia.coregame.GameControl;
import com.fenbenia.coregame.GameControl.SceneType;
import com.fenbenia.coregame.GameDataControl;
import com.fenbenia.coregame.IngameStringMgr;
import com.fenbenia.coregame.layer.WonderLayer;
import com.fenbenia.coregame.logic.MainGameLogic;
import com.fenbenia.device.Device;
import com.idreamsky.gamecenter.DGC;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs of the world map and the tribe screen, played on the device stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TribeJobsTest {
	/**
	 * Ordinals of ResourceType select which resource a GameDataControl cost lookup returns, for
	 * example getTroopResourceData(1, WOOD).
	 */
	private static final int WOOD = AppDef.ResourceType.WOOD.ordinal(), STONE = AppDef.ResourceType.STONE.ordinal(),
			PEOPLE = AppDef.ResourceType.PEOPLE.ordinal();
	private Device d;
	private MainGameLogic g;

	/** Launches, waits for the menu and presses Start: the opening plays. */
	private void start() {
		// Waits six seconds, not four as in the menu tests, before pressing Start at (76, 275).
		d = new Device().launch();
		d.waitSeconds(6);
		d.tap(76, 275);
		d.waitSeconds(2);
		// Taken after Start so that later changes act on the game just begun.
		g = MainGameLogic.sharedMainGameLogic();
	}

	/** Taps through the opening onto the map. */
	private void enterMap() {
		d.tap(200, 200);
		d.waitSeconds(1);
		d.tap(200, 200);
		d.waitSeconds(4);
	}

	/** A new game on the map with every tutorial already seen. */
	private void toMap() {
		start();
		// A true isShowTutorial flag marks that tutorial as already seen; tutorialMapSavesReports
		// checks the map tutorial sets its flag to true once paged.
		g.isShowTutorialMap = g.isShowTutorialRecruit = g.isShowTutorialVillage = true;
		g.isShowTutorialResearch = g.isShowTutorialGodPower = true;
		enterMap();
	}

	/** toMap, then the Tribe button, with plenty of wood, stone and people. */
	private void toTribe() {
		toMap();
		// At 5000 wood and stone and 200 people, every purchase below is affordable; their checks
		// expect 5000 or 200 minus the GameDataControl cost.
		g.wood = g.stone = 5000;
		g.population = 200;
		tap(195, 180);
	}

	private void tap(float x, float y) {
		d.tap(x, y);
		// Half a second after each tap lets a popup or layer appear before the next tap or screen
		// check.
		d.waitSeconds(0.5f);
	}

	private boolean shows(String text) {
		return d.screen().contains(text);
	}

	/** The tutorial layer is up; pages through it after its tap delay. */
	private void tutorial(String layer, int pages) {
		assertTrue(layer, shows("layer " + layer));
		// Taps are ignored until the tutorial layer's delay of about three seconds has passed;
		// each page then takes one tap, and the layer must be gone after the last page.
		d.waitSeconds(3.1f);
		for (int i = 0; i < pages; i++)
			tap(300, 300);
		assertFalse(layer, shows("layer " + layer));
	}

	private void yes() {
		tap(198, 238);
	}

	private void ok() {
		tap(310, 256);
	}

	@Test
	public void enteringMapSavesReportsScoresAndTeachesMapOnce() {
		start();
		g.population = 777;
		enterMap();
		assertEquals(SceneType.MainMapSceneType, GameControl.sharedGameControl().curSceneType);
		// The save sits in the "PREF_AT" preferences, so the 777 set during the opening shows up
		// as Slot00_Population.
		SharedPreferences prefs = d.activity().getSharedPreferences("PREF_AT", 0);
		assertTrue(prefs.getBoolean("HaveSave", false));
		assertEquals(777, prefs.getInt("Slot00_Population", 0));
		assertTrue(DGC.getBestScore("317503") >= 777);
		assertTrue(DGC.getBestScore("317513") >= 3);
		// The tribe information panel appears only after the map tutorial has been paged through.
		assertFalse(shows("layer TribeInformationLayer"));
		tutorial("TutorialMap", 1);
		assertTrue(g.isShowTutorialMap);
		assertTrue(shows("layer TribeInformationLayer"));
	}

	/** Shown again with another panel, that panel alone shows, and the wonder bobs round its place. */
	@Test
	public void wonderPopupShowsDaysLeftAndClosesOnTap() {
		start();
		g.isShowTutorialMap = true;
		g.wonderDays = 0;
		g.prevWonderDays = 0;
		enterMap();
		assertTrue(shows("layer WonderLayer"));
		assertTrue(shows("Requires_3_002"));
		// Walks the node tree breadth-first from the running scene, popping nodes and queuing
		// their children, until the WonderLayer is at the head of the queue.
		Deque<CCNode> nodes = new ArrayDeque<CCNode>(List.of(CCDirector.sharedDirector().getRunningScene()));
		while (!(nodes.peek() instanceof WonderLayer))
			nodes.addAll(nodes.pop().getChildren());
		// Four rounds of closing the layer and calling ShowLayer again, 0.4 s apart; afterwards
		// only the Requires_1_000 panel shows.
		for (int i = 0; i < 4; i++) { // closed and shown again each time the wonder is at its top
			d.tap(30, 300);
			((WonderLayer) nodes.peek()).ShowLayer(AppDef.WONDER_HOLD_DAYS, 2);
			d.waitSeconds(0.4f);
		}
		assertTrue(shows("Requires_1_000"));
		assertFalse(shows("Requires_3_002"));
		// Over two seconds, sampled every 0.1 s, the world button's y must stay within 5 of -142.
		for (int i = 0; i < 20; i++) {
			d.waitSeconds(0.1f);
			Matcher y = Pattern.compile("Btn_World_000 81,(-?\\d+)").matcher(d.screen());
			assertTrue(y.find());
			assertEquals(-142, Integer.parseInt(y.group(1)), 5);
		}
		tap(30, 300);
		assertFalse(shows("layer WonderLayer"));
		tap(170, 247);
		assertTrue(shows("PobUpBox_s_000"));
	}

	@Test
	public void mapOptionsQuitToTheMenu() {
		toMap();
		tap(471, 294);
		assertTrue(shows("[Btn_back] 367,261"));
		tap(483, 283);
		d.waitSeconds(2);
		assertEquals(SceneType.MainMenuSceneType, GameControl.sharedGameControl().curSceneType);
		assertFalse(shows("layer OptionLayer"));
	}

	@Test
	public void mapPansThenAnOpenPlaceConfirmStartsTheHunt() {
		toMap();
		d.drag(100, 100, 300, 250);
		assertTrue(shows("Map_BG 0,-42 "));
		d.drag(100, 250, 100, 0);
		assertTrue(shows("Map_BG 0,-192 "));
		// Both are set to 3 first, so the zeros asserted after tapping the forest show the tap
		// reset them.
		g.battleMapType = g.battleMapLevel = 3;
		tap(170, 247);
		assertTrue(shows("p_RainfallForest_012"));
		assertEquals(0, g.battleMapType);
		assertEquals(0, g.battleMapLevel);
		tap(242, 185);
		d.waitSeconds(2);
		assertEquals(SceneType.MainGameSceneType, GameControl.sharedGameControl().curSceneType);
	}

	@Test
	public void mapRefusesALockedPlaceAndAHuntWithoutTroops() {
		toMap();
		tap(248, 67);
		// Tapping the locked place at (248, 67) shows in-game string 16 formatted with 2, not the
		// place popup.
		assertTrue(shows(String.format(IngameStringMgr.sharedStringMgr().getString(16), 2)));
		assertFalse(shows("PobUpBox_s_000"));
		tap(310, 256);
		// Dismisses index 0 until no troops remain, so the hunt must be refused with Msg_No_Troops
		// and the map kept.
		while (g.GetTroopsCount() > 0)
			g.DismissTroop(g.GetTroops(0));
		tap(170, 247);
		tap(242, 185);
		d.waitSeconds(2);
		assertTrue(shows(AppDef.Msg_No_Troops));
		assertEquals(SceneType.MainMapSceneType, GameControl.sharedGameControl().curSceneType);
	}

	@Test
	public void tribeTabsTeachOnFirstVisit() {
		start();
		g.isShowTutorialMap = true;
		enterMap();
		tap(195, 180);
		d.waitSeconds(3.1f);
		tap(331, 87);
		// On a first visit, the recruit tab shows its tutorial instead of the hire popup.
		assertFalse(shows("layer HirePopupLayer"));
		tutorial("TutorialRecruit", 2);
		tap(470, 223);
		tutorial("TutorialResearch", 1);
		tap(55, 170);
		assertTrue(shows("checkbox on Btn_Develop_001"));
		tutorial("TutorialVillage", 2);
		tap(55, 248);
		assertTrue(shows("checkbox on Btn_GodPower_003"));
		tutorial("TutorialGodPower", 1);
		tap(55, 92);
		assertTrue(shows("checkbox on Btn_Troops_000"));
		assertFalse(shows("layer Tutorial"));
		assertTrue(g.isShowTutorialRecruit && g.isShowTutorialResearch && g.isShowTutorialVillage
				&& g.isShowTutorialGodPower);
	}

	@Test
	public void leavingTribeAsksWhenATroopHasNoTeam() {
		toTribe();
		tap(367, 287);
		assertFalse(shows("layer TribeLayer"));
		tap(195, 180);
		// Opens the first troop's slot popup and taps (185, 235), which leaves that troop without
		// a team; leaving the screen then asks Msg_Not_Team, and yes leaves anyway.
		tap(145, 87);
		tap(185, 235);
		tap(10, 10);
		tap(367, 287);
		assertTrue(shows(AppDef.Msg_Not_Team));
		yes();
		assertFalse(shows("layer TribeLayer"));
		tap(170, 247);
		assertTrue(shows("PobUpBox_s_000"));
	}

	@Test
	public void hiringATroopPaysItsCosts() {
		toTribe();
		g.discoveredTroop[1] = true;
		GameDataControl data = GameDataControl.sharedGameDataControl();
		tap(331, 87);
		tap(318, 140);
		tap(329, 235);
		yes();
		assertEquals(4, g.GetTroopsCount());
		// The third argument is the tolerance, so the hired troop must start at exactly full
		// health.
		assertEquals(g.GetTroops(3).maxHP, g.GetTroops(3).curHP, 0); // at full health of its own type
		assertEquals(5000 - data.getTroopResourceData(1, WOOD), g.wood);
		assertEquals(5000 - data.getTroopResourceData(1, STONE), g.stone);
		assertEquals(200 - data.getTroopResourceData(1, PEOPLE), g.population);
	}

	@Test
	public void troopDetailAssignsTeamsAndDismisses() {
		toTribe();
		// With 30 people, the one returned by dismissing a troop shows as 31.
		g.population = 30;
		tap(145, 87);
		assertTrue(shows("layer SlotPopupLayer"));
		// (242, 235) adds troop 0 to team index 1, shown as the Team02 checkbox.
		tap(242, 235);
		assertTrue(g.IsTeamMember(g.GetTroops(0), 1));
		assertTrue(shows("checkbox on Team02_Button"));
		tap(435, 235);
		yes();
		assertEquals(2, g.GetTroopsCount());
		assertEquals(31, g.population);
		assertFalse(g.teamList.get(1).contains(g.GetTroops(0)));
	}

	@Test
	public void researchingATroopTypePaysItsCosts() {
		toTribe();
		GameDataControl data = GameDataControl.sharedGameDataControl();
		tap(470, 223);
		tap(216, 99);
		tap(334, 239);
		yes();
		assertTrue(g.discoveredTroop[3]);
		assertEquals(5000 - data.getDiscoverResourceData(3, WOOD), g.wood);
		assertEquals(5000 - data.getDiscoverResourceData(3, STONE), g.stone);
	}

	@Test
	public void villageLevelUpPaysAndOpensTheNextPlace() {
		toTribe();
		GameDataControl data = GameDataControl.sharedGameDataControl();
		tap(55, 170);
		tap(456, 232);
		yes();
		assertEquals(2, g.villageLevel);
		assertEquals(5000 - data.getVillageUpgradeResourceData(2, WOOD), g.wood);
		assertEquals(5000 - data.getVillageUpgradeResourceData(2, STONE), g.stone);
		assertTrue(shows(String.format(IngameStringMgr.sharedStringMgr().getString(41), 2)));
		ok();
		tap(367, 287);
		// After the level-up, the map shows a new place button, and the place at (248, 67) that
		// was refused before now opens.
		assertTrue(shows("Btn_Weapon2_001 224,43"));
		tap(248, 67);
		assertTrue(shows("P_Oasis_011"));
	}

	@Test
	public void learningAGodPowerPaysItsCosts() {
		toTribe();
		GameDataControl data = GameDataControl.sharedGameDataControl();
		tap(55, 248);
		tap(156, 85);
		tap(323, 244);
		yes();
		assertTrue(g.discoveredGodPower[0]);
		assertEquals(5000 - data.getGodPowerResourceData(0, WOOD), g.wood);
		assertEquals(200 - data.getGodPowerResourceData(0, PEOPLE), g.population);
	}

	@Test
	public void costsAreRefusedWhenShortAndNothingIsDeducted() {
		// Hiring and research are refused for lack of resources, while the level-up and the god
		// power, with 20 people, are refused for lack of people. Each step is checked unchanged,
		// and totals stay 0 and 20.
		toTribe();
		g.discoveredTroop[1] = true;
		g.wood = g.stone = 0;
		g.population = 20;
		tap(331, 87);
		tap(318, 140);
		tap(329, 235);
		yes();
		assertTrue(shows(AppDef.Msg_Not_Enough_Resource));
		ok();
		assertEquals(3, g.GetTroopsCount());
		tap(10, 10);
		tap(470, 223);
		tap(216, 99);
		tap(334, 239);
		yes();
		assertTrue(shows(AppDef.Msg_Not_Enough_Resource));
		ok();
		assertFalse(g.discoveredTroop[3]);
		tap(55, 170);
		tap(456, 232);
		yes();
		assertTrue(shows(AppDef.Msg_Not_Enough_People));
		ok();
		assertEquals(1, g.villageLevel);
		tap(55, 248);
		tap(156, 85);
		tap(323, 244);
		yes();
		assertTrue(shows(AppDef.Msg_Not_Enough_People));
		ok();
		assertFalse(g.discoveredGodPower[0]);
		assertEquals(0, g.wood + g.stone);
		assertEquals(20, g.population);
	}

	@Test
	public void researchNeedsTheTypeThreeBelowFirst() {
		toTribe();
		tap(470, 223);
		tap(216, 166);
		tap(334, 239);
		yes();
		assertTrue(shows(AppDef.Msg_Research_Prev_Troop));
		ok();
		assertFalse(g.discoveredTroop[4]);
		assertEquals(5000, g.wood);
		tap(154, 166);
		tap(334, 239);
		yes();
		assertTrue(g.discoveredTroop[1]);
		tap(216, 166);
		tap(334, 239);
		yes();
		assertTrue(g.discoveredTroop[4]);
	}
}
