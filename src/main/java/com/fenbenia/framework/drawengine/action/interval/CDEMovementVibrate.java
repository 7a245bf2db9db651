package com.fenbenia.framework.drawengine.action.interval;

import com.fenbenia.framework.drawengine.action.base.CDEFiniteTimeAction;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.types.CGPoint;

/**
 * Shakes the node around a position: offsets of up to amplitude_ that die down over the duration,
 * and the node ends exactly at the position.
 */
public class CDEMovementVibrate extends CDEFiniteTimeAction
{
	private static final float SHAKES = 4;
	private final float x_, y_, amplitude_;

	private CDEMovementVibrate(float duration, float x, float y, float amplitude)
	{
		super(duration);
		x_ = x;
		y_ = y;
		amplitude_ = amplitude;
	}

	public static CDEMovementVibrate action(float duration, CGPoint position, float amplitude)
	{
		return new CDEMovementVibrate(duration, position.x, position.y, amplitude);
	}

	@Override
	protected void update(float t)
	{
		if (t >= 1)
		{
			target.setPosition(x_, y_);
			return;
		}
		double a = 2 * Math.PI * SHAKES * t;
		float r = amplitude_ * (1 - t);
		target.setPosition(x_ + r * (float) Math.sin(a), y_ + r * (float) Math.cos(a * 1.5));
	}

	@Override
	public CCAction copy()
	{
		return new CDEMovementVibrate(duration_, x_, y_, amplitude_);
	}
}
