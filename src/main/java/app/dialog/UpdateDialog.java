/*
 * Shows a new-version prompt and drives the download through UpdateAppManager. setUpdateInfo
 * stores the bean and manager and fills the version and description text. The update button calls
 * startDownload, whose callback swaps the button for a progress bar while downloading and swaps it
 * back on finish or error. onInit turns off cancelling and outside-touch cancelling on dialogView.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.vector.update_app.service.DownloadService;
import com.vector.update_app.view.NumberProgressBar;

import java.io.File;

import com.blankj.utilcode.util.AppUtils;
import app.common.util.toast.ToastUtil;
import app.ui.base.BaseDialog;
import app.dialog.loading.DialogHolder;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.gartaro.redgame.R;

public class UpdateDialog extends BaseDialog {
    public TextView descriptionText;
    public TextView versionText;
    public AppCompatButton updateButton;
    public NumberProgressBar progressBar;
    public UpdateAppBean updateInfo;
    public UpdateAppManager downloader;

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

    public void setUpdateInfo(UpdateAppBean info, UpdateAppManager downloader) {
        this.updateInfo = info;
        this.downloader = downloader;
        // The info is dereferenced at once, so it must be non-null and the views already bound.
        versionText.setText("发现新版本" + updateInfo.getVersion() + "，请升级~");
        descriptionText.setText(updateInfo.getDescription());
    }

    /**
     * If no downloader has been set, the update button does nothing.
     */
    public final void startDownload() {
        if (downloader != null) {
            downloader.download(new DownloadService.DownloadCallback() {
                @Override
                public void onStart() {
                    // Hiding the button while downloading stops a second tap from starting another
                    // download.
                    updateButton.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onProgress(float progress, long downloaded) {
                    // Progress is treated as a fraction: 0.42 becomes 42 out of a max of 100.
                    progressBar.setProgress((int) (progress * 100));
                    progressBar.setMax(100);
                }

                @Override
                public boolean onFinish(File file) {
                    // The button returns and the bar hides once the file is done; the true result
                    // is handed back to the download library.
                    updateButton.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    return true;
                }

                @Override
                public void setMax(long size) {
                }

                @Override
                public boolean onInstallAppAndAppOnForeground(File file) {
                    // Installation goes through AppUtils.installApp with the downloaded file.
                    AppUtils.installApp(file);
                    return true;
                }

                @Override
                public void onError(String message) {
                    // On failure the bar is reset to 0 and hidden and the button shown again, so
                    // another tap restarts the download through startDownload.
                    updateButton.setVisibility(View.VISIBLE);
                    progressBar.setProgress(0);
                    progressBar.setVisibility(View.GONE);
                    ToastUtil.show("下载失败，请重新下载");
                }
            });
        }
    }
}
