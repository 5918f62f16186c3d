// Stands in for the PhotoView library (com.github.chrisbanes.photoview, not served by the registry):
// an ImageView that the user can zoom with two fingers.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * Zooms by scaling the whole view between 1x and 3x, with no panning or double-tap zoom, unlike
 * PhotoView, which zooms the image inside the view.
 */
public class PhotoView extends AppCompatImageView {
    private final ScaleGestureDetector scale;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scale = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                float s = Math.max(1f, Math.min(3f, getScaleX() * d.getScaleFactor()));
                setScaleX(s);
                setScaleY(s);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scale.onTouchEvent(event);
        return scale.isInProgress() || super.onTouchEvent(event);
    }
}
