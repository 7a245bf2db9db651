/*
 * A coloured rectangle node. Its colour is copied at construction, so later changes to the
 * caller's ccColor4B do not reach it. CDEFadeTo fades it through getOpacity and setOpacity.
 */
package com.fenbenia.framework.drawengine.nodeelement;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor4B;

/** A solid RGBA rectangle from its position (bottom-left corner), window-sized at first. */
public class CDEColorNode extends CCNode
{
	private final ccColor4B color_;

	private CDEColorNode(ccColor4B color)
	{
		color_ = new ccColor4B(color.r, color.g, color.b, color.a);
		setContentSize(CCDirector.sharedDirector().winSize());
	}

	public static CDEColorNode colorCocosNode(ccColor4B color)
	{
		return new CDEColorNode(color);
	}

	/** Opacity 0..255 (the colour's alpha). */
	public void setOpacity(int opacity)
	{
		color_.a = opacity;
	}

	public int getOpacity()
	{
		return color_.a;
	}

	/**
	 * Changes only the width and keeps the current height; changeHeight does the reverse.
	 */
	public void changeWidth(float width)
	{
		setContentSize(CGSize.make(width, getContentSize().height));
	}

	public void changeHeight(float height)
	{
		setContentSize(CGSize.make(getContentSize().width, height));
	}
}
