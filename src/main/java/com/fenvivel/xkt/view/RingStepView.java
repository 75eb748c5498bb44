/*
 * Draws the same 280-degree track and progress arc as a ring gauge, but animates toward each new
 * target instead of jumping to it. setProgress stores the target and restarts a Handler runnable
 * that raises the drawn value by 1 every 10 ms and lands exactly on the target at the last step.
 * onDraw sweeps only that drawn value. Size, stroke and colours come from the CircularRing
 * styleable, and initView derives the centre, radius, paints and inset arc rectangle.
 */
package com.fenvivel.xkt.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.fenvivel.xkt.R;

public class RingStepView extends View {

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

	public RingStepView(Context context) {
		this(context, null);
	}

	public RingStepView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RingStepView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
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
		// Clamps the stroke to the centre offset; the rebuilt oval drops the 15dp inset that
		// initView applies.
		if (roundWidth > circleCenter) {
			this.roundWidth = circleCenter;
		}
		radius = (int) (circleCenter - this.roundWidth / 2);// 设置半径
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
		oval = new RectF(circleCenter - radius + getDpValue(15), circleCenter
				- radius + getDpValue(15), circleCenter + radius
				- getDpValue(15), circleCenter + radius - getDpValue(15));
	}

	/**
	 * 绘制原型
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// 画最外面的圆弧
		canvas.save();
		canvas.drawArc(oval, 130, 280, false, paint2);
		canvas.restore();

		// 绘制进度圆弧
		canvas.save();
		// The sweep follows progressCurrut, not the target, so a value 40 steps into the animation
		// draws 112.01 degrees.
		canvas.drawArc(oval, 130,
				(float) (progressCurrut * 2.8 + 0.01), false, paint);
		canvas.restore();
	}

	private float progress = 0;
	private float progressCurrut = 0;

	/**
	 * Bound to the looper of the thread that constructs the view, so the runnable runs on that
	 * thread.
	 */
	private Handler mHandler = new Handler();

	// 每10毫秒把当前进度加1，直到达到目标进度
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			if (mHandler != null) {
				// Example: with a drawn value of 0 and a target of 3.5, the value goes 1, 2, 3;
				// then 3 + 1 exceeds 3.5, so it snaps to 3.5 and stops after three 10 ms delays.
				if (progressCurrut < progress) {
					if (progressCurrut + 1.0 > progress) {
						progressCurrut = progress;
						postInvalidate();
					} else {
						progressCurrut = (float) (progressCurrut + 1.0);
						postInvalidate();
						mHandler.postDelayed(runnable, 10);
					}
				} else {
					// A target at or below the drawn value leaves the drawn value unchanged; the
					// runnable just stops posting.
					if (mHandler != null) {
						mHandler.removeCallbacks(runnable);
					}
				}
			}
		}
	};

	/**
	 * 设置进度值
	 */
	public  synchronized void setProgress(float progress1) {
		progress = progress1;
		// Removing the runnable first keeps a single chain of posts, so repeated calls retarget
		// the running animation instead of adding speed.
		mHandler.removeCallbacks(runnable);
		mHandler.post(runnable);
	}
}
