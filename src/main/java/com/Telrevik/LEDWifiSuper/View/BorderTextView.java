/*
 * Draws a 2-pixel rectangle around the text view after the normal drawing, so the border lies over
 * both the background and the text.
 */
package com.Telrevik.LEDWifiSuper.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView with a thin dark border drawn over its background.
 */
public class BorderTextView extends TextView {

	private final Paint borderPaint = new Paint();

	public BorderTextView(Context context) {
		super(context);
		init();
	}

	public BorderTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(2);
		borderPaint.setColor(0xFF333333);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// onDraw runs after the background; the canvas is offset by the scroll position.
		float left = getScrollX();
		float top = getScrollY();
		// The rectangle is inset by one pixel, half the stroke width, so the whole stroke lands
		// inside the view instead of half of it being clipped at the edges.
		canvas.drawRect(left + 1, top + 1, left + getWidth() - 1, top + getHeight() - 1, borderPaint);
	}
}
