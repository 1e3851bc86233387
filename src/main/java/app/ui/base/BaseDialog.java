/*
 * Wraps a DialogHolder for layout-based dialogs. The constructor sets the layout from getLayoutId,
 * then calls onBindView and onInit in that order; show, dismiss and the setters forward to the
 * holder.
 */
package app.ui.base;

import android.content.Context;
import android.content.DialogInterface;

import app.dialog.loading.DialogHolder;

public abstract class BaseDialog {
    public Context context;
    public DialogHolder dialogView;

    public abstract int getLayoutId();

    public void onInit() {
    }

    public abstract void onBindView(DialogHolder dialog);

    public BaseDialog(Context context) {
        this.context = context;
        dialogView = new DialogHolder(this.context);
        dialogView.setContentView(getLayoutId());
        // These calls run inside the superclass constructor, before subclass field initializers. A
        // subclass field that has an initializer would overwrite whatever onBindView stored in it.
        onBindView(dialogView);
        onInit();
    }

    /**
     * 设置是否可以返回
     */
    public void setCancelable(boolean cancelable) {
        dialogView.setCancelable(cancelable);
        dialogView.setCanceledOnTouchOutside(cancelable);
    }

    /**
     * 设置dismiss监听
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialogView.setOnDismissListener(listener);
    }

    /**
     * 显示
     */
    public void show() {
        dialogView.show();
    }

    /**
     * 关闭
     */
    public void dismiss() {
        dialogView.dismiss();
    }
}
