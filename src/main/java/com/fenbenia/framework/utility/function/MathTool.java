package com.fenbenia.framework.utility.function;

import java.util.Random;

public class MathTool
{
	private static final Random random_ = new Random();

	/** A random integer in [0, n); 0 when n is not positive. */
	public static int getRandom(int n)
	{
		if (n <= 0)
		{
			return 0;
		}
		return random_.nextInt(n);
	}

	public static float CC_RADIANS_TO_DEGREES(float radians)
	{
		return (float) (radians * 180.0 / Math.PI);
	}

	public static float CC_DEGREES_TO_RADIANS(float degrees)
	{
		return (float) (degrees * Math.PI / 180.0);
	}
}
