// Stand-in for the AdMob SDK (com.google.ads), which no registry serves: no network, no real ads.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
	}

	/**
	 * Loads nothing here, unlike the SDK, which fetches an ad.
	 */
	public void loadAd(AdRequest request) {
	}
}
