/*
 * Starts the game in a simulated device before each test, then reads the shared data singletons it
 * has set up and checks that the tables are complete enough to play. It covers troop, boss and
 * enemy stats, the level an enemy rolls from a level range, the map layouts, and the in-game
 * strings. Each test asks only for facts the game code depends on, so the tables may grow without
 * breaking it.
 */
package com.fenbenia.coregame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.fenbenia.coregame.AppDef.AbilityType;
import com.fenbenia.coregame.AppDef.EnemyAbilityType;
import com.fenbenia.coregame.logic.EnemyLogic;
import com.fenbenia.device.Device;

import org.cocos2d.types.CGPoint;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The game's data tables as its own readers load them once the game has started. */
@RunWith(RobolectricTestRunner.class)
public class GameDataTest {
	@Before
	public void startTheGame() {
		new Device().launch().waitSeconds(3);
	}

	@Test
	public void everyTroopEnemyAndBossCanLiveAndFight() {
		GameDataControl data = GameDataControl.sharedGameDataControl();
		// Ordinals pick the HP and AttackSpeed columns of the troop table. The same variables are
		// reassigned later from EnemyAbilityType, because the enemy and boss tables index their
		// columns by that enum instead.
		int hp = AbilityType.HP.ordinal(), speed = AbilityType.AttackSpeed.ordinal();
		// Total_HumanType is a count at the end of the enum, not a troop, so it is skipped. Every
		// real type is checked at level 1 and at Max_Troop_Level, the two ends of its level range.
		for (AppDef.HumanType type : AppDef.HumanType.values())
			for (int level : new int[] { 1, AppDef.Max_Troop_Level })
				if (type != AppDef.HumanType.Total_HumanType)
					assertTrue(type + " " + level, data.getHumanData(type.ordinal(), hp, level) > 0
							&& data.getHumanData(type.ordinal(), speed, level) > 0);
		hp = EnemyAbilityType.HP.ordinal();
		speed = EnemyAbilityType.AttackSpeed.ordinal();
		// Bosses are numbered from 0 to Total_BossType - 1, while normal enemies start at
		// NORMAL_ENEMY. The two ranges are therefore walked separately, and both only at level 1.
		for (int type = 0; type < AppDef.Total_BossType; type++)
			assertTrue("boss " + type, data.getBossData(type, hp, 1) > 0 && data.getBossData(type, speed, 1) > 0);
		for (int type = AppDef.NORMAL_ENEMY; type < AppDef.NORMAL_ENEMY + AppDef.Total_EnemyType; type++)
			assertTrue("enemy " + type, data.getEnemyData(type, hp, 1) > 0 && data.getEnemyData(type, speed, 1) > 0);
	}

	@Test
	public void anEnemyOfTheTopLevelRangeHasThatLevelsStats() {
		// The level is rolled from the range the last argument selects. The test only requires it
		// to be at least 9, then compares maxHP with the table's HP for whatever level came out,
		// so any roll inside the range passes.
		EnemyLogic enemy = new EnemyLogic(AppDef.NORMAL_ENEMY, CGPoint.ccp(100, 100), 3);
		assertTrue(enemy.level >= 9);
		assertEquals(GameDataControl.sharedGameDataControl().getEnemyData(AppDef.NORMAL_ENEMY,
				EnemyAbilityType.HP.ordinal(), enemy.level), enemy.maxHP, 0);
	}

	/** InitMap puts the start tile on layout 0 and gives every other tile a boss and two items; each map keeps its type. */
	@Test
	public void everyMapTypeHasAStartLayoutAndLayoutsWithTheSlotsInitMapTakes() {
		MapControl maps = MapControl.sharedMapControl();
		for (int type = 0; type < AppDef.MapType.Total_MapType.ordinal(); type++) {
			assertNotNull("start layout of " + type, maps.GetMap(type, 0));
			// At least two layouts means at least one playable tile besides the start layout.
			assertTrue("layouts of " + type, maps.GetMapSize(type) >= 2);
			// Starts at 1 because layout 0 is the start tile and needs no boss or item slots.
			for (int id = 1; id < maps.GetMapSize(type); id++) {
				Map map = maps.GetMap(type, id);
				assertEquals("type of " + type + "_" + id, type, map.type);
				assertTrue(type + "_" + id, map.bossLocationList.size() >= 1 && map.itemLocationList.size() >= 2);
			}
		}
	}

	/** Each id the code asks for, with the one placeholder its String.format fills, or none. */
	@Test
	public void everyStringTheCodeAsksForExistsWithItsPlaceholder() {
		IngameStringMgr strings = IngameStringMgr.sharedStringMgr();
		// These strings are shown as they are, never passed to String.format. A '%' in them would
		// appear raw on screen, so it is rejected along with null or empty text.
		for (int id : new int[] { 1, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27,
				28, 29, 30, 31, 32, 33, 34, 36, 37, 38, 39, 40, 42, 43, 44, 45, 50 })
			assertTrue("string " + id, strings.getString(id) != null && !strings.getString(id).isEmpty()
					&& !strings.getString(id).contains("%"));
		// Formatting with the integer 17 must put "17" in the result. A string with no placeholder
		// drops the argument and fails. A placeholder that cannot take an int, such as %f, throws.
		for (int id : new int[] { 16, 41, 48 })
			assertTrue("string " + id, String.format(strings.getString(id), 17).contains("17"));
		// Same check with a String argument, so a %d placeholder here would throw instead of
		// passing.
		for (int id : new int[] { 35, 46, 47, 49 })
			assertTrue("string " + id, String.format(strings.getString(id), "NAME").contains("NAME"));
		assertEquals(strings.getString(1), AppDef.Msg_Village_Level_Up);
		assertEquals(strings.getString(40), AppDef.Msg_Not_Team);
	}
}
