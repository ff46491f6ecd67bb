// Stand-in for the AdMob SDK (com.google.ads), which no registry serves: no network, no real ads.
package com.google.ads;

import android.app.Activity;

/** Ready once loaded; show() tells the listener onPresentScreen and uses the ad up. */
public class InterstitialAd implements Ad {
	private AdListener listener;
	private volatile boolean ready;

	public InterstitialAd(Activity activity, String adUnitId) {
	}

	public void loadAd(AdRequest request) {
		// Ready at once with no network, unlike the SDK's asynchronous load.
		ready = true;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public boolean isReady() {
		return ready;
	}

	public void show() {
		ready = false;
		if (listener != null) listener.onPresentScreen(this);
	}
}
