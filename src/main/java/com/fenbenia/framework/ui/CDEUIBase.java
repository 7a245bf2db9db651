package com.fenbenia.framework.ui;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

/**
 * Base of the GUI controls that CDELayer.initGUIList collects. A control is hit over its content
 * rectangle in world space, widened by its bold margin; it is tracked by at most one pointer.
 */
public class CDEUIBase extends CCNode
{
	/** Id of the pointer tracking this control, -1 when none. */
	protected int touch_ = -1;
	protected boolean enabled_ = true;
	/** Extra touch margin in pixels on every side. */
	protected float bold_;

	protected CDEUIBase()
	{
		setAnchorPoint(CGPoint.make(0.5f, 0.5f));
	}

	/** The pointer tracking this control (-1 when none); set before buttonTouchBegan. */
	public int getTouch()
	{
		return touch_;
	}

	public void setTouch(int pointerId)
	{
		touch_ = pointerId;
	}

	public void setEnable(boolean enable)
	{
		enabled_ = enable;
	}

	public boolean isEnabled()
	{
		return enabled_;
	}

	/** Widens the touch area by margin pixels on every side. */
	public void setBold(float margin)
	{
		bold_ = margin;
	}

	/** Whether the GL point lies on the control's world rectangle (widened by the bold margin). */
	public boolean hitTest(CGPoint point)
	{
		CGPoint a = convertToWorldSpace(0, 0);
		CGPoint b = convertToWorldSpace(getContentSize().width, getContentSize().height);
		float left = Math.min(a.x, b.x) - bold_;
		float right = Math.max(a.x, b.x) + bold_;
		float bottom = Math.min(a.y, b.y) - bold_;
		float top = Math.max(a.y, b.y) + bold_;
		return point.x >= left && point.x <= right && point.y >= bottom && point.y <= top;
	}

	/** Shows or drops the pressed look. */
	public void setPressed(boolean pressed)
	{
	}

	/** A press completed on the control: its own effect (a checkbox flips) and its sound. */
	public void onClick()
	{
		CDEUIController.sharedController().playDefaultSoundEffect();
	}
}
