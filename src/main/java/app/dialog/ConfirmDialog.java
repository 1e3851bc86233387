/*
 * Two-button confirmation dialog. setContent fills the message and both button labels and stores
 * the listeners that the left (negative) and right (positive) buttons call. Both buttons dismiss,
 * but in opposite order relative to their listener.
 */
package app.dialog;

import android.content.Context;
import com.gartaro.redgame.R;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.ui.base.BaseDialog;
import app.dialog.loading.DialogHolder;

public class ConfirmDialog extends BaseDialog {
    public TextView titleText;
    public Button leftButton;
    public Button rightButton;
    public View.OnClickListener positiveListener;
    public View.OnClickListener negativeListener;

    public ConfirmDialog(Context context) {
        super(context);
    }

    @Override
    public void onBindView(DialogHolder holder) {
        titleText = holder.findViewById(R.id.title);
        leftButton = holder.findViewById(R.id.close);
        rightButton = holder.findViewById(R.id.confirm);

        leftButton.setOnClickListener(v -> onLeftClicked(v));
        rightButton.setOnClickListener(v -> onRightClicked(v));
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_confirm;
    }

    /**
     * The negative listener runs while the dialog is still showing; a null negative listener makes
     * the left button only close.
     */
    private void onLeftClicked(View view) {
        if (negativeListener != null) {
            negativeListener.onClick(view);
        }
        dismiss();
    }

    /**
     * Dismiss happens first, so the positive listener runs after this dialog is gone.
     * RoundResultDialog passes null as the negative listener, so its left button just closes.
     */
    private void onRightClicked(View view) {
        dismiss();
        if (positiveListener != null) {
            positiveListener.onClick(view);
        }
    }

    /**
     * 显示左右键字体和确认、取消点击事件
     * @param content 提示信息
     * @param leftText 左边按钮字体内容
     * @param rightText 右边按钮字体内容
     * @param positiveListener 确认点击事件
     * @param negativeListener 取消点击事件
     */
    public void setContent(String content, String leftText, String rightText, View.OnClickListener positiveListener, View.OnClickListener negativeListener) {
        // These views are assigned only in onBindView, which must have run before this call.
        titleText.setText(content);
        leftButton.setText(leftText);
        rightButton.setText(rightText);
        this.positiveListener = positiveListener;
        this.negativeListener = negativeListener;
    }
}
