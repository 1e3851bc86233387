/*
 * Shows a tip message with a close icon that dismisses it. setMessage writes the text and must be
 * called after onBindView, the only place messageText is assigned.
 */
package app.dialog;

import android.content.Context;
import com.gartaro.redgame.R;
import android.view.View;
import android.widget.TextView;

import app.ui.base.BaseDialog;
import app.dialog.loading.DialogHolder;

public class TipDialog extends BaseDialog {
    public TextView messageText;

    public TipDialog(Context context) {
        super(context);
    }

    @Override
    public void onBindView(DialogHolder holder) {
        holder.findViewById(R.id.close_icon).setOnClickListener(v -> onCloseClicked(v));
        messageText = holder.findViewById(R.id.tip_message);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_tip;
    }

    private void onCloseClicked(View view) {
        dismiss();
    }
    public void setMessage(String message) {
        messageText.setText(message);
    }
}
