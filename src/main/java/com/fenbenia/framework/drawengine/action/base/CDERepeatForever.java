/*
 * Wraps one action and restarts it on the same node whenever it finishes. Any overshoot from a
 * finite-time inner action is carried into the new run, so the loop keeps its pace. Only stop ends
 * it.
 */
package com.fenbenia.framework.drawengine.action.base;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

/** Runs its inner action again each time it ends, until stopped; never done. */
public class CDERepeatForever extends CCAction
{
	private final CCAction inner_;

	private CDERepeatForever(CCAction inner)
	{
		inner_ = inner;
	}

	public static CDERepeatForever action(CCAction action)
	{
		return new CDERepeatForever(action);
	}

	@Override
	public void startWithTarget(CCNode aTarget)
	{
		super.startWithTarget(aTarget);
		inner_.startWithTarget(aTarget);
	}

	@Override
	public void step(float dt)
	{
		inner_.step(dt);
		if (target != null && inner_.isDone())
		{
			// Inner lasting 1s at elapsed 0.9 stepped by 0.2 reaches 1.1, so 0.1 is stepped into
			// the fresh run instead of being lost.
			float over = inner_ instanceof CDEFiniteTimeAction ? ((CDEFiniteTimeAction) inner_).overTime() : 0;
			inner_.startWithTarget(target);
			if (over > 0)
				inner_.step(over);
		}
	}

	@Override
	public boolean isDone()
	{
		return false;
	}

	@Override
	public void stop()
	{
		inner_.stop();
		super.stop();
	}

	@Override
	public CCAction copy()
	{
		return new CDERepeatForever(inner_.copy());
	}
}
