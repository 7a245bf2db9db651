package com.fenbenia.framework.utility.baseobject;

import org.cocos2d.types.CGPoint;

/**
 * One picture: the region (_origin from the texture's top-left, _width x _height) of the PNG
 * _file in assets, with its anchor in pixels from the frame's bottom-left.
 */
public class FrameStruct
{
	public String _key;
	public String _file;
	public CGPoint _origin;
	public float _width, _height;
	public CGPoint _transformAnchor;
}
