package com.fenbenia.framework.utility.baseobject;

import java.util.ArrayList;

/**
 * One part of a multi-part object template: its name (what animation keys refer to), its z order
 * under the object's node, and its image keys (images[0] may be a String.format pattern).
 */
public class Part
{
	public String name;
	public int zAxis;
	public ArrayList<String> images = new ArrayList<>();
}
