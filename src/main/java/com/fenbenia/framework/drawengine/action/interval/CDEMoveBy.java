/*
 * Captures the node's position when the action starts. Each update sets start plus delta times
 * progress, so the move is relative to wherever the node was then.
 */
package com.fenbenia.framework.drawengine.action.interval;

import com.fenbenia.framework.drawengine.action.base.CDEFiniteTimeAction;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

/** Moves the node in a straight line by a delta from where it is when the action starts. */
public class CDEMoveBy extends CDEFiniteTimeAction
{
	/**
	 * Protected and not final so that CDEMoveTo can recompute the delta from the start position in
	 * its own startWithTarget.
	 */
	protected float deltaX_, deltaY_;
	protected float startX_, startY_;

	protected CDEMoveBy(float duration, float dx, float dy)
	{
		super(duration);
		deltaX_ = dx;
		deltaY_ = dy;
	}

	public static CDEMoveBy action_4(float duration, CGPoint delta)
	{
		return new CDEMoveBy(duration, delta.x, delta.y);
	}

	@Override
	public void startWithTarget(CCNode aTarget)
	{
		super.startWithTarget(aTarget);
		CGPoint p = aTarget.getPosition();
		startX_ = p.x;
		startY_ = p.y;
	}

	@Override
	protected void update(float t)
	{
		// Start (10,20), delta (100,0) and t 0.25 give (35,20); at t 1 the node lands on start
		// plus the full delta.
		target.setPosition(startX_ + deltaX_ * t, startY_ + deltaY_ * t);
	}

	@Override
	public CCAction copy()
	{
		return new CDEMoveBy(duration_, deltaX_, deltaY_);
	}
}
