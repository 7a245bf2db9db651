package com.fenbenia.framework.utility.baseobject;

import com.fenbenia.framework.drawengine.baseobject.CDEAnimation;
import com.fenbenia.framework.drawengine.nodeelement.CDESprite;

import java.util.HashMap;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

/**
 * One part of a multi-part object at run time: the Part it draws and its sprite under the object's
 * node. MObjectInstance moves the sprite along the current animation's keys for this part's name.
 */
public class PartInstance
{
	protected Part _part;
	protected CCSprite _sprite;
	protected HashMap<String, CDEAnimation> _animationList;
	protected int _frame;
	protected float _time;
	protected float _preFrameTime;
	protected float _timeInterval;

	/** A bare instance; the subclass sets the fields. */
	public PartInstance()
	{
	}

	/** Makes the sprite of the part's first image and adds it to node at the part's zAxis. */
	public PartInstance(CCNode node, Part part)
	{
		_part = part;
		_sprite = new CDESprite(part.images.get(0));
		node.addChild(_sprite, part.zAxis);
		_animationList = new HashMap<>();
	}

	/** The part's name from its template ("Body", "Head", ...). */
	public String getName()
	{
		return _part.name;
	}

	public CCSprite getSprite()
	{
		return _sprite;
	}
}
