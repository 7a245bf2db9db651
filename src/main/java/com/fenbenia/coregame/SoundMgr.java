/*
 * Singleton that plays one-shot and looped sound effects through a SoundPool, background music
 * through a single MediaPlayer, and short vibrations, each gated by its own on/off flag.
 * initSounds must run before any effect is played or stopped, because the pool, the sample map,
 * the audio manager and the vibrator are only created there. Effect volume follows the device's
 * music stream volume. The current music track is remembered separately from the player, so music
 * can be stopped and later resumed or restarted.
 */
package com.fenbenia.coregame;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Vibrator;

import java.util.HashMap;

import org.cocos2d.nodes.CCDirector;

public class SoundMgr {

	// effects
    public static enum SoundEffect
    {
        SE_No,
        SE_Click,           // press button
        
        SE_Elephant,        // monster
        SE_Cheer,
        SE_Dragon,
        SE_Pig,
        SE_PigDie,
        
        SE_Hit,             // battle
        SE_Healing,
        SE_EarthQuakes,
        SE_Stun,
        SE_Thunder,
        SE_Wind,
        
        SE_BackHome,        // success
        SE_Fail,            // fail
        
        SE_GameOver,        // time
        SE_HitOrder,
        SE_TimeLeft,

        SE_Death,           // action
        SE_Item,
        SE_SelectC,
        SE_Walk,
        SE_Teleport,
        SE_Tiger,
        SE_Reverse,
        SOUND_COUNT,
    };

    // musics
    public static enum BGM
    {
        BGM_NONE,
        BGM_Main,
        BGM_Map,
        BGM_Boss,
        
        BGM_COUNT,
    };

	/**
	 * Created lazily under the class lock by sharedSoundMgr.
	 */
	private static SoundMgr _sharedSoundMgr;
	private Context mContext;
	private AudioManager mAudioManager;
	private SoundPool mSoundPool;
	/**
	 * Maps each effect to the sample ID returned by SoundPool.load; SE_No and SOUND_COUNT are
	 * never loaded.
	 */
	private HashMap<SoundEffect, Integer> mSoundPoolMap;
	/**
	 * Effect to stream ID of its latest looped play; looping the same effect again overwrites the
	 * earlier stream ID.
	 */
	private HashMap<SoundEffect, Integer> mLoopStreamMap = new HashMap<SoundEffect, Integer>();

	// The flag of  if we can  hear any ring.
	public boolean isSEOn;
	public boolean isBGMOn;
	/**
	 * Holds the requested track even while music is off, which is what resumeBGM replays.
	 */
	private BGM curBGM;
	private MediaPlayer mediaPlayer;
	public boolean isVibrateOn;
	private Vibrator vibrator;

	public static SoundMgr sharedSoundMgr() {
		synchronized (SoundMgr.class) {
			if (_sharedSoundMgr == null) {
				_sharedSoundMgr = new SoundMgr();
			}
			return _sharedSoundMgr;
		}
	}

	/**
	 * isVibrateOn is not set here, so vibration starts off.
	 */
	protected SoundMgr() {
		synchronized (SoundMgr.class) {
			isSEOn = true;
			isBGMOn = true;
			curBGM = BGM.BGM_NONE;
		}
	}

	// init the class.
	public void initSounds(Context theContext) {
		mContext = theContext;
		vibrator = (Vibrator) CCDirector.sharedDirector().getActivity().getApplication().getSystemService(Context.VIBRATOR_SERVICE);
		// The pool allows as many simultaneous streams as there are SoundEffect entries before
		// SOUND_COUNT.
		mSoundPool = new SoundPool(SoundEffect.SOUND_COUNT.ordinal(), AudioManager.STREAM_MUSIC, 0);
		mSoundPoolMap = new HashMap<SoundEffect, Integer>();
		mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);

		// load all ring to memory.
		addSound(SoundEffect.SE_BackHome, com.fenbenia.ancienttribe.skynet.R.raw.backhome001);
		addSound(SoundEffect.SE_Cheer, com.fenbenia.ancienttribe.skynet.R.raw.cheer);
		addSound(SoundEffect.SE_Click, com.fenbenia.ancienttribe.skynet.R.raw.click);
		addSound(SoundEffect.SE_Death, com.fenbenia.ancienttribe.skynet.R.raw.death);
		addSound(SoundEffect.SE_Dragon, com.fenbenia.ancienttribe.skynet.R.raw.dragon_roar);
		addSound(SoundEffect.SE_EarthQuakes, com.fenbenia.ancienttribe.skynet.R.raw.earthquakes);
		addSound(SoundEffect.SE_Elephant, com.fenbenia.ancienttribe.skynet.R.raw.elephant2);
		addSound(SoundEffect.SE_Fail, com.fenbenia.ancienttribe.skynet.R.raw.fail001);
		addSound(SoundEffect.SE_GameOver, com.fenbenia.ancienttribe.skynet.R.raw.game_over);
		addSound(SoundEffect.SE_Healing, com.fenbenia.ancienttribe.skynet.R.raw.heart);
		addSound(SoundEffect.SE_Hit, com.fenbenia.ancienttribe.skynet.R.raw.hit);
		addSound(SoundEffect.SE_HitOrder, com.fenbenia.ancienttribe.skynet.R.raw.hit_order);
		addSound(SoundEffect.SE_Item, com.fenbenia.ancienttribe.skynet.R.raw.items);
		addSound(SoundEffect.SE_Pig, com.fenbenia.ancienttribe.skynet.R.raw.pig);
		addSound(SoundEffect.SE_PigDie, com.fenbenia.ancienttribe.skynet.R.raw.pigdie);
		addSound(SoundEffect.SE_Reverse, com.fenbenia.ancienttribe.skynet.R.raw.reverse);
		addSound(SoundEffect.SE_SelectC, com.fenbenia.ancienttribe.skynet.R.raw.selectc);
		addSound(SoundEffect.SE_Stun, com.fenbenia.ancienttribe.skynet.R.raw.stun);
		addSound(SoundEffect.SE_Teleport, com.fenbenia.ancienttribe.skynet.R.raw.teleport);
		addSound(SoundEffect.SE_Thunder, com.fenbenia.ancienttribe.skynet.R.raw.thunder1);
		addSound(SoundEffect.SE_Tiger, com.fenbenia.ancienttribe.skynet.R.raw.tiger);
		addSound(SoundEffect.SE_TimeLeft, com.fenbenia.ancienttribe.skynet.R.raw.time);
		addSound(SoundEffect.SE_Walk, com.fenbenia.ancienttribe.skynet.R.raw.walk);
		addSound(SoundEffect.SE_Wind, com.fenbenia.ancienttribe.skynet.R.raw.wind);
	}

	// load the ring.
	public void addSound(SoundEffect index, int SoundID) {
		mSoundPoolMap.put(index, mSoundPool.load(mContext, SoundID, 1));
	}

	// play
	public void playSound(SoundEffect index) {
		if (index != SoundEffect.SE_No && isSEOn) {
			// Volume is the current-to-max ratio of the music stream, e.g. level 6 of 15 gives 0.4
			// for both channels.
			float streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			streamVolume = streamVolume / mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			// Loop count 0 plays once at normal rate with priority 1.
			mSoundPool.play(mSoundPoolMap.get(index), streamVolume, streamVolume, 1, 0, 1f);
		}
	}

	// play
	public void playLoopedSound(SoundEffect index) {
		if (index != SoundEffect.SE_No && isSEOn) {
			float streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			streamVolume = streamVolume / mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			// Loop count -1 repeats until stopped, so the returned stream ID is kept for
			// stopSound.
			mLoopStreamMap.put(index, mSoundPool.play(mSoundPoolMap.get(index), streamVolume, streamVolume, 1, -1, 1f));
		}
	}

	// stop.
	public void stopSound(SoundEffect index) {
		float streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		streamVolume = streamVolume / mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Stops the stream that playLoopedSound started for the effect; none stops nothing.
		mSoundPool.stop(mLoopStreamMap.getOrDefault(index, 0));
	}

	// play
	public void playBGM(BGM index, boolean force) {
		// Nothing happens when the same track is requested again unless force is set; otherwise
		// the old player is stopped and released first.
		if (curBGM != index || force) {
			if (mediaPlayer != null) {
				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = null;
			}
			// Recorded before the isBGMOn check, so a track chosen while music is off is
			// remembered.
			curBGM = index;
			if (isBGMOn) {
				switch (curBGM) {
				case BGM_Main:
					mediaPlayer = MediaPlayer.create(CCDirector.sharedDirector().getActivity(), com.fenbenia.ancienttribe.skynet.R.raw.main);
					break;
				case BGM_Map:
					mediaPlayer = MediaPlayer.create(CCDirector.sharedDirector().getActivity(), com.fenbenia.ancienttribe.skynet.R.raw.map);
					break;
				case BGM_Boss:
					mediaPlayer = MediaPlayer.create(CCDirector.sharedDirector().getActivity(), com.fenbenia.ancienttribe.skynet.R.raw.boss);
					break;
				case BGM_NONE:
					break;
				case BGM_COUNT:
					break;
				}
				// no player for BGM_NONE / BGM_COUNT
				if (mediaPlayer != null) {
					mediaPlayer.setLooping(true);
					mediaPlayer.start();
				}
			}
		}
	}
	
	public void resumeBGM() {
		// Forces a restart because stopBGM leaves the player stopped and the track unchanged.
		if (curBGM != BGM.BGM_NONE) {
			playBGM(curBGM, true);
		}
	}
	
	public void stopBGM() {
		stopBGM(true);
	}
	
	/**
	 * Stops but keeps the player; the next playBGM releases it. Passing false keeps curBGM so
	 * resumeBGM can restart the same track.
	 */
	public void stopBGM(boolean resetBGMIndex) {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			if (resetBGMIndex) {
				curBGM = BGM.BGM_NONE;
			}
		}
	}

	// Switch the flag of playing rings.
	public boolean SwitchSE_OnOff() {
		// Only flips the flag and returns the new value; loops already playing keep playing.
		setSE_OnOff(!isSEOn);
		return isSEOn;
	}

	// Switch the flag of playing BGMs.
	public boolean SwitchBGM_OnOff() {
		setBGM_OnOff(!isBGMOn);
		return isBGMOn;
	}

	public void setSE_OnOff(boolean value) {
		isSEOn = value;
	}

	/**
	 * Does not stop music already playing; it only affects the next playBGM.
	 */
	public void setBGM_OnOff(boolean value) {
		isBGMOn = value;
	}

	public void setVibrate_OnOff(boolean value) {
		isVibrateOn = value;
	}
	
	public boolean getIsSEOn() {
		return isSEOn;
	}
	
	public boolean getIsBGMOn() {
		return isBGMOn;
	}
	
	public boolean getIsVibrateOn() {
		return isVibrateOn;
	}

	public void vibrate() {
		if (isVibrateOn) {
			// Vibrates for 100 milliseconds using the vibrator fetched in initSounds.
			vibrator.vibrate(100);
		}
	}
}
