package com.fenbenia.framework.drawengine.nodeelement;

import android.graphics.Paint;
import android.graphics.Typeface;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGSize;

/**
 * A TrueType text label in a box. The content size is the box given to makeLabel, so layout code
 * can place the label before its text is known; a box side given as 0 takes the text's own
 * extent, measured with android.graphics.Paint at the font size.
 */
public class CDELabel extends CCSprite
{
	/** Horizontal alignment of the text in its box. */
	public enum TextAlignment
	{
		LEFT, CENTER, RIGHT
	}

	private String string_;
	private final CGSize dimensions_;
	private final TextAlignment alignment_;
	private final Paint paint_ = new Paint();
	private boolean alignVerticalCenter_ = true;

	private CDELabel(String text, CGSize dimensions, TextAlignment alignment, String fontName, float fontSize)
	{
		dimensions_ = CGSize.make(dimensions.width, dimensions.height);
		alignment_ = alignment;
		paint_.setTypeface(Typeface.create(fontName, Typeface.NORMAL));
		paint_.setTextSize(fontSize);
		setString(text);
	}

	public static CDELabel makeLabel(String text, CGSize dimensions, TextAlignment alignment, String fontName,
			float fontSize)
			{
		return new CDELabel(text, dimensions, alignment, fontName, fontSize);
	}

	public void setString(String text)
	{
		string_ = text == null ? "" : text;
		float width = dimensions_.width;
		float height = dimensions_.height;
		if (width <= 0 || height <= 0)
		{
			Paint.FontMetrics fm = paint_.getFontMetrics();
			String[] lines = string_.split("\n", -1);
			float textWidth = 0;
			for (String line : lines)
				textWidth = Math.max(textWidth, paint_.measureText(line));
			if (width <= 0)
				width = (float) Math.ceil(textWidth);
			if (height <= 0)
				height = (float) Math.ceil((fm.descent - fm.ascent) * lines.length);
		}
		setContentSize(CGSize.make(width, height));
	}

	/** The text shown (e.g. for a screen print). */
	public String getString()
	{
		return string_;
	}

	/** false: the text starts at the top of the box instead of being centred vertically. */
	public void setIsAlignVerticalCenter(boolean center)
	{
		alignVerticalCenter_ = center;
	}
}
