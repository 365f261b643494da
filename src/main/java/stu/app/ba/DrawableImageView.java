/*
 * Records a finger trace as alternating x and y floats and draws it as a green polyline over the
 * image. interpolate fills gaps so that points lie about a pixel apart; onDraw rebuilds the path
 * on each draw, and getPath and clearPath let the host read or reset the list.
 */
package stu.app.ba;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

public class DrawableImageView extends ImageView implements View.OnTouchListener {

	ArrayList<Float> pts;
	Paint paint;
	
	public DrawableImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		this.Initialize();
	}

	public DrawableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.Initialize();
	}
	
	public DrawableImageView(Context context) {
		super(context);
		
		this.Initialize();
	}
	
	private void Initialize() {
		paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.GREEN);
		paint.setStrokeWidth(5.0f);
		
		pts = new ArrayList<Float>();
		
		this.setOnTouchListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true for every event except ACTION_UP keeps the gesture's later events coming
		// to this listener.
		boolean res = true;
		if (event.getAction() == MotionEvent.ACTION_UP) {
			res = super.onTouchEvent(event);
		} else {
			if (event.getAction() == MotionEvent.ACTION_MOVE) {
				int hs = event.getHistorySize();
				if (hs > 0) {
					for ( int i = 0; i < hs; i++ ) {
						interpolate(event.getHistoricalX(i), event.getHistoricalY(i));
					}
					interpolate(event.getX(), event.getY());
					invalidate();
				}
			}
			interpolate(event.getX(), event.getY());
			invalidate();
		}
		return res;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Fewer than four floats means fewer than two points, so there is no segment to draw.
		if ((pts == null) || (pts.size() < 4))
			return;
		
		Path path = new Path();
		for (int i = 0; i < pts.size(); i += 2) {
			if (i == 0) {
				path.moveTo(pts.get(0), pts.get(1));
			} else {
				path.lineTo(pts.get(i), pts.get(i + 1));
			}
		}
		canvas.drawPath(path, paint);
	}
	
	public void clearPath() {
		pts.clear();
		invalidate();
	}
	
	public float[] getPath() {
		float[] p = new float[pts.size()];
		for (int i = 0; i < pts.size(); i++) {
			p[i] = pts.get(i);
		}
		return p;
	}
	
	void interpolate(float x, float y) {
		float lastx = x;
		// With an empty list the fill starts at (x, 0), so the first touch also adds points
		// straight down from the top edge.
		float lasty = 0.0f;
		if (pts.size() > 0) {
			lastx = pts.get(pts.size() - 2);
			lasty = pts.get(pts.size() - 1);
		}
		// From (0,0) to (3,4) len is 5, so the loop adds (0.6,0.8), (1.2,1.6) and (1.8,2.4) for i
		// 1 to 3, and then (3,4) follows.
		int len = (int) Math.sqrt(Math.pow(x - lastx, 2.0) + Math.pow(y - lasty, 2.0));
		for (int i = 1; i < (len - 1); i++) {
			pts.add((((float) i / (float) len) * (x - lastx)) + lastx);
			pts.add((((float) i / (float) len) * (y - lasty)) + lasty);
		}
		pts.add(x);
		pts.add(y);
	}
}
