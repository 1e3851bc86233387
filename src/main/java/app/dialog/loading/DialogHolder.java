/*
 * Plain Dialog subclass whose constructor strips the title bar and makes the window background
 * transparent, so only the content view shows.
 */
package app.dialog.loading;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/**
 * The window of a {@link app.ui.base.BaseDialog}: a dialog without title on a transparent
 * background, so the layout draws its own frame.
 */
public class DialogHolder extends Dialog {

    public DialogHolder(Context context) {
        super(context);
        // Must run before any content view is set, since Android rejects window features requested
        // after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
