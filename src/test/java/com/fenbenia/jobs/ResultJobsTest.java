package com.fenbenia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenbenia.coregame.AppDef;
import com.fenbenia.coregame.GameControl;
import com.fenbenia.coregame.GameControl.SceneType;
import com.fenbenia.coregame.logic.MainGameLogic;
import com.fenbenia.device.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultJobsTest {
	private Device device;

	/** A new game from the menu through the opening and the map tutorial into the first hunt. */
	private MainGameLogic hunt() {
		device = new Device().launch();
		device.waitSeconds(4);
		device.tap(76, 275); // Start
		device.waitSeconds(2);
		device.tap(200, 200); // skip the story
		device.waitSeconds(1);
		device.tap(200, 200);
		return toHunt();
	}

	/** From the map (its tutorial showing) into a hunt at the forest. */
	private MainGameLogic toHunt() {
		device.waitSeconds(4);
		device.tap(200, 200); // close the map tutorial
		device.waitSeconds(2);
		device.tap(170, 247); // the forest
		device.waitSeconds(1);
		device.tap(242, 185); // OK
		device.waitSeconds(3);
		for (int page = 0; page < 4; page++)
			device.tap(300, 200); // hunting tutorial pages
		device.waitSeconds(1);
		assertEquals(SceneType.MainGameSceneType, scene());
		return MainGameLogic.sharedMainGameLogic();
	}

	/** Time runs out; the game's own Update ends the hunt and opens the result screen. */
	private void timeUp(MainGameLogic logic) {
		logic.timeLeft = 1;
		device.waitSeconds(5);
		assertEquals(SceneType.ResultSceneType, scene());
	}

	private static SceneType scene() {
		return GameControl.sharedGameControl().curSceneType;
	}

	private void next() {
		device.waitSeconds(1);
		device.tap(278, 278); // Btn_next
		device.waitSeconds(2);
	}

	@Test
	public void resultAdvancesTheDayThenTheMap() {
		MainGameLogic logic = hunt();
		timeUp(logic);
		assertEquals(2, logic.days);
		assertTrue(device.screen().contains("Result_BG") && device.screen().contains("\"2\" 266,119"));
		next();
		assertEquals(SceneType.MainMapSceneType, scene());
	}

	@Test
	public void gameOverAndEndingLeadBackToTheMenu() {
		MainGameLogic logic = hunt();
		logic.population = 0; // all went into learning a god power
		timeUp(logic);
		next();
		assertEquals(SceneType.GameOverSceneType, scene());
		assertTrue(device.screen().contains("Gameover_BG"));
		device.tap(300, 100);
		device.waitSeconds(2);
		assertEquals(SceneType.MainMenuSceneType, scene());

		device.waitSeconds(3);
		device.tap(63, 213); // Continue: the save from before the hunt
		logic = toHunt();
		logic.villageLevel = 20;
		logic.UpdateVillageLimit();
		logic.population = logic.battleFood = AppDef.WONDER_POPULATION; // fed for the third day in a row
		logic.wonderDays = AppDef.WONDER_HOLD_DAYS - 1;
		timeUp(logic);
		next();
		assertEquals(SceneType.GoodEndSceneType, scene());
		device.waitSeconds(7);
		assertTrue(device.screen().contains("\"10000\"")); // the population, among the final stats
		device.tap(300, 100);
		device.waitSeconds(2);
		assertEquals(SceneType.MainMenuSceneType, scene());
	}
}
