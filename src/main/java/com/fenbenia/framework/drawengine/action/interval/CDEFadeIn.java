/*
 * CDEFadeTo with the target opacity fixed at 255. copy passes only the duration because that
 * target never changes.
 */
package com.fenbenia.framework.drawengine.action.interval;

import org.cocos2d.actions.base.CCAction;

/** Fades the node to full opacity (255). */
public class CDEFadeIn extends CDEFadeTo
{
	private CDEFadeIn(float duration)
	{
		super(duration, 255);
	}

	public static CDEFadeIn action_4(float duration)
	{
		return new CDEFadeIn(duration);
	}

	@Override
	public CCAction copy()
	{
		return new CDEFadeIn(duration_);
	}
}
