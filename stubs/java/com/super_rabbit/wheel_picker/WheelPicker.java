// Stands in for com.super_rabbit.wheel_picker.WheelPicker (not served by the registry): a vertical
// wheel over an adapter's positions; dragging moves the selection one row per item height,
// wrapping round when the selector is set to wrap.
package com.super_rabbit.wheel_picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reads no XML attributes, so text size and wrapping come from code alone, unlike WheelPicker,
 * which takes them from its attributes, and the selection moves only while the finger drags.
 */
public class WheelPicker extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private WheelAdapter adapter;
    private int min = 0;
    private int max = 0;
    private int selected = 0;
    private boolean wrap = true;
    private float lastY;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        if (adapter != null) {
            min = adapter.getMinIndex();
            max = adapter.getMaxIndex();
        }
        selected = Math.max(min, Math.min(max, selected));
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setSelectorRoundedWrapPreferred(boolean wrap) {
        this.wrap = wrap;
    }

    /** Selects the row at position at once. */
    public void scrollTo(int position) {
        selected = normalize(position);
        invalidate();
    }

    /** The label of the selected row. */
    public String getCurrentItem() {
        return label(selected);
    }

    private String label(int position) {
        return adapter != null ? adapter.getValue(position) : String.valueOf(position);
    }

    private int normalize(int position) {
        int count = max - min + 1;
        if (wrap) {
            return min + Math.floorMod(position - min, count);
        }
        return Math.max(min, Math.min(max, position));
    }

    private float itemHeight() {
        return paint.getTextSize() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        String longest = adapter != null ? adapter.getTextWithMaximumLength() : String.valueOf(max);
        int w = (int) paint.measureText(longest) + getPaddingLeft() + getPaddingRight();
        int h = (int) (itemHeight() * 3) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float center = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2;
        for (int row = -1; row <= 1; row++) {
            int position = selected + row;
            if (!wrap && (position < min || position > max)) {
                continue;
            }
            paint.setColor(row == 0 ? Color.BLACK : Color.LTGRAY);
            canvas.drawText(label(normalize(position)), getWidth() / 2f, center + row * itemHeight(), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Only whole item heights dragged since the last step count, and nothing carries
                // on after the finger lifts, unlike the library's wheel, which keeps turning after
                // a fling.
                int steps = (int) ((lastY - event.getY()) / itemHeight());
                if (steps != 0) {
                    lastY -= steps * itemHeight();
                    scrollTo(selected + steps);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
