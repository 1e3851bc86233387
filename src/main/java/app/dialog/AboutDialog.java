/*
 * Shows the app's version name in an about dialog. The close icon only dismisses it; the confirm
 * button first runs the optional action listener and then dismisses.
 */
package app.dialog;

import android.content.Context;
import com.gartaro.redgame.R;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import app.ui.base.BaseDialog;
import app.dialog.loading.DialogHolder;

public class AboutDialog extends BaseDialog {
    public View.OnClickListener actionListener;

    public AboutDialog(Context context) {
        super(context);
    }

    @Override
    public void onBindView(DialogHolder holder) {
        holder.findViewById(R.id.close_icon).setOnClickListener(v -> onDismissClicked(v));
        ((TextView)holder.findViewById(R.id.version)).setText("版本号："+ AppUtils.getAppVersionName());
        holder.findViewById(R.id.about_confirm).setOnClickListener(v -> onActionClicked(v));
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_about;
    }

    private void onDismissClicked(View view) {
        dismiss();
    }

    /**
     * The listener runs before dismiss, so it still sees the dialog on screen; with no listener
     * set, confirm just closes.
     */
    private void onActionClicked(View view) {
        if (actionListener != null) {
            actionListener.onClick(view);
        }
        dismiss();
    }

    public void setActionListener(View.OnClickListener listener) {
        this.actionListener = listener;
    }
}
