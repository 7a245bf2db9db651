package com.fenbenia.framework.utility.baseobject;

import com.fenbenia.framework.utility.function.ExtensionCommon;

import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

/**
 * A picture registered under a key, found afterwards by every frame lookup (new CDESprite(key),
 * ExtensionCommon.frameStructByKey, setDisplayFrameStruct, ...).
 */
public class Image
{
	private final FrameStruct frame_;

	private Image(FrameStruct frame)
	{
		frame_ = frame;
	}

	/**
	 * Registers the region (origin from the texture's top-left, size) of the PNG file in assets
	 * under key, anchored at anchor (pixels from the region's bottom-left). A key registered
	 * again is replaced.
	 */
	public static Image createImage(String key, String file, CGPoint origin, CGSize size, CGPoint anchor)
	{
		FrameStruct frame = new FrameStruct();
		frame._key = key;
		frame._file = file;
		frame._origin = CGPoint.make(origin.x, origin.y);
		frame._width = size.width;
		frame._height = size.height;
		frame._transformAnchor = CGPoint.make(anchor.x, anchor.y);
		ExtensionCommon.addFrameStruct(frame);
		return new Image(frame);
	}
}
