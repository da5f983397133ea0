/*
 * Renders the launched main screen into a bitmap and saves it as a PNG, giving a picture of the
 * start screen without a device.
 */
package com.jt.HC_Image_Resizer_Free;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start: Robolectric, the app's host here, launches DesignActivity as the device's launcher
 * would and writes the window's picture to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

	@Test
	public void start() throws Exception {
		DesignActivity activity = Robolectric.buildActivity(DesignActivity.class)
				.setup().get();
		View window = activity.getWindow().getDecorView();
		// After setup the decor view has been laid out, so its width and height size the bitmap;
		// NATIVE graphics mode makes draw produce real pixels.
		Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(),
				Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(screen));
		// The path is relative to the working directory, and the target folder must already exist
		// or opening the stream fails.
		OutputStream stream = new FileOutputStream("target/screen.png");
		screen.compress(Bitmap.CompressFormat.PNG, 100, stream);
		stream.close();
	}
}
