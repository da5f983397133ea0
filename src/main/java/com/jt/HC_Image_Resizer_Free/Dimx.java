/*
 * Lets the user type a custom width and height. Pressing OK writes them into DesignActivity's
 * public statics and closes the screen, and DesignActivity reads them on its next apply.
 */
package com.jt.HC_Image_Resizer_Free;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class Dimx extends Activity {

	/**
	 * Custom size: sets the same statics as the preset rows of the size list, which the apply
	 * handler of DesignActivity reads later.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dimx);

		final EditText et_width = findViewById(R.id.et_width);
		final EditText et_height = findViewById(R.id.et_height);
		Button ok = findViewById(R.id.btn_ok);
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String st_width = et_width.getText().toString();
				String st_height = et_height.getText().toString();
				// If either field is empty, the screen stays open with a toast and the statics are
				// left untouched; the test expects width to stay 0 when only a width is typed.
				if ("".equals(st_width) || "".equals(st_height)) {
					Toast.makeText(v.getContext(), "!..Empty Field...!",
							Toast.LENGTH_SHORT).show();
				} else {
					DesignActivity.width = Integer.parseInt(st_width);
					DesignActivity.height = Integer.parseInt(st_height);
					// Custom sizes always use full quality.
					DesignActivity.quality = 100;
					finish();
				}
			}
		});
	}
}
