/*
 * Activity base that watches network state through ApiConfig, prompts the user to open Wi-Fi
 * settings, and offers a lazily built loading dialog. It registers itself in onCreate and
 * unregisters in onDestroy. The Wi-Fi prompt appears at start when there is no connection and on
 * every change notification; onWifiDialogDismissed closes it.
 */
package app.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.dialog.ConfirmDialog;
import app.dialog.loading.LoadingDialog;
import base.BaseActivity;
import util.ApiConfig;

public class WifiCheckActivity extends BaseActivity implements ApiConfig.NetworkListener {
    public ConfirmDialog wifiDialog;
    public LoadingDialog loadingDialog;

    private void openWifiSettings(View v) {
        // Opens the system Wi-Fi settings screen.
        startActivity(new Intent("android.settings.WIFI_SETTINGS"));
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ApiConfig.addListener(this);
        if(!ApiConfig.isNetworkConnected()) {
            showWifiDialog();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ApiConfig.removeListener(this);
        ApiConfig.removeMessageListener(this);
    }

    @Override
    public void onNetworkChanged() {
        // Shows the prompt on every notification, without checking whether the network is now
        // connected.
        showWifiDialog();
    }

    @Override
    public void onWifiDialogDismissed(ApiConfig.GameMessageListener msg) {
        if(wifiDialog != null) wifiDialog.dismiss();
        wifiDialog = null;
    }

    /**
     * Same lazy, reused, non-cancelable loading dialog as in BaseFragment, built with this
     * activity as its context; dismissLoading drops it, so the next call builds a fresh one.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            LoadingDialog.Builder builder = new LoadingDialog.Builder(this);
            builder.setStyle(1);
            builder.setMessage("加载中");
            loadingDialog = builder.create();
        }
        loadingDialog.setCancelable(false);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Dismisses any current prompt first, so repeated notifications do not stack prompts; each
     * call builds a new ConfirmDialog.
     */
    public final void showWifiDialog() {
        if(wifiDialog != null) wifiDialog.dismiss();
        wifiDialog = null;
        wifiDialog = new ConfirmDialog(this);
        wifiDialog.setContent("WIFI连接已断开，请配置", "稍后配置", "立即配置",(v)->{
            openWifiSettings(v);
        }, null);
        wifiDialog.show();
    }
}
