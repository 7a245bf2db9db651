package com.fenbenia.framework.utility.baseobject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * An animation clip of a multi-part object: for each part name, key frames in time order. Between
 * two key frames a part's values go linearly; before the first and after the last it holds them.
 */
public class MAnimation
{
	/** Where a part sits at a time: position in the object node, rotation (degrees clockwise), scale. */
	public static class Key
	{
		public float time, x, y, rotation, scale;
	}

	public final String name;
	public final float length;
	private final HashMap<String, ArrayList<Key>> keys_ = new HashMap<>();

	public MAnimation(String name, float length)
	{
		this.name = name;
		this.length = length;
	}

	/** Adds a key frame of a part, keeping that part's keys in time order. */
	public void addKey(String partName, Key key)
	{
		ArrayList<Key> list = keys_.get(partName);
		if (list == null)
		{
			list = new ArrayList<>();
			keys_.put(partName, list);
		}
		int i = list.size();
		while (i > 0 && list.get(i - 1).time > key.time)
		{
			i--;
		}
		list.add(i, key);
	}

	/**
	 * The values of a part at time t, interpolated when blending, else those of the last key at
	 * or before t; null when the clip has no key for the part.
	 */
	public Key sample(String partName, float t, boolean blending)
	{
		ArrayList<Key> list = keys_.get(partName);
		if (list == null || list.isEmpty())
		{
			return null;
		}
		Key first = list.get(0);
		if (t <= first.time)
		{
			return first;
		}
		for (int i = 1; i < list.size(); i++)
		{
			Key next = list.get(i);
			if (t < next.time)
			{
				Key prev = list.get(i - 1);
				if (!blending || next.time <= prev.time)
				{
					return prev;
				}
				float f = (t - prev.time) / (next.time - prev.time);
				Key k = new Key();
				k.time = t;
				k.x = prev.x + (next.x - prev.x) * f;
				k.y = prev.y + (next.y - prev.y) * f;
				k.rotation = prev.rotation + (next.rotation - prev.rotation) * f;
				k.scale = prev.scale + (next.scale - prev.scale) * f;
				return k;
			}
		}
		return list.get(list.size() - 1);
	}
}
