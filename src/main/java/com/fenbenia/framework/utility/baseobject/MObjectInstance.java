package com.fenbenia.framework.utility.baseobject;

import com.fenbenia.framework.drawengine.action.instant.CDECallFunc;
import com.fenbenia.framework.utility.function.ExtensionCommon;

import java.util.ArrayList;
import java.util.HashMap;

import org.cocos2d.nodes.CCNode;

/**
 * A multi-part object at run time: one node holding a sprite per part, animated by clips from the
 * definition files. update(dt), called by the owner each frame, moves every part along the current
 * clip's key frames for its part name and advances a running fade; a non-looping clip that reaches
 * its length fires the end callback once, a finished fade the fade callback. Callbacks are cleared
 * before they run, so they may set new ones.
 */
public class MObjectInstance
{
	protected CCNode _objectNode;
	protected ArrayList<PartInstance> _partInstances;
	/** Playback time of the current clip. */
	protected float _time;
	/** Length of the current clip. */
	protected float _interval;
	/** A clip has been set. */
	protected boolean _inited;
	/** Interpolate between key frames (else hold the earlier key). */
	protected boolean _blending;
	protected CDECallFunc _animationEndCallback;
	/** Kept for the subclasses; no clip event fires it. */
	protected CDECallFunc _eventCallback;
	/** Kept as set; playback always follows the time given to update. */
	protected boolean _animationByFrame;

	private final HashMap<String, MAnimation> animations_ = new HashMap<>();
	private MAnimation current_;
	private boolean loop_;
	private boolean ended_;

	private CDECallFunc fadeCallback_;
	private boolean fading_;
	private boolean fadeIn_;
	private float fadeDuration_;
	private float fadeTime_;

	/** A bare instance; the subclass builds the node and parts. */
	public MObjectInstance()
	{
	}

	/** Builds the node and one PartInstance per part of the registered object template name. */
	public MObjectInstance(String name)
	{
		_objectNode = CCNode.node();
		_partInstances = new ArrayList<>();
		for (Part part : ExtensionCommon.objectByKey(name).parts)
		{
			_partInstances.add(new PartInstance(_objectNode, part));
		}
		_blending = true;
	}

	/** Makes the registered clip name playable by setAnimation; adding it again is harmless. */
	public void addAnimation(String name)
	{
		animations_.put(name, ExtensionCommon.animationByKey(name));
	}

	/**
	 * Plays clip name from its start on all parts, looping or not. A clip not added before is
	 * taken from the registry. The third flag has no effect.
	 */
	public void setAnimation(String name, boolean loop, boolean flag)
	{
		MAnimation animation = animations_.get(name);
		if (animation == null)
		{
			animation = ExtensionCommon.animationByKey(name);
			animations_.put(name, animation);
		}
		current_ = animation;
		loop_ = loop;
		ended_ = false;
		_inited = true;
		_time = 0;
		_interval = animation.length;
		applyPose(0);
	}

	public void setAnimationByFrame(boolean byFrame)
	{
		_animationByFrame = byFrame;
	}

	/** Calls target.method() (public, no arguments) once the current non-looping clip ends. */
	public void setAnimationEndCallback(Object target, String method)
	{
		_animationEndCallback = CDECallFunc.action_2(target, method);
	}

	public void removeAnimationEndCallback()
	{
		_animationEndCallback = null;
	}

	/** Fires the pending end callback now (and clears it). */
	public void execFunc()
	{
		CDECallFunc callback = _animationEndCallback;
		_animationEndCallback = null;
		if (callback != null)
		{
			callback.execute();
		}
	}

	/** Calls target.method() (public, no arguments) when the fade of runFadeAnimation ends. */
	public void setFadeAnimationEndCallback(Object target, String method)
	{
		fadeCallback_ = CDECallFunc.action_2(target, method);
	}

	/** Fades every part from transparent to opaque (fadeIn) or back over duration seconds of update. */
	public void runFadeAnimation(float duration, boolean fadeIn)
	{
		fading_ = true;
		fadeIn_ = fadeIn;
		fadeDuration_ = duration;
		fadeTime_ = 0;
		ResetOpacity(fadeIn ? 0 : 255);
	}

	/** Sets every part sprite's opacity (0..255). */
	public void ResetOpacity(int opacity)
	{
		for (PartInstance part : _partInstances)
		{
			part.getSprite().setOpacity(opacity);
		}
	}

	/** Advances the current clip and a running fade by dt seconds. */
	public void update(float dt)
	{
		if (fading_)
		{
			fadeTime_ += dt;
			float f = fadeDuration_ <= 0 ? 1 : Math.min(1, fadeTime_ / fadeDuration_);
			ResetOpacity(Math.round(255 * (fadeIn_ ? f : 1 - f)));
			if (f >= 1)
			{
				fading_ = false;
				CDECallFunc callback = fadeCallback_;
				fadeCallback_ = null;
				if (callback != null)
				{
					callback.execute();
				}
			}
		}
		if (current_ == null || ended_)
		{
			return;
		}
		_time += dt;
		if (loop_)
		{
			applyPose(_time % current_.length);
		}
		else if (_time >= current_.length)
		{
			ended_ = true;
			applyPose(current_.length);
			execFunc();
		}
		else
		{
			applyPose(_time);
		}
	}

	private void applyPose(float t)
	{
		for (PartInstance part : _partInstances)
		{
			MAnimation.Key key = current_.sample(part.getName(), t, _blending);
			if (key != null)
			{
				part.getSprite().setPosition(key.x, key.y);
				part.getSprite().setRotation(key.rotation);
				part.getSprite().setScale(key.scale);
			}
		}
	}

	/** The node holding all part sprites. */
	public CCNode getNode()
	{
		return _objectNode;
	}

	public int getPartSize()
	{
		return _partInstances.size();
	}

	public PartInstance getPartByIndex(int index)
	{
		return _partInstances.get(index);
	}
}
