// Stand-in for the AdMob SDK (com.google.ads), which no registry serves: no network, no real ads.
package com.google.ads;

public class AdRequest {
	/**
	 * Empty here, while the SDK lists its error codes.
	 */
	public enum ErrorCode {
	}

	public void addTestDevice(String device) {
	}
}
