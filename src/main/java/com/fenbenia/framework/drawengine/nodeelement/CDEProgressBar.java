package com.fenbenia.framework.drawengine.nodeelement;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

/**
 * A horizontal bar showing the left part of a frame struct: the node has the frame's size and
 * anchor, and its fill sprite (a child at the bottom-left corner) is cut to the percentage by its
 * horizontal scale.
 */
public class CDEProgressBar extends CCNode
{
	private final CDESprite fill_;

	private CDEProgressBar(String key)
	{
		fill_ = new CDESprite(key);
		setContentSize(fill_.getContentSize());
		setAnchorPoint(fill_.getAnchorPoint());
		fill_.setAnchorPoint(CGPoint.zero());
		fill_.setPosition(0, 0);
		addChild(fill_);
	}

	public static CDEProgressBar progressBarWithImage(String key)
	{
		return new CDEProgressBar(key);
	}

	/** The part shown, 0..1 (clamped). */
	public void setPercentage(float percentage)
	{
		fill_.setScaleX(Math.max(0, Math.min(1, percentage)));
	}
}
