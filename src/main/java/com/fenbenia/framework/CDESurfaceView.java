package com.fenbenia.framework;

import android.content.Context;

import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.types.CGSize;

/** The engine's view, measuring to the (letterboxed) frame size it is given. */
public class CDESurfaceView extends CCGLSurfaceView
{
	private final int frameWidth_, frameHeight_;

	public CDESurfaceView(Context context, CGSize frameSize)
	{
		super(context);
		frameWidth_ = (int) frameSize.width;
		frameHeight_ = (int) frameSize.height;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		setMeasuredDimension(frameWidth_, frameHeight_);
	}
}
