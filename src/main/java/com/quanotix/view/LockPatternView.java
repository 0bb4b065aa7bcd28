/*
 * Draws a square 3x3 grid and builds an ordered list of cells from touches. A down resets the
 * list, moves grow it through addCellAt, and an up or cancel hands it to the listener. onDraw
 * fills the chosen dots, joins them in order and adds a line to the finger while a drag lasts.
 * displayMode only changes colour; a new down or clearPattern sets it back to Correct.
 */
package com.quanotix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 grid of dots to draw an unlock pattern on by dragging. Dots passed over are joined in
 * order; a dot jumped over in a straight line is added too. Input is ignored while disabled.
 */
public class LockPatternView extends View {
	private static final int COLOR_CORRECT = 0xFF3E9CE6, COLOR_WRONG = 0xFFE34F4F;
	private OnPatternListener listener;
	private boolean tactileFeedback;
	private DisplayMode displayMode = DisplayMode.Correct;
	private List<Cell> pattern = new ArrayList<Cell>();
	private boolean inProgress;
	private float fingerX, fingerY;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/** One dot of the grid; there is a single instance per row and column. */
	public static class Cell {
		/**
		 * The cells are built once, so Cell.of returns shared instances and pattern.contains can
		 * compare by identity.
		 */
		private static final Cell[][] CELLS = new Cell[3][3];
		static {
			for (int r = 0; r < 3; r++)
				for (int c = 0; c < 3; c++)
					CELLS[r][c] = new Cell(r, c);
		}
		private final int row, column;

		private Cell(int row, int column) {
			this.row = row;
			this.column = column;
		}

		public static Cell of(int row, int column) {
			return CELLS[row][column];
		}

		public int getRow() {
			return row;
		}

		public int getColumn() {
			return column;
		}
	}

	/** How the drawn pattern is shown: as accepted or as wrong. */
	public enum DisplayMode {
		Correct, Wrong
	}

	public interface OnPatternListener {
		void onPatternStart();

		void onPatternCleared();

		void onPatternCellAdded(List<Cell> pattern);

		void onPatternDetected(List<Cell> pattern);
	}

	public LockPatternView(Context context) {
		super(context);
	}

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LockPatternView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnPatternListener(OnPatternListener listener) {
		this.listener = listener;
	}

	public void setTactileFeedbackEnabled(boolean enabled) {
		tactileFeedback = enabled;
	}

	public void setDisplayMode(DisplayMode mode) {
		displayMode = mode;
		invalidate();
	}

	public void clearPattern() {
		pattern.clear();
		displayMode = DisplayMode.Correct;
		invalidate();
		if (listener != null)
			listener.onPatternCleared();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Taking the smaller default size for both sides keeps the view square, so cellSize fits
		// both axes.
		int size = Math.min(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
		setMeasuredDimension(size, size);
	}

	private float cellSize() {
		return Math.min(getWidth(), getHeight()) / 3f;
	}

	private float centerX(Cell cell) {
		return (cell.column + 0.5f) * cellSize();
	}

	private float centerY(Cell cell) {
		return (cell.row + 0.5f) * cellSize();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// In a 300-pixel view, cellSize is 100, dots have radius about 16.7 and lines are about
		// 8.3 wide.
		float dot = cellSize() / 6;
		int color = displayMode == DisplayMode.Wrong ? COLOR_WRONG : COLOR_CORRECT;
		paint.setStrokeWidth(dot / 2);
		for (int r = 0; r < 3; r++)
			for (int c = 0; c < 3; c++) {
				Cell cell = Cell.of(r, c);
				boolean on = pattern.contains(cell);
				paint.setStyle(on ? Paint.Style.FILL : Paint.Style.STROKE);
				paint.setColor(on ? color : 0xFFBBBBBB);
				canvas.drawCircle(centerX(cell), centerY(cell), dot, paint);
			}
		paint.setColor(color);
		for (int i = 1; i < pattern.size(); i++)
			canvas.drawLine(centerX(pattern.get(i - 1)), centerY(pattern.get(i - 1)),
					centerX(pattern.get(i)), centerY(pattern.get(i)), paint);
		if (inProgress && !pattern.isEmpty()) {
			Cell last = pattern.get(pattern.size() - 1);
			canvas.drawLine(centerX(last), centerY(last), fingerX, fingerY, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false while disabled passes the touch on and leaves the drawn pattern alone.
		if (!isEnabled())
			return false;
		fingerX = event.getX();
		fingerY = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// A new drag always starts empty and in the Correct colour, whatever the last result
			// showed.
			pattern.clear();
			displayMode = DisplayMode.Correct;
			inProgress = true;
			addCellAt(fingerX, fingerY);
			break;
		case MotionEvent.ACTION_MOVE:
			addCellAt(fingerX, fingerY);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			inProgress = false;
			// The listener gets the view's own list, which the next down or clearPattern empties.
			if (!pattern.isEmpty() && listener != null)
				listener.onPatternDetected(pattern);
			break;
		}
		invalidate();
		return true;
	}

	/** Adds the dot under the finger when it is near its centre and not yet in the pattern. */
	private void addCellAt(float x, float y) {
		float size = cellSize();
		// Points beyond three cells right or below give an index above 2 and are dropped.
		int row = (int) (y / size), column = (int) (x / size);
		if (row < 0 || row > 2 || column < 0 || column > 2)
			return;
		Cell cell = Cell.of(row, column);
		// The finger must come within a third of a cell of the centre, about 33 pixels on a
		// 100-pixel cell.
		if (pattern.contains(cell) || Math.hypot(x - centerX(cell), y - centerY(cell)) > size / 3)
			return;
		if (pattern.isEmpty()) {
			if (listener != null)
				listener.onPatternStart();
		} else {
			Cell last = pattern.get(pattern.size() - 1);
			int dr = row - last.row, dc = column - last.column;
			// Two even steps mean a straight jump over a halfway cell: (0,0) to (2,2) adds (1,1),
			// and (2,0) to (2,2) adds (2,1). Negative steps work too, since -2 % 2 is 0 and -2 / 2
			// is -1.
			if (dr % 2 == 0 && dc % 2 == 0) {
				Cell middle = Cell.of(last.row + dr / 2, last.column + dc / 2);
				// A middle cell already chosen is not added again, so each cell appears at most
				// once.
				if (!pattern.contains(middle))
					pattern.add(middle);
			}
		}
		pattern.add(cell);
		if (tactileFeedback)
			performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
		if (listener != null)
			listener.onPatternCellAdded(pattern);
	}
}
