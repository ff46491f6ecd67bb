/*
 * Takes the next of a fetched list of house ads in round-robin order, advancing a counter kept in
 * GUtilsSharedVariables so the rotation carries on across restarts. It then shows the ad as an
 * OK/Cancel dialog on the UI thread, where OK opens the ad's url with ACTION_VIEW.
 */
package com.alralio.gameutilsanengine.ads;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.alralio.gameutilsanengine.GUtilsSharedVariables;

import org.andengine.entity.scene.Scene;
import org.andengine.ui.activity.BaseGameActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the game's own ads in turn as a dialog over the game; the position is kept in shared.
 */
public class GUtilsAdsLib {
	private final BaseGameActivity activity;
	private final GUtilsSharedVariables shared;
	private final JSONArray ads;

	public GUtilsAdsLib(BaseGameActivity activity, Scene scene, GUtilsSharedVariables shared, JSONArray ads) {
		this.activity = activity;
		this.shared = shared;
		this.ads = ads;
	}

	public void doInterstitialPubli() throws JSONException {
		// An empty list returns before the counter is read or written, which also avoids a modulo
		// by zero.
		if (ads.length() == 0) return;
		// The modulo keeps an old count in range even if the list shrank: a stored 5 with 2 ads
		// gives position 1, and 2 is saved.
		int position = shared.getVariableInt("adsLibPosicion") % ads.length();
		shared.setVariableInt("adsLibPosicion", position + 1);
		// A missing "title" or "url" throws JSONException to the caller after the counter has
		// already advanced, so a bad ad is skipped next time.
		JSONObject ad = ads.getJSONObject(position);
		final String title = ad.getString("title");
		final Uri url = Uri.parse(ad.getString("url"));
		// Dialogs must be built on the UI thread, so the values are read here first and captured
		// as finals by the Runnable.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				new AlertDialog.Builder(activity).setTitle(title)
						.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								activity.startActivity(new Intent(Intent.ACTION_VIEW, url));
							}
						}).setNegativeButton(android.R.string.cancel, null).show();
			}
		});
	}
}
