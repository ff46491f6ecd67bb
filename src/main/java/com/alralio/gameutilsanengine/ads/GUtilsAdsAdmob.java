/*
 * Places banner and interstitial ads over an AndEngine game activity and decides when an
 * interstitial may appear. Banners go through doAd and interstitials through doAdInterstitial.
 * loadSplash then starts a background thread that either hands off to GUtilsAdsLib or polls the
 * loaded interstitial until it is ready. A parity counter advanced by reset, the stop flag and
 * interstitialLoaded together decide whether loadSplash does anything. A shared-variables store
 * keeps a click counter across calls.
 */
package com.alralio.gameutilsanengine.ads;

import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;
import com.alralio.gameutilsanengine.GUtilsSharedVariables;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.andengine.entity.scene.Scene;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.math.MathUtils;

public class GUtilsAdsAdmob {
	private final BaseGameActivity activity;
	private final FrameLayout frameLayout;
	private InterstitialAd interstitial;
	private boolean interstitialLoaded = false;
	/**
	 * Volatile because the loadSplash thread reads stop and vecesMostrado while doStop and reset
	 * change them from the caller's thread.
	 */
	private volatile boolean stop = false;
	private volatile int vecesMostrado = 0;
	private GUtilsSharedVariables shared;

	public GUtilsAdsAdmob(BaseGameActivity activity, FrameLayout frameLayout) {
		this.activity = activity;
		this.frameLayout = frameLayout;
	}
	
	/**
	 * Does nothing when showAd is false. Otherwise the banner is loaded and added to the frame
	 * layout, always horizontally centered, with the caller's gravity combined in.
	 */
	public void doAd(final String idAd,AdSize banner_size, int gravity,boolean showAd) {
		if (showAd) {
			AdView adView = new AdView(activity, banner_size, idAd);
			adView.refreshDrawableState();
			adView.setVisibility(AdView.VISIBLE);
			AdRequest adRequest = new AdRequest();
			adRequest.addTestDevice("035DEA62EDA3D4271E361D496AEB708A");
			adView.loadAd(adRequest);
			frameLayout.addView(adView, new FrameLayout.LayoutParams(

					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT, gravity | Gravity.CENTER_HORIZONTAL));
		}
	}

	public void doAdInterstitial(String idAdInterstitial) {
		interstitial = new InterstitialAd(activity, idAdInterstitial);
		AdRequest adRequest = new AdRequest();
		adRequest.addTestDevice("035DEA62EDA3D4271E361D496AEB708A");
		interstitial.loadAd(adRequest);
		interstitial.setAdListener(new listenerAds(this));

	}

	/**
	 * The counter advances only while the click flag is set, and an ad loads whenever the counter
	 * is a multiple of 3. Example: with the flag false and the counter 0, an ad loads at once.
	 * After a click, the next calls give 1 and 2 with no ad, and the third gives 3, which loads
	 * and clears both values.
	 */
	public void doAdInterstitial(GUtilsSharedVariables shared,String idAdInterstitial) {
		this.shared = shared;
		if (shared.getVariableBoolean("interstitialClickado")) {
			shared.setVariableInt("interstitialVecesSinSalir",
					shared.getVariableInt("interstitialVecesSinSalir") + 1);
		}
		if (shared.getVariableInt("interstitialVecesSinSalir") % 3 == 0) {
			Log.d("Ads","Muestro publi porque ha estado 3 veces");
			shared.setVariableInt("interstitialVecesSinSalir", 0);
			shared.setVariableBoolean("interstitialClickado", false);
			interstitial = new InterstitialAd(activity, idAdInterstitial);
			AdRequest adRequest = new AdRequest();
			adRequest.addTestDevice("035DEA62EDA3D4271E361D496AEB708A");
			interstitial.loadAd(adRequest);
			interstitial.setAdListener(new listenerAds(this));
		}else{
			Log.d("Ads","NO Muestro publi porque no ha estado 3 veces");
		};
	}

	public boolean showInterstitial() {
		boolean result = false;
		if (!stop && interstitial.isReady()) {
			result = true;
			interstitial.show();
			// Blocks further loadSplash calls until reset clears it.
			interstitialLoaded = true;
		}
		return result;
	}

	public void doAdsInterstitialAndNormal(String idAd,String idAdInterstitial,final Scene scene,final GUtilsSharedVariables shared,final String appName, final boolean google
			,AdSize banner_size, int gravity,boolean showAd) {
		doAd(idAd,banner_size, gravity,showAd);
		doAdInterstitial(idAdInterstitial);
		loadSplash(scene, shared, appName, google);
	}

	public void doAdsInterstitialOnly(String idAdInterstitial,final Scene scene,final GUtilsSharedVariables shared,final String appName, final boolean google,AdSize banner_size, int gravity,boolean showAd) {
		if (showAd) {
			reset();
			doAdInterstitial(idAdInterstitial);
			loadSplash(scene, shared, appName, google);
		}
	}

	public void doAdsInterstitialChekingclick(String idAdInterstitial,String idAd,final Scene scene,final GUtilsSharedVariables shared,final String appName, final boolean google,AdSize banner_size, int gravity,boolean showAd) {
		if (showAd) {
			reset();
			doAdInterstitial(shared,idAdInterstitial);
			loadSplash(scene, shared, appName, google);
		}
	}
	
	// ratio 0=todos los juegos sean publicidad
	// ratio 1=50% de las veces
	public void doAdBannerInterstitialRandom(int ratio,String idAd,String idAdInterstitial,final Scene scene,final GUtilsSharedVariables shared,final String appName, final boolean google,AdSize banner_size, int gravity,boolean showAd) {
		// Values run from 0 to ratio, so the interstitial path is taken one time in ratio+1 (25%
		// with ratio 3), and the banner is used otherwise.
		int random=MathUtils.random(0, ratio);
		if (random==0) doAdsInterstitialOnly(idAdInterstitial, scene,shared, appName, google, banner_size, gravity,showAd);
		else doAd(idAd,banner_size, gravity,showAd);
	}


	public void loadSplash(final Scene scene, final GUtilsSharedVariables shared,
			final String appName, final boolean google) {
		// Without any reset call the counter stays 0, so nothing runs; doAdsInterstitialAndNormal
		// does not call reset itself.
		if (!stop && !interstitialLoaded && puedoMostrarInterstitial()) {
			// A new single-thread scheduler is created per call, runs the task immediately and
			// is shut down, so its thread ends with the task.
			ScheduledExecutorService schedulerAds = Executors
					.newScheduledThreadPool(1);
			schedulerAds.schedule(new Runnable() {
				public void run() {
					try {
							if (google==false && activity!=null){

								GUtilsAdsLib adsLib = new GUtilsAdsLib(activity,
										scene, shared,
										new  GUtilsAdsConnection(appName)
												.loadData());
								adsLib.doInterstitialPubli();
								
							}
							else{
								// Polls every 500 ms until the interstitial shows, doStop is
								// called, or a later reset makes the counter even.
								while(puedoMostrarInterstitial() && !stop) {
									if (showInterstitial()) break;
									Log.d("Ads","Muestro interstitial de google:"+puedoMostrarInterstitial());
									Thread.sleep(500);
								}
							}
					} catch (Exception e) {
						// Any failure, including an interrupted sleep, is only logged and the
						// thread ends.
						Log.e("ADS", "Error" + e.getMessage());
					}
				}

			}, 0, TimeUnit.SECONDS);
			schedulerAds.shutdown();
		}
	}

	public void doStop() {
		stop = true;
	}
	
	// Solo se muestra en las llamadas impares a reset()
	private boolean puedoMostrarInterstitial(){
		return (vecesMostrado % 2)==1;
	}
	
	/**
	 * Has an effect only after doAdInterstitial(shared, ...) has stored the shared variables;
	 * before that it does nothing.
	 */
	public void interstitialClickado(){
		if (shared!=null) shared.setVariableBoolean("interstitialClickado",true);
	}

	public void reset() {
		// Also clears stop and interstitialLoaded, so loadSplash can run again after an earlier ad
		// or doStop.
		vecesMostrado=vecesMostrado+1;
		interstitialLoaded = false;
		stop = false;
		
	}

}
