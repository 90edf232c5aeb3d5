package com.dormevia.angryballs.sound;

import android.media.MediaPlayer;
import android.media.SoundPool;

import com.angryballs.R;
import com.dormevia.angryballs.GL2GameSurfaceRenderer;

/**
 * Plays the looped background music while music is on, and the play screen's effects while sound
 * is on. Both settings are read from the renderer's DataSource at the time of each call.
 */
public class SoundManager {

	/**
	 * The group of effects that the play screen loads and unloads.
	 */
	public static final int PLAY_SCREEN_SOUNDS = 3;

	private GL2GameSurfaceRenderer renderer;
	private MediaPlayer backgroundPlayer;
	private SoundPool soundPool;

	public int ballThrowID, levelCompletedID, levelFailedID, ballHitID, boxHitID;

	public SoundManager(GL2GameSurfaceRenderer renderer) {
		this.renderer = renderer;
		loadAndPlayBackgroundSound(R.raw.background);
	}

	/**
	 * Starts resId looping in place of any music playing, while music is on.
	 */
	public void loadAndPlayBackgroundSound(int resId) {
		stopBackgroundSound();
		if (renderer.dataSource.getIsMusicOn()) {
			backgroundPlayer = MediaPlayer.create(renderer.context, resId);
			// create() gives null when the source can't be played.
			if (backgroundPlayer != null) {
				backgroundPlayer.setLooping(true);
				backgroundPlayer.start();
			}
		}
	}

	public void stopBackgroundSound() {
		if (backgroundPlayer != null) {
			backgroundPlayer.stop();
			backgroundPlayer.release();
			backgroundPlayer = null;
		}
	}

	public boolean isBackgroundSoundPlaying() {
		return backgroundPlayer != null && backgroundPlayer.isPlaying();
	}

	public void loadSounds(int group) {
		if (group == PLAY_SCREEN_SOUNDS && soundPool == null) {
			soundPool = new SoundPool.Builder().setMaxStreams(5).build();
			ballThrowID = soundPool.load(renderer.context, R.raw.ball_throw, 1);
			levelCompletedID = soundPool.load(renderer.context, R.raw.level_completed, 1);
			levelFailedID = soundPool.load(renderer.context, R.raw.level_failed, 1);
			ballHitID = soundPool.load(renderer.context, R.raw.ball_hit, 1);
			boxHitID = soundPool.load(renderer.context, R.raw.box_hit, 1);
		}
	}

	public void unloadSounds(int group) {
		if (group == PLAY_SCREEN_SOUNDS && soundPool != null) {
			soundPool.release();
			soundPool = null;
		}
	}

	/**
	 * Plays a loaded effect at volume (0 to 1), looping if asked, while sound is on.
	 */
	public void playSound(int id, boolean loop, float volume) {
		if (soundPool != null && renderer.dataSource.getIsSoundOn()) {
			soundPool.play(id, volume, volume, 1, loop ? -1 : 0, 1f);
		}
	}
}
