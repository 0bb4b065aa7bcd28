// Stand-in for the kankan wheel picker library: a small vertical picker drawn from its adapter's row views.
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.WheelViewAdapter;

/**
 * Shows five rows with the chosen one between two lines; dragging moves the choice a row at a
 * time and a tap on a row chooses it. No item is chosen until the first setCurrentItem, so that
 * call always notifies the listeners.
 */
public class WheelView extends View {
	private static final int ROWS = 5;
	private WheelViewAdapter adapter;
	private List<OnWheelChangedListener> listeners = new ArrayList<OnWheelChangedListener>();
	private int current = -1;
	private int itemHeight;
	private float offset, lastY, downY;
	private View[] rowViews = new View[ROWS + 2];
	private Paint linePaint = new Paint();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
		linePaint.setColor(0xFFBBBBBB);
		linePaint.setStrokeWidth(2);
	}

	public void setViewAdapter(WheelViewAdapter adapter) {
		this.adapter = adapter;
		rowViews = new View[ROWS + 2];
		invalidate();
	}

	public WheelViewAdapter getViewAdapter() {
		return adapter;
	}

	public int getCurrentItem() {
		return current;
	}

	/**
	 * Any index is taken as it comes, with no range check, unlike kankan's WheelView, which
	 * ignores an index outside the adapter's items.
	 */
	public void setCurrentItem(int index) {
		if (index == current)
			return;
		int old = current;
		current = index;
		invalidate();
		for (OnWheelChangedListener l : listeners)
			l.onChanged(this, old, index);
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		listeners.add(listener);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(itemHeight * ROWS, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		float center = getHeight() / 2f;
		for (int slot = 0; slot < rowViews.length; slot++) {
			int index = current + slot - rowViews.length / 2;
			if (adapter == null || index < 0 || index >= adapter.getItemsCount())
				continue;
			View row = adapter.getItem(index, rowViews[slot]);
			rowViews[slot] = row;
			// Rows are never added to a parent, so a row view without layout params gets some here.
			if (row.getLayoutParams() == null)
				row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			row.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.AT_MOST),
					MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.AT_MOST));
			row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
			canvas.save();
			canvas.translate((w - row.getMeasuredWidth()) / 2f, center
					+ (index - current) * itemHeight - offset - row.getMeasuredHeight() / 2f);
			row.draw(canvas);
			canvas.restore();
		}
		canvas.drawLine(0, center - itemHeight / 2f, w, center - itemHeight / 2f, linePaint);
		canvas.drawLine(0, center + itemHeight / 2f, w, center + itemHeight / 2f, linePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float y = event.getY();
		// This needs an adapter and throws without one, whereas kankan's WheelView ignores touches
		// until an adapter is set.
		int last = adapter.getItemsCount() - 1;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			getParent().requestDisallowInterceptTouchEvent(true);
			downY = lastY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			offset += lastY - y;
			lastY = y;
			while (offset > itemHeight / 2f && current < last) {
				offset -= itemHeight;
				setCurrentItem(current + 1);
			}
			while (offset < -itemHeight / 2f && current > 0) {
				offset += itemHeight;
				setCurrentItem(current - 1);
			}
			break;
		case MotionEvent.ACTION_UP:
			// A tap (no drag) chooses the row under the finger.
			if (Math.abs(y - downY) < itemHeight / 4f) {
				int index = current + Math.round((y - getHeight() / 2f) / itemHeight);
				setCurrentItem(Math.max(0, Math.min(last, index)));
			}
			offset = 0;
			break;
		case MotionEvent.ACTION_CANCEL:
			offset = 0;
			break;
		}
		invalidate();
		return true;
	}
}
