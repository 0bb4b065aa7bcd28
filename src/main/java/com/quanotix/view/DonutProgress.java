package com.quanotix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top with the progress (0-100), with a small text above the
 * centre and the centre text (the inner bottom text) below it.
 */
public class DonutProgress extends View {
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF ring = new RectF();
	private int progress;
	private int finishedStrokeColor = 0xFFE34F4F;
	private String innerTopText = "", centerText = "";
	private int innerTopTextColor = 0xFF333333, textColor = 0xFF333333;
	private float innerTopTextSize, innerBottomTextSize;

	public DonutProgress(Context context) {
		this(context, null);
	}

	public DonutProgress(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DonutProgress(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		float dp = getResources().getDisplayMetrics().density;
		innerTopTextSize = innerBottomTextSize = 12 * dp;
		paint.setStrokeWidth(4 * dp);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}

	public void setFinishedStrokeColor(int color) {
		finishedStrokeColor = color;
		invalidate();
	}

	public void setInnerTopText(String text) {
		innerTopText = text;
		invalidate();
	}

	public void setInnerTopTextColor(int color) {
		innerTopTextColor = color;
		invalidate();
	}

	public void setInnerTopTextSize(float size) {
		innerTopTextSize = size;
		invalidate();
	}

	public void setCenterText(String text) {
		centerText = text;
		invalidate();
	}

	public void setTextColor(int color) {
		textColor = color;
		invalidate();
	}

	public void setInnerBottomTextSize(float size) {
		innerBottomTextSize = size;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float stroke = paint.getStrokeWidth(), cx = getWidth() / 2f, cy = getHeight() / 2f;
		float r = Math.min(cx, cy) - stroke / 2;
		ring.set(cx - r, cy - r, cx + r, cy + r);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(0xFFDDDDDD);
		canvas.drawOval(ring, paint);
		paint.setColor(finishedStrokeColor);
		canvas.drawArc(ring, -90, progress * 360f / 100, false, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(innerTopTextColor);
		paint.setTextSize(innerTopTextSize);
		canvas.drawText(innerTopText, cx, cy - paint.descent(), paint);
		paint.setColor(textColor);
		paint.setTextSize(innerBottomTextSize);
		// Without a top text the centre text sits in the middle.
		float y = innerTopText.length() == 0 ? cy - (paint.ascent() + paint.descent()) / 2 : cy - paint.ascent();
		canvas.drawText(centerText, cx, y, paint);
	}
}
