/*
 * Drives GUtilsAdsAdmob inside a Robolectric activity against the stubbed ad SDK. It checks
 * banners added to a FrameLayout, when interstitials show, the click counter, and house ads read
 * from files under stubs/ads. Results are observed through log lines and Robolectric shadows, and
 * background work is awaited by polling while idling the main looper.
 */
package com.alralio.gameutilsanengine.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.alralio.gameutilsanengine.GUtilsSharedVariables;
import com.google.ads.AdSize;

import java.io.File;
import java.util.concurrent.Callable;

import org.andengine.entity.scene.Scene;
import org.andengine.ui.activity.BaseGameActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GUtilsAdsAdmobTest {
	private final Scene scene = new Scene();
	private BaseGameActivity activity;
	private FrameLayout frameLayout;
	private GUtilsSharedVariables shared;
	private GUtilsAdsAdmob admob;

	@Before
	public void setUp() {
		// setup() takes the activity through create, start and resume, so it can host views and
		// record started activities.
		activity = Robolectric.buildActivity(BaseGameActivity.class).setup().get();
		frameLayout = new FrameLayout(activity);
		shared = new GUtilsSharedVariables(activity);
		admob = new GUtilsAdsAdmob(activity, frameLayout);
		// A directory URI ends in a slash when the folder exists, so the game name appended by
		// GUtilsAdsConnection becomes a file path under stubs/ads.
		System.setProperty("gutils.ads.url", new File("stubs/ads").toURI().toString());
	}

	@After
	public void tearDown() {
		admob.doStop();
	}

	/**
	 * Matches on a prefix, so a message with a varying tail still counts once per line.
	 */
	private static int logged(String tag, String message) {
		int count = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.startsWith(message)) count++;
		}
		return count;
	}

	/** Waits up to 5 s for the background work of loadSplash, running what it posts to the UI. */
	private static boolean waitFor(Callable<Boolean> condition) throws Exception {
		// 100 rounds of 50 ms make the 5 s limit; idling the main looper after each sleep runs the
		// Runnables that background threads posted.
		for (int i = 0; i < 100 && !condition.call(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// A final check decides the result, so a condition met on the last idle still counts.
		return condition.call();
	}

	/**
	 * A shown interstitial is detected by this log prefix under tag "Ads".
	 */
	private static final Callable<Boolean> SHOWN = () -> logged("Ads", "Entro en onPresentScreen") > 0;

	@Test
	public void bannerIsAddedAtTheBottomOnEachCall() {
		admob.doAd("banner", AdSize.BANNER, Gravity.BOTTOM, true);
		admob.doAd("banner", AdSize.BANNER, Gravity.BOTTOM, true);
		admob.doAd("banner", AdSize.BANNER, Gravity.BOTTOM, false);
		// Three calls but two children: the call passing false adds no view.
		assertEquals(2, frameLayout.getChildCount());
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) frameLayout.getChildAt(0).getLayoutParams();
		// Bottom gravity is combined with horizontal centring.
		assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params.gravity);
	}

	@Test
	public void interstitialShowsOnOddResetsAndNotAfterStopAndItsThreadEnds() throws Exception {
		admob.reset();
		admob.reset();
		admob.doAdsInterstitialAndNormal("banner", "inter", scene, shared, "SampleGame", true, AdSize.BANNER, Gravity.TOP, true);
		// The sleep gives any background load time to finish before asserting that nothing showed
		// after two resets.
		Thread.sleep(300);
		assertEquals(0, logged("Ads", "Entro en onPresentScreen"));
		admob.reset();
		// The third reset makes the count odd, but the stop before the call is expected to keep
		// the interstitial from showing.
		admob.doStop();
		admob.doAdsInterstitialAndNormal("banner", "inter", scene, shared, "SampleGame", true, AdSize.BANNER, Gravity.TOP, true);
		Thread.sleep(300);
		assertEquals(0, logged("Ads", "Entro en onPresentScreen"));
		admob.reset();
		admob.reset();
		// Threads are counted before the call, so the last wait checks that the thread it started
		// has ended.
		int threads = Thread.activeCount();
		admob.doAdsInterstitialAndNormal("banner", "inter", scene, shared, "SampleGame", true, AdSize.BANNER, Gravity.TOP, true);
		assertTrue(waitFor(SHOWN));
		// Three banners, one from each of the three calls in this test.
		assertEquals(3, frameLayout.getChildCount());
		assertTrue(waitFor(() -> Thread.activeCount() <= threads));
	}

	@Test
	public void afterAClickOnlyEveryThirdCallLoadsAnInterstitial() {
		// Cumulative "Muestro publi porque" lines after each call: calls 0 and 1 each load, the
		// click before call 2 suppresses calls 2 and 3, and call 4 loads again.
		int[] loadsAfterEachCall = {1, 2, 2, 2, 3};
		for (int call = 0; call < loadsAfterEachCall.length; call++) {
			// Simulates a user leaving the app through an ad just before the third call.
			if (call == 2) new listenerAds(admob).onLeaveApplication(null);
			admob.doAdsInterstitialChekingclick("inter", "banner", scene, shared, "SampleGame", true, AdSize.BANNER, Gravity.TOP, true);
			assertEquals(loadsAfterEachCall[call], logged("Ads", "Muestro publi porque"));
		}
		// The counter is expected back at 0 once call 4 has loaded.
		assertEquals(0, shared.getVariableInt("interstitialVecesSinSalir"));
	}

	@Test
	public void randomWithRatioZeroAlwaysShowsTheInterstitialAndNoBanner() throws Exception {
		// With ratio 0 the test expects the interstitial to show and the frame to stay empty.
		admob.doAdBannerInterstitialRandom(0, "banner", "inter", scene, shared, "SampleGame", true, AdSize.BANNER, Gravity.TOP, true);
		assertTrue(waitFor(SHOWN));
		assertEquals(0, frameLayout.getChildCount());
	}

	@Test
	public void houseAdsShowInTurnAndOpenTheirUrl() throws Exception {
		admob.reset();
		// No file exists for this game, so the read fails; the test waits for an "ADS" error line
		// and expects no dialog.
		admob.loadSplash(scene, shared, "NoSuchGame", false);
		assertTrue(waitFor(() -> logged("ADS", "Error") > 0));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// The SampleGame file must list these two ads in this order, since each loadSplash shows
		// the next one from position 0.
		String[][] expected = {{"Try Sample Racer", "market://details?id=com.example.racer"},
				{"Try Sample Puzzle", "market://details?id=com.example.puzzle"}};
		for (String[] ad : expected) {
			admob.loadSplash(scene, shared, "SampleGame", false);
			assertTrue(waitFor(() -> {
				AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
				return dialog != null && ad[0].equals(shadowOf(dialog).getTitle().toString());
			}));
			// The click handler runs through the main looper, so it is idled before the started
			// intent is read.
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			Intent intent = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertEquals(ad[1], intent.getDataString());
		}
	}
}
