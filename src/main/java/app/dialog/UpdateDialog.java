package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.vector.update_app.service.DownloadService;
import com.vector.update_app.view.NumberProgressBar;

import java.io.File;

import app.common.tools.util.AppUtils;
import app.common.tools.util.ToastUtil;
import app.ui.base.BaseDialog;
import app.core.view.widget.holder.DialogHolder;
import app.update.core.UpdateInfo2;
import app.update.core.Downloader;

/**
 * Non-cancellable update prompt. Pressing update hides the button and shows download progress
 * until the download finishes or fails.
 */
public class UpdateDialog extends BaseDialog {
    public TextView descriptionText;
    public TextView versionText;
    public AppCompatButton updateButton;
    public NumberProgressBar progressBar;
    public UpdateInfo2 updateInfo;
    public Downloader downloader;

    public UpdateDialog(Context context) {
        super(context);
    }

    @Override
    public void onBindView(DialogHolder holder) {
        descriptionText = holder.findViewById(R.id.description);
        versionText = holder.findViewById(R.id.message);
        updateButton = holder.findViewById(R.id.update);
        progressBar = holder.findViewById(R.id.number_progress_bar);
        updateButton.setOnClickListener(v -> onUpdateClicked(v));
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_update;
    }

    @Override
    public void onInit() {
        super.onInit();
        dialogView.setCancelable(false);
        dialogView.setCanceledOnTouchOutside(false);
    }

    private void onUpdateClicked(View view) {
        startDownload();
    }

    public void setUpdateInfo(UpdateInfo2 info, Downloader downloader) {
        this.updateInfo = info;
        this.downloader = downloader;
        // updateInfo must be non-null here, since it is dereferenced immediately.
        versionText.setText("发现新版本" + updateInfo.getVersion() + "，请升级~");
        descriptionText.setText(updateInfo.getDescription());
    }

    public final void startDownload() {
        // Without a downloader, pressing update does nothing.
        if (downloader != null) {
            downloader.download(new DownloadService.u620() {
                @Override
                public void onStart() {
                    updateButton.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void ؠ(float progress, long downloaded) {
                    // progress is a fraction from 0 to 1, scaled to percent. For example, 0.42
                    // becomes 42 out of a maximum of 100.
                    progressBar.setProgress((int) (progress * 100));
                    progressBar.setMax(100);
                }

                @Override
                public boolean ހ(File file) {
                    updateButton.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    return true;
                }

                @Override
                public void ށ(long size) {
                }

                @Override
                public boolean ނ(File file) {
                    AppUtils.installApk(file);
                    return true;
                }

                @Override
                public void ֏(String message) {
                    // On failure the button is restored and progress is reset, so the user can
                    // retry from zero.
                    updateButton.setVisibility(View.VISIBLE);
                    progressBar.setProgress(0);
                    progressBar.setVisibility(View.GONE);
                    ToastUtil.showToast("下载失败，请重新下载");
                }
            });
        }
    }
}
