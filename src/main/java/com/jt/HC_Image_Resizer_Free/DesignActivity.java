package com.jt.HC_Image_Resizer_Free;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class DesignActivity extends Activity {
	/**
	 * true writes PNG and false writes JPEG, both in the apply handler and in save_image.
	 */
	public static boolean png = true;
	public ImageView imageView;
	public static String st_image_path;
	public EditText file_name; // file name is used to set the name of the file
	public static String newPath;
	public static Uri imageFileUri; // gives the uri of the image
	public static int height; // to set the height according to i/p from the
								// user
	public static int width; // to set the width according to i/p from the user
	public static int quality;

	/*******************************************************************/
	// Button declarations
	public ImageView bt_dimenx; // button to show the dimensx
	public ImageView bt_browsr; // button for browsing
	public ImageView bt_photo; // takeing a photo
	public ImageView bt_apply; // applies the dimens
	public ImageView bt_exit; // exiting the application
	public ImageView bt_save; // saves the file
	public ImageView bt_about;
	public ImageView bt_rotate_90;// to rotate 90 degree
	public ImageView bt_full_version;
	/***********************************************/
	public ImageView main;

	public WebView wb;

	public Bitmap thumbnail;
	public static Bitmap save;
	public static Bitmap bitmapOrg;
	public static Bitmap resizedBitmap;
	public int newWidth;
	public int newHeight;
	public int newQuality;
	float scaleWidth;
	float scaleHeight;
	public static Bitmap bitmap_img;
	public static BitmapDrawable bmd;
	public static Bitmap final_state;

	public static int hello;
	public static String fileName; // for filename
	/**
	 * Stays null in this file; no method here assigns it.
	 */
	public static Bitmap bitmap_crop = null;
	/**
	 * Static, so the rotation step survives the activity being recreated.
	 */
	public static int quarter_turns = 0;
	public static int b = 0;
	public static int val = 0;
	public static int expo = 3;
	public static float contrast = 0, brightness = 0;
	public static int list = 0;
	public static int cr = 0;
	Dialog dialog;
	public int flg = 0, old_width = 0, old_height = 0, old_size = 0;
	public String path = "";
	public Uri bitmap_applied_uri = null;
	/**
	 * 0 writes a timestamped file into Garbadge, 1 writes the typed name into Resize.
	 */
	public int save_mode = 0;
	public String new_path = null;

	private final Handler mHandler = new Handler();
	public String st_name = null;
	public Matrix matrix = new Matrix();

	@Override
	protected void onResume() {

		super.onResume();
		try {
			pop_buttons();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		if (st_image_path != null) {
			try {
				// Shows the picked image in the WebView so it gets built-in zoom and scrolling.
				wb.loadUrl("file://" + st_image_path);
				wb.setScrollContainer(true);
				wb.setHorizontalFadingEdgeEnabled(true);
				wb.setVerticalFadingEdgeEnabled(true);
				wb.getSettings().setBuiltInZoomControls(true);
			} catch (Exception e) {

			}
		}

		// Writes the current bitmap_img to a new timestamped PNG in Garbadge and shows it.
		// Clearing the flag afterwards makes this run once per setting.
		if (list == 1) {
			st_name = "pic_" + String.valueOf(System.currentTimeMillis())
					+ ".png";
			try {
				OutputStream stream = new FileOutputStream(
						Environment.getExternalStorageDirectory()
								+ "/Garbadge/" + st_name);
				bitmap_applied_uri = Uri.parse("file://"
						+ Environment.getExternalStorageDirectory()
						+ "/Garbadge/" + st_name);
				Toast.makeText(DesignActivity.this,
						bitmap_applied_uri.toString(), Toast.LENGTH_SHORT).show();
				bitmap_img.compress(Bitmap.CompressFormat.PNG, 100, stream);
				stream.close();
			} catch (IOException e) {
			}

			wb.loadUrl(bitmap_applied_uri.toString());
			list = 0;
		}
		// Same as the list branch, driven by the cr flag.
		if (cr == 1) {

			st_name = "pic_" + String.valueOf(System.currentTimeMillis())
					+ ".png";
			try {
				OutputStream stream = new FileOutputStream(
						Environment.getExternalStorageDirectory()
								+ "/Garbadge/" + st_name);
				bitmap_applied_uri = Uri.parse("file://"
						+ Environment.getExternalStorageDirectory()
						+ "/Garbadge/" + st_name);
				Toast.makeText(DesignActivity.this,
						bitmap_applied_uri.toString(), Toast.LENGTH_SHORT).show();
				bitmap_img.compress(Bitmap.CompressFormat.PNG, 100, stream);
				stream.close();
			} catch (IOException e) {
			}
			wb.loadUrl(bitmap_applied_uri.toString());
			cr = 0;
		}

	}

	/**
	 * Two pulses to 1.15 and back, 100 ms apart. The extra 1.0 steps at 500 and 600 ms keep the
	 * button at rest size once the pulses are done.
	 */
	public void bounce(ImageView bt) {
		Handler handler = new Handler();

		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// here you can adjust the dimension of this button
				zoom(1.15f, 1.15f, new PointF(90, 90), bt);
			}
		}, 100);

		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// here you can adjust the dimension of this button
				zoom(1.0f, 1.0f, new PointF(90, 90), bt);
			}
		}, 200);

		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// here you can adjust the dimension of this button
				zoom(1.15f, 1.15f, new PointF(90, 90), bt);
			}
		}, 300);

		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// here you can adjust the dimension of this button
				zoom(1.0f, 1.0f, new PointF(90, 90), bt);
			}
		}, 400);

		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// here you can adjust the dimension of this button
				zoom(1.0f, 1.0f, new PointF(90, 90), bt);
			}
		}, 500);

		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				zoom(1.0f, 1.0f, new PointF(90, 90), bt);
			}
		}, 600);

	}

	/**
	 * The boxed Float arguments are unboxed for setScaleX and setScaleY, so passing null would
	 * throw.
	 */
	public void zoom(Float scaleX, Float scaleY, PointF pivot, ImageView im) {
		// The pivot is in pixels of the view, so (90, 90) is only the centre of a 180x180 button.
		im.setPivotX(pivot.x);
		im.setPivotY(pivot.y);
		im.setScaleX(scaleX);
		im.setScaleY(scaleY);

	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		try {
			// The posted runnables read the button fields when they run, not now, so the
			// findViewById calls below are done by then even though the fields are still null at
			// this point.
			pop_buttons();
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		/*********************************************************************************************************/
		// finding up the buttom according to their id's and linking to the
		// layout
		bt_apply = findViewById(R.id.btn_apply);
		bt_dimenx = findViewById(R.id.btn_dimen);
		bt_rotate_90 = findViewById(R.id.btn_rotate);
		bt_full_version = findViewById(R.id.btn_about);
		bt_save = findViewById(R.id.btn_save);
		bt_browsr = findViewById(R.id.btn_browser);
		bt_photo = findViewById(R.id.btn_take);
		bt_exit = findViewById(R.id.btn_exit);
		/*********************************************************************************************************/
		ImageView about = findViewById(R.id.imageView1);
		ImageView help = findViewById(R.id.imageView2);
		help.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent i = new Intent(DesignActivity.this, Help.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// starting new activity
				startActivity(i);
			}
		});
		about.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent i = new Intent(DesignActivity.this, AboutActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// starting new activity
				startActivity(i);
			}
		});
		// The image is displayed in this WebView, not in an ImageView. Rotation and touch handling
		// all act on it.
		wb = findViewById(R.id.ImageViewFullManual);
		/*********************************************************************************************************/

		/********************************************************************************************************/
		final Vibrator vibrator = (Vibrator) this
				.getSystemService(Context.VIBRATOR_SERVICE);

		directory_creator();

		bt_photo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// calling for small zoom in and out
				bounce(bt_photo);

				buy_full();

			}
		});

		bt_browsr.setOnClickListener(new View.OnClickListener() {

			// setting the image from the galerry
			@Override
			public void onClick(View v) {

				bounce(bt_browsr);
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						// creating the new intent and passing parameters to it
						Intent choosePictureIntent = new Intent(Intent.ACTION_PICK,
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						// call the activity by passing the activity that
						// requires the files
						startActivityForResult(choosePictureIntent, 2);
					}
				}, 500);
			}
		});
		// adjusting the dimension
		bt_dimenx.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// calling for small zoom in and out
				bounce(bt_dimenx);
				dialog = new Dialog(v.getContext());

				AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
				builder.setTitle("Select Dimentions (width x height)");

				ListView modeList = new ListView(v.getContext());

				String[] stringArray = {"Custom", "1280x 768 (WXGA)",
						"1024 x 768 (XGA)", "800 x 600  (SVGA)",
						"854 x 480 (FWVGA)", "800 x 480 (WVGA)",
						"640 x 480 (VGA)", "480 x 320 (HVGA)",
						"432 x 240 (WQVGA)",
						"320 x 240 (QVGA)","136 x 176 (QCIF)"

				};
				ArrayAdapter<String> modeAdapter = new ArrayAdapter<String>(
						v.getContext(),
						android.R.layout.simple_list_item_1,
						android.R.id.text1, stringArray);

				modeList.setAdapter(modeAdapter);

				builder.setView(modeList);
				dialog = builder.create();

				dialog.show();

				modeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The ArrayAdapter's id equals the row position, so each case matches the
						// index in stringArray. Only the static width and height change here, and
						// the apply handler reads them later.
						switch ((int) id) {
						// Custom size is entered in Dimx rather than picked from the list.
						case 0:
							Intent i = new Intent(DesignActivity.this,
									Dimx.class);
							i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							// starting new activity
							startActivity(i);
							break;
						case 1:
							width = 1280;
							height = 768;
							quality = 100;
							break;
						case 2:
							width = 1024;
							height = 768;
							quality = 100;
							break;
						case 3:
							width = 800;
							height = 600;
							quality = 100;
							break;
						case 4:
							width = 854;
							height = 480;
							quality = 100;
							break;
						case 5:
							width = 800;
							height = 480;
							quality = 100;
							break;

						case 6:
							width = 640;
							height = 480;
							quality = 100;
							break;
						case 7:
							width = 480;
							height = 320;
							quality = 100;
							break;
						case 8:
							width = 432;
							height = 240;
							quality = 100;
							break;
						case 9:
							width = 320;
							height = 240;
							quality = 100;
							break;
						case 10:
							width = 136;
							height = 176;
							quality = 100;
							break;

						}
						dialog.dismiss();
					}
				});

			}
		});

		bt_save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// calling for small zoom in and out

				bounce(bt_save);
				final Dialog dialog = new Dialog(v.getContext());

				dialog.setContentView(R.layout.dialog_box);

				dialog.setTitle("Enter The Name Of the File");

				file_name = dialog.findViewById(R.id.etFile_Name);

				Button button = dialog.findViewById(R.id.Button01);
				button.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						fileName = file_name.getText().toString();

						// getText().toString() is never null here, so only the empty name needs
						// rejecting.
						if ("".equals(fileName)) {

							Toast.makeText(v.getContext(), "!..Empty Field...!",
									Toast.LENGTH_SHORT).show();
						} else {

							// Setting save_mode before the programmatic click makes the apply
							// handler write under the typed name into Resize instead of a
							// timestamped file in Garbadge. Clearing it after keeps later
							// applies in Garbadge.
							// The apply sets new_path only once the named file is written.
							save_mode = 1;
							new_path = null;
							bt_apply.performClick();
							save_mode = 0;
							Toast.makeText(DesignActivity.this,
									new_path != null ? "File Success Fully Save"
											: "File Not Saved",
									Toast.LENGTH_SHORT).show();

							dialog.dismiss();
							try {
								CharSequence text = fileName;
								int duration = Toast.LENGTH_SHORT;

								Toast toast = Toast.makeText(
										DesignActivity.this, text, duration);

								toast.show();

							} catch (Exception e) {
								Toast.makeText(DesignActivity.this,
										"No image Selected",
										Toast.LENGTH_SHORT).show();
							}

						}
					}
				});

				dialog.show();

			}
		});

		wb.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// bitmap_img is null until an image is picked. The catch turns that into no toast
				// at all.
				try {
					Context context = DesignActivity.this;
					// rowBytes times height is the bitmap's byte size, divided by 1024. Example: a
					// 1000x1000 ARGB_8888 bitmap has 4000 row bytes, so 4000 * 1000 / 1024 = 3906.
					old_size = bitmap_img.getRowBytes() * bitmap_img.getHeight() / 1024;

					CharSequence text = old_size + "kb\n"
							+ bitmap_img.getWidth() + "x"
							+ bitmap_img.getHeight();
					int duration = -5000;

					Toast toast = Toast.makeText(context, text, duration);
					toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT, 0, 0);
					toast.show();

				} catch (Exception e) {

				}

				// Returning false leaves the touch to the WebView, so scrolling and zooming still
				// work.
				return false;
			}
		});

		bt_rotate_90.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// calling for small zoom in and out

				bounce(bt_rotate_90);

				try {

					// quarter_turns steps 0, 1, 2, 3 and back to 0, one quarter turn per click.
					// The next apply rotates the image by the matrix once. The view's 360
					// matches the matrix's 360, which looks the same as 0.
					if (quarter_turns == 0) {
						wb.setRotation(90);
						matrix.setRotate(90);
						quarter_turns = 1;
					} else if (quarter_turns == 1) {
						wb.setRotation(180);
						matrix.setRotate(180);
						quarter_turns = 2;
					} else if (quarter_turns == 2) {
						wb.setRotation(270);
						matrix.setRotate(270);
						quarter_turns = 3;
					} else if (quarter_turns == 3) {
						wb.setRotation(360);
						matrix.setRotate(360);
						quarter_turns = 0;
					}
				} catch (Exception e) {
					Toast.makeText(DesignActivity.this,
							"No Image Selected To Rotate", Toast.LENGTH_SHORT)
							.show();

				}
			}
		});

		bt_exit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Empties the scratch folder of temporary images before closing. Saved files in
				// Resize are kept.
				deleteFiles(Environment.getExternalStorageDirectory() + "/Garbadge");
				finish();
			}
		});

		bt_full_version.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				bounce(bt_full_version);

				Handler handler = new Handler();

				// Delayed like the browse button so the bounce is seen before the prompt appears.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						buy_full();
					}
				}, 500);

			}

		});
		wb.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {

				// Vibrates for 100 ms before the sharing options are shown.
				vibrator.vibrate(100); // short vibration, then the sharing
										// options are shown

				dialog = new Dialog(v.getContext());

				AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
				builder.setTitle("Sending Option");

				ListView modeList = new ListView(v.getContext());

				String[] stringArray = { "Send And Share", "Crop" };
				ArrayAdapter<String> modeAdapter = new ArrayAdapter<String>(
						v.getContext(),
						android.R.layout.simple_list_item_1,
						android.R.id.text1, stringArray);

				modeList.setAdapter(modeAdapter);

				builder.setView(modeList);
				dialog = builder.create();

				dialog.show();

				modeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Only "Send And Share" has a case. Choosing "Crop" just closes the
						// dialog.
						switch ((int) id) {
						case 0:
							try {
								// Attaching the files though
								// email
								Intent i = new Intent(Intent.ACTION_SEND);
								i.putExtra(Intent.EXTRA_SUBJECT, "Picture");
								i.putExtra(Intent.EXTRA_TEXT,
										"This is An Email Msg");
								// Prefers the last file written by apply or onResume and falls
								// back to the picked image.
								if (bitmap_applied_uri != null)
									i.putExtra(android.content.Intent.EXTRA_STREAM,
											bitmap_applied_uri);
								else
									i.putExtra(android.content.Intent.EXTRA_STREAM,
											imageFileUri);
								i.setType("image/*");
								startActivity(Intent.createChooser(i,
										"Send mail"));
								break;
							} catch (Exception e) {
								Toast.makeText(DesignActivity.this,
										"Sending Failed ", Toast.LENGTH_SHORT)
										.show();
							}
							break;

						}
						dialog.dismiss();
					}
				});

				return true;
			}
		});

		bt_apply.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// calling for small zoom in and out
				bounce(bt_apply);

				try {
					int wid = bitmap_img.getWidth();
					int heig = bitmap_img.getHeight();
					int newWidth = width;
					int newHeight = height;

					float scaleWidth = ((float) newWidth) / wid;
					float scaleHeight = ((float) newHeight) / heig;

					// add the scale to the rotation set by the rotate button, if any
					matrix.postScale(scaleWidth, scaleHeight);
					// recreate the new Bitmap

					Bitmap resizedBitmap = Bitmap.createBitmap(bitmap_img, 0, 0, wid,
							heig, matrix, true);
					// cleared so that the next apply neither scales nor rotates again
					matrix.reset();

					// Later applies start from this already resized bitmap, not from the image
					// first loaded.
					bitmap_img = resizedBitmap;
					if (png) {
						if (save_mode == 0)
							st_name = "pic_"
									+ String.valueOf(System
											.currentTimeMillis()) + ".png";
						if (save_mode == 1)
							st_name = fileName + ".png";
						OutputStream stream = null;
						try {
							if (save_mode == 0)
								stream = new FileOutputStream(
										Environment.getExternalStorageDirectory()
												+ "/Garbadge/" + st_name);
							if (save_mode == 1) {
								stream = new FileOutputStream(
										Environment.getExternalStorageDirectory()
												+ "/Resize/" + st_name);
								new_path = Environment
										.getExternalStorageDirectory()
										+ "/Resize/" + st_name;
							}
							bitmap_applied_uri = Uri.parse("file://"
									+ Environment.getExternalStorageDirectory()
									+ (save_mode == 1 ? "/Resize/" : "/Garbadge/") + st_name);
							Toast.makeText(DesignActivity.this,
									bitmap_applied_uri.toString(),
									Toast.LENGTH_SHORT).show();
							bitmap_img.compress(Bitmap.CompressFormat.PNG, 100,
									stream);
							if (stream != null)
								stream.close();
						} catch (IOException e) {
							new_path = null;
							Toast.makeText(DesignActivity.this, "Saving Failed",
									Toast.LENGTH_SHORT).show();
						}
					}

					if (!png) {
						if (save_mode == 0)
							st_name = "pic_"
									+ String.valueOf(System
											.currentTimeMillis()) + ".jpg";
						if (save_mode == 1)
							st_name = fileName + ".jpg";
						OutputStream stream = null;
						try {
							if (save_mode == 0)

								stream = new FileOutputStream(
										Environment.getExternalStorageDirectory()
												+ "/Garbadge/" + st_name);
							if (save_mode == 1) {
								stream = new FileOutputStream(
										Environment.getExternalStorageDirectory()
												+ "/Resize/" + st_name);
								new_path = Environment
										.getExternalStorageDirectory()
										+ "/Resize/" + st_name;
							}

							bitmap_applied_uri = Uri.parse("file://"
									+ Environment.getExternalStorageDirectory()
									+ (save_mode == 1 ? "/Resize/" : "/Garbadge/") + st_name);
							Toast.makeText(DesignActivity.this,
									bitmap_applied_uri.toString(),
									Toast.LENGTH_SHORT).show();
							bitmap_img.compress(Bitmap.CompressFormat.JPEG,
									100, stream);
							if (stream != null)
								stream.close();
						} catch (IOException e) {
							new_path = null;
							Toast.makeText(DesignActivity.this, "Saving Failed",
									Toast.LENGTH_SHORT).show();
						}
					}

					// Cleared so that onResume does not reload the original file over the result
					// just shown.
					st_image_path = null;

				} catch (Exception e) {
					return;
				}

				try {
					if (save_mode == 0)
						wb.loadUrl(bitmap_applied_uri.toString());
					else
						wb.loadUrl("file://" + new_path);
					wb.setScrollContainer(true);
					wb.setHorizontalFadingEdgeEnabled(true);
					wb.setVerticalFadingEdgeEnabled(true);
					wb.getSettings().setBuiltInZoomControls(true);
				} catch (Exception e) {

				}

			}
		});
		/*********************************************************************************************************/

	}

	// using the function for importing the image from the gallerry
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {
		case 1: // for the camera
			try {
				// Request 1 expects imageFileUri to have been set before the request was started.
				st_image_path = imageFileUri.getPath();

				bitmap_img = MediaStore.Images.Media.getBitmap(
						this.getContentResolver(), imageFileUri);
			} catch (Exception e) {
				Toast.makeText(DesignActivity.this, "Try Again",
						Toast.LENGTH_SHORT).show();

			}

			break;

		case 2:

			// for the gallery
			try {

				// When the picker is cancelled, data is null. The exception lands in the catch and
				// only shows a toast.
				imageFileUri = data.getData();

				st_image_path = getPathFromURI(imageFileUri);

				bitmap_img = MediaStore.Images.Media.getBitmap(
						this.getContentResolver(), imageFileUri);

				break;

			} catch (Exception e) {
				Toast.makeText(DesignActivity.this, "Try Again",
						Toast.LENGTH_SHORT).show();

			}

		}

	}

	public String getPathFromURI(Uri contentUri) {
		// query to get the cursor according to the provided
		String[] proj = {MediaStore.Images.Media.DATA};
		// getColumnIndexOrThrow throws if the DATA column is absent, and getString fails on an
		// empty cursor. Both reach the caller's catch in onActivityResult.
		Cursor cursor = managedQuery(contentUri, proj, null, null, null);
		int column_index = cursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the first back press shows the exit dialog, so a held key does not stack dialogs.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Showdialogue();
		}
		// Returning true consumes every key, including back, so only the dialog's Yes closes this
		// screen.
		return true;
	}

	private void Showdialogue() {

		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle("Caution");

		alertDialog.setMessage("Are you sure you want to Exit");

		alertDialog.setButton("Yes", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				// Yes opens the About screen and closes this one instead of just exiting.
				Intent i = new Intent(getApplicationContext(),
						AboutActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// starting new activity
				startActivity(i);

				// Closing the current screen
				finish();
				alertDialog.dismiss();
			}
		});

		alertDialog.setButton2("No", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				alertDialog.dismiss();
			}

		});
		alertDialog.show();

	}

	void directory_creator() {
		// * Here this function will helps to create the directory to further
		// process files to for all methods like//

		// If the directory Doesnt exit create it,,,,,,,,,,,,if it exits do
		// nothing and continue
		File dir = new File(Environment.getExternalStorageDirectory() + "/Resize/");
		// mkdirs also creates missing parents. If a plain file already has this name, mkdirs
		// returns false and nothing is created.
		if (!dir.exists() || !dir.isDirectory()) {

			// create the directory on the path
			dir.mkdirs();
		}
		File gar = new File(Environment.getExternalStorageDirectory() + "/Garbadge/");
		if (!gar.exists() || !gar.isDirectory()) {

			// create the directory on the path
			gar.mkdirs();
		}

	}

	// This will save the file according to the user requrument
	void save_image(Bitmap bt_img) {
		// fileName is static and is set by the save dialog. It stays null until a name has been
		// entered there.
		if (fileName == null) {

			Toast.makeText(DesignActivity.this, "Please Enter the File Name",
					Toast.LENGTH_SHORT).show();

		} else {

			String path = "/sdcard/Resize/" + fileName;

			// to create the file with .png extension

			if (png == true) {

				try {

					// creatign the new file according to file object
					File dir = new File(path);
					if (dir.exists()) {
						Toast.makeText(DesignActivity.this,
								"File Already Exit Kindly Rename  ", Toast.LENGTH_LONG).show();

					} else {
						path = "/sdcard/Resize/" + fileName + ".png";

						OutputStream stream = new FileOutputStream(path);
						// For PNG the quality argument is ignored by Bitmap.compress, since PNG is
						// lossless.
						bt_img.compress(Bitmap.CompressFormat.PNG, newQuality,
								stream);

						stream.close();
						Toast.makeText(DesignActivity.this,
								"File Successfully Created  ", Toast.LENGTH_LONG).show();
					}

				} catch (IOException e) // Catch the exception
				{
					e.printStackTrace();
				}
			}

			if (!png) {
				try {

					// creatign the new file according to file object
					File dir = new File(path);
					if (dir.exists()) {
						Toast.makeText(DesignActivity.this,
								"File Already Exits Kindly RENAME  ", Toast.LENGTH_SHORT).show();

					} else {
						path = "/sdcard/Resize/" + fileName + ".jpeg";

						OutputStream stream = new FileOutputStream(path);
						bt_img.compress(Bitmap.CompressFormat.JPEG, 100,
								stream);

						stream.close();
						Toast.makeText(DesignActivity.this,
								"File Successfully Created  ", Toast.LENGTH_SHORT).show();
					}

				} catch (IOException e) // Catch the exception
				{
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Staggered pop of every button: each grows at its start time and returns to 1.0 two hundred
	 * ms later. Starts are 100 ms apart, from bt_photo at 100 ms to bt_exit at 800 ms, ending at
	 * 1000 ms.
	 */
	public void pop_buttons() throws Exception {

		Handler handler = new Handler();

		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// here you can adjust the dimension of this button
				zoom(1.15f, 1.15f, new PointF(90, 90), bt_photo);
			}
		}, 100);

		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// here you can adjust the dimension of this button
				zoom(1.0f, 1.0f, new PointF(90, 90), bt_photo);
			}
		}, 300);

		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// here you can zoom up the button
				zoom(1.15f, 1.15f, new PointF(90, 90), bt_browsr);
			}
		}, 200);

		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// here can originalize and zoom the button
				zoom(1.0f, 1.0f, new PointF(90, 90), bt_browsr);
			}
		}, 400);

		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// here you can adjust the dimension of this button
				zoom(1.15f, 1.15f, new PointF(90, 90), bt_dimenx);
			}
		}, 300);

		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// here you can adjust the dimension of this button
				zoom(1.0f, 1.0f, new PointF(90, 90), bt_dimenx);
			}
		}, 500);

		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// here you can adjust the dimension of this button
				zoom(1.15f, 1.15f, new PointF(90, 90), bt_save);
			}
		}, 400);

		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				zoom(1.0f, 1.0f, new PointF(90, 90), bt_save);
			}
		}, 600);

		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// here you can adjust the dimension of this button
				zoom(1.15f, 1.15f, new PointF(90, 90), bt_apply);
			}
		}, 500);

		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				zoom(1.0f, 1.0f, new PointF(90, 90), bt_apply);
			}
		}, 700);

		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// here you can adjust the dimension of this button
				zoom(1.15f, 1.15f, new PointF(90, 90), bt_full_version);
			}
		}, 600);

		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				zoom(1.0f, 1.0f, new PointF(90, 90), bt_full_version);
			}
		}, 800);

		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// here you can adjust the dimension of this button
				zoom(1.15f, 1.15f, new PointF(90, 90), bt_rotate_90);
			}
		}, 700);

		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				zoom(1.0f, 1.0f, new PointF(90, 90), bt_rotate_90);
			}
		}, 900);

		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// here you can adjust the dimension of this button
				zoom(1.15f, 1.15f, new PointF(90, 90), bt_exit);
			}
		}, 800);

		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				zoom(1.0f, 1.0f, new PointF(90, 90), bt_exit);
			}
		}, 1000);

	}

	// Deleting the files on the sdcard directory to recover the space
	public static void deleteFiles(String path) {

		File file = new File(path);

		if (file.exists()) {
			// Removes the whole folder through a shell command. The process is not waited on, so
			// the caller's finish() can run while removal is still in progress.
			String deleteCmd = "rm -r " + path;
			Runtime runtime = Runtime.getRuntime();
			try {
				runtime.exec(deleteCmd);
			} catch (IOException e) {
			}
		}
	}
/**************************************
 * fucn to for full version prompt
 ***********************************/
	private void buy_full() {
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle("Caution");

		alertDialog.setMessage("Please Buy Full Version To Use this Feature");

		alertDialog.setButton("Buy Now", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				// Opens the store listing through a market: URI. This needs an app on the device
				// that handles that scheme.
				Intent intent1 = new Intent(Intent.ACTION_VIEW);
				intent1.setData(Uri
						.parse("market://details?id=com.jt.HC_Image_Resizer_Full"));
				startActivity(intent1);
				alertDialog.dismiss();
			}
		});

		alertDialog.setButton2("Cancel", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				alertDialog.dismiss();
			}

		});
		alertDialog.show();

	}
}
