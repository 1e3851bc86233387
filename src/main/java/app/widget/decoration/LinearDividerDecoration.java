/*
 * Adds a gap after each item except the last, along the list's direction, and paints that gap
 * under each child. The direction is re-read from the layout manager on every call. The builder
 * configures one shared instance.
 */
package app.widget.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A divider of one colour after every item but the last of a list, across the list's direction.
 * Built with {@link Builder}.
 */
public class LinearDividerDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private int spacing;

    private static boolean horizontal(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // A null manager or any manager that is not a LinearLayoutManager counts as vertical. Grid
        // managers extend LinearLayoutManager, so their orientation is read too.
        return lm instanceof LinearLayoutManager && ((LinearLayoutManager) lm).getOrientation() == RecyclerView.HORIZONTAL;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The last adapter position gets no offset, so the list ends flush with its last item.
        if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) return;
        if (horizontal(parent)) outRect.right = spacing; else outRect.bottom = spacing;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        boolean horizontal = horizontal(parent);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (horizontal) {
                // Fills the strip just right of the child, spacing pixels wide and as tall as the
                // child.
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + spacing, child.getBottom(), paint);
            } else {
                // Fills the strip just below the child, spacing pixels tall and as wide as the
                // child.
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + spacing, paint);
            }
        }
    }

    public static class Builder {
        private final LinearDividerDecoration decoration = new LinearDividerDecoration();

        /**
         * The context is not used.
         */
        public Builder(Context context) {
        }

        public Builder setColor(int color) {
            decoration.paint.setColor(color);
            return this;
        }

        /** The divider's thickness. */
        public Builder setSpacing(int px) {
            decoration.spacing = px;
            return this;
        }

        /**
         * Returns the builder's own instance, not a copy.
         */
        public LinearDividerDecoration build() {
            return decoration;
        }
    }
}
