/*
 * Zero-duration action that makes the target visible on its first step, whatever dt that step
 * gets. copy makes a fresh instance because it keeps no settings.
 */
package com.fenbenia.framework.drawengine.action.instant;

import com.fenbenia.framework.drawengine.action.base.CDEFiniteTimeAction;

import org.cocos2d.actions.base.CCAction;

/** Instant: shows the node. */
public class CDEShow extends CDEFiniteTimeAction
{
	private CDEShow()
	{
		super(0);
	}

	public static CDEShow action_3()
	{
		return new CDEShow();
	}

	@Override
	protected void update(float t)
	{
		target.setVisible(true);
	}

	@Override
	public CCAction copy()
	{
		return new CDEShow();
	}
}
