/*
 * Non-cancelable privacy consent dialog whose body text contains tappable policy titles. Every
 * outcome goes through dispatchResult, which notifies the ResultListener and then closes the
 * dialog. onBindView only wires the two buttons and enables link clicks on contentView. The caller
 * must call bindContent after construction: it stores the listener, picks the brand name by
 * package and builds the clickable text.
 */
package app.dialog;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;

import com.gartaro.redgame.R;
import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView;

import app.dialog.loading.DialogHolder;
import com.qmuiteam.qmui.span.QMUITouchableSpan;
import app.ui.base.BaseDialog;
import com.blankj.utilcode.util.AppUtils;

/**
 * Results: 0 when the policy link is tapped, 1 for disagree, 2 for agree; each result also closes
 * the dialog.
 */
public class PrivacyPolicyDialog extends BaseDialog {
    public ResultListener resultListener;
    public QMUISpanTouchFixTextView contentView;
    public String privacyText =
            "        欢迎使用红海星APP。我们非常重视您\n" +
                    "的个人信息和隐私保护，在您使用“红海星”服务之\n" +
                    "前，请您务必审慎阅读《用户隐私政策》，并充分理\n" +
                    "解协议条款内容。我们将严格按照您同意的各项条款\n" +
                    "使用您的个人信息，以便为您提供更好的服务。";
    public String keyword = "《用户隐私政策》";

    public interface ResultListener {
        void onResult(int result);
    }

    private void onDisagreeClick(View v) {
        dispatchResult(1);
    }

    private void onAgreeClick(View v) {
        dispatchResult(2);
    }

    public PrivacyPolicyDialog(Context context) {
        super(context);
    }

    @Override
    public void onBindView(DialogHolder dialog) {
        contentView = dialog.findViewById(R.id.content);
        // Without this movement method, the touchable spans set in bindContent would not receive
        // clicks.
        contentView.setMovementMethodDefault();
        dialog.findViewById(R.id.reject).setOnClickListener((v) -> {
            onDisagreeClick(v);
        });
        dialog.findViewById(R.id.agree).setOnClickListener((v) -> {
            onAgreeClick(v);
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_privacy_policy;
    }

    @Override
    public void onInit() {
        super.onInit();
        // With both outside-touch and back cancelation off, the buttons and the policy link are
        // the only ways to close the dialog.
        dialogView.setCanceledOnTouchOutside(false);
        dialogView.setCancelable(false);
    }

    public final void dispatchResult(int result) {
        if (resultListener != null) {
            resultListener.onResult(result);
        }
        dismiss();
    }

    public void bindContent(ResultListener resultListener) {
        this.resultListener = resultListener;

        // other app variants show a different brand name
        if(!AppUtils.getAppPackageName().equals("com.gartaro.redgame.user")) {
            // replaceAll rewrites the field itself, so the replaced text stays in place for any
            // later bindContent call.
            privacyText = privacyText.replaceAll("红海星", "初心活动");
        }

        SpannableString content = new SpannableString(privacyText);
        // Finds every occurrence of keyword from left to right. Moving index to end after each
        // match keeps matches from overlapping and makes the loop advance. With the
        // eight-character keyword found at 30, the span covers [30, 38) and the search resumes at
        // 38.
        int index = 0;
        while ((index = privacyText.indexOf(keyword, index)) > -1) {
            final int start = index;
            int end = start + keyword.length();
            content.setSpan(new QMUITouchableSpan(context.getResources().getColor(R.color.app_body_content_fs_2),
                    context.getResources().getColor(R.color.app_body_content_fs_3),
                    context.getResources().getColor(R.color.colorPrimary),
                    context.getResources().getColor(R.color.colorPrimary)) {
                @Override
                public void onSpanClick(View view) {
                    notifyResult(PrivacyPolicyDialog.this, 0);
                }
            }, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            index = end;
        }
        this.contentView.setText(content);
    }

    /**
     * Called by the span's click handler; it simply runs dispatchResult on the given dialog.
     */
    public static void notifyResult(PrivacyPolicyDialog dialog, int result) {
        dialog.dispatchResult(result);
    }
}
