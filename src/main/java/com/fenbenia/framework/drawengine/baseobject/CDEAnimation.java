package com.fenbenia.framework.drawengine.baseobject;

import java.util.ArrayList;

/**
 * A named, ordered list of frame-struct keys, shared by the sprites it is added to; a sprite shows
 * frame i with setDisplayFrameStruct(name, i). delay is the time per frame in seconds.
 */
public class CDEAnimation
{
	private final String name_;
	private final float delay_;
	private final ArrayList<String> frames_ = new ArrayList<String>();

	public CDEAnimation(String name, float delay)
	{
		name_ = name;
		delay_ = delay;
	}

	public void addFrameStruct(String key)
	{
		frames_.add(key);
	}

	public String getName()
	{
		return name_;
	}

	public ArrayList<String> getFrames()
	{
		return frames_;
	}

	public float getDelay()
	{
		return delay_;
	}
}
