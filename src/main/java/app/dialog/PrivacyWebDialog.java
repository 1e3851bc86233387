/*
 * Non-cancelable dialog that loads the privacy policy page into a WebView when bound, which
 * happens in the constructor, and closes only through its close button.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.gartaro.redgame.R;

import app.dialog.loading.DialogHolder;
import app.ui.base.BaseDialog;

public class PrivacyWebDialog extends BaseDialog {

    public PrivacyWebDialog(Context context) {
        super(context);
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    @Override
    public void onBindView(DialogHolder dialog) {
        WebView web = dialog.findViewById(R.id.web_view);
        // Loading starts at construction, before show() is called.
        web.loadUrl("http://pic.appdocs.example/privacy/");
        dialog.findViewById(R.id.close).setOnClickListener((v) -> {
            onCloseClick(v);
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_privacy_web;
    }

    @Override
    public void onInit() {
        super.onInit();
        dialogView.setCanceledOnTouchOutside(false);
        dialogView.setCancelable(false);
    }
}
