/*
 * Draws a green outline over the camera preview to show where hip, knee and the rear curve should
 * sit. It has a hip line near the top, a knee line near the bottom, a half oval, and two vertical
 * lines joining them.
 */
package stu.app.ba;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

public class GuideBox extends View {

	public GuideBox(Context context) {
		super(context);
	}
	
	float getTranslateY(Canvas c) {
		float[] values = new float[9];
		c.getMatrix().getValues(values);
		return values[Matrix.MTRANS_Y];
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// The canvas's vertical translation is subtracted from its height for every
		// bottom-anchored shape, so with height 1280 and translation 50 the knee line sits at y
		// 1210.
		float ty = getTranslateY(canvas);
		
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.GREEN);
		paint.setTextAlign(Paint.Align.RIGHT);
		paint.setTextSize(40.0f);
		Rect tBounds = new Rect(); 
		// draw hip line
		canvas.drawLine(0, 20, canvas.getWidth() - 1, 20, paint);
		canvas.drawText("hip", canvas.getWidth() - 10, 60, paint);
		// draw knee line
		paint.getTextBounds("knee", 0, "knee".length(), tBounds);
		canvas.drawLine(0, canvas.getHeight() - ty - 20, canvas.getWidth() - 1, canvas.getHeight() - ty - 20, paint);
		canvas.drawText("knee", canvas.getWidth() - 10, canvas.getHeight() - ty - 25 - tBounds.height(), paint);
		// draw arc
		RectF arc = new RectF();
		arc.set(canvas.getWidth() / 8, 20, canvas.getWidth() - canvas.getWidth() / 4, canvas.getHeight() / 2);
		// Starting at 90 degrees and sweeping 180 clockwise draws the left half of the oval; with
		// width 720 the oval spans x 90 to 540.
		canvas.drawArc(arc, 90.0f, 180.0f, false, paint);
		paint.setTextAlign(Paint.Align.LEFT);
		canvas.drawText("butt", canvas.getWidth() / 8 + 10, canvas.getHeight() / 4, paint);
		// draw left and right lines
		canvas.drawLine(canvas.getWidth() / 2 - canvas.getWidth() / 8, canvas.getHeight() / 2, canvas.getWidth() / 2 - canvas.getWidth() / 8, canvas.getHeight() - ty - 20, paint);
		canvas.drawLine(canvas.getWidth() - canvas.getWidth() / 4, 20, canvas.getWidth() - canvas.getWidth() / 4, canvas.getHeight() - ty - 20, paint);
		
		super.onDraw(canvas);
	}
}
