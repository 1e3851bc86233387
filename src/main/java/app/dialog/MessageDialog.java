/*
 * Single-button message dialog. setContent sets the message text, the button label and the
 * listener. Tapping the button dismisses the dialog and then runs the listener if one is set.
 */
package app.dialog;

import android.content.Context;
import com.gartaro.redgame.R;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.ui.base.BaseDialog;
import app.dialog.loading.DialogHolder;

public class MessageDialog extends BaseDialog {
    public View.OnClickListener confirmListener;
    public TextView titleText;
    public Button confirmButton;

    public MessageDialog(Context context) {
        super(context);
    }

    @Override
    public void onBindView(DialogHolder holder) {
        titleText = holder.findViewById(R.id.title);
        confirmButton = holder.findViewById(R.id.confirm);
        // The confirm view is looked up again here; it is the same view stored in confirmButton.
        holder.findViewById(R.id.confirm).setOnClickListener(v -> onConfirmClicked(v));
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_message;
    }

    private void onConfirmClicked(View view) {
        dismiss();
        if (confirmListener != null) {
            confirmListener.onClick(view);
        }
    }

    /**
     * This must follow onBindView, the only place titleText and confirmButton are assigned; a null
     * listener makes the button only close.
     */
    public void setContent(String message, String confirmText, View.OnClickListener confirmListener) {
        titleText.setText(message);
        confirmButton.setText(confirmText);
        this.confirmListener = confirmListener;
    }
}
