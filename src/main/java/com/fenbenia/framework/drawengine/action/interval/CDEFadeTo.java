/*
 * Records the node's opacity when started, and each update interpolates from it towards opacity_.
 * The rounded value is written back only to a CCSprite or a CDEColorNode; the same type checks
 * guard both the read and the write.
 */
package com.fenbenia.framework.drawengine.action.interval;

import com.fenbenia.framework.drawengine.action.base.CDEFiniteTimeAction;
import com.fenbenia.framework.drawengine.nodeelement.CDEColorNode;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

/**
 * Changes the node's opacity to opacity_ (0..255). Works on sprites and colour nodes; other nodes
 * have no opacity and are left alone.
 */
public class CDEFadeTo extends CDEFiniteTimeAction
{
	private final int opacity_;
	/**
	 * Set in startWithTarget only for the two supported node types; for any other node it is
	 * neither read nor used, since update writes nothing.
	 */
	private int start_;

	CDEFadeTo(float duration, int opacity)
	{
		super(duration);
		opacity_ = opacity;
	}

	public static CDEFadeTo action_3(float duration, int opacity)
	{
		return new CDEFadeTo(duration, opacity);
	}

	@Override
	public void startWithTarget(CCNode aTarget)
	{
		super.startWithTarget(aTarget);
		if (aTarget instanceof CCSprite)
			start_ = ((CCSprite) aTarget).getOpacity();
		else if (aTarget instanceof CDEColorNode)
			start_ = ((CDEColorNode) aTarget).getOpacity();
	}

	@Override
	protected void update(float t)
	{
		// At t 1 the exact target is set, so rounding cannot leave it one off. Start 255, target 0
		// and t 0.5 give round(127.5) = 128.
		int opacity = t >= 1 ? opacity_ : Math.round(start_ + (opacity_ - start_) * t);
		if (target instanceof CCSprite)
			((CCSprite) target).setOpacity(opacity);
		else if (target instanceof CDEColorNode)
			((CDEColorNode) target).setOpacity(opacity);
	}

	@Override
	public CCAction copy()
	{
		return new CDEFadeTo(duration_, opacity_);
	}
}
