package com.fenbenia.framework.drawengine.action.interval;

import com.fenbenia.framework.drawengine.action.base.CDEFiniteTimeAction;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

/**
 * Runs its actions one after another; each part starts on the node when it is reached and gets
 * the time the previous part left over, so zero-length parts run in the same step.
 */
public class CDESequence extends CDEFiniteTimeAction
{
	private final CCAction[] actions_;
	private int current_;
	private boolean currentStarted_;
	private float left_;

	private CDESequence(CCAction[] actions)
	{
		super(CDESpawn.totalDuration(actions, true));
		actions_ = actions;
	}

	public static CDESequence actions_2(CCAction action, CCAction... actions)
	{
		return new CDESequence(CDESpawn.join(action, actions));
	}

	@Override
	public void startWithTarget(CCNode aTarget)
	{
		super.startWithTarget(aTarget);
		current_ = 0;
		currentStarted_ = false;
		left_ = 0;
	}

	@Override
	protected void advance(float dt)
	{
		float time = dt;
		while (current_ < actions_.length)
		{
			if (target == null)
				return; // a callback stopped this action
			CCAction action = actions_[current_];
			if (!currentStarted_)
			{
				action.startWithTarget(target);
				currentStarted_ = true;
			}
			action.step(time);
			if (!action.isDone())
				return;
			time = action instanceof CDEFiniteTimeAction ? ((CDEFiniteTimeAction) action).overTime() : 0;
			action.stop();
			current_++;
			currentStarted_ = false;
		}
		left_ = time;
	}

	@Override
	public boolean isDone()
	{
		return stepped_ && current_ >= actions_.length;
	}

	@Override
	public float overTime()
	{
		return left_;
	}

	@Override
	protected void update(float t)
	{
	}

	@Override
	public void stop()
	{
		if (currentStarted_ && current_ < actions_.length)
			actions_[current_].stop();
		super.stop();
	}

	@Override
	public CCAction copy()
	{
		return new CDESequence(CDESpawn.copyAll(actions_));
	}
}
