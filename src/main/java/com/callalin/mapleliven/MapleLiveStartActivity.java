/*
 * Launcher step that sets up a full-screen, title-less, screen-on landscape window. It forwards to
 * the main activity only when running under the package com.callalin.mapleliven.gp, and then
 * always finishes itself.
 */
package com.callalin.mapleliven;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

public class MapleLiveStartActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Requests no title before any content view is set, which the platform requires for window
		// features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}
        
		String packageName = this.getPackageName();
		if( packageName.equals("com.callalin.mapleliven.gp")) {
            Intent mapleintent = new Intent();

            // The class name is built from the package, so com.callalin.mapleliven.gp resolves to
            // com.callalin.mapleliven.gp.MapleLiveActivity_G.
            mapleintent.setClassName(getPackageName(), getPackageName() + ".MapleLiveActivity_G");
            // CLEAR_TOP brings an already running instance of the target activity forward instead
            // of stacking a second one.
            mapleintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mapleintent);
		}
		
		// Finishing keeps this launcher out of the back stack; under any other package name it
		// closes without starting anything.
		finish();

	}
}
