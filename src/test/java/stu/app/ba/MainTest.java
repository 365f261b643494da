/*
 * Robolectric tests of Main. The launcher intent opens it, and the shadow camera previews on the
 * preview's holder once the surface callbacks fire. A capture writes a 720 by 1280 JPEG to
 * external storage and starts ChooseButtEdge with its absolute path; an immediate second capture
 * starts nothing, and pausing releases the camera. A failed save shows a toast, and a later
 * capture still works.
 */
package stu.app.ba;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.SurfaceHolder;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	@Test
	public void captureSavesUprightPhotoAndOpensChooseButtEdge() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("stu.app.ba");
		assertEquals(Main.class.getName(), launch.getComponent().getClassName());
		ActivityController<Main> controller = Robolectric.buildActivity(Main.class, launch).setup();
		Main main = controller.get();
		ShadowCamera camera = shadowOf(main.mCam);
		SurfaceHolder holder = main.mPreview.getHolder();
		// The fake holder only records the callbacks, so surfaceCreated is called by hand to
		// simulate the surface appearing.
		for (SurfaceHolder.Callback callback : shadowOf(main.mPreview).getFakeSurfaceHolder().getCallbacks())
			callback.surfaceCreated(holder);
		assertTrue(camera.isPreviewing());
		assertSame(holder, camera.getPreviewDisplay());

		main.findViewById(R.id.buttonCapture).performClick();
		File photo = new File(Environment.getExternalStorageDirectory(), "buttanalyzertmp.jpg");
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(photo.getPath(), opts);
		// Width 720 and height 1280 mean the saved photo is portrait.
		assertEquals(720, opts.outWidth);
		assertEquals(1280, opts.outHeight);
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(ChooseButtEdge.class.getName(), started.getComponent().getClassName());
		assertEquals(photo.getAbsolutePath(), started.getStringExtra("stu.app.ba.bitmap"));

		main.findViewById(R.id.buttonCapture).performClick();
		assertNull(shadowOf(main).getNextStartedActivity());

		controller.pause();
		assertTrue(camera.isReleased());
	}

	@Test
	public void failedSaveStaysOnMainAndAllowsAnotherCapture() {
		File photo = new File(Environment.getExternalStorageDirectory(), "buttanalyzertmp.jpg");
		// The old file is removed first so that mkdirs can create a directory in its place and
		// return true.
		photo.delete();
		// A directory at the photo's path makes writing the JPEG fail.
		assertTrue(photo.mkdirs());
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		main.findViewById(R.id.buttonCapture).performClick();
		assertNull(shadowOf(main).getNextStartedActivity());
		assertEquals("Saving the photo failed! Please, try again.", ShadowToast.getTextOfLatestToast());

		// Removing the now empty directory lets the retry save and start ChooseButtEdge.
		assertTrue(photo.delete());
		main.findViewById(R.id.buttonCapture).performClick();
		assertEquals(ChooseButtEdge.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
