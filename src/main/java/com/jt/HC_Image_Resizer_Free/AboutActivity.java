/*
 * Shows the about layout with the app's version name from the package manager filled into a
 * formatted string.
 */
package com.jt.HC_Image_Resizer_Free;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

public class AboutActivity extends Activity {

	/** Names the app, its version from the manifest and the free edition. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);

		String version = "";
		// If the package lookup fails, the text is still set, with the version left as the empty
		// string.
		try {
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		TextView about = findViewById(R.id.tv_about);
		about.setText(getString(R.string.about_text, version));
	}
}
