package com.fenbenia.framework.drawengine.action.base;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

/**
 * Base of the CDE actions that end: the action lasts duration_ seconds from its first step.
 * step(dt) adds dt to the elapsed time and calls update(t) with t = elapsed / duration, clamped to
 * 0..1; the action is done once the elapsed time reaches its duration, a zero-length action on its
 * first step. overTime() is the part of the last step beyond the end, which a sequence hands on to
 * its next part.
 */
public abstract class CDEFiniteTimeAction extends CCAction
{
	protected final float duration_;
	protected float elapsed_;
	protected boolean stepped_;

	protected CDEFiniteTimeAction(float duration)
	{
		duration_ = Math.max(0, duration);
	}

	public float getDuration()
	{
		return duration_;
	}

	@Override
	public void startWithTarget(CCNode aTarget)
	{
		super.startWithTarget(aTarget);
		elapsed_ = 0;
		stepped_ = false;
	}

	@Override
	public void step(float dt)
	{
		if (isDone())
			return;
		stepped_ = true;
		elapsed_ += dt;
		advance(dt);
	}

	/** Moves the effect on by dt seconds: by default to the progress elapsed / duration. */
	protected void advance(float dt)
	{
		update(duration_ <= 0 ? 1 : Math.min(1, elapsed_ / duration_));
	}

	@Override
	public boolean isDone()
	{
		return stepped_ && elapsed_ >= duration_;
	}

	public float overTime()
	{
		return Math.max(0, elapsed_ - duration_);
	}

	/** Applies the effect at progress t (0..1); t == 1 puts the node exactly at the end state. */
	protected abstract void update(float t);
}
