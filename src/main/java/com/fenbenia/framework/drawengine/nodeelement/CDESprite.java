package com.fenbenia.framework.drawengine.nodeelement;

import java.util.ArrayList;

import com.fenbenia.framework.drawengine.baseobject.CDEAnimation;
import com.fenbenia.framework.utility.baseobject.FrameStruct;
import com.fenbenia.framework.utility.function.ExtensionCommon;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

/**
 * A sprite that shows frame structs by key. Showing a frame takes the frame's size as content
 * size and its transform anchor as anchor point, and the frame's texture file as what is shown.
 */
public class CDESprite extends CCSprite
{
	/** How the sprite is blended when drawn. */
	public enum AlphaBlendMode
	{
		/** The default: premultiplied alpha. */
		Normal_BlendMode,
		/** Plain source-alpha blending. */
		No_BlendMode,
		/** Additive, lightening blend. */
		Lightning_BlendMode
	}

	public AlphaBlendMode _alphaBlendMode = AlphaBlendMode.Normal_BlendMode;
	private final ArrayList<CDEAnimation> animations_ = new ArrayList<CDEAnimation>();

	/** A sprite without a frame yet. */
	public CDESprite()
	{
	}

	public CDESprite(String key)
	{
		setDisplayFrameStruct(key);
	}

	public static CDESprite sprite_2(String key)
	{
		return new CDESprite(key);
	}

	public void addCDEAnimation(CDEAnimation animation)
	{
		animations_.add(animation);
	}

	/** Shows the frame struct registered under key. */
	public void setDisplayFrameStruct(String key)
	{
		FrameStruct fs = ExtensionCommon.frameStructByKey(key);
		setContentSize(CGSize.make(fs._width, fs._height));
		setAnchorPoint(CGPoint.make(fs._width == 0 ? 0 : fs._transformAnchor.x / fs._width,
				fs._height == 0 ? 0 : fs._transformAnchor.y / fs._height));
		textureFile_ = fs._file;
	}

	/** Shows frame index of the added animation called animationName. */
	public void setDisplayFrameStruct(String animationName, int index)
	{
		for (CDEAnimation animation : animations_)
		{
			if (animation.getName().equals(animationName))
			{
				setDisplayFrameStruct(animation.getFrames().get(index));
				return;
			}
		}
		throw new IllegalArgumentException("no animation " + animationName + " on this sprite");
	}

	@Override
	public void setDisplayFrame(String animationName, int frameIndex)
	{
		setDisplayFrameStruct(animationName, frameIndex);
	}

	public void setAnchorPointInPixels(CGPoint p)
	{
		setAnchorPointInPixels(p.x, p.y);
	}

	public void setAnchorPointInPixels(float x, float y)
	{
		CGSize size = getContentSize();
		setAnchorPoint(CGPoint.make(size.width == 0 ? 0 : x / size.width, size.height == 0 ? 0 : y / size.height));
	}

	public float getWidth()
	{
		return getContentSize().width;
	}

	public float getHeight()
	{
		return getContentSize().height;
	}
}
