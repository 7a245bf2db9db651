/*
 * Registers two frame structs of different sizes and anchors, builds a CDEAnimation from their
 * keys, and checks what CDESprite shows for each. Choosing a frame by animation name and frame
 * index must swap in that frame's content size, pixel anchor and texture file. The keys are
 * registered directly, without loading a definition file.
 */
package com.fenbenia.framework.drawengine.nodeelement;

import static org.junit.Assert.assertEquals;

import com.fenbenia.framework.drawengine.baseobject.CDEAnimation;
import com.fenbenia.framework.utility.baseobject.FrameStruct;
import com.fenbenia.framework.utility.function.ExtensionCommon;

import org.cocos2d.types.CGPoint;
import org.junit.Test;

public class CDESpriteTest
{
	/**
	 * The anchor is given in pixels of the frame, which is why the test reads
	 * getAnchorPointInPixels rather than the normalised anchor.
	 */
	private static void frame(String key, float w, float h, float ax, float ay)
	{
		FrameStruct fs = new FrameStruct();
		fs._key = key;
		fs._file = key + ".png";
		fs._origin = CGPoint.zero();
		fs._width = w;
		fs._height = h;
		fs._transformAnchor = CGPoint.make(ax, ay);
		ExtensionCommon.addFrameStruct(fs);
	}

	@Test
	public void frameSwapByAnimationIndexShowsThatFramesSizeAndAnchor()
	{
		frame("Test_Icon_0", 20, 10, 10, 5);
		frame("Test_Icon_1", 40, 30, 4, 0);
		CDEAnimation animation = new CDEAnimation("AniTest", 1.0f);
		animation.addFrameStruct("Test_Icon_0");
		animation.addFrameStruct("Test_Icon_1");
		CDESprite sprite = new CDESprite();
		sprite.addCDEAnimation(animation);

		// Index 1 is the second key added to the animation, the 40 × 30 frame anchored at (4, 0).
		sprite.setDisplayFrameStruct("AniTest", 1);
		assertEquals(40, sprite.getContentSize().width, 0);
		assertEquals(30, sprite.getContentSize().height, 0);
		assertEquals(4, sprite.getAnchorPointInPixels().x, 1e-4f);
		assertEquals(0, sprite.getAnchorPointInPixels().y, 1e-4f);
		assertEquals("Test_Icon_1.png", sprite.getTextureFile());

		// Going back to index 0 checks that the earlier frame's values replace the current ones
		// instead of being kept.
		sprite.setDisplayFrameStruct("AniTest", 0);
		assertEquals(20, sprite.getContentSize().width, 0);
		assertEquals(10, sprite.getAnchorPointInPixels().x, 1e-4f);
		assertEquals(5, sprite.getAnchorPointInPixels().y, 1e-4f);
	}
}
