// Stand-in for the AndEngine game engine, which no registry serves.
package org.andengine.ui.activity;

import android.app.Activity;

public class BaseGameActivity extends Activity {
}
