package com.angryballs;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dormevia.angryballs.GL2GameSurfaceRenderer;
import com.dormevia.angryballs.PokktHelp;

import adnetwork.AdNetwork;

/**
 * Hosts the game: a GLSurfaceView running GL2GameSurfaceRenderer, with the ad banner over it. The
 * renderer calls the ad methods from the GL thread, so they change views on the UI thread.
 */
public class GameActivity extends Activity {

	private GLSurfaceView glSurfaceView;
	private GL2GameSurfaceRenderer renderer;
	private AdNetwork.BannerView adView;
	private AdNetwork.Interstitial interstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The renderer's constructor may already move the banner and show an interstitial.
		adView = new AdNetwork.BannerView(this);
		interstitial = new AdNetwork.Interstitial(new AdNetwork.InterstitialListener() {
			@Override
			public void onInterstitialClosed() {
				renderer.onInterstitialAdClosed();
			}
		});

		FrameLayout layout = new FrameLayout(this);
		layout.addView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.BOTTOM));
		setContentView(layout);

		glSurfaceView = new GLSurfaceView(this);
		glSurfaceView.setEGLContextClientVersion(2);
		renderer = new GL2GameSurfaceRenderer(this);
		glSurfaceView.setRenderer(renderer);
		// Under the banner.
		layout.addView(glSurfaceView, 0);

		PokktHelp.config(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		renderer.onTouchEvent(event);
		return true;
	}

	/**
	 * The game decides what the back key does; the activity does not finish itself.
	 */
	@Override
	public void onBackPressed() {
		renderer.onBackPressed();
	}

	@Override
	protected void onPause() {
		super.onPause();
		glSurfaceView.onPause();
		renderer.onSurfacePaused();
	}

	@Override
	protected void onResume() {
		super.onResume();
		glSurfaceView.onResume();
		renderer.onSurfaceResume();
	}

	public void changeAdPosition(final int gravity) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) adView.getLayoutParams();
				params.gravity = gravity;
				adView.setLayoutParams(params);
			}
		});
	}

	public void showHideAdView(final boolean show) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				adView.setVisibility(show ? View.VISIBLE : View.GONE);
			}
		});
	}

	public boolean isInterstitialAdLoaded() {
		return interstitial.isLoaded();
	}

	public void showInterstitial() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				interstitial.show();
			}
		});
	}

	/**
	 * Hands points that a rewarded video earned to the game.
	 */
	public void onRewardedPoint(int point) {
		renderer.onRewardedPoint(point);
	}
}
