/*
 * CDEFadeTo with the target opacity fixed at 0. copy passes only the duration because that target
 * never changes.
 */
package com.fenbenia.framework.drawengine.action.interval;

import org.cocos2d.actions.base.CCAction;

/** Fades the node to full transparency (0). */
public class CDEFadeOut extends CDEFadeTo
{
	private CDEFadeOut(float duration)
	{
		super(duration, 0);
	}

	public static CDEFadeOut action_4(float duration)
	{
		return new CDEFadeOut(duration);
	}

	@Override
	public CCAction copy()
	{
		return new CDEFadeOut(duration_);
	}
}
