/*
 * Runs a portrait camera preview with GuideBox and the capture layout stacked on top, and turns
 * one capture into a file that ChooseButtEdge opens. The camera is opened in onResume and released
 * in onPause. A click calls takePicture, and onPictureTaken scales, rotates and saves the image
 * before starting the next screen. After a successful save captureClicked stays set, so further
 * clicks do nothing until onResume clears it.
 */
package stu.app.ba;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Main extends Activity implements Camera.PictureCallback, View.OnClickListener {
	
	Camera mCam = null;
	Preview mPreview;

	Bitmap bmp;
	/**
	 * This blocks a second takePicture before the callback arrives. onResume, or a failed save, resets it.
	 */
	boolean captureClicked = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		mPreview = new Preview(this);
		
		GuideBox guideBox = new GuideBox(this);

		// The preview is set first and each added view lies over the previous one, so the buttons
		// end up on top.
		setContentView(mPreview);
		addContentView(guideBox, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		addContentView(getLayoutInflater().inflate(R.layout.main, null), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		Button button = this.findViewById(R.id.buttonCapture);
		button.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		
		captureClicked = false;
		mCam = Camera.open();
		mPreview.setCamera(mCam);
	}

	@Override
	public void onPause() {
		super.onPause();
		
		// mCam is nulled after release, which makes onClick ignore captures until onResume opens a
		// camera again.
		if (mCam != null) {
			mCam.stopPreview();
			mPreview.setCamera(null);
			mCam.release();
			mCam = null;
		}
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		String filename = "buttanalyzertmp.jpg";
		File sd = Environment.getExternalStorageDirectory();
		File dest = new File(sd, filename);
		
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inInputShareable = true;
		opts.inPurgeable = true;
		Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
		//rotate bitmap
		Matrix matrix = new Matrix();
		// Scaling to 1280 by 720 before the 90 degree turn yields a 720 by 1280 portrait bitmap,
		// whatever size the camera delivered.
		matrix.postScale(1280.0f / bmp.getWidth(), 720.0f / bmp.getHeight());
		matrix.postRotate(90);
		Bitmap bMapRotate = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
		try {
			FileOutputStream out = new FileOutputStream(dest);
			boolean saved = bMapRotate.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			out.close();
			if (!saved)
				throw new IOException();
			
			bmp.recycle();
			bMapRotate.recycle();
			System.gc();
			Runtime.getRuntime().gc();
		} catch (Exception e) {
			// Nothing was saved: stay here, with the preview running again, so that the user can retry.
			Toast.makeText(this.getApplicationContext(), "Saving the photo failed! Please, try again.", Toast.LENGTH_SHORT).show();
			captureClicked = false;
			// takePicture stops the preview, so it is restarted here for the retry.
			camera.startPreview();
			return;
		}
		Intent intent = new Intent(this, ChooseButtEdge.class);
		// Only the path is passed on: the bitmaps have been recycled, and ChooseButtEdge decodes
		// the file itself.
		intent.putExtra("stu.app.ba.bitmap", dest.getAbsolutePath());
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonCapture:
			if ((mCam != null) && (!captureClicked)) {
				captureClicked = true;
				Toast.makeText(this.getApplicationContext(), "Capturing... Please wait.", Toast.LENGTH_SHORT).show();
				mCam.takePicture(null, null, this);
			}
			break;
		}
	}
}
