/*
 * Only lets time pass: the base class counts elapsed time and ends it while update does nothing. A
 * negative duration is raised to 0 there, so it ends on its first step.
 */
package com.fenbenia.framework.drawengine.action.interval;

import com.fenbenia.framework.drawengine.action.base.CDEFiniteTimeAction;

import org.cocos2d.actions.base.CCAction;

/** Does nothing for its duration (a spacer in sequences). */
public class CDEDelayTime extends CDEFiniteTimeAction
{
	private CDEDelayTime(float duration)
	{
		super(duration);
	}

	public static CDEDelayTime action_4(float duration)
	{
		return new CDEDelayTime(duration);
	}

	@Override
	protected void update(float t)
	{
	}

	@Override
	public CCAction copy()
	{
		return new CDEDelayTime(duration_);
	}
}
