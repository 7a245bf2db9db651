package com.fenbenia.framework.utility.baseobject;

import java.util.ArrayList;

/**
 * A multi-part object template: its parts in definition order.
 */
public class MObject
{
	public String name;
	public ArrayList<Part> parts = new ArrayList<>();
}
