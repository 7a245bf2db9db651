package com.fenbenia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.fenbenia.coregame.GameControl;
import com.fenbenia.coregame.GameControl.SceneType;
import com.fenbenia.coregame.GameDataControl;
import com.fenbenia.coregame.MonsterObjectInstance;
import com.fenbenia.coregame.SoundMgr;
import com.fenbenia.coregame.logic.Enemy;
import com.fenbenia.coregame.logic.EnemyLogic;
import com.fenbenia.coregame.logic.HumanLogic;
import com.fenbenia.coregame.logic.ItemLogic;
import com.fenbenia.coregame.logic.MainGameLogic;
import com.fenbenia.device.Device;
import com.fenbenia.framework.utility.function.MathTool;

import java.lang.reflect.Field;
import java.util.Random;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Jobs 16-20 of issue 10: the hunt. The map is laid out at random, so taps aim at where things are. */
@RunWith(RobolectricTestRunner.class)
public class HuntJobsTest {
	private Device device;

	private static MainGameLogic logic() {
		return MainGameLogic.sharedMainGameLogic();
	}

	private static HumanLogic human(int i) {
		return (HumanLogic) logic().humanList.get(i);
	}

	private static EnemyLogic lastEnemy() {
		return (EnemyLogic) logic().enemyList.get(logic().enemyList.size() - 1);
	}

	/** The scrolling map's offset on screen. */
	private static CGPoint map() {
		CGPoint p = human(0).displayLayer.getNode().getParent().getPosition();
		return CGPoint.make(p.x, p.y);
	}

	/** Taps the map point p where it shows on screen. */
	private void tapMap(CGPoint p) {
		CGPoint m = map();
		device.tap(p.x + m.x, 320 - (p.y + m.y));
	}

	/** A map point dx, dy from the first troop, toward the middle of the map. */
	private static CGPoint beside(float dx, float dy) {
		CGPoint p = human(0).pos;
		return CGPoint.ccp(p.x + (p.x < 512 ? dx : -dx), p.y + (p.y < 512 ? dy : -dy));
	}

	private EnemyLogic enemyBeside(int type, float dx, float dy) {
		logic().CreateEnemy(type, 0, beside(dx, dy));
		return lastEnemy();
	}

	/** New game, through the opening and the map tutorial; first place confirmed; hunting tutorial read. */
	private void toHunt() {
		try { // the same map and moves every run
			Field random = MathTool.class.getDeclaredField("random_");
			random.setAccessible(true);
			((Random) random.get(null)).setSeed(7);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		device = new Device().launch();
		device.waitSeconds(6);
		device.tap(76, 275);
		device.waitSeconds(2);
		device.tap(200, 200);
		device.waitSeconds(1);
		device.tap(200, 200);
		device.waitSeconds(4);
		device.tap(200, 200);
		device.waitSeconds(2);
		device.tap(170, 247);
		device.waitSeconds(1);
		device.tap(242, 185);
		device.waitSeconds(3);
		assertTrue(device.screen().contains("layer TutorialHunting"));
		for (int i = 0; i < 4; i++)
			device.tap(267, 160);
		device.waitSeconds(1);
		assertTrue(logic().isGameInProcessing);
	}

	/** A private field of a game object, e.g. the sound manager's "curBGM" or "mediaPlayer". */
	private static Object field(Object of, String name) throws ReflectiveOperationException {
		Field f = of.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(of);
	}

	@Test
	public void selectTroopsGiveOrdersDrawPathsMoveCamera() {
		toHunt();
		device.tap(29, 23); // team 1 button: the three villagers
		assertEquals(3, logic().selectHumanList.size());
		device.tap(29, 23);
		assertEquals(0, logic().selectHumanList.size());
		CGPoint m = map(), a = human(0).pos, b = human(2).pos;
		device.drag(a.x + m.x - 20, 290 - a.y - m.y, b.x + m.x + 20, 340 - b.y - m.y); // box round them
		assertEquals(3, logic().selectHumanList.size());
		CGPoint ground = beside(0, 80);
		tapMap(ground);
		assertTrue(human(0).isMoveToTarget);
		assertTrue(CGPoint.ccpDistance(ground, human(0).targetPosition) < 2);
		device.waitSeconds(2);
		CGPoint from = human(2).pos;
		m = map();
		device.drag(from.x + m.x, 320 - from.y - m.y, from.x + m.x - 150, 320 - from.y - m.y); // a path
		assertTrue(human(2).scratchPointList.size() >= 3);
		EnemyLogic enemy = enemyBeside(MainGameLogic.NORMAL_ENEMY + 1, 60, 60);
		tapMap(enemy.pos);
		assertSame(enemy, human(1).targetEnemy);
		assertTrue(human(1).isMoveToEnemy);
		device.tap(460, 23); // camera off, then a two-finger pan
		assertFalse(logic().isLockTarget);
		m = map();
		device.pan(200, 150, 300, 150, m.x < -245 ? 60 : -60, 0);
		assertEquals(60, Math.abs(map().x - m.x), 1);
		m = map(); // one finger drags first, then a second joins: the map moves with the fingers alone
		float dx = m.x < -245 ? 30 : -30;
		long down = SystemClock.uptimeMillis();
		device.fingers(down, MotionEvent.ACTION_DOWN, 200, 150);
		device.fingers(down, MotionEvent.ACTION_MOVE, 200 + 2 * dx, 150);
		device.fingers(down, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 200 + 2 * dx, 150, 300, 150);
		device.fingers(down, MotionEvent.ACTION_MOVE, 200 + 3 * dx, 150, 300 + dx, 150);
		device.fingers(down, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 200 + 3 * dx, 150, 300 + dx, 150);
		device.fingers(down, MotionEvent.ACTION_UP, 200 + 3 * dx, 150);
		assertEquals(30, Math.abs(map().x - m.x), 1);
		device.waitSeconds(1);
		assertTrue(logic().isGameInProcessing);
	}

	@Test
	public void cameraLeavesAnUnselectedTroopThatDies() {
		toHunt();
		HumanLogic followed = logic().cameraLockTarget; // nothing selected: the last troop
		assertSame(human(2), followed);
		followed.GetDamage(followed.maxHP);
		device.waitSeconds(3);
		assertFalse(logic().humanList.contains(followed));
		assertTrue(logic().humanList.contains(logic().cameraLockTarget));
	}

	/** One collision pass: the first troop reaches its prey; the third meets another animal. Both stand just above them. */
	@Test
	public void aTroopReachingItsPreyLeavesTheNextOneSlidingAside() {
		toHunt();
		HumanLogic hunter = human(0), other = human(2);
		logic().CreateEnemy(MainGameLogic.NORMAL_ENEMY + 1, 0, CGPoint.ccpAdd(hunter.pos, CGPoint.ccp(2, 28)));
		hunter.targetEnemy = lastEnemy();
		logic().CreateEnemy(MainGameLogic.NORMAL_ENEMY + 1, 0, CGPoint.ccpAdd(other.pos, CGPoint.ccp(2, 28)));
		for (HumanLogic h : new HumanLogic[] { hunter, other }) {
			h.updateFrameIndex = logic().frameCount % MainGameLogic.Total_Collision_Group;
			h.canMove = false;
		}
		logic().AI_CheckCollision();
		assertTrue(other.isSliding);
	}

	@Test
	public void godPowerTrapCatchesAnAnimal() {
		toHunt();
		enemyBeside(MainGameLogic.NORMAL_ENEMY + 1, 40, 130);
		device.tap(509, 294); // opens the god-power bar
		device.waitSeconds(0.5f);
		CGPoint m = map(), at = beside(25, 85);
		device.drag(373, 295, at.x + m.x, 320 - at.y - m.y); // TRAP, the only power known, onto the map
		assertEquals(0, logic().godPowerLeft);
		boolean trapped = false; // the nearest animal walks into it
		for (int i = 0; i < 20 && !trapped; i++) {
			device.waitSeconds(0.5f);
			for (Object enemy : logic().enemyList)
				trapped |= ((EnemyLogic) enemy).isTrap && ((EnemyLogic) enemy).isStun;
		}
		assertTrue(trapped);
		int items = logic().itemList.size();
		device.drag(373, 295, 200, 150); // no charge left: nothing is cast
		assertEquals(0, logic().godPowerLeft);
		assertEquals(items, logic().itemList.size());
	}

	@Test
	public void fightKillsLevelsUpPicksUpRidesAndBossMusic() throws Exception {
		toHunt();
		device.tap(29, 23);
		EnemyLogic prey = enemyBeside(MainGameLogic.NORMAL_ENEMY + 1, 40, -70);
		prey.curHP = 5;
		human(0).exp = GameDataControl.sharedGameDataControl().getLevelupExp(1) - 1;
		tapMap(prey.pos);
		device.waitSeconds(4);
		assertEquals(1, logic().killCount);
		assertEquals(2, human(0).level);
		assertTrue(human(1).exp > 0);
		for (Object item : logic().itemList) // the food it dropped, unless picked up already
			if (((ItemLogic) item).type >= MainGameLogic.Item_Food01 && ((ItemLogic) item).type <= MainGameLogic.Item_Food01 + 3) {
				tapMap(((ItemLogic) item).pos);
				device.waitSeconds(3);
				break;
			}
		assertTrue(logic().battleFood > 0);
		EnemyLogic mount = enemyBeside(MainGameLogic.NORMAL_ENEMY + 1, 0, 100);
		mount.InTrap();
		tapMap(mount.pos);
		device.waitSeconds(3);
		assertTrue(human(0).type != 0 || human(1).type != 0 || human(2).type != 0);
		assertNotEquals(SoundMgr.BGM.BGM_Boss, field(SoundMgr.sharedSoundMgr(), "curBGM"));
		MediaPlayer mapMusic = (MediaPlayer) field(SoundMgr.sharedSoundMgr(), "mediaPlayer");
		enemyBeside(0, 100, 0); // a boss
		device.waitSeconds(2);
		assertEquals(SoundMgr.BGM.BGM_Boss, field(SoundMgr.sharedSoundMgr(), "curBGM"));
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(mapMusic).getState()); // the map's player is released
	}

	@Test
	public void animalLayerRebindsShakesAndShowsGodPowersAgain() throws Exception {
		toHunt();
		EnemyLogic enemy = enemyBeside(MainGameLogic.NORMAL_ENEMY + 1, 100, 130);
		Enemy layer = (Enemy) enemy.displayLayer;
		int nodes = layer.getNode().getChildren().size();
		layer.UpdateLogic(); // the dropped body leaves the layer when it is rebuilt
		layer.UpdateLayer();
		assertEquals(nodes, layer.getNode().getChildren().size());
		enemy.RunShake(); // a second shake mid-way still ends where the body rests
		device.waitSeconds(0.03f);
		enemy.RunShake();
		device.waitSeconds(0.5f);
		CGPoint body = ((MonsterObjectInstance) field(layer, "objectInstance")).getNode().getPosition();
		assertEquals(0, CGPoint.ccpLength(body), 0.01);
		enemy.SetDisplayGodPower(MainGameLogic.STORM);
		device.waitSeconds(3.5f); // its icon has faded out
		enemy.SetDisplayGodPower(MainGameLogic.STORM);
		assertEquals(255, ((CCSprite) field(layer, "imgGodPower")).getOpacity());
	}

	@Test
	public void troopsGoHomeThroughTheExitAndTheResultShows() {
		toHunt();
		logic().timeLeft = 200; // the exit opens 30 s into the hunt
		device.tap(29, 23);
		device.tap(267, 160); // away from the exit first, as a path starts 60 px out
		device.waitSeconds(3);
		device.tap(460, 23); // camera off, so the map holds still while paths are drawn
		CGPoint m = map(), exit = logic().backTribe.pos;
		for (int i = 0; i < 3; i++) { // a path from each troop across the exit stele
			CGPoint from = human(i).pos, to = CGPoint.ccpAdd(exit, CGPoint.ccpMult(CGPoint.ccpNormalize(CGPoint.ccpSub(exit, from)), 15));
			device.drag(from.x + m.x, 320 - from.y - m.y, to.x + m.x, 320 - to.y - m.y);
		}
		device.waitSeconds(12);
		assertEquals(SceneType.ResultSceneType, GameControl.sharedGameControl().curSceneType);
		device.waitSeconds(2);
		assertTrue(device.screen().contains("layer ResultLayer"));
		assertTrue(device.screen().contains("[Btn_next]"));
		assertEquals(2, logic().days);
	}

	@Test
	public void pauseTogglesResumeBackKeyAndQuit() {
		toHunt();
		device.tap(511, 23);
		assertFalse(logic().isGameInProcessing);
		assertTrue(device.screen().contains("layer PauseLayer"));
		device.tap(369, 275);
		assertFalse(SoundMgr.sharedSoundMgr().isSEOn);
		device.tap(100, 275);
		assertFalse(logic().isShowCHP);
		device.tap(267, 104); // Resume
		assertTrue(logic().isGameInProcessing);
		assertFalse(device.screen().contains("layer PauseLayer"));
		device.back();
		assertFalse(logic().isGameInProcessing);
		assertTrue(device.screen().contains("dialog \"Do you want to quit the game?\""));
		device.dialog("Cancel");
		assertNull(device.shownDialog());
		assertFalse(logic().isGameInProcessing);
		assertTrue(device.screen().contains("layer PauseLayer"));
		device.tap(268, 156); // Quit
		device.waitSeconds(2);
		assertEquals(SceneType.MainMenuSceneType, GameControl.sharedGameControl().curSceneType);
		assertTrue(device.screen().contains("layer MainMenuLayer"));
		assertTrue(logic().humanList.isEmpty());
	}
}
