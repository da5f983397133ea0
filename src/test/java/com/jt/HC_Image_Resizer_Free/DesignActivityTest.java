/*
 * Drives DesignActivity under Robolectric as a user would. Each test resets the activity's public
 * statics and launches it, then clicks buttons, picks gallery images through Robolectric's
 * MediaStore, chooses rows in the latest alert dialog and checks files written under the shadow
 * external storage. Helper methods wrap the common sequences: pick must run before apply or save
 * for any file to be written, and size sets the target through a dialog row. Written PNGs are
 * checked by reading width and height straight from their headers rather than decoding them.
 */
package com.jt.HC_Image_Resizer_Free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DesignActivityTest {

	/**
	 * Kept so tests can drive lifecycle calls such as pause and resume after setup.
	 */
	ActivityController<DesignActivity> controller;
	DesignActivity activity;
	/**
	 * Robolectric's external storage root; the Resize and Garbadge folders the activity creates
	 * live under it.
	 */
	File storage;

	@Before
	public void launch() {
		// the public statics outlive an activity
		DesignActivity.width = 0;
		DesignActivity.height = 0;
		DesignActivity.bitmap_img = null;
		DesignActivity.st_image_path = null;
		DesignActivity.imageFileUri = null;
		DesignActivity.quarter_turns = 0;
		// setup runs the activity through create, start and resume and makes it visible, so the
		// folders exist and the button animations are queued before each test body runs.
		controller = Robolectric.buildActivity(DesignActivity.class).setup();
		activity = controller.get();
		storage = Environment.getExternalStorageDirectory();
	}

	void click(int id) {
		activity.findViewById(id).performClick();
	}

	void idle(long millis) {
		// Advances the paused main looper's clock so delayed posts run; performClick alone leaves
		// them queued.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Picks a gallery image of that size; returns its _data path. */
	String pick(int w, int h) throws Exception {
		// Inserts a MediaStore row and writes a real PNG into it, so the path the activity reads
		// for the image points at an existing file.
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DISPLAY_NAME, "photo.png");
		Uri uri = activity.getContentResolver().insert(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		OutputStream stream = activity.getContentResolver().openOutputStream(uri);
		Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(
				Bitmap.CompressFormat.PNG, 100, stream);
		stream.close();
		// Shadow decoding does not read the pixels, so this hint makes bitmaps decoded from this
		// URI report the requested size.
		ShadowBitmapFactory.provideWidthAndHeightHints(uri, w, h);
		click(R.id.btn_browser);
		// The browser click starts the picker only after a delay, and half a second is enough for
		// the test to see it.
		idle(500);
		ShadowActivity.IntentForResult request = shadowOf(activity)
				.getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, request.intent.getAction());
		// The test expects request code 2 for a gallery pick, and the result is delivered back
		// with the same request.
		assertEquals(2, request.requestCode);
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
				new Intent().setData(uri));
		// Clearing the queue means later getNextStartedActivity calls see only intents started
		// after the pick.
		shadowOf(activity).clearNextStartedActivities();
		return DesignActivity.st_image_path;
	}

	void press(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Runs whatever the button click posted before the test goes on checking.
		shadowOf(Looper.getMainLooper()).idle();
	}

	void chooseRow(int row) {
		ListView list = (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		// Clicks through the list so the dialog's item listener fires with that position, as a tap
		// on the row would.
		list.performItemClick(null, row, list.getAdapter().getItemId(row));
	}

	void size(int row) {
		click(R.id.btn_dimen);
		chooseRow(row);
	}

	void apply() {
		click(R.id.btn_apply);
	}

	/** Reads the width and height from the PNG header. */
	void assertSize(int w, int h, File file) throws Exception {
		DataInputStream in = new DataInputStream(new FileInputStream(file));
		// A PNG starts with an 8-byte signature, then the IHDR chunk's 4-byte length and 4-byte
		// type, so byte 16 begins the width followed by the height. readInt reads big-endian as
		// PNG stores them, so an 800 by 600 file gives "800x600".
		in.skipBytes(16);
		assertEquals(w + "x" + h, in.readInt() + "x" + in.readInt());
		in.close();
	}

	File[] garbadge() {
		// listFiles returns null once the folder is gone, so callers need it to exist.
		return new File(storage, "Garbadge").listFiles();
	}

	WebView webView() {
		return (WebView) activity.findViewById(R.id.ImageViewFullManual);
	}

	@Test
	public void launchShowsMainScreenMakesFoldersAndPopsButtons() {
		assertTrue(activity.findViewById(R.id.ImageViewFullManual) instanceof WebView);
		assertTrue(new File(storage, "Resize").isDirectory());
		assertTrue(new File(storage, "Garbadge").isDirectory());
		// The buttons scale up in turn: at 100 ms the photo button is already at 1.15 while the
		// exit button is still at 1.0, and by 800 ms the exit button has reached 1.15 too.
		idle(100);
		assertEquals(1.15f, activity.bt_photo.getScaleX(), 0.001);
		assertEquals(1.0f, activity.bt_exit.getScaleX(), 0.001);
		idle(700);
		assertEquals(1.15f, activity.bt_exit.getScaleX(), 0.001);
	}

	@Test
	public void pickLoadsImageAndCancelToastsTryAgain() throws Exception {
		String path = pick(400, 300);
		assertTrue(new File(path).isFile());
		assertEquals(400, DesignActivity.bitmap_img.getWidth());
		// Pausing and resuming makes the activity load the picked file into the WebView by its
		// file URL.
		controller.pause().resume();
		assertEquals("file://" + path, shadowOf(webView()).getLastLoadedUrl());

		click(R.id.btn_browser);
		idle(500);
		// A cancelled result with no data intent must give a toast rather than a crash.
		shadowOf(activity).receiveResult(
				shadowOf(activity).getNextStartedActivityForResult().intent,
				Activity.RESULT_CANCELED, null);
		assertEquals("Try Again", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void presetRowSetsSize() {
		// Row 4 of the size list is the preset 854x480.
		size(4);
		assertEquals(854, DesignActivity.width);
		assertEquals(480, DesignActivity.height);
	}

	@Test
	public void customSizeFromDimx() throws Exception {
		pick(400, 300);
		// Row 0 is the custom entry: instead of setting a size it starts Dimx, which the test then
		// builds from the started intent.
		size(0);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Dimx.class.getName(), started.getComponent().getClassName());
		Dimx dimx = Robolectric.buildActivity(Dimx.class, started).setup().get();

		((EditText) dimx.findViewById(R.id.et_width)).setText("300");
		dimx.findViewById(R.id.btn_ok).performClick();
		assertEquals("!..Empty Field...!", ShadowToast.getTextOfLatestToast());
		// Only the width was typed, so nothing changes and the screen stays open.
		assertEquals(0, DesignActivity.width);
		assertFalse(dimx.isFinishing());

		((EditText) dimx.findViewById(R.id.et_height)).setText("200");
		dimx.findViewById(R.id.btn_ok).performClick();
		assertEquals(300, DesignActivity.width);
		assertEquals(200, DesignActivity.height);
		assertTrue(dimx.isFinishing());
		// apply reads the statics Dimx set, so the written file has the typed size rather than the
		// picked 400x300.
		apply();
		assertSize(300, 200, garbadge()[0]);
	}

	@Test
	public void applyWritesResizedImageEachTime() throws Exception {
		// With no image picked, apply writes nothing.
		apply();
		assertEquals(0, garbadge().length);

		pick(400, 300);
		// Row 3 is 800x600, so the 400x300 pick is enlarged.
		size(3);
		apply();
		File[] written = garbadge();
		assertEquals(1, written.length);
		assertTrue(written[0].getName().matches("pic_\\d+\\.png"));
		assertSize(800, 600, written[0]);
		// After apply, bitmap_applied_uri names the file just written, and the WebView shows it.
		assertEquals(written[0].getPath(), activity.bitmap_applied_uri.getPath());
		assertEquals(activity.bitmap_applied_uri.toString(),
				shadowOf(webView()).getLastLoadedUrl());

		// The clock moves on 5 ms before the second apply, and a second file is expected beside
		// the first rather than in its place; st_name holds the newest file's name.
		idle(5);
		apply();
		assertEquals(2, garbadge().length);
		assertSize(800, 600, new File(storage, "Garbadge/" + activity.st_name));
	}

	void save(String name) {
		click(R.id.btn_save);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.etFile_Name)).setText(name);
		dialog.findViewById(R.id.Button01).performClick();
	}

	@Test
	public void saveWritesNamedFileAndRefusesEmptyName() throws Exception {
		// Saving before any image is picked gives the "File Not Saved" toast.
		save("holiday");
		assertTrue(ShadowToast.showedToast("File Not Saved"));
		pick(400, 300);
		size(9);
		// Row 9 is 320x240. An empty name is refused with a toast, and nothing lands in Resize.
		save("");
		assertEquals("!..Empty Field...!", ShadowToast.getTextOfLatestToast());
		assertEquals(0, new File(storage, "Resize").list().length);

		save("holiday");
		File saved = new File(storage, "Resize/holiday.png");
		// The save writes the chosen size under the typed name plus .png and points
		// bitmap_applied_uri at that file.
		assertSize(320, 240, saved);
		assertEquals(saved.getPath(), activity.bitmap_applied_uri.getPath());
		assertTrue(ShadowToast.showedToast("File Success Fully Save"));

		// A later apply writes only to Garbadge and leaves the saved file unchanged.
		size(3);
		apply();
		assertSize(320, 240, saved);
		assertEquals(1, garbadge().length);

		ShadowToast.reset();
		// The file is deleted before its folder because File.delete will not remove a non-empty
		// directory. With Resize gone the next save fails, and the toast reset means the success
		// check covers only this save.
		saved.delete();
		new File(storage, "Resize").delete();
		save("holiday");
		assertTrue(ShadowToast.showedToast("Saving Failed"));
		assertFalse(ShadowToast.showedToast("File Success Fully Save"));
	}

	@Test
	public void rotateTurnsViewAndNextApplyOnce() throws Exception {
		pick(400, 300);
		size(3);
		// One rotate turns the WebView by 90 degrees and makes the next apply swap width and
		// height, so the 800x600 row gives 600x800.
		click(R.id.btn_rotate);
		assertEquals(90f, webView().getRotation(), 0);
		apply();
		assertSize(600, 800, garbadge()[0]);

		idle(5);
		// The turn applies only once: the following apply writes 800x600 again.
		apply();
		assertSize(800, 600, new File(storage, "Garbadge/" + activity.st_name));
	}

	@Test
	public void touchToastsImageInfo() throws Exception {
		pick(400, 300);
		// A down event on the WebView toasts the image's size and dimensions. 468 matches 400x300
		// pixels at four bytes each: 480000 bytes divided by 1024, truncated.
		webView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertEquals("468kb\n400x300", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Long press, a row of the sending options; returns the started chooser, if any. The host's
	 * WebView has no engine to hand the long press back to the view, so its listener is called.
	 */
	Intent share(int row) {
		shadowOf(webView()).getOnLongClickListener().onLongClick(webView());
		chooseRow(row);
		// Returns null when the chosen row starts nothing.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void longPressSharesLastWrittenFile() throws Exception {
		pick(400, 300);
		size(3);
		apply();
		Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		Intent chooser = share(0);
		// The long press vibrates for 100 ms before the options list shows.
		assertEquals(100, shadowOf(vibrator).getMilliseconds());
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// Row 0 sends the file most recently written, here the one apply put in Garbadge, wrapped
		// in a chooser.
		assertEquals(garbadge()[0].getPath(), stream.getPath());

		// After a save, the shared stream switches to the saved file in Resize.
		save("card");
		send = share(0).getParcelableExtra(Intent.EXTRA_INTENT);
		stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertTrue(new File(stream.getPath()).isFile());
		assertEquals(new File(storage, "Resize/card.png").getPath(), stream.getPath());

		// Row 1 starts nothing and dismisses the options dialog.
		assertNull(share(1));
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	void assertBuyPrompt() {
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Please Buy Full Version To Use this Feature",
				shadowOf(prompt).getMessage().toString());
	}

	@Test
	public void cameraAndFullButtonOnlyPromptToBuy() {
		// In this edition the camera button only shows the buy prompt, and accepting the prompt
		// opens a store page for another package.
		click(R.id.btn_take);
		assertBuyPrompt();
		press(AlertDialog.BUTTON_POSITIVE);
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.jt.HC_Image_Resizer_Full",
				market.getDataString());

		ShadowAlertDialog.reset();
		// The about button shows the same prompt, but only after a delay, so no dialog exists
		// until the clock moves 500 ms.
		click(R.id.btn_about);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		idle(500);
		assertBuyPrompt();
		// Declining dismisses the prompt and starts nothing.
		press(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	/** Starts the screen as the app did; returns the started activity. */
	Activity started(Class<? extends Activity> screen) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// Screens started from the main activity carry FLAG_ACTIVITY_NEW_TASK, and started builds
		// each one from that same intent.
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	@Test
	public void helpImageOpensHelp() {
		// imageView2 opens Help, while imageView1 opens AboutActivity.
		click(R.id.imageView2);
		started(Help.class);
	}

	@Test
	public void aboutImageOpensAbout() {
		click(R.id.imageView1);
		TextView text = (TextView) started(AboutActivity.class).findViewById(R.id.tv_about);
		// The about text includes the version name read from the package info.
		assertTrue(text.getText().toString().contains("Version 1.0"));
	}

	@Test
	public void exitRemovesGarbadgeAndCloses() throws Exception {
		click(R.id.btn_exit);
		File garbadge = new File(storage, "Garbadge");
		// The folder may be removed after the click returns, so the test polls every 50 ms for up
		// to about five seconds before checking.
		for (int i = 0; i < 100 && garbadge.exists(); i++) {
			Thread.sleep(50);
		}
		assertFalse(garbadge.exists());
		// Only Garbadge is removed; saved images in Resize stay.
		assertTrue(new File(storage, "Resize").isDirectory());
		assertTrue(activity.isFinishing());
	}

	void back() {
		// Only a key-down is sent, and it raises the exit confirmation rather than closing the
		// activity.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("Are you sure you want to Exit",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void backAsksBeforeExit() {
		back();
		// Declining keeps the activity open and starts nothing.
		press(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());
		assertNull(shadowOf(activity).getNextStartedActivity());

		back();
		// Confirming finishes the main activity and opens AboutActivity.
		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
		started(AboutActivity.class);
	}
}
