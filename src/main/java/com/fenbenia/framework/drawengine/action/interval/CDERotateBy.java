/*
 * Reads the node's rotation when started and sets start plus angle times progress, so the turn is
 * added to the current angle.
 */
package com.fenbenia.framework.drawengine.action.interval;

import com.fenbenia.framework.drawengine.action.base.CDEFiniteTimeAction;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

/** Turns the node by an angle in degrees, clockwise. */
public class CDERotateBy extends CDEFiniteTimeAction
{
	private final float angle_;
	private float start_;

	private CDERotateBy(float duration, float angle)
	{
		super(duration);
		angle_ = angle;
	}

	public static CDERotateBy action_3(float duration, float angle)
	{
		return new CDERotateBy(duration, angle);
	}

	@Override
	public void startWithTarget(CCNode aTarget)
	{
		super.startWithTarget(aTarget);
		start_ = aTarget.getRotation();
	}

	@Override
	protected void update(float t)
	{
		// Start 30, angle 90 and t 0.5 set 75. The result is not wrapped into 0..360, so repeated
		// turns keep growing the value.
		target.setRotation(start_ + angle_ * t);
	}

	@Override
	public CCAction copy()
	{
		return new CDERotateBy(duration_, angle_);
	}
}
