package com.dormevia.angryballs;

import android.app.Activity;

import com.angryballs.GameActivity;

public class PokktHelp {
	
	private static GameActivity mGame;
	
	/**
	 * Throws ClassCastException unless the activity passed in is a GameActivity.
	 */
	public static void config(Activity mAct) {
		mGame = (GameActivity) mAct;
	}

	/**
	 * The rewarded-video SDK's callback: hands the points earned to the game through the activity.
	 */
	public static void onRewardedVideoCompleted(int points) {
		mGame.onRewardedPoint(points);
	}
}
