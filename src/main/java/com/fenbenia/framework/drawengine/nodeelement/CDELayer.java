package com.fenbenia.framework.drawengine.nodeelement;

import com.fenbenia.framework.ui.CDEUIBase;
import com.fenbenia.framework.ui.CDEUIController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

/**
 * Base of the game's layers: the input gate canClick_ and the GUI list that turns pointers into
 * button callbacks. The layer's ccTouches* hand each pointer (GL point) to GUITouchesBegan/Moved/
 * Ended; a pointer that goes down on a visible, enabled control is tracked on it until released:
 * buttonTouchBegan on the press, buttonTouchMoveOut once it leaves the control (the press is then
 * cancelled), and on a release over the control the control's own effect (a checkbox flips) and
 * sound, then buttonTouchEnded and buttonClicked. While CDEUIController.lockUIHandling_ is set no
 * control reacts.
 */
public class CDELayer extends CCLayer
{
	protected boolean canClick_;

	private final ArrayList<CDEUIBase> guiList_ = new ArrayList<>();
	/** Pointer id -> the control it went down on. */
	private final HashMap<Integer, CDEUIBase> tracking_ = new HashMap<>();
	/** Tracked pointers that have left their control. */
	private final HashSet<Integer> movedOut_ = new HashSet<>();

	public CDELayer()
	{
		super();
	}

	public void setCanClick(boolean canClick)
	{
		canClick_ = canClick;
	}

	public boolean getCanClick()
	{
		return canClick_;
	}

	/**
	 * Records every control in this layer's tree as the hit-test list, nested ones included;
	 * controls of nested CDELayers are left to those layers. Calling it again rebuilds the list.
	 */
	public void initGUIList()
	{
		guiList_.clear();
		collectControls(this);
	}

	private void collectControls(CCNode node)
	{
		for (CCNode child : node.getChildren())
		{
			if (child instanceof CDELayer)
			{
				continue;
			}
			if (child instanceof CDEUIBase)
			{
				guiList_.add((CDEUIBase) child);
			}
			collectControls(child);
		}
	}

	/** Whether the control is under this layer, enabled, and visible with all its ancestors. */
	private boolean isActive(CDEUIBase control)
	{
		if (!control.isEnabled())
		{
			return false;
		}
		CCNode node = control;
		while (node != null && node != this)
		{
			if (!node.getVisible())
			{
				return false;
			}
			node = node.getParent();
		}
		return node == this;
	}

	private boolean isLocked()
	{
		return CDEUIController.sharedController().lockUIHandling_;
	}

	/**
	 * A pointer went down at point (GL). Returns true when a control took it, or when isHandled
	 * says it was taken elsewhere (then no control is tried).
	 */
	public boolean GUITouchesBegan(int pointerId, CGPoint point, boolean isHandled)
	{
		forget(pointerId);
		if (isHandled)
		{
			return true;
		}
		if (isLocked())
		{
			return false;
		}
		// the last control in tree order is drawn on top
		for (int i = guiList_.size() - 1; i >= 0; i--)
		{
			CDEUIBase control = guiList_.get(i);
			if (!tracking_.containsValue(control) && isActive(control) && control.hitTest(point))
			{
				tracking_.put(pointerId, control);
				control.setTouch(pointerId);
				control.setPressed(true);
				buttonTouchBegan(control);
				return true;
			}
		}
		return false;
	}

	/**
	 * A pointer moved. When it leaves the control it went down on, the press is cancelled and
	 * buttonTouchMoveOut fires once. Returns true when the pointer belongs to a control (or
	 * isHandled).
	 */
	public boolean GUITouchesMoved(int pointerId, CGPoint point, boolean isHandled)
	{
		CDEUIBase control = tracking_.get(pointerId);
		if (control == null)
		{
			return isHandled;
		}
		if (isLocked())
		{
			return false;
		}
		if (!isHandled && !movedOut_.contains(pointerId) && !(isActive(control) && control.hitTest(point)))
		{
			movedOut_.add(pointerId);
			control.setPressed(false);
			buttonTouchMoveOut(control);
		}
		return true;
	}

	/**
	 * A pointer went up. If it was pressing a control and is released over it, the press
	 * completes: the control's effect and sound, then buttonTouchEnded and buttonClicked. Returns
	 * true when the pointer belonged to a control (or isHandled); the tracking ends either way.
	 */
	public boolean GUITouchesEnded(int pointerId, CGPoint point, boolean isHandled)
	{
		CDEUIBase control = tracking_.get(pointerId);
		boolean wasOut = movedOut_.contains(pointerId);
		forget(pointerId);
		if (control == null)
		{
			return isHandled;
		}
		if (isLocked())
		{
			return false;
		}
		if (!isHandled && !wasOut)
		{
			if (isActive(control) && control.hitTest(point))
			{
				control.onClick();
				buttonTouchEnded(control);
				buttonClicked(control);
			}
			else
			{
				buttonTouchMoveOut(control);
			}
		}
		return true;
	}

	/** Drops the tracking of a pointer without any callback. */
	private void forget(int pointerId)
	{
		CDEUIBase control = tracking_.remove(pointerId);
		movedOut_.remove(pointerId);
		if (control != null)
		{
			control.setTouch(-1);
			control.setPressed(false);
		}
	}

	/** Hook: a pointer went down on the control (control.getTouch() is that pointer). */
	public void buttonTouchBegan(CDEUIBase control)
	{
	}

	/** Hook: the pointer pressing the control left it; the press is cancelled. */
	public void buttonTouchMoveOut(CDEUIBase control)
	{
	}

	/** Hook: a press on the control completed (a checkbox has already flipped). */
	public void buttonTouchEnded(CDEUIBase control)
	{
	}

	/** Hook: the same completed press, after buttonTouchEnded. */
	public void buttonClicked(CDEUIBase control)
	{
	}
}
