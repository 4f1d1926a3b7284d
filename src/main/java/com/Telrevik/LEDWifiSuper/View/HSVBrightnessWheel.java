/*
 * Stores one int and uses it as both the arc's sweep in degrees and the thumb's angle. setValue
 * changes the value quietly. Touches map a point to an angle through valueAt, and moveTo stores it
 * and notifies the listener with finished false. The end of a gesture always sends one more call
 * with finished true. Sizes are in dp, set once in init.
 */
package com.Telrevik.LEDWifiSuper.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Brightness ring with a value from 0 to 180. The value is shown as an arc over the top half,
 * from 0 at the left through 90 at the top to 180 at the right, and is set by touching the ring.
 */
public class HSVBrightnessWheel extends View {

	public interface OnValueChangedListener {
		void onValueChanged(int value, boolean finished);
	}

	/**
	 * The same number is also the arc's sweep in degrees, so 180 fills the whole top half.
	 */
	public static final int MAX_VALUE = 180;

	private int value;
	private OnValueChangedListener listener;
	private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint thumbEdgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private float ringWidth;
	private float thumbRadius;

	public HSVBrightnessWheel(Context context) {
		super(context);
		init();
	}

	public HSVBrightnessWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		float density = getResources().getDisplayMetrics().density;
		// Stroke and thumb sizes are dp multiplied by density, so at density 2 the ring is 24 px
		// wide and the thumb radius is 28 px.
		ringWidth = 12 * density;
		thumbRadius = 14 * density;

		trackPaint.setStyle(Paint.Style.STROKE);
		trackPaint.setStrokeWidth(ringWidth);
		trackPaint.setColor(0xFFCCCCCC);

		valuePaint.setStyle(Paint.Style.STROKE);
		valuePaint.setStrokeWidth(ringWidth);
		valuePaint.setColor(0xFFFFA000);

		thumbPaint.setStyle(Paint.Style.FILL);
		thumbPaint.setColor(0xFFFFFFFF);

		thumbEdgePaint.setStyle(Paint.Style.STROKE);
		thumbEdgePaint.setStrokeWidth(2 * density);
		thumbEdgePaint.setColor(0xFF616161);
	}

	public void setOnValueChangedListener(OnValueChangedListener l) {
		listener = l;
	}

	/**
	 * Clamps to 0..180 and redraws without notifying the listener.
	 */
	public void setValue(int value) {
		this.value = Math.max(0, Math.min(MAX_VALUE, value));
		invalidate();
	}

	public int getValue() {
		return value;
	}

	private float centerX() {
		return getWidth() / 2f;
	}

	private float centerY() {
		return getHeight() / 2f;
	}

	private float radius() {
		// The ring radius leaves room for the thumb so it is never clipped. Example: a 200x300 px
		// view with thumbRadius 28 gives 100 - 28 - 1 = 71. It never drops below 0 in very small
		// views.
		return Math.max(0f, Math.min(getWidth(), getHeight()) / 2f - thumbRadius - 1);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cx = centerX();
		float cy = centerY();
		float r = radius();
		oval.set(cx - r, cy - r, cx + r, cy + r);

		canvas.drawCircle(cx, cy, r, trackPaint);
		// Angle 180 is the left side; positive sweeps run clockwise, so over the top.
		canvas.drawArc(oval, 180, value, false, valuePaint);

		// The thumb is placed by measuring from the left and turning upward. Value 0 gives (cx -
		// r, cy), 90 gives (cx, cy - r) at the top, and 180 gives (cx + r, cy).
		double angle = Math.toRadians(value);
		float tx = (float) (cx - r * Math.cos(angle));
		float ty = (float) (cy - r * Math.sin(angle));
		canvas.drawCircle(tx, ty, thumbRadius, thumbPaint);
		canvas.drawCircle(tx, ty, thumbRadius, thumbEdgePaint);
	}

	/**
	 * Left of the centre is 0, above it 90 and right of it 180; points below the centre line count
	 * as on it.
	 */
	private int valueAt(float x, float y) {
		double dx = x - centerX();
		double dy = centerY() - y;
		// Clamping dy to 0 puts any point below the centre on the horizontal line, so atan2 yields
		// 0 on the left and 180 on the right.
		if (dy < 0)
			dy = 0;
		// With dx negated, angles are measured from the left. A touch straight above the centre
		// gives atan2(dy, 0) = 90, and one up and to the right at equal distances gives 135.
		int result = (int) Math.round(Math.toDegrees(Math.atan2(dy, -dx)));
		return Math.max(0, Math.min(MAX_VALUE, result));
	}

	private void moveTo(float x, float y) {
		int newValue = valueAt(x, y);
		// The listener fires only when the rounded degree actually changes, so small moves within
		// the same degree send nothing.
		if (newValue != value) {
			value = newValue;
			invalidate();
			if (listener != null)
				listener.onValueChanged(value, false);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Keeps a scrolling parent from taking the drag away once the ring is touched.
			if (getParent() != null)
				getParent().requestDisallowInterceptTouchEvent(true);
			moveTo(event.getX(), event.getY());
			return true;
		case MotionEvent.ACTION_MOVE:
			moveTo(event.getX(), event.getY());
			return true;
		case MotionEvent.ACTION_UP:
			// Release first applies the final position, then always sends finished true, even if
			// the value did not change.
			moveTo(event.getX(), event.getY());
			if (listener != null)
				listener.onValueChanged(value, true);
			return true;
		case MotionEvent.ACTION_CANCEL:
			// Cancel does not move the value; it only reports the current value as finished.
			if (listener != null)
				listener.onValueChanged(value, true);
			return true;
		}
		return super.onTouchEvent(event);
	}
}
