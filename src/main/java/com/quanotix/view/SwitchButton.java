package com.quanotix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * An on/off switch drawn as a rounded track with a round knob: green with the knob on the right
 * when checked, grey with the knob on the left when not. A tap toggles it.
 */
public class SwitchButton extends CompoundButton {
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF track = new RectF();

	public SwitchButton(Context context) {
		this(context, null);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SwitchButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Removes the default check-box drawable, because onDraw paints the whole control.
		setButtonDrawable(null);
		// CompoundButton toggles the checked state on click, so the tap toggle relies on this.
		setClickable(true);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float dp = getResources().getDisplayMetrics().density;
		// Asks for 52x30 dp, e.g. 156x90 px at density 3. resolveSize lets an exact or smaller
		// parent limit win.
		setMeasuredDimension(resolveSize((int) (52 * dp), widthMeasureSpec), resolveSize((int) (30 * dp), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float h = getHeight(), r = h / 2;
		track.set(0, 0, getWidth(), h);
		paint.setColor(isChecked() ? 0xFF4CD964 : 0xFFCCCCCC);
		canvas.drawRoundRect(track, r, r, paint);
		paint.setColor(0xFFFFFFFF);
		// The knob is 3 px smaller than half the height, which leaves a 3 px rim of track. When
		// checked, its centre sits r from the right edge.
		canvas.drawCircle(isChecked() ? getWidth() - r : r, r, r - 3, paint);
	}
}
