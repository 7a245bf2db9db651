/*
 * Carries a collision result, a hit flag and a point, defaulting to a miss at the origin.
 */
package com.fenbenia.coregame.logic;

public class ReturnCGPoint
{
	public float x;
	public float y;
	public boolean isTrue;
	
	public ReturnCGPoint()
	{
		x = 0.0f;
		y = 0.0f;
		isTrue = false;
	}
}
