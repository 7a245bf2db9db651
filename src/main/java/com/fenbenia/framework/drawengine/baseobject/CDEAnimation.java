package com.fenbenia.framework.drawengine.baseobject;

import java.util.ArrayList;

/**
 * A named, ordered list of frame-struct keys, shared by the sprites it is added to; a sprite shows
 * frame i with setDisplayFrameStruct(name, i). The game picks frames by index, so the time per
 * frame given to the constructor is not kept.
 */
public class CDEAnimation
{
	private final String name_;
	private final ArrayList<String> frames_ = new ArrayList<String>();

	public CDEAnimation(String name, float delay)
	{
		name_ = name;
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
}
