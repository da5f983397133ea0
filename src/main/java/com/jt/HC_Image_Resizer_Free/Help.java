/*
 * Displays the fixed help layout only; it keeps no state and is opened from the main screen.
 */
package com.jt.HC_Image_Resizer_Free;

import android.app.Activity;
import android.os.Bundle;

public class Help extends Activity {

	/** Shows how each button of the main screen is used. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
	}
}
