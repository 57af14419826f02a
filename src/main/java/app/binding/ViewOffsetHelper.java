/*
 * Keeps a view displaced by chosen horizontal and vertical offsets from a recorded layout
 * position. saveInitialPosition captures the laid-out top and left; the setters then store new
 * offsets, and applyOffsets moves the view only by the difference still needed, so it can be
 * reapplied after a fresh layout.
 */
package app.binding;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * Utility helper for moving a {@link View} around using vertical and horizontal offsets.
 */
public class ViewOffsetHelper {

    public final View view;

    public int verticalOffset;
    public int horizontalOffset;

    public int initialTop;
    public int initialLeft;

    public boolean verticalOffsetEnabled = true;
    public boolean horizontalOffsetEnabled = true;

    public ViewOffsetHelper(View view) {
        this.view = view;
    }

    public void applyOffsets() {
        // Now offset us correctly
        ViewCompat.offsetTopAndBottom(view, verticalOffset - (view.getTop() - initialTop));
        ViewCompat.offsetLeftAndRight(view, horizontalOffset - (view.getLeft() - initialLeft));
    }

    public void saveInitialPosition() {
        initialTop = view.getTop();
        initialLeft = view.getLeft();
    }

    public boolean setHorizontalOffset(int offset) {
        // Returns false and leaves the view alone when this axis is disabled or the offset is
        // unchanged.
        if (horizontalOffsetEnabled && horizontalOffset != offset) {
            horizontalOffset = offset;
            applyOffsets();
            return true;
        }
        return false;
    }

    public boolean setVerticalOffset(int offset) {
        if (verticalOffsetEnabled && verticalOffset != offset) {
            verticalOffset = offset;
            applyOffsets();
            return true;
        }
        return false;
    }

    public int getInitialTop() {
        return initialTop;
    }

    public int getVerticalOffset() {
        return verticalOffset;
    }

}
