package com.fenbenia.framework.ui;

import com.fenbenia.coregame.SoundMgr;

/**
 * Process-wide GUI state: the lock that makes every control ignore touches (set during a scene
 * change) and the sound a control plays on a completed press.
 */
public class CDEUIController
{
	private static CDEUIController sharedController_;

	/** While true, CDELayer.GUITouches* ignore every touch. */
	public boolean lockUIHandling_;

	private SoundMgr.SoundEffect defaultSoundEffect_;

	public static synchronized CDEUIController sharedController()
	{
		if (sharedController_ == null)
		{
			sharedController_ = new CDEUIController();
		}
		return sharedController_;
	}

	public void setDefaultSoundEffect(SoundMgr.SoundEffect effect)
	{
		defaultSoundEffect_ = effect;
	}

	/** Plays the default sound effect, if one other than SE_No is set. */
	public void playDefaultSoundEffect()
	{
		if (defaultSoundEffect_ != null && defaultSoundEffect_ != SoundMgr.SoundEffect.SE_No)
		{
			SoundMgr.sharedSoundMgr().playSound(defaultSoundEffect_);
		}
	}
}
