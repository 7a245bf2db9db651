package com.fenbenia.framework.drawengine.action.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

/** Moves the node in a straight line to a position in its parent's space. */
public class CDEMoveTo extends CDEMoveBy
{
	private final float endX_, endY_;

	private CDEMoveTo(float duration, float x, float y)
	{
		super(duration, 0, 0);
		endX_ = x;
		endY_ = y;
	}

	public static CDEMoveTo action_3(float duration, CGPoint position)
	{
		return new CDEMoveTo(duration, position.x, position.y);
	}

	/** The move is the way from where the node is now to the end position. */
	@Override
	public void startWithTarget(CCNode aTarget)
	{
		super.startWithTarget(aTarget);
		deltaX_ = endX_ - startX_;
		deltaY_ = endY_ - startY_;
	}

	@Override
	protected void update(float t)
	{
		if (t >= 1)
			target.setPosition(endX_, endY_);
		else
			super.update(t);
	}

	@Override
	public CCAction copy()
	{
		return new CDEMoveTo(duration_, endX_, endY_);
	}
}
