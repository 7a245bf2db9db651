package com.fenbenia.coregame;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenbenia.coregame.logic.Enemy;
import com.fenbenia.coregame.logic.EnemyLogic;
import com.fenbenia.coregame.logic.Human;
import com.fenbenia.coregame.logic.HumanLogic;
import com.fenbenia.coregame.logic.MainGameLogic;
import com.fenbenia.coregame.logic.MovableLayer;
import com.fenbenia.coregame.logic.ObjectLogic;
import com.fenbenia.device.Device;

import org.cocos2d.types.CGPoint;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Every troop, mounted troop, boss and enemy the game shows, built and animated by its own classes. */
@RunWith(RobolectricTestRunner.class)
public class ArtTest {
	@Test
	public void everyCharacterBossAndEnemyPlaysEachOfItsClipsToTheEnd() {
		new Device().launch().waitSeconds(3);
		MainGameLogic game = MainGameLogic.sharedMainGameLogic();
		HumanLogic human = (HumanLogic) game.freeHumanList.get(0);
		Human troop = (Human) human.displayLayer;
		// Characters 1-9 on foot, then each riding every mount (pig, dinosaur, mammoth, tiger 01-04).
		for (int type = 0; type < AppDef.HumanType.Total_HumanType.ordinal(); type++) {
			human.ChangeType(type, 1);
			troop.UpdateLayer();
			troop.RunIdleAnimation();
			play(troop, 2);
			troop.RunWalkAnimation();
			play(troop, 2);
			troop.setRotation(0);
			troop.RunNormalAttackAnimation(CGPoint.ccp(1, 0), 40);
			attackEnds(troop, human, "troop " + type);
		}
		EnemyLogic monster = (EnemyLogic) game.freeEnemyList.get(0);
		Enemy beast = (Enemy) monster.displayLayer;
		for (int type = 0; type < AppDef.NORMAL_ENEMY + AppDef.Total_EnemyType; type++) {
			monster.ChangeWithLevel(type, CGPoint.zero(), 0);
			beast.UpdateLayer();
			beast.RunWalkAnimation();
			play(beast, 2);
			beast.RunNormalAttackAnimation();
			attackEnds(beast, monster, "monster " + type);
			for (int skill = 1; skill <= AppDef.Total_SkillType; skill++) { // the Dash clip, then Hit
				beast.RunSkillAttackAnimation(skill);
				attackEnds(beast, monster, "monster " + type + " skill " + skill);
			}
		}
		try {
			new MonsterObjectInstance(0); // M000: no art
			assertTrue("a key nothing defines must fail", false);
		} catch (IllegalArgumentException expected) {
			assertTrue(expected.getMessage(), expected.getMessage().contains("M000"));
		}
	}

	private static void play(MovableLayer layer, float seconds) {
		for (float t = 0; t < seconds; t += 0.05f)
			layer.update(0.05f);
	}

	/** The Hit or Dash clip lasts a while, then its end callback (AttackCallback) clears the flag. */
	private static void attackEnds(MovableLayer layer, ObjectLogic logic, String what) {
		layer.update(0);
		assertTrue(what + " attack has a length", logic.isRunningAnimation);
		play(layer, 10);
		assertFalse(what + " attack ended", logic.isRunningAnimation);
	}
}
