/*
 * Computes per-cell offsets that turn the grid's gaps and outer padding into equal spacing, then
 * paints each child's decorated margin in one colour. Span count and item count come from the
 * layout manager and the state on every call, so the same instance adapts when either changes. All
 * settings live on the single instance the builder holds.
 */
package app.widget.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gaps of one colour between the cells of a grid: a horizontal gap between columns, a vertical
 * gap between rows and a padding around the grid. Built with {@link DecorationBuilder}.
 */
public class GridDividerDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private int horizontal;
    private int vertical;
    private int padding;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // Any manager other than a grid, including null, is treated as a single column.
        int spans = lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        // The column is position modulo span count, which assumes every item takes one span.
        int column = position % spans;
        // Every cell gets the same share of the row's gaps, so the columns stay equally wide.
        int share = (2 * padding + (spans - 1) * horizontal) / spans;
        // Continuing that example, column 0 gets left 10 and right 15, and column 1 gets left 15
        // and right 10. The gap between them is 15 + 15 = 30, and both outer edges are 10.
        outRect.left = padding + column * (horizontal - share);
        outRect.right = share - outRect.left;
        outRect.top = position < spans ? padding : vertical;
        // This tests whether the item lies in the last row. With 7 items and 3 spans, (6 % 3 + 1)
        // = 1, so only position 6 gets the bottom padding; with 6 items it is positions 3 to 5.
        outRect.bottom = position >= count - ((count - 1) % spans + 1) ? padding : 0;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int left = lm.getDecoratedLeft(child), top = lm.getDecoratedTop(child);
            int right = lm.getDecoratedRight(child), bottom = lm.getDecoratedBottom(child);
            // The top and bottom strips span the full decorated width, while the side strips use
            // only the child's height, so the corners are painted once.
            c.drawRect(left, top, right, child.getTop(), paint);
            c.drawRect(left, child.getBottom(), right, bottom, paint);
            c.drawRect(left, child.getTop(), child.getLeft(), child.getBottom(), paint);
            c.drawRect(child.getRight(), child.getTop(), right, child.getBottom(), paint);
        }
    }

    public static class DecorationBuilder {
        /**
         * The builder wraps one instance, and build returns that same instance; setters called
         * after build still change it.
         */
        private final GridDividerDecoration decoration = new GridDividerDecoration();

        /**
         * The context is not used.
         */
        public DecorationBuilder(Context context) {
        }

        public DecorationBuilder setColor(int color) {
            decoration.paint.setColor(color);
            return this;
        }

        /** The gap between columns. */
        public DecorationBuilder setHorizontalSpacing(int px) {
            decoration.horizontal = px;
            return this;
        }

        /** The gap between rows. */
        public DecorationBuilder setVerticalSpacing(int px) {
            decoration.vertical = px;
            return this;
        }

        /** The same gap between columns and between rows. */
        public DecorationBuilder setSpacing(int px) {
            return setHorizontalSpacing(px).setVerticalSpacing(px);
        }

        /** The space around the grid. */
        public DecorationBuilder setPadding(int px) {
            decoration.padding = px;
            return this;
        }

        public GridDividerDecoration build() {
            return decoration;
        }
    }
}
