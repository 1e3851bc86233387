/*
 * Shows a message with confirm, cancel and close controls. Confirm and cancel both dismiss first
 * and then call their stored listener if it is non-null, while close only dismisses. setContent
 * supplies the message and the two listeners and needs the views bound by onBindView.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.gartaro.redgame.R;

import app.ui.base.BaseDialog;
import app.dialog.loading.DialogHolder;

public class ResultDialog extends BaseDialog {
    public TextView messageText;
    public View.OnClickListener confirmListener;
    public View.OnClickListener cancelListener;

    public ResultDialog(Context context) {
        super(context);
    }

    @Override
    public void onBindView(DialogHolder holder) {
        messageText = holder.findViewById(R.id.message);
        TextView confirmButton = holder.findViewById(R.id.result_confirm);
        TextView cancelButton = holder.findViewById(R.id.cancel);

        holder.findViewById(R.id.close).setOnClickListener(v -> onCloseClicked(v));
        holder.findViewById(R.id.result_confirm).setOnClickListener(v -> onConfirmClicked(v));
        holder.findViewById(R.id.cancel).setOnClickListener(v -> onCancelClicked(v));
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_result;
    }

    /**
     * Close calls neither listener, so a caller learns only of confirm or cancel taps, not of this
     * way out.
     */
    private void onCloseClicked(View view) {
        dismiss();
    }

    private void onConfirmClicked(View view) {
        dismiss();
        if (confirmListener != null) {
            confirmListener.onClick(view);
        }
    }

    /**
     * A null cancel listener makes cancel behave exactly like close.
     */
    private void onCancelClicked(View view) {
        dismiss();
        if (cancelListener != null) {
            cancelListener.onClick(view);
        }
    }

    /**
     * 显示提示信息和确认、取消点击操作
     * @param message 提示信息
     * @param confirmListener 确认点击事件
     * @param cancelListener 取消点击事件
     */
    public void setContent(String message, View.OnClickListener confirmListener, View.OnClickListener cancelListener) {
        // messageText is null until onBindView has run, so this call must come after binding.
        messageText.setText(message);
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
    }
}
