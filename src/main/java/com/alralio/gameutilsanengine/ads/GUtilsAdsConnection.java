/*
 * Fetches one game's house-ad list with a single blocking read of a URL and parses the whole body
 * as a JSON array; the test points the base at local files instead of a server.
 */
package com.alralio.gameutilsanengine.ads;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Reads the house ads of a game from the ads server, whose address is the system property
 * gutils.ads.url (this machine by default), followed by the game's name.
 */
public class GUtilsAdsConnection {
	private final String appName;

	public GUtilsAdsConnection(String appName) {
		this.appName = appName;
	}

	/** A JSON array of ads, each with a "title" and the "url" that taking it opens. */
	public JSONArray loadData() throws IOException, JSONException {
		URL url = new URL(System.getProperty("gutils.ads.url", "http://localhost:8080/ads/") + appName);
		InputStream in = url.openStream();
		try {
			// \A matches only at the start of input, so next() returns the whole stream as one
			// token; an empty body throws NoSuchElementException.
			return new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
		} finally {
			in.close();
		}
	}
}
