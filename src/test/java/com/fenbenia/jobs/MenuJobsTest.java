/*
 * Robolectric tests that drive the game's main menu and its side screens through a Device object.
 * Device launches the activity, advances time with waitSeconds, taps or drags at screen
 * coordinates, and returns a text dump of the visible nodes from screen(). Each test then asserts
 * on that dump, on the current scene held by the GameControl singleton, and on fields of the
 * MainGameLogic singleton. Saves go through a relaunch or through saveGame and loadGame, so the
 * values checked afterwards come back from storage.
 */
package com.fenbenia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.media.MediaPlayer;

import com.fenbenia.ancienttribe.skynet.R;
import com.fenbenia.coregame.GameControl;
import com.fenbenia.coregame.GameControl.SceneType;
import com.fenbenia.coregame.IngameStringMgr;
import com.fenbenia.coregame.SoundMgr;
import com.fenbenia.coregame.logic.HumanLogic;
import com.fenbenia.coregame.logic.MainGameLogic;
import com.fenbenia.device.Device;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Issue 10, group A: launch, Back dialog, background, new game, continue, help, options, dashboard. */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {
	/**
	 * Four seconds is long enough for the logo, seen at 0.2 s in the launch test, to give way to
	 * the main menu; every test but that one starts here.
	 */
	private static Device menu() {
		Device device = new Device().launch();
		device.waitSeconds(4);
		return device;
	}

	/**
	 * Reads the scene GameControl believes is running, so scene checks do not depend on parsing
	 * the screen dump.
	 */
	private static SceneType scene() {
		return GameControl.sharedGameControl().curSceneType;
	}

	private static MainGameLogic logic() {
		return MainGameLogic.sharedMainGameLogic();
	}

	/**
	 * SoundMgr's player is read from its private mediaPlayer field by reflection; a null player
	 * counts as silent, and a renamed field makes this throw.
	 */
	private static boolean musicPlaying() throws ReflectiveOperationException {
		Field player = SoundMgr.class.getDeclaredField("mediaPlayer");
		player.setAccessible(true);
		MediaPlayer p = (MediaPlayer) player.get(SoundMgr.sharedSoundMgr());
		return p != null && p.isPlaying();
	}

	@Test
	public void launchShowsLogoThenMenuWithoutContinue() {
		Device device = new Device().launch();
		device.waitSeconds(0.2f);
		assertTrue(device.screen().contains("CDE_LOGO"));
		device.waitSeconds(4);
		assertEquals(SceneType.MainMenuSceneType, scene());
		String screen = device.screen();
		assertTrue(screen.contains("Btn_start_004") && screen.contains("Btn_help") && screen.contains("Option_Button"));
		// No save exists yet, so the Continue button is absent; saveAndLoadRoundTrip asserts the
		// same through getHaveSave.
		assertFalse(screen.contains("Btn_continue_000"));
	}

	@Test
	public void backAsksToQuitCancelGoesOnQuitEnds() {
		Device device = menu();
		device.back();
		String msg = device.activity().getString(R.string.BackButton_Popup), quit = device.activity()
				.getString(R.string.BackButton_Popup_Quit), cancel = device.activity().getString(R.string.BackButton_Popup_Cancel);
		// The dump renders a dialog as its message followed by each button label in brackets; the
		// labels are read from resources, so the check follows the current locale.
		assertTrue(device.screen().contains("dialog \"" + msg + "\" [" + quit + "] [" + cancel + "]"));
		assertTrue(device.dialog(cancel));
		assertNull(device.shownDialog());
		assertEquals(SceneType.MainMenuSceneType, scene());
		device.back();
		// Quitting surfaces as Device.AppQuit thrown from dialog(quit); if dialog returns
		// normally, the app kept running and fail reports it.
		try {
			device.dialog(quit);
			fail("Quit did not end the app");
		} catch (Device.AppQuit expected) {
		}
	}

	@Test
	public void backgroundStopsMusicForegroundResumesIt() throws Exception {
		Device device = menu();
		assertTrue(musicPlaying());
		device.background();
		assertFalse(musicPlaying());
		device.foreground();
		assertTrue(musicPlaying());
	}

	@Test
	public void startPlaysOpeningThenMapAndAsksWhenSaved() {
		Device device = menu();
		device.tap(76, 275);
		device.waitSeconds(2);
		assertEquals(SceneType.OpeningSceneType, scene());
		assertTrue(device.screen().contains("Word_Opening_000"));
		// A new game starts with three troops.
		assertEquals(3, logic().GetTroopsCount());
		// Two taps on the opening, half a second apart, carry it through to the map; entering the
		// map is what writes the save used below.
		device.tap(267, 160);
		device.waitSeconds(0.5f);
		device.tap(267, 160);
		device.waitSeconds(3);
		assertEquals(SceneType.MainMapSceneType, scene());
		assertTrue(device.screen().contains("Btn_House_003"));
		device.relaunch();
		device.waitSeconds(5);
		device.tap(76, 275);
		device.waitSeconds(1);
		// Once a save exists, Start asks for confirmation with in-game string 50 instead of
		// starting at once; (198, 238) is the confirm button, after which the opening plays again.
		assertTrue(device.screen().contains(IngameStringMgr.sharedStringMgr().getString(50)));
		assertEquals(SceneType.MainMenuSceneType, scene());
		device.tap(198, 238);
		device.waitSeconds(2);
		assertEquals(SceneType.OpeningSceneType, scene());
	}

	@Test
	public void continueBringsBackSavedProgressOnMap() {
		Device device = menu();
		// The save is built directly in slot 0 instead of by playing; the relaunch then offers
		// Continue, which is tapped at (63, 213).
		logic().NewGame();
		logic().days = 6;
		logic().wood = 77;
		logic().isShowTutorialMap = true;
		logic().SaveSlot(0);
		device.relaunch();
		device.waitSeconds(5);
		assertTrue(device.screen().contains("Btn_continue_000"));
		device.tap(63, 213);
		device.waitSeconds(2);
		assertEquals(SceneType.MainMapSceneType, scene());
		assertEquals(6, logic().days);
		assertEquals(77, logic().wood);
		assertEquals(3, logic().GetTroopsCount());
		// The wood amount is drawn as a label atlas, so it appears in the dump as the quoted
		// digits "77".
		assertTrue(device.screen().contains("CDELabelAtlas \"77\""));
	}

	@Test
	public void helpPagesTurnAndBackGoesToMenu() {
		Device device = menu();
		device.tap(307, 279);
		device.waitSeconds(2);
		assertEquals(SceneType.HelpSceneType, scene());
		assertTrue(device.screen().contains("Gameobjective 57,50"));
		// A right-to-left drag turns one page forward and a left-to-right drag one page back. Two
		// forward turns reach Hunting1, and one back turn shows Map, so Map lies between
		// Gameobjective and Hunting1.
		device.drag(400, 160, 100, 160);
		device.drag(400, 160, 100, 160);
		device.waitSeconds(0.5f);
		assertTrue(device.screen().contains("Hunting1 57,50"));
		device.drag(100, 160, 400, 160);
		device.waitSeconds(0.5f);
		assertTrue(device.screen().contains("Map 57,50"));
		device.tap(490, 292);
		device.waitSeconds(2);
		assertEquals(SceneType.MainMenuSceneType, scene());
	}

	@Test
	public void optionsToggleAndAreKeptAcrossRelaunch() {
		Device device = menu();
		device.tap(188, 274);
		device.waitSeconds(1);
		// Each tap at y 181 flips one of the four checkboxes off; the tap at (457, 283) closes the
		// options, and the relaunch shows the choices were stored.
		for (int x : new int[] { 369, 463, 100, 194 })
			device.tap(x, 181);
		device.tap(457, 283);
		device.relaunch();
		device.waitSeconds(5);
		assertFalse(SoundMgr.sharedSoundMgr().isSEOn || SoundMgr.sharedSoundMgr().isBGMOn);
		assertFalse(logic().isShowCHP || logic().isShowMHP);
		device.tap(188, 274);
		device.waitSeconds(1);
		String screen = device.screen();
		// Each key is passed as the assertion message, so a failure names the checkbox that was
		// still on.
		for (String key : new String[] { "Btn_sound_off", "BGMOFF_Button", "Btn_CHP_off_002", "Btn_MHP_off_004" })
			assertTrue(key, screen.contains("checkbox off " + key));
	}

	@Test
	public void gameCenterButtonOpensDashboard() {
		Device device = menu();
		device.tap(436, 21);
		device.waitSeconds(0.5f);
		// The dashboard call is detected from the log line "showDashboard" under tag "DGC", which
		// ShadowLog captures.
		assertTrue(ShadowLog.getLogsForTag("DGC").stream().anyMatch(log -> log.msg.equals("showDashboard")));
	}

	@Test
	public void saveAndLoadRoundTrip() {
		menu();
		GameControl control = GameControl.sharedGameControl();
		MainGameLogic g = logic();
		assertFalse(control.getHaveSave());
		g.NewGame();
		g.days = 7;
		g.villageLevel = 5;
		g.population = 300;
		g.food = 11;
		g.wood = 123;
		g.stone = 45;
		g.killCount = 9;
		g.wonderDays = 1;
		g.isShowTutorialMap = true;
		g.SetDiscoverTroop(3, true);
		g.SetDiscoverGodPower(2, true);
		g.SetVisitMap(2, 1, true);
		// This adds a fourth troop at index 3; the last three arguments are the team flags that
		// GetTeam(0) to GetTeam(2) must return after loading.
		g.CreateTroop(3, 4, 10, 5f, 6f, 7f, false, true, false);
		control.saveGame();
		assertTrue(control.getHaveSave());
		// Clearing the game before loadGame means every value checked below must have come back
		// from the save.
		g.ClearGame();
		control.loadGame();
		// Joining the fields into one string lets a single failure message show every mismatched
		// value at once.
		assertEquals("7 5 300 11 123 45 9 1", g.days + " " + g.villageLevel + " " + g.population + " " + g.food + " " + g.wood
				+ " " + g.stone + " " + g.killCount + " " + g.wonderDays);
		assertTrue(g.isShowTutorialMap && g.discoveredTroop[3] && g.discoveredGodPower[2] && g.GetVisitMap(2, 1));
		// Entries that were never set must still be false after loading, so the load does not mark
		// neighbouring slots.
		assertFalse(g.discoveredTroop[4] || g.GetVisitMap(1, 2));
		assertEquals(4, g.GetTroopsCount());
		HumanLogic troop = g.GetTroops(3);
		assertEquals("3 4 10 5.0 6.0 7.0", troop.type + " " + troop.level + " " + troop.exp + " " + troop.riderHP + " "
				+ troop.riderMovementTime + " " + troop.riderDamage);
		assertTrue(!troop.GetTeam(0) && troop.GetTeam(1) && !troop.GetTeam(2));
	}
}
