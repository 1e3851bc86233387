/*
 * Computes offsets from the anchor's and the popup's sizes, then shows the popup below the
 * anchor's bottom-left corner shifted by those offsets.
 */
package com.app.widget;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A popup window placed relative to an anchor view.
 */
public class PopupWindowBase extends PopupWindow {

    /**
     * yGravity: 0 centre, 1 above, 2 below, 3 top edges aligned, 4 bottom edges aligned;
     * xGravity: 0 centre, 1 left of, 2 right of, 3 left edges aligned, 4 right edges aligned.
     */
    public void showAt(View anchor, int yGravity, int xGravity) {
        View content = getContentView();
        // Measures the content at its natural size before showing, since the popup has not been
        // laid out yet.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int w = content.getMeasuredWidth();
        int h = content.getMeasuredHeight();
        int y;
        switch (yGravity) {
            case 1: y = -(anchor.getHeight() + h); break;
            case 2: y = 0; break;
            case 3: y = -anchor.getHeight(); break;
            case 4: y = -h; break;
            // For example, with an anchor 100 tall and a popup 40 tall, y = -70, so the popup
            // spans 30 to 70 of the anchor's height.
            default: y = -(anchor.getHeight() + h) / 2;
        }
        int x;
        switch (xGravity) {
            case 1: x = -w; break;
            case 2: x = anchor.getWidth(); break;
            case 3: x = 0; break;
            case 4: x = anchor.getWidth() - w; break;
            // For example, with an anchor 100 wide and a popup 60 wide, x = 20, which centres the
            // popup.
            default: x = (anchor.getWidth() - w) / 2;
        }
        showAsDropDown(anchor, x, y, Gravity.NO_GRAVITY);
    }
}
