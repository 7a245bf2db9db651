package com.fenbenia.framework.drawengine.nodeelement;

import com.fenbenia.framework.utility.baseobject.FrameStruct;
import com.fenbenia.framework.utility.function.ExtensionCommon;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

/**
 * A bitmap-font label: character c is the cell (c - startChar) of itemWidth x itemHeight pixels,
 * counted left to right, of the charmap frame struct. The content size is length * itemWidth by
 * itemHeight; the alignment sets where the text sits around the position (LEFT: starts there,
 * CENTER: centred on it, RIGHT: ends there), with the bottom edge at the position.
 */
public class CDELabelAtlas extends CCNode
{
	private final FrameStruct charmap_;
	private final int itemWidth_, itemHeight_;
	private final char startChar_;
	private String string_;

	private CDELabelAtlas(String text, FrameStruct charmap, int itemWidth, int itemHeight, char startChar)
	{
		charmap_ = charmap;
		itemWidth_ = itemWidth;
		itemHeight_ = itemHeight;
		startChar_ = startChar;
		setAnchorPoint(CGPoint.zero());
		setString(text);
	}

	public static CDELabelAtlas label(String text, String charmapKey, int itemWidth, int itemHeight, char startChar)
	{
		return new CDELabelAtlas(text, ExtensionCommon.frameStructByKey(charmapKey), itemWidth, itemHeight, startChar);
	}

	public void setString(String text)
	{
		string_ = text == null ? "" : text;
		setContentSize(CGSize.make(string_.length() * itemWidth_, itemHeight_));
	}

	/** The text shown (e.g. for a screen print). */
	public String getString()
	{
		return string_;
	}

	public void setAlignmentType(CDELabel.TextAlignment alignment)
	{
		float x = alignment == CDELabel.TextAlignment.CENTER ? 0.5f : alignment == CDELabel.TextAlignment.RIGHT ? 1 : 0;
		setAnchorPoint(CGPoint.make(x, 0));
	}
}
