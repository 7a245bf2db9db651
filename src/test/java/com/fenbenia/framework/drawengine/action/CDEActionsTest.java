/*
 * Runs the game's action wrappers the way a node would run them: copy the action, start the copy
 * on a node, then step it by elapsed seconds. It checks when a sequence of delays reaches its
 * callbacks and that one action object can be started again on another node. It also checks that
 * scale, move and fade actions finish exactly on their targets. Receiver counts the calls the
 * callback actions make by method name.
 */
package com.fenbenia.framework.drawengine.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fenbenia.framework.drawengine.action.instant.CDECallFunc;
import com.fenbenia.framework.drawengine.action.instant.CDECallFuncN;
import com.fenbenia.framework.drawengine.action.interval.CDEDelayTime;
import com.fenbenia.framework.drawengine.action.interval.CDEFadeTo;
import com.fenbenia.framework.drawengine.action.interval.CDEMoveBy;
import com.fenbenia.framework.drawengine.action.interval.CDEMoveTo;
import com.fenbenia.framework.drawengine.action.interval.CDEScaleTo;
import com.fenbenia.framework.drawengine.action.interval.CDESequence;
import com.fenbenia.framework.drawengine.action.interval.CDESpawn;
import com.fenbenia.framework.drawengine.nodeelement.CDESprite;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.junit.Test;

public class CDEActionsTest
{
	/**
	 * The call actions are given the method names "Fired" and "FiredWith" as strings, so renaming
	 * either method breaks the test without a compile error.
	 */
	public static class Receiver
	{
		public int calls;
		public Object sender;

		public void Fired()
		{
			calls++;
		}

		public void FiredWith(Object node)
		{
			sender = node;
		}
	}

	/** Starts a fresh copy on node, as CCNode.runAction does. */
	private static CCAction start(CCAction action, CCNode node)
	{
		// Stepping only the copy leaves the original unstarted, which is why the same sequence can
		// be started again later in the test.
		CCAction run = action.copy();
		run.startWithTarget(node);
		return run;
	}

	@Test
	public void sequenceCallsTheNamedMethodOnlyAfterTheSummedTime()
	{
		Receiver receiver = new Receiver();
		CCNode node = CCNode.node();
		CCAction sequence = CDESequence.actions_2(CDEDelayTime.action_4(0.5f), CDEDelayTime.action_4(0.25f),
				CDECallFunc.action_2(receiver, "Fired"), CDECallFuncN.action(receiver, "FiredWith"));

		CCAction run = start(sequence, node);
		// The two delays add up to 0.75 s. After 0.5 + 0.2 = 0.7 s, no callback has run yet.
		run.step(0.5f);
		run.step(0.2f);
		assertEquals(0, receiver.calls);
		assertFalse(run.isDone());
		// This step brings the total to 0.8 s, past 0.75, so both callbacks run in it and the
		// sequence finishes.
		run.step(0.1f);
		assertEquals(1, receiver.calls);
		// The N variant passes in the node the action was started on.
		assertSame(node, receiver.sender);
		assertTrue(run.isDone());

		// the same action object runs again from the start on another node
		CCAction again = start(sequence, CCNode.node());
		// A fresh copy starts again from zero: 0.74 s is still short of 0.75, and a further 0.02 s
		// crosses it.
		again.step(0.74f);
		assertEquals(1, receiver.calls);
		again.step(0.02f);
		assertEquals(2, receiver.calls);
	}

	@Test
	public void scaleMoveAndFadeEndExactlyAtTheirTargets()
	{
		CDESprite sprite = new CDESprite();
		sprite.setScale(3);
		sprite.setPosition(0.1f, 0.3f);
		sprite.setOpacity(255);
		CCAction action = CDESequence.actions_2(CDESpawn.actions_2(CDEScaleTo.action_3(0.3f, 1.1f),
				CDEMoveTo.action_3(0.3f, CGPoint.make(10.7f, -3.3f)), CDEFadeTo.action_3(0.3f, 17)),
				CDEMoveBy.action_4(0.1f, CGPoint.make(0.2f, 0.1f)));

		CCAction run = start(action, sprite);
		// Halfway through the 0.3 s spawn, each value sits at its midpoint: scale 3 + (1.1 - 3) ×
		// 0.5 = 2.05, x 0.1 + (10.7 - 0.1) × 0.5 = 5.4, opacity 255 + (17 - 255) × 0.5 = 136.
		run.step(0.15f);
		assertEquals(2.05f, sprite.getScale(), 1e-4f);
		assertEquals(5.4f, sprite.getPosition().x, 1e-4f);
		assertEquals(136, sprite.getOpacity());
		// The cap of 100 steps makes an action that never finishes fail the test instead of
		// hanging it. The remaining 0.25 s takes about 15 steps of 1/60 s.
		int steps = 0;
		while (!run.isDone() && steps++ < 100)
			run.step(1 / 60f);
		// A tolerance of 0 requires the actions to land on their target values at the end, not on
		// a sum of per-step increments.
		assertEquals(1.1f, sprite.getScaleX(), 0);
		assertEquals(1.1f, sprite.getScaleY(), 0);
		assertEquals(17, sprite.getOpacity());
		// MoveBy adds its offset to where the MoveTo ended, so the expected values use the same
		// float sums.
		assertEquals(10.7f + 0.2f, sprite.getPosition().x, 0);
		assertEquals(-3.3f + 0.1f, sprite.getPosition().y, 0);
	}
}
