/*
 * Drives CDELayer's touch dispatch with touch ids and screen points. A touch that begins on a
 * visible, enabled button is tied to that button by its id. Moving off the button fires moveOut
 * once, and a release then fires nothing. A release that never left the button fires ended and
 * then clicked. Each test builds a fresh RecordingLayer with a button inside a moved parent node,
 * so hit testing must use world coordinates. The shared controller's lock flag is reset before and
 * after each test.
 */
package com.fenbenia.framework.drawengine.nodeelement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenbenia.coregame.SoundMgr;
import com.fenbenia.framework.ui.CDEButton;
import com.fenbenia.framework.ui.CDEUIBase;
import com.fenbenia.framework.ui.CDEUIController;
import com.fenbenia.framework.utility.baseobject.Image;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CDELayerTest
{
	/** Records the hooks it gets, as "began", "moveOut", "ended", "clicked". */
	static class RecordingLayer extends CDELayer
	{
		/**
		 * The hook names in the order they arrived, compared as a whole list, so extra or repeated
		 * calls fail.
		 */
		final List<String> calls = new ArrayList<>();
		/**
		 * The checkbox state as seen inside buttonTouchEnded, which shows whether the flip has
		 * already happened when that hook runs.
		 */
		boolean checkedInEnded;

		@Override
		public void buttonTouchBegan(CDEUIBase control)
		{
			calls.add("began");
		}

		@Override
		public void buttonTouchMoveOut(CDEUIBase control)
		{
			calls.add("moveOut");
		}

		@Override
		public void buttonTouchEnded(CDEUIBase control)
		{
			calls.add("ended");
			if (control instanceof CDEButton)
			{
				checkedInEnded = ((CDEButton) control).getCheckedState();
			}
		}

		@Override
		public void buttonClicked(CDEUIBase control)
		{
			calls.add("clicked");
		}
	}

	private RecordingLayer layer;
	private CDEButton button;
	private CCNode holder;

	@Before
	public void setUp()
	{
		// The controller is shared, so a lock left on by one test would make every later test's
		// touches fail. That is why tearDown clears it as well.
		CDEUIController.sharedController().lockUIHandling_ = false;
		CDEUIController.sharedController().setDefaultSoundEffect(SoundMgr.SoundEffect.SE_No);
		layer = new RecordingLayer();
		// a button nested in another node, 40 x 40 around (100, 100) in world space
		holder = CCNode.node();
		// Holder (50, 60) plus button (50, 40) puts the button's centre at world (100, 100). A 40
		// × 40 button then covers 80 to 120 on each axis.
		holder.setPosition(50, 60);
		layer.addChild(holder);
		button = CDEButton.buttonWithoutTexture(40, 40);
		button.setPosition(50, 40);
		holder.addChild(button);
		layer.initGUIList();
		// Building the list a second time must not register the button twice. A duplicate would
		// log each hook twice and break the exact call lists below.
		layer.initGUIList();
	}

	@After
	public void tearDown()
	{
		CDEUIController.sharedController().lockUIHandling_ = false;
	}

	@Test
	public void aPressAndReleaseOnAButtonCallsBeganThenEndedAndClickedOnce()
	{
		// (90, 110) lies inside 80 to 120 on both axes. The true result means the layer handled
		// the touch.
		assertTrue(layer.GUITouchesBegan(3, CGPoint.ccp(90, 110), false));
		assertEquals(3, button.getTouch());
		// (95, 105) is still over the button, so no moveOut fires before the release.
		assertTrue(layer.GUITouchesMoved(3, CGPoint.ccp(95, 105), false));
		assertTrue(layer.GUITouchesEnded(3, CGPoint.ccp(95, 105), false));
		assertEquals(List.of("began", "ended", "clicked"), layer.calls);
		// (10, 10) hits no control, so neither the begin nor the end of this unclaimed touch id is
		// handled.
		assertFalse(layer.GUITouchesBegan(4, CGPoint.ccp(10, 10), false));
		assertFalse(layer.GUITouchesEnded(4, CGPoint.ccp(10, 10), false));
	}

	@Test
	public void movingOffCallsMoveOutAndTheReleaseThenCallsNothing()
	{
		layer.GUITouchesBegan(0, CGPoint.ccp(100, 100), false);
		// The first move to (200, 100) leaves the button and fires moveOut. The next move outside
		// does not fire it again.
		layer.GUITouchesMoved(0, CGPoint.ccp(200, 100), false);
		layer.GUITouchesMoved(0, CGPoint.ccp(210, 100), false);
		// Coming back over the button does not re-arm it, so the release logs neither ended nor
		// clicked.
		layer.GUITouchesMoved(0, CGPoint.ccp(100, 100), false);
		layer.GUITouchesEnded(0, CGPoint.ccp(100, 100), false);
		assertEquals(List.of("began", "moveOut"), layer.calls);
	}

	@Test
	public void hiddenOrDisabledControlsAndALockedControllerIgnoreTheTouch()
	{
		// Hiding the parent is enough to make the button ignore touches. Each attempt uses a new
		// touch id, so an earlier ignored touch cannot affect the next one.
		holder.setVisible(false);
		assertFalse(layer.GUITouchesBegan(0, CGPoint.ccp(100, 100), false));
		holder.setVisible(true);
		button.setEnable(false);
		assertFalse(layer.GUITouchesBegan(1, CGPoint.ccp(100, 100), false));
		button.setEnable(true);
		// With the lock on, both the begin and the end are refused, and no hook is logged at all.
		CDEUIController.sharedController().lockUIHandling_ = true;
		assertFalse(layer.GUITouchesBegan(2, CGPoint.ccp(100, 100), false));
		assertFalse(layer.GUITouchesEnded(2, CGPoint.ccp(100, 100), false));
		assertTrue(layer.calls.isEmpty());
	}

	@Test
	public void aCheckboxFlipsExactlyOncePerCompletedPress()
	{
		// Both states use 20 × 20 images anchored at their centre (10, 10). A checkbox at (300,
		// 200) therefore covers 290 to 310 by 190 to 210.
		Image.createImage("Test_On", "Test_On.png", CGPoint.zero(), CGSize.make(20, 20), CGPoint.make(10, 10));
		Image.createImage("Test_Off", "Test_Off.png", CGPoint.zero(), CGSize.make(20, 20), CGPoint.make(10, 10));
		CDEButton box = CDEButton.checkboxWithTexture("Test_On", "Test_Off");
		box.setPosition(300, 200);
		layer.addChild(box);
		// Rebuilt so the checkbox added after setUp takes part in touch dispatch.
		layer.initGUIList();
		assertFalse(box.getCheckedState());

		layer.GUITouchesBegan(0, CGPoint.ccp(305, 195), false);
		layer.GUITouchesEnded(0, CGPoint.ccp(305, 195), false);
		assertTrue(box.getCheckedState());
		// The state was already flipped when buttonTouchEnded ran.
		assertTrue(layer.checkedInEnded);
		assertEquals("Test_On", box.getShownKey());

		layer.GUITouchesBegan(0, CGPoint.ccp(305, 195), false);
		// Dragging out to (400, 195) cancels the press, so the later release leaves the state as
		// it was.
		layer.GUITouchesMoved(0, CGPoint.ccp(400, 195), false);
		layer.GUITouchesEnded(0, CGPoint.ccp(305, 195), false);
		assertTrue(box.getCheckedState());

		// Another touch id at another point inside the box still completes a press, which flips
		// the state back.
		layer.GUITouchesBegan(1, CGPoint.ccp(295, 205), false);
		layer.GUITouchesEnded(1, CGPoint.ccp(295, 205), false);
		assertFalse(box.getCheckedState());
		assertEquals("Test_Off", box.getShownKey());
	}
}
