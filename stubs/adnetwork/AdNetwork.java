/*
 * Stand-in for the ad network SDK, which is not rebuilt here. A banner view shows a plain 'AD' box;
 * an interstitial is never loaded and, when shown, closes at once. There is no rewarded video: points
 * come only from a run's or a test's own call of PokktHelp's callback.
 */
package adnetwork;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class AdNetwork {

	public interface InterstitialListener {
		void onInterstitialClosed();
	}

	public static class BannerView extends TextView {
		public BannerView(Context context) {
			super(context);
			setText("AD");
			setGravity(Gravity.CENTER);
			setTextColor(Color.BLACK);
			setBackgroundColor(Color.LTGRAY);
			setPadding(60, 10, 60, 10);
		}
	}

	public static class Interstitial {
		private InterstitialListener listener;

		public Interstitial(InterstitialListener listener) {
			this.listener = listener;
		}

		public boolean isLoaded() {
			return false;
		}

		/**
		 * Closes at once: the listener hears of it on the main thread, as from a real ad.
		 */
		public void show() {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					listener.onInterstitialClosed();
				}
			});
		}
	}
}
