// Stands in for com.lihang:ShadowLayout (not served by the registry): a FrameLayout that draws a
// white rounded card with a soft shadow behind its children.
package com.lihang;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Reads no XML attributes, so the white card, its 8dp corners and its 4dp translucent shadow are
 * fixed, unlike ShadowLayout, which takes them from its attributes.
 */
public class ShadowLayout extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF card = new RectF();
    private final float radius;
    private final float shadow;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 8 * density;
        shadow = 4 * density;
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(shadow, 0, shadow / 2, 0x33000000);
        setLayerType(LAYER_TYPE_SOFTWARE, paint);
        setWillNotDraw(false);
        int p = (int) shadow;
        setPadding(getPaddingLeft() + p, getPaddingTop() + p, getPaddingRight() + p, getPaddingBottom() + p);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        card.set(shadow, shadow, getWidth() - shadow, getHeight() - shadow);
        canvas.drawRoundRect(card, radius, radius, paint);
        super.onDraw(canvas);
    }
}
