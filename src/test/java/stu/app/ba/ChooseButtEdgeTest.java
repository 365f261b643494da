/*
 * Robolectric tests that write a small blank JPEG to the cache and open ChooseButtEdge on it. They
 * draw a synthetic stroke on its image view and check which button starts Results, and with what
 * extras. They also check that a stroke ending too high, or the Clear button, empties the path,
 * and that pausing without a readable photo does not throw.
 */
package stu.app.ba;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MotionEvent;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChooseButtEdgeTest {

	ChooseButtEdge activity;
	DrawableImageView iv;
	float h;

	@Before
	public void openPhoto() throws Exception {
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
		FileOutputStream out = new FileOutputStream(photo);
		Bitmap.createBitmap(72, 128, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseButtEdge.class);
		intent.putExtra("stu.app.ba.bitmap", photo.getPath());
		activity = Robolectric.buildActivity(ChooseButtEdge.class, intent).setup().get();
		// Runs the tasks queued on the main looper before the view's height is read.
		shadowOf(Looper.getMainLooper()).idle();
		iv = activity.findViewById(R.id.imageView1);
		h = iv.getHeight();
		assertNotNull(iv.getDrawable());
	}

	/**
	 * The stroke goes down at (100, 10), moves through (60, h/4) to (120, endY), and lifts at
	 * (120, endY); endY alone decides whether the stroke is accepted.
	 */
	void stroke(float endY) {
		iv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0));
		MotionEvent move = MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 60, h / 4, 0);
		// addBatch turns (60, h/4) into a historical sample of this event, so the path keeps it
		// only if historical samples are read.
		move.addBatch(20, 120, endY, 1, 1, 0);
		iv.dispatchTouchEvent(move);
		iv.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 120, endY, 0));
	}

	@Test
	public void femaleOpensResultsWithTheStroke() {
		// 0.9 of the height is accepted, while 0.7 in the next test is refused.
		stroke(h * 0.9f);
		float[] path = iv.getPath();
		activity.findViewById(R.id.buttonFemale).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Results.class.getName(), started.getComponent().getClassName());
		assertArrayEquals(path, started.getFloatArrayExtra("stu.app.ba.path"), 0);
		// The batched sample is kept, and the stroke ends where the finger was lifted.
		boolean batched = false;
		for (int i = 0; i < path.length; i += 2)
			batched |= (path[i] == 60) && (path[i + 1] == h / 4);
		assertTrue(batched);
		assertEquals(h * 0.9f, path[path.length - 1], 0);
		assertFalse(started.getBooleanExtra("stu.app.ba.male", true));
		assertEquals(iv.getWidth(), started.getIntExtra("stu.app.ba.width", 0));
		// The height extra is the view's int height, so the float h is cast back before the
		// comparison.
		assertEquals((int) h, started.getIntExtra("stu.app.ba.height", 0));
	}

	@Test
	public void shortStrokeIsClearedAndClearEmptiesThePath() {
		stroke(h * 0.7f);
		activity.findViewById(R.id.buttonMale).performClick();
		// With the stroke ending at 0.7 of the height, Male starts nothing and the path is
		// emptied.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(0, iv.getPath().length);

		stroke(h * 0.9f);
		activity.findViewById(R.id.buttonClear).performClick();
		assertEquals(0, iv.getPath().length);
	}

	@Test
	public void pauseWithoutAPhotoDoesNotCrash() {
		// The first build has no photo extra at all, and the second names a file that does not
		// exist.
		Robolectric.buildActivity(ChooseButtEdge.class).setup().pause();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseButtEdge.class);
		intent.putExtra("stu.app.ba.bitmap", "missing.jpg");
		Robolectric.buildActivity(ChooseButtEdge.class, intent).setup().pause().resume();
	}
}
