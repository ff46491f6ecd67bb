/*
 * Stores named int and boolean values in the app-private preferences file "GUtilsSharedVariables",
 * so every instance built from any Context of the app shares the same values; the house-ad code
 * keeps its rotation position here.
 */
package com.alralio.gameutilsanengine;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A game's named variables, kept in its SharedPreferences so that they outlast a restart. An
 * unset int reads 0 and an unset boolean false.
 */
public class GUtilsSharedVariables {
	private final SharedPreferences preferences;

	public GUtilsSharedVariables(Context context) {
		preferences = context.getSharedPreferences("GUtilsSharedVariables", Context.MODE_PRIVATE);
	}

	public boolean getVariableBoolean(String name) {
		return preferences.getBoolean(name, false);
	}

	public void setVariableBoolean(String name, boolean value) {
		// apply() updates memory at once and writes to disk in the background, so a get right
		// after a set already sees the new value.
		preferences.edit().putBoolean(name, value).apply();
	}

	public int getVariableInt(String name) {
		return preferences.getInt(name, 0);
	}

	public void setVariableInt(String name, int value) {
		preferences.edit().putInt(name, value).apply();
	}
}
