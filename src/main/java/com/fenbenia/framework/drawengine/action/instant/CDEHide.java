/*
 * Zero-duration action that makes the target invisible on its first step, whatever dt that step
 * gets. copy makes a fresh instance because it keeps no settings.
 */
package com.fenbenia.framework.drawengine.action.instant;

import com.fenbenia.framework.drawengine.action.base.CDEFiniteTimeAction;

import org.cocos2d.actions.base.CCAction;

/** Instant: hides the node. */
public class CDEHide extends CDEFiniteTimeAction
{
	private CDEHide()
	{
		super(0);
	}

	public static CDEHide action_3()
	{
		return new CDEHide();
	}

	@Override
	protected void update(float t)
	{
		target.setVisible(false);
	}

	@Override
	public CCAction copy()
	{
		return new CDEHide();
	}
}
