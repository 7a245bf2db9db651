package com.fenbenia.framework.drawengine.action.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.types.CGPoint;

/**
 * Moves the node by a delta in jumps: the straight path plus, for each of the jumps, a parabola
 * that peaks height above it halfway (a negative height arcs downwards).
 */
public class CDEJumpBy extends CDEMoveBy
{
	private final float height_;
	private final int jumps_;

	private CDEJumpBy(float duration, float dx, float dy, float height, int jumps)
	{
		super(duration, dx, dy);
		height_ = height;
		jumps_ = jumps;
	}

	public static CDEJumpBy action_3(float duration, CGPoint delta, float height, int jumps)
	{
		return new CDEJumpBy(duration, delta.x, delta.y, height, jumps);
	}

	@Override
	protected void update(float t)
	{
		float frac = (t * jumps_) % 1f;
		float arc = t >= 1 ? 0 : height_ * 4 * frac * (1 - frac);
		target.setPosition(startX_ + deltaX_ * t, startY_ + deltaY_ * t + arc);
	}

	@Override
	public CCAction copy()
	{
		return new CDEJumpBy(duration_, deltaX_, deltaY_, height_, jumps_);
	}
}
