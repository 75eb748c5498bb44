/*
 * Draws a gauge ring: a thin, fixed 280-degree track and, over it, a thicker arc whose sweep grows
 * with progress. Both arcs start at 130 degrees, so the gap sits at the bottom. Size, stroke and
 * colours come from the CircularRing styleable in the constructor, initView derives the centre,
 * radius, paints and arc rectangle, and onDraw uses them. setProgress stores the value and asks
 * for a redraw, and each draw then reports the value to an optional OnProgressScore callback.
 */
package com.fenvivel.xkt.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.fenvivel.xkt.R;

public class RingEcgView extends View {

    // 画圆环的画笔
    private Paint paint;

    // 画圆环的画笔
    private Paint paint2;

    // 圆形颜色
    private int colors, colors2;

    // 圆形半径
    private int radius;

    // 圆心x坐标
    private int circleCenter;

    // 圆形的宽度
    private int circleWidth;

    // 圆环宽度
    private float roundWidth;

    public int getCircleWidth() {
        return circleWidth;
    }


    private RectF oval;

    OnProgressScore onProgressScore;

    public RingEcgView(Context context) {
        this(context, null);
    }

    public RingEcgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RingEcgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by index from the styleable; the defaults are 200dp for the size and
        // 20px for the stroke.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.CircularRing);
        circleWidth = typedArray.getDimensionPixelOffset(
                4, getDpValue(200));
        roundWidth = typedArray.getDimension(
                1, 20);
        colors = typedArray.getColor(7,
                0xFFFF4639);
        colors2 = typedArray.getColor(5,
                0xFFFF4639);
        // Must run after the fields above are filled, since it derives everything from them.
        initView();
        typedArray.recycle();
    }

    /**
     * 返回自适应像素
     */
    private int getDpValue(int dp) {
        int size = (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext()
                        .getResources().getDisplayMetrics());
        return size;
    }

    /**
     * 设置圆环宽度
     */
    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
        // Clamps the stroke to the centre offset: with circleWidth 200, a request of 300 becomes
        // 100, which gives a radius of 50 and an oval from 50 to 150.
        if (roundWidth > circleCenter) {
            this.roundWidth = circleCenter;
        }
        radius = (int) (circleCenter - this.roundWidth / 2);// 设置半径
        // The oval is rebuilt without initView's 15dp inset, and only the progress paint changes
        // width; the track stays 2dp.
        oval.left = circleCenter - radius;// 左上角x坐标
        oval.right = circleCenter + radius;// 右下角x坐标
        oval.bottom = circleCenter + radius;// 右下角y坐标
        oval.top = circleCenter - radius;// 左上角y坐标
        paint.setStrokeWidth(this.roundWidth);
        invalidate();
    }

    // 初始化Paint方法
    public void initView() {

        // 设置画笔属性
        circleCenter = circleWidth / 2;// 设置圆心x坐标
        radius = (int) (circleCenter - roundWidth / 2);// 设置半径
        paint = new Paint();
        paint.setColor(colors); // 设置圆环的颜色
        paint.setStyle(Paint.Style.STROKE); // 设置空心
        paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
        paint.setAntiAlias(true); // 消除锯齿

        paint2 = new Paint();
        paint2.setColor(colors2); // 设置圆环的颜色
        paint2.setStyle(Paint.Style.STROKE); // 设置空心
        paint2.setStrokeWidth(getDpValue(2)); // 设置圆环的宽度
        paint2.setAntiAlias(true); // 消除锯齿
        // Inset by 15dp on each side: with circleWidth 200px, stroke 20 and density 1, the radius
        // is 90 and the oval spans 25 to 175.
        oval = new RectF(circleCenter - radius + getDpValue(15), circleCenter
                - radius + getDpValue(15), circleCenter + radius
                - getDpValue(15), circleCenter + radius - getDpValue(15));
    }

    /**
     * 绘制原型
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Example: progress 50 sweeps 50 * 2.8 + 0.01 = 140.01 degrees; progress 0 still draws a
        // 0.01-degree sliver.
        super.onDraw(canvas);

        // 画最外面的圆弧
        canvas.save();
        canvas.drawArc(oval, 130, 280, false, paint2);
        canvas.restore();

        // 绘制进度圆弧
        canvas.save();
        // Progress 0..100 fills the 280° track.
        canvas.drawArc(oval, 130, (float) (progress * 2.8 + 0.01), false, paint);
        canvas.restore();
        // Fires on every redraw, not just when progress changes.
        if (onProgressScore != null) {
            onProgressScore.setProgressScore(progress);
        }
    }

    private float progress = 0;

    /**
     * 设置进度值
     */
    public synchronized void setProgress(float progress1) {

        progress = progress1;

        this.postInvalidate();
    }

    /**
     * 设置进度值，并且设置评分回调
     */
    public synchronized void setProgress(float progress,
                                         OnProgressScore onProgressScore) {
        // Replaces any earlier callback; the one-argument overload keeps whichever callback was
        // set here.
        this.onProgressScore = onProgressScore;
        this.progress = progress;
        this.postInvalidate();
    }

    public interface OnProgressScore {

        /**
         * 设置评分
         */
        void setProgressScore(float score);
    }
}
