/*
 * Starts every part on the same node at once and steps each one until it is done. Its duration is
 * the longest part's, but isDone asks the parts themselves. join, copyAll and totalDuration are
 * shared with CDESequence, which uses them to build its array, copy its parts and sum its
 * duration.
 */
package com.fenbenia.framework.drawengine.action.interval;

import com.fenbenia.framework.drawengine.action.base.CDEFiniteTimeAction;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

/** Runs its actions together; done when the longest is done. */
public class CDESpawn extends CDEFiniteTimeAction
{
	private final CCAction[] actions_;

	private CDESpawn(CCAction[] actions)
	{
		super(totalDuration(actions, false));
		actions_ = actions;
	}

	public static CDESpawn actions_2(CCAction action, CCAction... actions)
	{
		return new CDESpawn(join(action, actions));
	}

	@Override
	public void startWithTarget(CCNode aTarget)
	{
		super.startWithTarget(aTarget);
		for (CCAction action : actions_)
			action.startWithTarget(aTarget);
	}

	@Override
	protected void advance(float dt)
	{
		for (CCAction action : actions_)
		{
			// Checked before every part rather than once, because a part stepped earlier in this
			// loop can run a callback that stops the spawn.
			if (target == null)
				return; // a callback stopped this action
			// A finished part is skipped so its end state is not applied again while longer parts
			// keep running.
			if (!action.isDone())
				action.step(dt);
		}
	}

	@Override
	public boolean isDone()
	{
		// Before the first step it is not done, even when every part is zero-length, so those
		// parts still run once.
		if (!stepped_)
			return false;
		for (CCAction action : actions_)
		{
			if (!action.isDone())
				return false;
		}
		return true;
	}

	@Override
	protected void update(float t)
	{
	}

	@Override
	public void stop()
	{
		for (CCAction action : actions_)
			action.stop();
		super.stop();
	}

	@Override
	public CCAction copy()
	{
		return new CDESpawn(copyAll(actions_));
	}

	static CCAction[] join(CCAction action, CCAction[] actions)
	{
		// The required first action goes in front of the varargs, so every group has at least one
		// part.
		CCAction[] all = new CCAction[actions.length + 1];
		all[0] = action;
		System.arraycopy(actions, 0, all, 1, actions.length);
		return all;
	}

	static CCAction[] copyAll(CCAction[] actions)
	{
		CCAction[] copies = new CCAction[actions.length];
		for (int i = 0; i < actions.length; i++)
			copies[i] = actions[i].copy();
		return copies;
	}

	/** Sum (sequence) or maximum (spawn) of the parts' durations; a part that never ends counts 0. */
	static float totalDuration(CCAction[] actions, boolean sum)
	{
		float total = 0;
		for (CCAction action : actions)
		{
			// Parts of 1s and 2s give 3 for a sequence and 2 for a spawn.
			float d = action instanceof CDEFiniteTimeAction ? ((CDEFiniteTimeAction) action).getDuration() : 0;
			total = sum ? total + d : Math.max(total, d);
		}
		return total;
	}
}
