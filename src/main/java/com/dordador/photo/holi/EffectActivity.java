/*
 * Lets the user pick a photo from the gallery or the camera, decodes it downscaled and upright,
 * and blends it over one of thirteen frame images to produce resultBitmap, which can be saved as a
 * JPEG or shared. onActivityResult stores the chosen path in imagePath, decodeSourceBitmap reads
 * that path into sourceBitmap, and showEffectDialog opens a preview whose gallery, seek bar and
 * buttons are wired to listener classes that receive this activity. applyFrame decodes the file
 * again each time, so imagePath must still point at a readable image when it runs. Banner and
 * interstitial ads are created in onCreate, and the banner follows the activity's pause, resume
 * and destroy calls.
 */
package com.dordador.photo.holi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;
import android.util.DisplayMetrics;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

public class EffectActivity extends Activity {

	/**
	 * Filled in onCreate from the display metrics; decodeSourceBitmap uses screenHeight as the cap
	 * for the longer decoded edge.
	 */
	int screenHeight, screenWidth;
	int selectedFrame = 0;
	private ImageView cameraButton;
	private ImageView galleryButton;
	private FrameLayout mainFrame;
	private ImageView saveButton;
	private ImageView shareButton;
	private ImageView clipartButton;
	/**
	 * Starts empty so that the request code 1 branch of onActivityResult can tell that no camera
	 * file was created; set by createTempImageFile and by the gallery result.
	 */
	private String imagePath = "";
	private File savedFile;
	/**
	 * Holds the latest output, either the plain decode set by showEffectDialog or the framed image
	 * from applyFrame; saveImageToStorage writes whatever it holds at that moment.
	 */
	Bitmap resultBitmap = null;
	private String fileName;
	/**
	 * Indexed by selectedFrame, so selectedFrame must stay in 0 to 12.
	 */
	Integer[] frameResIds = { R.drawable.k0, R.drawable.k1, R.drawable.k2,
			R.drawable.k3, R.drawable.k4, R.drawable.k5, R.drawable.k6,
			R.drawable.k7, R.drawable.k8, R.drawable.k9, R.drawable.k10,
			R.drawable.k11, R.drawable.k12, };
	private int sampleTarget = 4;
	Bitmap sourceBitmap = null;
	ImageView previewImage, effectView;
	/**
	 * Used both as the seek bar's progress and, in applyOpacity, as the alpha byte, so 90 gives an
	 * alpha of 90 out of 255, about 35 percent.
	 */
	int opacity = 90;
	AdView adView;
	LoadingDialog progressDialog;
	Handler handler = new ProgressHandler(this);
	InterstitialAd interstitialAd;

	/**
	 * Maps the three rotate tags to degrees; every other orientation value, a missing tag and a
	 * file that can't be read all give 0.
	 */
	private float getExifRotation(String path) {
		float rotation = 0;
		try {
			ExifInterface exif = new ExifInterface(path);
			int orientationInt = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			
			if (orientationInt == ExifInterface.ORIENTATION_ROTATE_90) {
				rotation = 90;
			}

			if (orientationInt == ExifInterface.ORIENTATION_ROTATE_180) {
				rotation = 180;
			}
			if (orientationInt == ExifInterface.ORIENTATION_ROTATE_270) {
				rotation = 270;
			}
		} catch (IOException e) {
		}
		return rotation;
	}
	
	
	/**
	 * Copies every pixel into an array, keeps its red, green and blue bytes and replaces its alpha
	 * byte with opacity, dropping any alpha the source had. For example, with opacity 90 the
	 * opaque red 0xFFFF0000 becomes 0x5AFF0000. The result is a new ARGB_8888 bitmap, and opacity
	 * must lie in 0 to 255 to form a valid alpha byte.
	 */
	private Bitmap applyOpacity(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int index = y * width + x;
				int R = (pixels[index] >> 16) & 0xff;
				int G = (pixels[index] >> 8) & 0xff;
				int B = pixels[index] & 0xff;
				pixels[index] = (opacity << 24) | (R << 16) | (G << 8) | B;
			}
		}
		Bitmap returnBitmap = Bitmap.createBitmap(pixels, 0, width, width,
				height, Bitmap.Config.ARGB_8888);
		return returnBitmap;
	}

	/**
	 * The output takes the size and config of mFirst; mSecond is drawn over it from the top-left
	 * corner, so any part of mSecond past mFirst's bounds is cut off and any uncovered area keeps
	 * mFirst's pixels.
	 */
	public static Bitmap overlayBitmaps(Bitmap mFirst, Bitmap mSecond) {
		Bitmap mAlphaBitmap = Bitmap.createBitmap(mFirst.getWidth(),
				mFirst.getHeight(), mFirst.getConfig());
		Canvas canvas = new Canvas(mAlphaBitmap);
		canvas.drawBitmap(mFirst, new Matrix(), null);
		canvas.drawBitmap(mSecond, 0, 0, null);
		return mAlphaBitmap;
	}

	/**
	 * Writes resultBitmap as a quality-100 JPEG into a folder named after the app on external
	 * storage, naming the file from the current time in milliseconds. Any failure, including a
	 * null resultBitmap raising a NullPointerException inside the try, closes the stream if it was
	 * opened and returns null; the toast appears only after a successful write.
	 */
	File saveImageToStorage(boolean toast) {
		Calendar calendar = Calendar.getInstance();

		File root = Environment.getExternalStorageDirectory();
		File dirr = new File(root.getAbsolutePath() + "/"
				+ getString(R.string.app_name) + "/");
		// The result is ignored; if the folder can't be made, the FileOutputStream constructor
		// throws and the method returns null.
		dirr.mkdirs();
		fileName = "image" + calendar.getTimeInMillis() + ".jpg";
		savedFile = new File(dirr, fileName);

		FileOutputStream fileOutputStream = null;

		try {
			fileOutputStream = new FileOutputStream(savedFile);
			if (!resultBitmap.compress(Bitmap.CompressFormat.JPEG, 100,
					fileOutputStream)) {
				throw new IOException("JPEG not written");
			}
			fileOutputStream.flush();
			fileOutputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
			try {
				if (fileOutputStream != null) {
					fileOutputStream.close();
				}
			} catch (IOException closeError) {
				closeError.printStackTrace();
			}
			return null;
		}
		if (toast) {
			Toast.makeText(this,
					"Image Saved to SD Card/" + getString(R.string.app_name)
							+ " folder", Toast.LENGTH_SHORT).show();
		}
		return savedFile;
	}

	/**
	 * Returns null if the DATA column is absent or holds no path.
	 */
	static String getPathFromUri(Context context, Uri uri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		// loadInBackground runs the query on the calling thread rather than through a loader
		// callback.
		Cursor cursor = new CursorLoader(context, uri,
				proj, null, null, null).loadInBackground();
		int column_index = 0;
		try {
			column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		} catch (IllegalArgumentException exception) {
			exception.printStackTrace();
			cursor.close();
			return null;
		}

		// Only the first row is read.
		cursor.moveToFirst();
		String path = cursor.getString(column_index);
		cursor.close();
		return path;
	}

	/**
	 * Creates a uniquely named empty file in the public Pictures folder and records its path in
	 * imagePath; the request code 1 branch of onActivityResult decodes that path, so the image
	 * must be written there by the time the result arrives.
	 */
	final File createTempImageFile() throws IOException {
		File image = File.createTempFile("raw", ".jpg",
				Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
		imagePath = image.getAbsolutePath();
		return image;
	}

	final void loadInterstitialAd() {
		final AdRequest adRequest2 = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest2);
	}

	/**
	 * Decodes the photo again from imagePath into a local that hides the field, gives every pixel
	 * the alpha from opacity, and draws that see-through photo over the selected frame, so the
	 * frame shows through in proportion to 255 minus opacity.
	 */
	final void applyFrame() {
		Bitmap sourceBitmap = decodeSourceBitmap();
		Bitmap overlayingBitmap = applyOpacity(sourceBitmap);
		Bitmap frameBitmap = BitmapFactory.decodeResource(this.getResources(),
				frameResIds[selectedFrame]);
		// Scaling to the photo's exact width and height ignores the frame's own aspect ratio; the
		// false flag turns off bilinear filtering.
		frameBitmap = Bitmap.createScaledBitmap(frameBitmap,
				sourceBitmap.getWidth(), sourceBitmap.getHeight(), false);
		resultBitmap = overlayBitmaps(frameBitmap, overlayingBitmap);
	}

	/**
	 * Needs sourceBitmap set by onActivityResult; otherwise only a toast is shown. Because the
	 * dialog is not cancellable, the back key and outside taps don't close it, which leaves
	 * closing to the done and cancel listeners.
	 */
	final void showEffectDialog() {
		if (sourceBitmap != null) {
			Dialog effectdialog = new Dialog(EffectActivity.this,
					R.style.FullHeightDialog);
			effectdialog.setTitle("");
			effectdialog.setContentView(R.layout.overlappingdialog);
			effectdialog.setCancelable(false);
			effectdialog.getWindow().setBackgroundDrawable(
					(new ColorDrawable(Color.parseColor("#77ffffff"))));
			Gallery effectGallery = (Gallery) effectdialog
					.findViewById(R.id.gallery1);
			SeekBar opacityBar = (SeekBar) effectdialog
					.findViewById(R.id.opacity_bar);
			effectGallery.setAdapter(new EffectGalleryAdapter(
					EffectActivity.this));
			effectGallery.setOnItemClickListener(new EffectItemClickListener(
					this));
			opacityBar.setProgress(opacity);
			opacityBar
					.setOnSeekBarChangeListener(new EffectStrengthSeekBarListener(
							this));

			previewImage = (ImageView) effectdialog
					.findViewById(R.id.image_selected);
			// resultBitmap is reset to an unframed decode, so the preview starts from the plain
			// photo and any earlier framed result is replaced.
			resultBitmap = decodeSourceBitmap();
			previewImage.setImageBitmap(resultBitmap);
			TextView mDoneTxt = (TextView) effectdialog.findViewById(R.id.done);
			TextView mCancelTxt = (TextView) effectdialog.findViewById(R.id.cancel);
			
			mDoneTxt.setOnClickListener(new EffectApplyClickListener(this, effectdialog));
			mCancelTxt.setOnClickListener(new EffectCancelClickListener(this, effectdialog));

			effectdialog.show();
		} else {
			Toast.makeText(getApplicationContext(),
					"" + getString(R.string.text_photofirst),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Two passes: the first reads only the bounds, and the second decodes with a power-of-two
	 * inSampleSize, so the longer decoded edge never exceeds screenHeight. The decoded bitmap is
	 * then rotated by the EXIF orientation. Returns null if the file can't be opened or decoded.
	 */
	private Bitmap decodeSourceBitmap() {
		InputStream stream1 = null;
		Bitmap definiteBitmap = null;
		int targetEdge = screenHeight;
		int scale = 1;
		File imageFile = new File(imagePath);
		BitmapFactory.Options localOptions = new BitmapFactory.Options();
		localOptions.inJustDecodeBounds = true;
		try {
			stream1 = new FileInputStream(imageFile);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			return null;
		}
		BitmapFactory.decodeStream(stream1, null, localOptions);
		try {
			stream1.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Example: with screenHeight 1920 and a 4000 x 3000 photo, 1920 / 4000 = 0.48, log(0.48) /
		// log(0.5) is about 1.06, ceil gives 2, so scale is 2^2 = 4 and the decode is 1000 x 750.
		// A photo whose edges are both within the limit keeps scale 1.
		if (localOptions.outHeight > targetEdge
				|| localOptions.outWidth > targetEdge)
			scale = (int) Math.pow(
					2.0D,
					(int) Math.ceil(Math.log(targetEdge
							/ (double) Math.max(localOptions.outHeight,
									localOptions.outWidth))
							/ Math.log(0.5D)));
		BitmapFactory.Options localOptions2 = new BitmapFactory.Options();
		localOptions2.inSampleSize = scale;
		try {
			// The bounds pass consumed and closed the first stream, so a new one is opened for the
			// real decode.
			stream1 = new FileInputStream(imageFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		Bitmap sourceBitmap = BitmapFactory.decodeStream(stream1, null,
				localOptions2);
		try {
			stream1.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (sourceBitmap == null) {
			return null;
		}
		// Rotation runs after sampling, so it works on the smaller bitmap; a 90 or 270 degree turn
		// swaps width and height, and the true flag smooths the result.
		Matrix matrix = new Matrix();
		matrix.postRotate(getExifRotation(imagePath));
		int sourceWidth = sourceBitmap.getWidth();
		int sourceHeight = sourceBitmap.getHeight();

		// Any exception here leaves definiteBitmap null, which is what the caller then gets.
		try {
			definiteBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0,
					sourceWidth, sourceHeight, matrix, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return definiteBitmap;
	}

	/**
	 * The non-cancellable loading dialog is shown before EffectProcessThread starts, so it is
	 * already visible when that thread's work begins.
	 */
	final void showProgressDialog() {
		progressDialog = LoadingDialog.create(this, "", "");
		progressDialog.setCancelable(false);
		progressDialog.show();
		Thread mthread = new EffectProcessThread(this);
		mthread.start();
	}

	/**
	 * Saves resultBitmap without a toast and stops if the save returned null; otherwise offers a
	 * file URI for the saved JPEG through a chooser.
	 */
	void shareImage() {
		savedFile = saveImageToStorage(false);
		if (savedFile == null) {
			return;
		}
		Intent share = new Intent(Intent.ACTION_SEND);

		// Set the MIME type
		share.setType("image/jpg");

		// Create the URI from the media
		Uri fileUri = Uri.fromFile(savedFile);

		// Add the URI to the Intent.
		share.putExtra(Intent.EXTRA_STREAM, fileUri);

		// Show the share chooser.
		startActivity(Intent.createChooser(share, "Share image"));
	}

	/**
	 * Request code 2 handles a gallery pick and 1 a camera capture; both decode into sourceBitmap,
	 * show it in effectView (clearing the view when decoding gives null) and open the effect
	 * dialog only when decoding succeeded. Cancelled results and other codes do nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent imageReturnedIntent) {
		super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
		switch (requestCode) {
		case 2:
			if (resultCode == RESULT_OK) {
				if (imageReturnedIntent != null) {
					// SELECT GALLERY IMAGE
					Uri selectedImage = imageReturnedIntent.getData();
					// This can be null when the provider has no DATA column, and the check below
					// then returns before any decode.
					imagePath = getPathFromUri(this, selectedImage);

					if (imagePath == null || imagePath.length() == 0) {
						return;
					}
					sourceBitmap = decodeSourceBitmap();
					effectView.setImageBitmap(sourceBitmap);
					if (sourceBitmap != null) {
						showEffectDialog();
					}
				}
			}
			break;

		case 1:
			if (resultCode == RESULT_OK) {
				// An empty imagePath means createTempImageFile never ran, so there is no file to
				// decode.
				if (imagePath.length() != 0) {
					sourceBitmap = decodeSourceBitmap();
					effectView.setImageBitmap(sourceBitmap);
					if (sourceBitmap != null) {
						showEffectDialog();
					}
				}

			}
			break;

		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.neweffect_layout);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Read before any decode can happen, since decodeSourceBitmap caps the decoded size at
		// screenHeight.
		screenHeight = metrics.heightPixels;
		screenWidth = metrics.widthPixels;
		mainFrame = (FrameLayout) findViewById(R.id.MainFrame);
		effectView = (ImageView) findViewById(R.id.Effectview);
		galleryButton = (ImageView) findViewById(R.id.btn_gallery);
		cameraButton = (ImageView) findViewById(R.id.btn_camera);
		saveButton = (ImageView) findViewById(R.id.btn_save);
		shareButton = (ImageView) findViewById(R.id.btn_share);
		clipartButton = (ImageView) findViewById(R.id.btn_clipart);
		saveButton.setOnClickListener(new EffectSaveClickListener(this));
		shareButton.setOnClickListener(new EffectShareClickListener(this));
		clipartButton.setOnClickListener(new EffectDialogClickListener(this));
		galleryButton.setOnClickListener(new EffectGalleryClickListener(this));
		cameraButton.setOnClickListener(new EffectCameraClickListener(this));
		adView = (AdView) findViewById(R.id.adView);
		final AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		adView.setAdListener(new EffectAdListener(this));
		interstitialAd = new InterstitialAd(this);
		// The ad unit id has to be set before loadInterstitialAd requests an ad.
		interstitialAd.setAdUnitId("" + getString(R.string.interstitial_ad_unit_id));
		loadInterstitialAd();
		interstitialAd.setAdListener(new EffectInterstitialListener(this));
	}

	@Override
	protected void onDestroy() {
		adView.destroy();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		adView.pause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		adView.resume();
		super.onResume();
	}

}
