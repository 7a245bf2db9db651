package com.fenbenia.framework.drawengine.nodeelement;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor4B;

/**
 * A filled circle of a colour centred on its position (content size 2r x 2r, anchor at the
 * centre); with a draw angle below 360 only that sector, clockwise from the top, is drawn.
 */
public class CDECircleNode extends CCNode
{
	private final ccColor4B color_;
	private float radius_;
	private int drawAngle_ = 360;

	private CDECircleNode(ccColor4B color, float radius)
	{
		color_ = new ccColor4B(color.r, color.g, color.b, color.a);
		setAnchorPoint(CGPoint.make(0.5f, 0.5f));
		changeRadius(radius);
	}

	public static CDECircleNode nodeWithColor(ccColor4B color, float radius)
	{
		return new CDECircleNode(color, radius);
	}

	public void changeRadius(float radius)
	{
		radius_ = radius;
		setContentSize(CGSize.make(2 * radius, 2 * radius));
	}

	/** Degrees of the sector drawn, 0..360. */
	public void setDrawAngle(int angle)
	{
		drawAngle_ = Math.max(0, Math.min(360, angle));
	}
}
