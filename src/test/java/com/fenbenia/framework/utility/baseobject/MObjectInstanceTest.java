/*
 * Loads a small definition text and plays clips on an MObjectInstance by calling update in 0.05 s
 * ticks. The object Thing has parts Body (z 1) and Head (z 2), a 0.5 s Hit clip that keys the
 * Head, and a 1 s Walk clip. The tests check that a non-looping clip fires its end callback once
 * and a looping clip never does. They also check linear interpolation between key frames and that
 * a fade-out fires its own callback once. Counter's method names are passed as strings.
 */
package com.fenbenia.framework.utility.baseobject;

import static org.junit.Assert.assertEquals;

import com.fenbenia.framework.utility.function.ExtensionCommon;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;

public class MObjectInstanceTest
{
	/** Counts the callbacks it gets, as HumanLogic/EnemyLogic get AttackCallback and DieCallBack. */
	public static class Counter
	{
		public int attacks, deaths;

		public void AttackCallback()
		{
			attacks++;
		}

		public void DieCallBack()
		{
			deaths++;
		}
	}

	private MObjectInstance instance;
	private Counter counter;

	@Before
	public void setUp()
	{
		ExtensionCommon.initData();
		// After the part name and time, each key line gives x, y, rotation and scale. The two Head
		// keys go from (0, 10, 0°, ×1) at 0 s to (10, 20, 90°, ×2) at 0.5 s.
		String text = "image Body Body.png 0 0 10 10 5 5\n"
				+ "image Head Head.png 0 0 8 8 4 4\n"
				+ "object Thing\n"
				+ "part Body 1 Body\n"
				+ "part Head 2 Head\n"
				+ "animation Hit 0.5\n"
				+ "key Head 0 0 10 0 1\n"
				+ "key Head 0.5 10 20 90 2\n"
				+ "animation Walk 1.0\n"
				+ "key Body 0 0 0 0 1\n";
		ExtensionCommon.addImageDefFile(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)), "test");
		instance = new MObjectInstance("Thing");
		instance.addAnimation("Hit");
		instance.addAnimation("Walk");
		instance.addAnimation("Walk");
		counter = new Counter();
	}

	private void run(float seconds)
	{
		// The epsilon keeps the float sum of 0.05 steps from adding an extra tick. Eight
		// increments may land just under 0.4, which without it would give run(0.4f) a ninth tick.
		for (float t = 0; t < seconds - 1e-4f; t += 0.05f)
		{
			instance.update(0.05f);
		}
	}

	@Test
	public void aNonLoopingClipFiresItsEndCallbackOnceAfterItsLength()
	{
		instance.setAnimationEndCallback(counter, "AttackCallback");
		instance.setAnimation("Hit", false, false);
		// Eight ticks make 0.4 s, still short of Hit's 0.5 s length.
		run(0.4f);
		assertEquals(0, counter.attacks);
		// Four more ticks bring the total to 0.6 s, past the end.
		run(0.2f);
		assertEquals(1, counter.attacks);
		// Forty more ticks after the end leave the count at 1.
		run(2f);
		assertEquals(1, counter.attacks);
	}

	@Test
	public void aLoopingClipNeverFiresIt()
	{
		instance.setAnimationEndCallback(counter, "AttackCallback");
		instance.setAnimation("Walk", true, false);
		run(3f);
		assertEquals(0, counter.attacks);
	}

	@Test
	public void partsMoveLinearlyBetweenTheirKeyFrames()
	{
		instance.setAnimation("Hit", false, false);
		run(0.25f);
		// Index 1 is the Head, the second part in definition order.
		PartInstance head = instance.getPartByIndex(1);
		assertEquals("Head", head.getName());
		// At 0.25 s of 0.5 s, every value is halfway between its keys: x 5, y 15, rotation 45,
		// scale 1.5.
		assertEquals(5, head.getSprite().getPosition().x, 1e-3f);
		assertEquals(15, head.getSprite().getPosition().y, 1e-3f);
		assertEquals(45, head.getSprite().getRotation(), 1e-3f);
		assertEquals(1.5f, head.getSprite().getScale(), 1e-3f);
	}

	@Test
	public void aFadeOutEndsTransparentAndFiresItsCallbackOnce()
	{
		instance.setFadeAnimationEndCallback(counter, "DieCallBack");
		instance.runFadeAnimation(1.0f, false);
		// Ten ticks make 0.5 s of the 1.0 s fade.
		run(0.5f);
		assertEquals(0, counter.deaths);
		// Twelve more ticks bring the total to 1.1 s, so the fade has ended.
		run(0.6f);
		assertEquals(1, counter.deaths);
		assertEquals(0, instance.getPartByIndex(0).getSprite().getOpacity());
		run(1f);
		assertEquals(1, counter.deaths);
	}
}
