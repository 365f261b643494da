/*
 * Starts Results with a hand-made contour and view size, and returns the text it shows.
 */
package stu.app.ba;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResultsTest {

	String show(float[] path, boolean male, int width, int height) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Results.class);
		intent.putExtra("stu.app.ba.path", path);
		intent.putExtra("stu.app.ba.male", male);
		intent.putExtra("stu.app.ba.width", width);
		intent.putExtra("stu.app.ba.height", height);
		Results results = Robolectric.buildActivity(Results.class, intent).setup().get();
		return ((TextView) results.findViewById(R.id.textResults)).getText().toString();
	}

	@Test
	public void showsSexDepthAndLiftOfTheContour() {
		// In a 400 by 800 view the butt is (100, 200), giving depth 100 × (0.4 − 0.25) = 15 and
		// lift 100 × 0.625 / 0.8625 ≈ 72. In the 200 by 400 case the butt is (60, 100), giving
		// depth 100 × (0.5 − 0.3) = 20 and lift 100 × 0.7 / 0.85 ≈ 82.
		assertEquals("Female\nDepth: 15%\nLift: 72%", show(new float[] { 200, 10, 100, 200, 150, 400, 160, 700 }, false, 400, 800));
		// Where several points share the smallest x, the first is the butt.
		assertEquals("Male\nDepth: 20%\nLift: 82%", show(new float[] { 100, 40, 60, 100, 60, 300, 100, 380 }, true, 200, 400));
	}
}
