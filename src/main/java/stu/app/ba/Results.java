/*
 * Reads a path of alternating x,y floats and the view size from the intent, and divides the
 * coordinates by that size. It then shows sex, depth and lift as whole percents, with the first
 * point taken as the hip and the last as the knee.
 */
package stu.app.ba;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows the analysis of the contour that ChooseButtEdge sends, traced from hip to knee.
 */
public class Results extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.results);
		
		Intent intent = this.getIntent();
		float[] pf = intent.getFloatArrayExtra("stu.app.ba.path");
		// A missing size extra falls back to 1, which keeps the divisions finite.
		float w = intent.getIntExtra("stu.app.ba.width", 1);
		float h = intent.getIntExtra("stu.app.ba.height", 1);
		// The butt is the first point with the smallest x, since GuideBox draws it left of the leg.
		int butt = 0;
		// Stepping by 2 compares x values only, so butt is always the index of an x, and butt + 1
		// is its y.
		for (int i = 0; i < pf.length; i += 2) {
			if (pf[i] < pf[butt])
				butt = i;
		}
		float hipy = pf[1] / h;
		float kneex = pf[pf.length - 2] / w;
		float kneey = pf[pf.length - 1] / h;
		// Depth is in percent of the view's width; lift is 0% at the knee and 100% at the hip.
		int depth = Math.round(100.0f * (kneex - pf[butt] / w));
		// With the test path {200,10, 100,200, 150,400, 160,700} in a 400 by 800 view: butt is
		// index 2, depth = 100 × (0.4 − 0.25) = 15, and lift = 100 × (0.875 − 0.25) / (0.875 −
		// 0.0125) ≈ 72.
		int lift = Math.round(100.0f * (kneey - pf[butt + 1] / h) / (kneey - hipy));
		
		TextView tv = this.findViewById(R.id.textResults);
		tv.setText((intent.getBooleanExtra("stu.app.ba.male", true) ? "Male" : "Female") + "\nDepth: " + depth + "%\nLift: " + lift + "%");
	}
}
