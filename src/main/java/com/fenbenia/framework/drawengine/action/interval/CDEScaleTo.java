/*
 * Stores the X and Y scales when started and interpolates each one separately towards scale_. A
 * node scaled unevenly therefore becomes uniform by the end.
 */
package com.fenbenia.framework.drawengine.action.interval;

import com.fenbenia.framework.drawengine.action.base.CDEFiniteTimeAction;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

/** Scales the node uniformly to scale_ over the duration. */
public class CDEScaleTo extends CDEFiniteTimeAction
{
	private final float scale_;
	private float startX_, startY_;

	private CDEScaleTo(float duration, float scale)
	{
		super(duration);
		scale_ = scale;
	}

	public static CDEScaleTo action_3(float duration, float scale)
	{
		return new CDEScaleTo(duration, scale);
	}

	@Override
	public void startWithTarget(CCNode aTarget)
	{
		super.startWithTarget(aTarget);
		startX_ = aTarget.getScaleX();
		startY_ = aTarget.getScaleY();
	}

	@Override
	protected void update(float t)
	{
		// At t 1 setScale puts both axes exactly on scale_, avoiding float drift. With start X 2,
		// scale_ 1 and t 0.5, X becomes 1.5.
		if (t >= 1)
		{
			target.setScale(scale_);
		}
		else
		{
			target.setScaleX(startX_ + (scale_ - startX_) * t);
			target.setScaleY(startY_ + (scale_ - startY_) * t);
		}
	}

	@Override
	public CCAction copy()
	{
		return new CDEScaleTo(duration_, scale_);
	}
}
