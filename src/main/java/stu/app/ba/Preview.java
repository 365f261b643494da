/*
 * Starts the camera preview on this view's surface once both a camera has been set and the surface
 * exists, whichever of the two comes second. hasSurface is set in surfaceCreated and cleared in
 * surfaceDestroyed, which also stops the preview; setCamera may be passed null, and startPreview
 * then does nothing.
 */
package stu.app.ba;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Shows the live camera picture. Main hands it the camera in onResume and takes it back in onPause.
 */
public class Preview extends SurfaceView implements SurfaceHolder.Callback {

	Camera mCamera = null;
	boolean hasSurface = false;

	public Preview(Context context) {
		super(context);
		
		getHolder().addCallback(this);
	}

	public void setCamera(Camera camera) {
		mCamera = camera;
		// Covers a surface created before the camera arrived; otherwise surfaceCreated starts the
		// preview.
		if (hasSurface)
			startPreview();
	}

	void startPreview() {
		// A null camera, none on the device or after onPause, starts nothing.
		if (mCamera == null)
			return;
		try {
			// The display has to be bound before startPreview; an IOException leaves the preview
			// blank.
			mCamera.setPreviewDisplay(getHolder());
			mCamera.startPreview();
		} catch (IOException e) { }
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		hasSurface = true;
		startPreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) { }

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
		if (mCamera != null)
			mCamera.stopPreview();
	}
}
