/*
 * Draws the items of a NumericWheelAdapter as text rows centred on currentItem and shifts them by
 * dragOffset while a finger moves. onTouchEvent adds up vertical movement, and scrollByOffset
 * turns each full item height into one step of setCurrentItem. Releasing drops the leftover
 * offset, so the wheel snaps to the current item. An adapter is needed before anything is drawn.
 * Cyclic mode wraps indices in both setCurrentItem and onDraw.
 */
package com.Telrevik.LEDWifiSuper.View.Wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical picker showing the current item large in the middle and two neighbours above and below.
 * Dragging by one item height moves the current item by one.
 */
public class WheelView extends View {

	private static final int VISIBLE_ITEMS = 5;

	private NumericWheelAdapter adapter;
	private int currentItem;
	private boolean cyclic;
	/**
	 * Pixels dragged since the last item step. scrollByOffset keeps it under one item height, and
	 * onDraw shifts every row by it.
	 */
	private float dragOffset;
	private float lastY;
	private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint otherPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float density;

	public WheelView(Context context) {
		super(context);
		density = getResources().getDisplayMetrics().density;
		init();
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = getResources().getDisplayMetrics().density;
		init();
	}

	private void init() {
		float scaled = getResources().getDisplayMetrics().scaledDensity;
		currentPaint.setTextAlign(Paint.Align.CENTER);
		currentPaint.setTextSize(26 * scaled);
		currentPaint.setFakeBoldText(true);
		currentPaint.setColor(0xFF212121);
		otherPaint.setTextAlign(Paint.Align.CENTER);
		otherPaint.setTextSize(18 * scaled);
		otherPaint.setColor(0xFF9E9E9E);
	}

	public void setAdapter(NumericWheelAdapter adapter) {
		this.adapter = adapter;
		// Passes the current index through setCurrentItem again, so it is clamped or wrapped into
		// the new adapter's range.
		setCurrentItem(currentItem);
	}

	public void refresh() {
		invalidate();
	}

	public void enableCyclic() {
		// Only the flag is set, and nothing turns it off again. The current index is not
		// re-wrapped until the next setCurrentItem.
		cyclic = true;
	}

	private int itemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	/**
	 * Wraps the index when cyclic, otherwise clamps it to the adapter's range.
	 */
	public void setCurrentItem(int index) {
		int count = itemsCount();
		if (count <= 0) {
			currentItem = 0;
		} else if (cyclic) {
			// The double modulo handles negative indices. Example: index -1 with count 10 gives
			// (-1 + 10) % 10 = 9.
			currentItem = ((index % count) + count) % count;
		} else {
			currentItem = Math.max(0, Math.min(count - 1, index));
		}
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	private float itemHeight() {
		// Each of the five rows takes a fifth of the height. The floor of 1 keeps the while loops
		// in scrollByOffset from running forever when the height is 0.
		return Math.max(1f, getHeight() / (float) VISIBLE_ITEMS);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Asks for 80 dp by 200 dp; resolveSize keeps the parent's exact or at-most limits.
		int width = resolveSize((int) (80 * density), widthMeasureSpec);
		int height = resolveSize((int) (VISIBLE_ITEMS * 40 * density), heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = itemsCount();
		if (count <= 0)
			return;
		float itemHeight = itemHeight();
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f + dragOffset;
		// half is 3, one row more than the five visible. This way a row sliding in during a drag
		// is already drawn.
		int half = VISIBLE_ITEMS / 2 + 1;
		for (int k = -half; k <= half; k++) {
			int index = currentItem + k;
			if (cyclic)
				index = ((index % count) + count) % count;
			else if (index < 0 || index >= count)
				continue;
			String text = adapter.getItem(index);
			if (text == null)
				continue;
			Paint paint = k == 0 ? currentPaint : otherPaint;
			// Subtracting half of ascent plus descent centres the glyphs vertically on the row's
			// centre line, for each paint size.
			float baseline = cy + k * itemHeight - (paint.ascent() + paint.descent()) / 2;
			canvas.drawText(text, cx, baseline, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			if (getParent() != null)
				getParent().requestDisallowInterceptTouchEvent(true);
			lastY = event.getY();
			// A new gesture starts from zero offset, measured against this first y.
			dragOffset = 0;
			return true;
		case MotionEvent.ACTION_MOVE:
			// Movement is added as a delta from the previous event, so each pixel counts once.
			dragOffset += event.getY() - lastY;
			lastY = event.getY();
			scrollByOffset();
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// The leftover part of a step is dropped, so the view snaps back to show currentItem
			// in the middle.
			dragOffset = 0;
			invalidate();
			return true;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Dragging down brings earlier items to the middle, dragging up later ones. Without cyclic the
	 * drag stops at the ends.
	 */
	private void scrollByOffset() {
		int count = itemsCount();
		float itemHeight = itemHeight();
		// Example, not cyclic: at item 5, a drag of 2.5 item heights down steps to 4 and then 3,
		// leaving 0.5 heights of offset.
		while (dragOffset >= itemHeight && (cyclic || currentItem > 0) && count > 0) {
			setCurrentItem(currentItem - 1);
			dragOffset -= itemHeight;
		}
		while (dragOffset <= -itemHeight && (cyclic || currentItem < count - 1) && count > 0) {
			setCurrentItem(currentItem + 1);
			dragOffset += itemHeight;
		}
		if (!cyclic) {
			// At either end, a pull beyond the last item is cancelled, so the text does not drift
			// past the end.
			if (currentItem == 0 && dragOffset > 0)
				dragOffset = 0;
			if (currentItem >= count - 1 && dragOffset < 0)
				dragOffset = 0;
		}
	}
}
