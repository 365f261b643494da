/*
 * Shows the photo whose file path arrives in the intent, lets the user trace a contour over it on
 * a DrawableImageView, and sends the traced points to Results. The bitmap is decoded in onResume
 * and recycled in onPause, so it exists only while the screen is visible. The buttons act only
 * once a bitmap has been shown, because the view field is set only at that point.
 */
package stu.app.ba;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

public class ChooseButtEdge extends Activity implements View.OnClickListener {
	
	DrawableImageView iv_view = null;
	Bitmap bmp = null;
	BitmapDrawable bMapDrawable = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.choosebuttedge);
		
		Button button = this.findViewById(R.id.buttonClear);
		button.setOnClickListener(this);
		button = this.findViewById(R.id.buttonMale);
		button.setOnClickListener(this);
		button = this.findViewById(R.id.buttonFemale);
		button.setOnClickListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// If this extra is absent on the first resume, the view field stays null and onClick
		// ignores every button.
		String bmppath = this.getIntent().getStringExtra("stu.app.ba.bitmap");
		if (bmppath != null) {
			BitmapFactory.Options opts = new BitmapFactory.Options();			
			opts.inInputShareable = true;
			opts.inPurgeable = true;
			bmp = BitmapFactory.decodeFile(bmppath, opts);
			bMapDrawable = new BitmapDrawable(bmp);
			iv_view = this.findViewById(R.id.imageView1);
			iv_view.setImageDrawable(bMapDrawable);
		}
		
		Toast.makeText(this.getApplicationContext(), "Draw butt and leg contour with your finger from hip to knee.", Toast.LENGTH_SHORT).show();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		// Releasing the bitmap here pairs with the decode in onResume, which reloads it from the
		// file when the screen returns.
		if (bmp != null)
			bmp.recycle();
		if (iv_view != null)
			iv_view.setImageDrawable(null);
		bmp = null;
		bMapDrawable = null;
		System.gc();
		Runtime.getRuntime().gc();
	}

	@Override
	public void onClick(View v) {
		if (iv_view == null)
			return;
		switch (v.getId()) {
		case R.id.buttonClear:
			iv_view.clearPath();
			break;
		case R.id.buttonMale:
		case R.id.buttonFemale:
			float[] pf = iv_view.getPath();
			// The last float is the y of the final point, so the contour passes only if it ends in
			// the bottom quarter of the view; with height 800 it must end below y 600.
			if ((pf.length > 0) && (pf[pf.length -1] > (iv_view.getHeight() * 3.0f / 4.0f))) {
				Intent intentf = new Intent(this, Results.class);
				intentf.putExtra("stu.app.ba.path", pf);
				intentf.putExtra("stu.app.ba.male", v.getId() != R.id.buttonFemale);
				intentf.putExtra("stu.app.ba.width", iv_view.getWidth());
				intentf.putExtra("stu.app.ba.height", iv_view.getHeight());
				intentf.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intentf);
			} else {
				Toast.makeText(this.getApplicationContext(), "Countour is too short! Please, try again.", Toast.LENGTH_SHORT).show();
				iv_view.clearPath();
			}
			break;
		}
	}
}
