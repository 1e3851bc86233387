/*
 * Shows a fixed waiting layout with no views to bind, and blocks back-press and outside-touch
 * cancellation so it closes only when code dismisses it.
 */
package app.dialog;

import android.content.Context;

import com.app.R;
import app.ui.base.BaseDialog;
import app.dialog.loading.DialogHolder;

public class WaitDialog extends BaseDialog {
    public WaitDialog(Context context) {
        super(context);
    }

    @Override
    public void onBindView(DialogHolder holder) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_wait;
    }

    @Override
    public void onInit() {
        super.onInit();
        dialogView.setCancelable(false);
        dialogView.setCanceledOnTouchOutside(false);

    }
}
