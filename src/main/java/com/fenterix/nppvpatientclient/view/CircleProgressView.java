/*
 * Draws a circular progress indicator on a custom View: a filled inner circle, a centred
 * percentage label and a round-capped arc that sweeps clockwise from twelve o'clock in proportion
 * to the percentage. Sizes and colours come from the CircleProgressView styleable attributes and
 * are turned into Paint objects once in the constructor. onMeasure stores the chosen size in the
 * width and height fields and shrinks radius and outsideThick to fit, so onDraw and onTouchEvent
 * rely on a measure pass having run first. updateDraw changes the value and triggers a redraw.
 */
package com.fenterix.nppvpatientclient.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.fenterix.nppvpatientclient.R;

public class CircleProgressView extends View {
    private static final int STEP_RADIUS = 10;

    private Context context;
    private boolean bIsDownInRedRegion = false;
    private Bitmap bgDrawable = null;

    /**
     * onMeasure overwrites these with the measured size in pixels; the inner circle, the label and
     * the touch square are positioned from these fields.
     */
    private int width = 12; // 默认的宽度
    private int height = 12; // 默认的高度
    private int radius;
    private String inside_color; // 内圆的颜色
    private String outside_color; // 外层圆弧的颜色
    private int outsideThick;
    private String text_color;
    private int textSize;
    /**
     * Stored as a float, so the label shows one decimal: the initial 1 renders as "1.0%" with a
     * 3.6-degree arc until updateDraw is called.
     */
    private float mCurPercent = 1;

    private Canvas canvas;
    private Paint paintInside;
    private Paint paintOutside;
    private Paint paintText;
    private int outsideThickS;
    private Paint paintOutsideS;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, 0, 0);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        // 将自己定义的属性数组与style中的属性联系起来
        TypedArray t_array = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressView);
        // 获得属性对应值
        radius = t_array.getDimensionPixelOffset(2, 6);
        // The colour attributes are read as strings for Color.parseColor, so each must hold a form
        // it accepts, such as #RRGGBB, or construction throws.
        inside_color = t_array.getString(1);
        outside_color = t_array.getString(3);
        outsideThick = t_array.getDimensionPixelOffset(4, 18);
        text_color = t_array.getString(5);
        textSize = t_array.getInteger(6, 38);

        Drawable bgd = t_array.getDrawable(0);
        if (bgd != null) {
            // The background must resolve to a BitmapDrawable or this cast throws; it is later
            // drawn unscaled at the top-left corner.
            bgDrawable = ((BitmapDrawable) bgd).getBitmap();
        }

        // recycle returns the TypedArray to the system pool, so it must come after the last read.
        t_array.recycle();

        // 初始化
        canvas = new Canvas();

        // 实例化内圆颜色画笔
        paintInside = new Paint();
        paintInside.setStyle(Paint.Style.FILL);
        paintInside.setColor(Color.parseColor(inside_color));
        paintInside.setAntiAlias(true);

        // 实例化文本画笔
        paintText = new Paint();
        paintText.setTextSize(textSize);
        paintText.setColor(Color.parseColor(text_color));
        paintText.setAntiAlias(true);

        // 实例化一个外部圆环画笔
        paintOutside = new Paint();
        paintOutside.setColor(Color.parseColor(outside_color));
        paintOutside.setStrokeWidth(outsideThick);
        paintOutside.setStrokeCap(Paint.Cap.ROUND);
        paintOutside.setStyle(Paint.Style.STROKE);
        paintOutside.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 画 背景图片
        if(bgDrawable != null)
            canvas.drawBitmap(bgDrawable, 0, 0, paintOutside);

        // 画内圆
        canvas.drawCircle(width / 2, height / 2, radius / 2, paintInside);

        // 画文字
        Rect rect = new Rect();
        String text = mCurPercent + "%";
        paintText.getTextBounds(text, 0, text.length(), rect);
        // Centres the label: x backs off half the bounds width and the baseline drops by half the
        // bounds height, so a 200x200 view with 60x30 bounds draws at (70, 115).
        canvas.drawText(text, width / 2 - rect.width() / 2, height / 2 + rect.height() / 2, paintText);

        // 画外部圆弧
        RectF oval2 = new RectF();//设置一个空的矩形
        // Insetting the oval by the stroke width keeps the stroke, which straddles the oval edge,
        // inside the view.
        oval2.set(outsideThick, outsideThick, getWidth() - outsideThick, getHeight() - outsideThick);//给定矩形的大小
        // The sweep scales the percent to a full turn, so 25 gives 90 degrees clockwise from the
        // top.
        canvas.drawArc(oval2, 270, mCurPercent * 360 / 100, false, paintOutside);//第二个参数是开始角度（0°在三点钟方向），第三个参数是多少度
    }

    // 该方法按布局文件中的设置或默认设置，在调用，可以在此方法中获取尺寸信息
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);// EXACTLY、AT_MOST、UNSPECIFIED
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // 默认宽高至少为12dp
        int defaultWidth = Math.max(CircleProgressView.dp2px(context, 12), getSuggestedMinimumWidth());
        int defaultHeight = Math.max(CircleProgressView.dp2px(context, 12), getSuggestedMinimumHeight());

        // The radius attribute can raise the minimum, so a wrap_content view is never smaller than
        // it.
        int minWidth = Math.max(defaultWidth, radius);
        int minHeight = Math.max(defaultHeight, radius);

        if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
            // 宽和高都是AT_MOST，以minWidth和minHeight为准
            setMeasuredDimension(minWidth, minHeight);
            width = minWidth;
            height = minHeight;
        } else if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
            // 当宽和高都是确定值时，宽和高按布局文件中值
            setMeasuredDimension(widthSize, heightSize);
            width = widthSize;
            height = heightSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            // 宽为AT_MOST，则以minWidth为宽
            setMeasuredDimension(minWidth, heightSize);
            width = minWidth;
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(widthSize, minHeight);
            width = widthSize;
            height = minHeight;
        } else {
            width = widthMode == MeasureSpec.EXACTLY ? widthSize : minWidth;
            height = heightMode == MeasureSpec.EXACTLY ? heightSize : minHeight;
            setMeasuredDimension(width, height);
        }

        // When neither dimension is AT_MOST and they are not both EXACTLY, an UNSPECIFIED
        // dimension falls back to minWidth or minHeight.
        int length = width > height ? height : width;
        // Fits the radius to half the shorter side, e.g. 200x150 with radius 100 becomes 75; since
        // the field itself changes, the clamp persists and radius never grows back on later
        // passes.
        if (radius * 2 > length) {
            radius = length / 2;
            Log.e("attrs", "纠正一下 " + radius);
        }

        // Caps the ring at a quarter of radius by integer division, so radius 75 gives 18, and
        // updates the stroke width already set in the constructor.
        if (outsideThick >= radius / 4) {
            outsideThick = radius/4;
            paintOutside.setStrokeWidth(outsideThick);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    // 触摸相关操作
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        // 求出来的点是圆圈里面小红点正方形的区域
        int xl = (width - radius * 2) / 2;
        int xr = width / 2 + radius;
        int yt = (height - radius * 2) / 2;
        int yb = height / 2 + radius;

        int action = event.getAction();
        switch (action) {
            // 设置落入的标志位
            case MotionEvent.ACTION_DOWN:
                if ((x >= xl && x <= xr) && (y >= yt && y <= yb)) {
                    bIsDownInRedRegion = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                // 按下位置在红点里时，松开后清空标志位
                if (bIsDownInRedRegion) {
                    bIsDownInRedRegion = false;
                }
                break;
            default:
                break;
        }
        // Returning true for every action claims the whole gesture, so MOVE and UP events keep
        // arriving after DOWN.
        return true;
    }

    /**
     * 供外部使用
     *
     * @param percent 圆弧划过度数(0~100)
     */
    public void updateDraw(int percent) {
        // The value is stored as given without clamping to 0..100; invalidate, which must be
        // called on the UI thread, schedules onDraw to repaint with it.
        mCurPercent = percent;
        invalidate();
    }

    /**
     * 工具函数:将dp值转换为px
     */
    public static int dp2px(Context context, int dip) {
        // Scales by display density and truncates toward zero, e.g. 12dp is 24px at density 2.0
        // and 18px at 1.5.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }
}
