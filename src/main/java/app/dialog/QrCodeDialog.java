/*
 * Shows a QR code image for a given code string along with the code as text, plus a close button.
 * showCode must run after onBindView, since it fills views found there.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.R;
import app.ui.base.BaseDialog;
import app.dialog.loading.DialogHolder;
import app.scan.util.QrCodeUtils;

public class QrCodeDialog extends BaseDialog {
    public ImageView qrImage;
    public TextView codeText;

    public QrCodeDialog(Context context) {
        super(context);
    }

    @Override
    public void onBindView(DialogHolder holder) {
        holder.findViewById(R.id.button_close).setOnClickListener((view) -> onCloseClick(view));

        qrImage = (ImageView) holder.findViewById(R.id.image_qr_code);
        codeText = (TextView) holder.findViewById(R.id.text_code);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_qr_code;
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    public void showCode(String code) {
        // getDimension returns pixels as a float; the cast drops the fraction, and the bitmap is
        // generated at that size.
        int size = (int) context.getResources().getDimension(R.dimen.qr_code_size);
        Bitmap bitmap = QrCodeUtils.createQrBitmap(code, size);
        qrImage.setImageBitmap(bitmap);

        String text = "绑定初心码：" + code;
        codeText.setText(text);
    }
}
