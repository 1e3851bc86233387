/*
 * Builds a dialog in code: a LinearLayout with a ProgressBar followed by a TextView holding the
 * message, with 24dp padding on every side. The Builder only collects the style and message, and
 * every create() call returns a new dialog built from them.
 */
package app.dialog.loading;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A spinner with a message, shown while a request runs. Built with {@link Builder}.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        /**
         * Left at 0 unless setStyle is called, so the default layout puts the message beside the
         * spinner.
         */
        private int style;
        private String message;

        public Builder(Context context) {
            this.context = context;
        }

        /** 1: message under the spinner; otherwise beside it. */
        public Builder setStyle(int style) {
            this.style = style;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public LoadingDialog create() {
            LoadingDialog dialog = new LoadingDialog(context);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(style == 1 ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
            // Converts 24dp to pixels and truncates; for example, a density of 2.0 gives 48 px and
            // 1.5 gives 36 px.
            int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
            layout.setPadding(padding, padding, padding, padding);
            layout.addView(new ProgressBar(context));
            TextView text = new TextView(context);
            text.setText(message);
            layout.addView(text);
            // The layout becomes the whole content, so the dialog keeps its default window frame
            // and title handling.
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
