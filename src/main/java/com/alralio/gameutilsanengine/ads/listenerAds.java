/*
 * Receives ad events for a GUtilsAdsAdmob. It acts only when the user leaves the application,
 * treating that as a click so the shared counter delays the next interstitial.
 */
package com.alralio.gameutilsanengine.ads;

import android.util.Log;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;

class listenerAds implements AdListener {

	private GUtilsAdsAdmob utilAdmob;

	public listenerAds(GUtilsAdsAdmob utilAdmob) {
		this.utilAdmob = utilAdmob;
	}

	@Override
	public void onDismissScreen(Ad ad) {
		Log.d("Ads","Entro en onDismissScreen");	
	}

	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error) {
	}

	@Override
	public void onLeaveApplication(Ad ad) {
		Log.d("Ads","Entro en onLeaveApplication");	
		utilAdmob.interstitialClickado();
	}

	@Override
	public void onPresentScreen(Ad ad) {
		Log.d("Ads","Entro en onPresentScreen");	
	}

	@Override
	public void onReceiveAd(Ad ad) {
		Log.d("Ads","Entro en onReceiveAd");	
	}

}
