package com.fenbenia.framework.drawengine.action.interval;

import com.fenbenia.framework.drawengine.action.base.CDEFiniteTimeAction;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

/** Moves the node in a straight line to a position in its parent's space. */
public class CDEMoveTo extends CDEFiniteTimeAction
{
	private final float endX_, endY_;
	private float startX_, startY_;

	private CDEMoveTo(float duration, float x, float y)
	{
		super(duration);
		endX_ = x;
		endY_ = y;
	}

	public static CDEMoveTo action_3(float duration, CGPoint position)
	{
		return new CDEMoveTo(duration, position.x, position.y);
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
		if (t >= 1)
			target.setPosition(endX_, endY_);
		else
			target.setPosition(startX_ + (endX_ - startX_) * t, startY_ + (endY_ - startY_) * t);
	}

	@Override
	public CCAction copy()
	{
		return new CDEMoveTo(duration_, endX_, endY_);
	}
}
