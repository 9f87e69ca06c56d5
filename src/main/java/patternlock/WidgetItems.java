/*
 * Draws a square grid of dots and records the order in which one touch gesture passes over them.
 * onTouchEvent drives the shared state: a down clears the pattern list and sets drawing, every
 * down, move and up runs hit to append the dots within reach of the finger, and an up with a
 * non-empty pattern hands a copy to each listener; a cancel goes through clearPattern. onDraw
 * reads the same pattern list, the drawing flag and the last touch point to draw connecting lines,
 * a trailing line to the finger and each dot at normal or selected size. cell, centerX and centerY
 * turn grid positions into pixels, with the grid centered in the view.
 */
package patternlock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import app.listeners.ItemListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Pattern grid of dotCount x dotCount dots. A finger drawn across the dots connects them in order;
 * lifting it reports the pattern to the listeners through onItemsInserted.
 */
public class WidgetItems extends View {

    /**
     * One dot of the grid.
     */
    public static class Item {
        /**
         * Zero-based; rows grow downward and columns rightward, since centerY and centerX add one
         * cell per step.
         */
        public final int row;
        public final int column;

        public Item(int row, int column) {
            this.row = row;
            this.column = column;
        }
    }

    /**
     * Both paints get their color, and pathPaint its stroke width, at the start of every onDraw
     * from the current field values.
     */
    public final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Dots in the order they were reached; hit never adds a dot already present, so each grid
     * position appears at most once.
     */
    public final ArrayList<Item> pattern = new ArrayList<>();
    public final ArrayList<ItemListener> listeners = new ArrayList<>();
    /**
     * Dots per side; the loops in onDraw and hit visit dotCount * dotCount positions.
     */
    public int dotCount = 3;
    public int dotNormalSize;
    public int dotSelectedSize;
    public int pathWidth;
    public boolean aspectRatioEnabled;
    public int aspectRatio;
    public int viewMode;
    public int dotAnimationDuration;
    public int pathEndAnimationDuration;
    public int correctStateColor = Color.WHITE;
    public int normalStateColor = Color.WHITE;
    public boolean inStealthMode;
    public boolean tactileFeedbackEnabled;
    public boolean inputEnabled = true;
    /**
     * Position of the latest touch event in view pixels, kept for the trailing line in onDraw.
     */
    public float touchX, touchY;
    /**
     * True from a down until the next up or cancel; only then is the line to the finger drawn.
     */
    public boolean drawing;

    public WidgetItems(Context context) {
        super(context);
        // Round caps let consecutive segments meet smoothly at the dot centers.
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Side of the square grid: the smaller of width and height.
     */
    private float cell() {
        // Returns the side of one cell, not of the whole grid: a 400 x 300 view with dotCount 3
        // gives 300 / 3 = 100 px.
        return Math.min(getWidth(), getHeight()) / (float) dotCount;
    }

    private float centerX(int column) {
        // Adds half the leftover width to center the grid: in that 400 x 300 view the offset is
        // (400 - 300) / 2 = 50, so column 0 sits at 100 and column 2 at 300. centerY does the same
        // with the height, where the offset is 0.
        return (getWidth() - cell() * dotCount) / 2f + cell() * (column + 0.5f);
    }

    private float centerY(int row) {
        return (getHeight() - cell() * dotCount) / 2f + cell() * (row + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        dotPaint.setColor(normalStateColor);
        pathPaint.setColor(correctStateColor);
        pathPaint.setStrokeWidth(pathWidth);
        // Stealth mode hides every line and keeps all dots at the normal size, so the chosen dots
        // cannot be seen; the pattern is still recorded.
        if (!inStealthMode) {
            // Starting at 1 draws one segment per consecutive pair, so a single dot draws no line.
            for (int i = 1; i < pattern.size(); i++) {
                Item a = pattern.get(i - 1), b = pattern.get(i);
                canvas.drawLine(centerX(a.column), centerY(a.row), centerX(b.column), centerY(b.row), pathPaint);
            }
            // The open segment from the last dot to the finger exists only while a gesture is in
            // progress.
            if (drawing && !pattern.isEmpty()) {
                Item last = pattern.get(pattern.size() - 1);
                canvas.drawLine(centerX(last.column), centerY(last.row), touchX, touchY, pathPaint);
            }
        }
        for (int r = 0; r < dotCount; r++) {
            for (int c = 0; c < dotCount; c++) {
                // A dot counts as selected when indexOf finds it anywhere in the pattern.
                boolean selected = !inStealthMode && indexOf(r, c) >= 0;
                canvas.drawCircle(centerX(c), centerY(r), (selected ? dotSelectedSize : dotNormalSize) / 2f, dotPaint);
            }
        }
    }

    /**
     * Linear scan; returns the dot's position in pattern, or -1 when absent.
     */
    private int indexOf(int row, int column) {
        for (int i = 0; i < pattern.size(); i++) {
            if (pattern.get(i).row == row && pattern.get(i).column == column) return i;
        }
        return -1;
    }

    /**
     * Adds the dot under (x, y) when the point lies within the selected dot size of its center.
     */
    private void hit(float x, float y) {
        float cell = cell();
        // Before layout the view has zero size and cell is 0, so every dot center would coincide;
        // no dot is tested then.
        if (cell <= 0) return;
        for (int r = 0; r < dotCount; r++) {
            for (int c = 0; c < dotCount; c++) {
                float dx = x - centerX(c), dy = y - centerY(r);
                // The hit radius is the larger of dotSelectedSize and a third of a cell: with 100
                // px cells, a selected size of 20 gives 33.3 px and a size of 60 gives 60 px. Once
                // the radius reaches half a cell, a point between two dots lies inside both, and
                // one event adds both in row-major order.
                float radius = Math.max(dotSelectedSize, cell / 3f);
                // A finger passing between dots without entering a circle adds nothing, and a
                // skipped middle dot is not filled in.
                if (dx * dx + dy * dy <= radius * radius && indexOf(r, c) < 0) {
                    pattern.add(new Item(r, c));
                    if (tactileFeedbackEnabled) {
                        performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                    }
                    // Each listener gets its own copy after every added dot, so later changes to
                    // pattern never reach lists already handed out.
                    for (ItemListener l : listeners) l.onItemsRemoved(new ArrayList<>(pattern));
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on a down means the view does not take the gesture, so Android sends it
        // no later events of that gesture.
        if (!inputEnabled || !isEnabled()) return false;
        // Stored before the switch so both hit and the redraw use this event's position.
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new down discards the previous pattern and calls onRefresh on each listener
                // before the first dot can be added.
                pattern.clear();
                drawing = true;
                for (ItemListener l : listeners) l.onRefresh();
                hit(touchX, touchY);
                break;
            case MotionEvent.ACTION_MOVE:
                hit(touchX, touchY);
                break;
            case MotionEvent.ACTION_UP:
                drawing = false;
                // Checking the lift point catches a dot reached only by the final event.
                hit(touchX, touchY);
                // A gesture that touched no dot reports nothing on lift.
                if (!pattern.isEmpty()) {
                    for (ItemListener l : listeners) l.onItemsInserted(new ArrayList<>(pattern));
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                drawing = false;
                // clearPattern also calls onClear on each listener.
                clearPattern();
                break;
        }
        // Every handled event redraws, which moves the trailing line even when no dot was added.
        invalidate();
        return true;
    }

    public void clearPattern() {
        pattern.clear();
        drawing = false;
        invalidate();
        for (ItemListener l : listeners) l.onClear();
    }

    public void addPatternListener(ItemListener listener) {
        listeners.add(listener);
    }

    public int getDotCount() {
        return dotCount;
    }

    public void setDotCount(int dotCount) {
        this.dotCount = dotCount;
    }

    public void setDotNormalSize(int size) {
        this.dotNormalSize = size;
    }

    public void setDotSelectedSize(int size) {
        this.dotSelectedSize = size;
    }

    public void setPathWidth(int width) {
        this.pathWidth = width;
    }

    public void setAspectRatioEnabled(boolean enabled) {
        this.aspectRatioEnabled = enabled;
    }

    public void setAspectRatio(int aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }

    public void setDotAnimationDuration(int duration) {
        this.dotAnimationDuration = duration;
    }

    public void setPathEndAnimationDuration(int duration) {
        this.pathEndAnimationDuration = duration;
    }

    public void setCorrectStateColor(int color) {
        this.correctStateColor = color;
    }

    public void setNormalStateColor(int color) {
        this.normalStateColor = color;
    }

    public void setInStealthMode(boolean stealth) {
        this.inStealthMode = stealth;
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
        this.tactileFeedbackEnabled = enabled;
    }

    public void setInputEnabled(boolean enabled) {
        this.inputEnabled = enabled;
    }
}
