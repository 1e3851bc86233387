/*
 * Runs the login screen of the controller side. The user types or scans an order number, and
 * doLogin RSA-encrypts it together with either the bound l_id (manager mode) or the device MAC,
 * then posts it to one of two login URLs. On success it saves the order and the login info and
 * swaps in MainPageFragment. initView resets scores and login state, restores the last order from
 * MMKV, and reports the app version once per version name; in manager mode it may also start a
 * trial countdown. That countdown lives in the timer and timerTask fields, and stopTimer cancels
 * it, including from onDestroyView.
 */
package com.gartaro.redgame.ui.mgr;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gartaro.entity.gson.ActivateResult;
import com.gartaro.entity.gson.BindInfo;
import com.gartaro.entity.gson.EmptyData;
import com.gartaro.entity.gson.GameScores;
import com.gartaro.entity.gson.LoginInfo;
import com.gartaro.http.observer.BaseObserver;
import com.gartaro.redgame.App;
import com.gartaro.redgame.R;
import com.gartaro.redgame.ui.CustomCaptureActivity;
import com.gartaro.redgame.ui.MainActivity;
import app.ui.base.BaseFragment;
import app.config.UpdateConfig;
import app.dialog.ConfirmDialog;
import app.dialog.MessageDialog;
import app.game.session.ApiUrls;
import app.game.session.LoginManager;
import app.game.session.ScoreHolder;
import app.game.session.SocketManager;
import app.game.session.ToggleState;
import app.net.api.RetrofitClient;
import app.net.api.RetryOnThrowable;
import app.core.ui.launch.main.MainPageFragment;
import app.core.support.ActivationStore;
import app.core.support.AesCrypto;
import app.core.support.RsaHelper;
import app.core.support.UpdateChecker;
import com.google.gson.JsonObject;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.tencent.mmkv.MMKV;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import com.king.zxing.CameraScan;

public class MgrLoginFragment extends BaseFragment {
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_share)
    public TextView mTvShare;
    @BindView(R.id.btn_login)
    public View mBtnLogin;
    @BindView(R.id.ll_login)
    public View mLlLogin;
    @BindView(R.id.et_order)
    public EditText mEtOrder;
    @BindView(R.id.btn_switch)
    public View mBtnSwitch;
    /**
     * Non-null only while the trial countdown runs: startActivationTimer sets it, and stopTimer
     * cancels it and sets it back to null.
     */
    public Timer timer;
    public TimerTask timerTask;

    /**
     * Single dispatcher for the eight click ids wired in MgrLoginFragment_ViewBinding; any other
     * id falls through with no action.
     */
    @OnClick({R.id.btn_back, R.id.btn_login, R.id.btn_config, R.id.btn_start_login,
            R.id.btn_switch, R.id.btn_camera, R.id.btn_clear, R.id.tv_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                showLoginPanel(false);
                break;
            case R.id.btn_login:
                showLoginPanel(true);
                break;
            case R.id.btn_config:
                showExitDialog();
                break;
            case R.id.btn_start_login:
                onLoginClick();
                break;
            case R.id.btn_switch:
                onSwitchClick();
                break;
            case R.id.btn_camera:
                requestCameraPermission();
                break;
            case R.id.btn_clear:
                mEtOrder.setText("");
                // Clearing also wipes the saved order, so the next initView starts with an empty
                // field instead of restoring the old one.
                MMKV.defaultMMKV().putString("LOGIN_ORDER", "");
                break;
            case R.id.tv_share:
                start(new ShareFragment());
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2184 is the same request code that onCameraPermissionResult passes to
        // startActivityForResult, so only results from the scan screen are taken; the scanned text
        // is trimmed before it fills the order field.
        if (resultCode == Activity.RESULT_OK && requestCode == 2184
                && data != null) {
            mEtOrder.setText(data.getStringExtra(CameraScan.SCAN_RESULT).trim());
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back never leaves the screen directly: returning true consumes the event, and the exit
        // dialog decides.
        showExitDialog();
        return true;
    }

    @Override
    public void onShow() {
        super.onShow();
        // In manager mode the binding is re-checked every time the fragment is shown, so the
        // prompt to configure returns until a BindInfo is stored.
        if (UpdateConfig.isManagerMode) {
            checkBindInfo();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fm_mgr_login;
    }

    @Override
    public void initView() {
        updateTitle();

        // 统一初始化分数/登录状态
        ScoreHolder.getInstance().setScores(new GameScores(0, 0, 0, 0, 0, 0));
        // Dropping any prior session here means a login from this screen always starts without old
        // login info.
        LoginManager.getInstance().logout();
        mTvShare.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTvShare.getPaint().setAntiAlias(true);

        // Restores the order saved by the last successful login, or the empty string left by
        // btn_clear.
        mEtOrder.setText(MMKV.defaultMMKV().getString("LOGIN_ORDER", ""));
        uploadAppInfo();

        UpdateChecker.checkUpdate(hostActivity,true);

        if (UpdateConfig.isManagerMode) {
            ((MainActivity) hostActivity).updateSettingIcon();
            // The granted flag is not checked afterwards; onStoragePermissionResult looks only at
            // the stored activation.
            new RxPermissions(this)
                    .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                    .subscribe(this::onStoragePermissionResult);
        }
        ((MainActivity) hostActivity).updateSettingIcon();
    }

    private void onStoragePermissionResult(Boolean hasPermission) {
        ActivateResult result = ActivationStore.loadActivation();
        // The countdown starts when no activation is stored or when its type is 819; any other
        // type runs without it.
        if (result == null || result.getActivateType() == 819) {
            startActivationTimer();
        }
    }

    private void onConfigClick(View view) {
        start(new DevConfigFragment());
    }

    /**
     * Returns false and shows a confirm dialog when no BindInfo parcelable is stored under
     * BIND_INFO; one dialog button opens DevConfigFragment through onConfigClick.
     */
    public final boolean checkBindInfo() {
        BindInfo bindInfo = MMKV.defaultMMKV().decodeParcelable("BIND_INFO", BindInfo.class);
        if (bindInfo == null) {
            ConfirmDialog dialog = new ConfirmDialog(hostActivity);
            dialog.setContent("设备未关联放映厅，请配置", "稍后配置", "立即配置", this::onConfigClick, null);
            dialog.show();
            return false;
        }
        return true;
    }

    public final void onLoginClick() {
        // Manager mode needs a binding first, because doLogin sends the bound l_id in that mode.
        if (UpdateConfig.isManagerMode && !checkBindInfo()) {
            return;
        }
        String order = mEtOrder.getText().toString();
        // Empty input is rejected with a toast, but whitespace-only input passes, since isEmpty
        // does not trim.
        if (TextUtils.isEmpty(order)) {
            ToastUtils.showShort("请输入订单号");
            return;
        }
        doLogin(order);
    }

    public final void updateTitle() {
        if (ToggleState.getInstance().isEnabled()) {
            // The title follows the ToggleState flag: enabled shows the group-stage title, and
            // disabled shows the audition title.
            mTvTitle.setText("初心活动数字平台\n主控端·分组赛");
        } else {
            mTvTitle.setText("初心活动数字平台\n主控端·海选赛");
        }
    }

    public final void onSwitchClick() {
        ToggleState.getInstance().setEnabled(!ToggleState.getInstance().isEnabled());
        // After the shared flag flips, the fragment is rebuilt, so initView runs again and the
        // title is redrawn from the new state.
        replaceFragment(new MgrLoginFragment(), false);
    }

    public final void doLogin(String order) {
        // Runs before either URL is read, because both URLs are taken from ApiUrls after this
        // switch.
        ApiUrls.getInstance().switchEnvironment(order);

        try {
            JSONObject json = new JSONObject();
            String url = ApiUrls.getInstance().getTknNcxUrl();

            // The default is the non-manager URL with a mac field; manager mode swaps in getTknUrl
            // and l_id. Both cases then add order_number, for example
            // {"l_id":…,"order_number":"A1"}.
            if (UpdateConfig.isManagerMode) {
                json.put("l_id", App.getInstance().getBindLId());
                url = ApiUrls.getInstance().getTknUrl();
            } else {
                json.put("mac", DeviceUtils.getMacAddress());
            }

            json.put("order_number", order);
            String encryptKey = "YOUR_RSA_KEY_PASSWORD";
            String plainText = json.toString();
            // The JSON text is RSA-encrypted with the rsa_token_key.pem asset and the key
            // password. Only the ciphertext goes in content, and activity_type_id is sent beside
            // it unencrypted.
            String encrypted = RsaHelper.encrypt("rsa_token_key.pem", encryptKey, plainText);
            JsonObject body = new JsonObject();
            body.addProperty("content", encrypted);
            body.addProperty("activity_type_id", ToggleState.getInstance().getStateValue());

            // The request runs on the io scheduler and the callbacks run on the main thread;
            // AutoDispose cuts it off at ON_DESTROY, so callbacks stop once the fragment is
            // destroyed.
            RetrofitClient.getApiService()
                    .login(url, body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                    .subscribe(new BaseObserver<LoginInfo>() {
                        @Override
                        public void onStart() {
                            showLoading();
                        }

                        @Override
                        public void onSuccess(LoginInfo response) {
                            // The order is saved only on success, so a failed attempt keeps
                            // whatever order was saved before.
                            MMKV.defaultMMKV().putString("LOGIN_ORDER", order);
                            LoginManager.getInstance().saveLoginInfo(response);
                            hostActivity.replaceFragment(new MainPageFragment(), false);
                        }

                        @Override
                        public void onFail(String code, String msg) {
                            // Server-side failures show the server's message, while transport or
                            // parsing exceptions show a generic retry-later text.
                            ToastUtils.showShort(msg);
                        }

                        @Override
                        public void onException(Throwable throwable) {
                            ToastUtils.showShort("登录失败，请稍后再试");
                        }

                        @Override
                        public void onFinish() {
                            dismissLoading();
                        }
                    });
        } catch (JSONException e) {
            // A JSONException while building the payload is only logged: no request is sent and no
            // message is shown.
            e.printStackTrace();
        }
    }

    public final void requestCameraPermission() {
        // The emitted result is true only when the camera and both storage permissions are all
        // granted.
        new RxPermissions(this)
                .request(Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(this::onCameraPermissionResult);
    }

    private void onCameraPermissionResult(Boolean granted) {
        if (granted) {
            startActivityForResult(new Intent(hostActivity, CustomCaptureActivity.class), 2184);
        } else {
            ToastUtils.showShort("你未授予扫码权限");
        }
    }

    /**
     * Switches between the landing view (title and login button) and the order-entry panel; the
     * share link ends up hidden in both branches.
     */
    public final void showLoginPanel(boolean show) {
        if (show) {
            mTvTitle.setVisibility(View.GONE);
            mBtnLogin.setVisibility(View.GONE);
            mTvShare.setVisibility(View.GONE);
            mLlLogin.setVisibility(View.VISIBLE);
        } else {
            mTvTitle.setVisibility(View.VISIBLE);
            mBtnLogin.setVisibility(View.VISIBLE);
            mTvShare.setVisibility(View.GONE);
            mLlLogin.setVisibility(View.GONE);
        }
    }

    public final void showExitDialog() {
        ConfirmDialog dialog = new ConfirmDialog(hostActivity);
        dialog.setContent("是否立即退出应用?", "暂不退出", "立即退出", this::onExitConfirm, null);
        dialog.show();
    }

    private void onExitConfirm(View v) {
        // Tears down the socket connection before finishing the host activity.
        SocketManager.getInstance().destroy();
        hostActivity.finish();
    }

    public final void startActivationTimer() {
        timerTask = new TimerTask() {
            @Override
            public void run() {
                ActivateResult result = ActivationStore.loadActivation();
                if (result == null || result.getActivateType() == 819) {
                    // Each tick takes 10 off the stored period and saves it back, so the next tick
                    // reads the lower value. For example, a period of 30 reaches 0 on the third
                    // tick, about 30 s in.
                    long remaining = result.getPeriodValidity() - 10L;
                    result.setPeriodValidity(remaining);
                    ActivationStore.saveActivation(result);

                    if (remaining <= 0) {
                        stopTimer();
                        // The dialog and the fragment swap are UI work, so they are posted to the
                        // main looper rather than run on the Timer thread.
                        new Handler(Looper.getMainLooper()).post(this::showTrialExpired);
                    }
                } else {
                    // Once the stored activation is no longer type 819, the countdown stops
                    // itself.
                    stopTimer();
                }
            }

            private void showTrialExpired() {
                showTrialExpiredDialog();
            }
        };
        timer = new Timer();
        // The first tick runs 10 s after the call and then every 10 s, on the Timer's own
        // background thread.
        timer.schedule(timerTask, 10000L, 10000L);
    }

    public final void showTrialExpiredDialog() {
        // Shows the expiry message, destroys the socket and replaces this screen with
        // ActivateFragment so that it cannot be used without activation.
        MessageDialog dialog = new MessageDialog(getActivity());
        dialog.setContent("试用时间已到，请激活", "知道了", null);
        dialog.show();
        SocketManager.getInstance().destroy();
        hostActivity.replaceFragment(new ActivateFragment(), false);
    }

    public final void stopTimer() {
        // The null checks let this run when no countdown was started, and clearing the fields
        // leaves room for a later startActivationTimer.
        if (timerTask != null) timerTask.cancel();
        if (timer != null) timer.cancel();
        timerTask = null;
        timer = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the countdown so the Timer thread does not keep ticking after the view is gone.
        stopTimer();
    }

    // 上传应用信息
    public final void uploadAppInfo() {
        // APP_INFO holds the last version name that was reported successfully; an empty default
        // never equals a real version, so the first launch reports.
        String storedVersion = MMKV.defaultMMKV().getString("APP_INFO", "");
        String currentVersion = AppUtils.getAppVersionName();

        // 如果已存储的版本与当前版本相同，则不再上传
        if (storedVersion.equals(currentVersion)) {
            return;
        }

        try {
            JSONObject json = new JSONObject();
            json.put("version", currentVersion);
            json.put("device_uuid", ActivationStore.getDeviceSerial());
            ActivateResult result = ActivationStore.loadActivation();
            // With no stored activation, number is sent as an empty string.
            json.put("number", result != null ? result.getCode() : "");

            String plainText = json.toString();
            String publicKeyStr = ResourceUtils.readAssets2String("rsa_app_public_key.pem");
            // The asset text is passed through AesCrypto.decryptHex, and the result is
            // Base64-decoded below into the key bytes used for RSA.
            String privateKeyStr = AesCrypto.decryptHex("YOUR_RSA_KEY_PASSWORD", publicKeyStr);

            byte[] publicKey = EncodeUtils.base64Decode(privateKeyStr);
            // Encrypts the JSON bytes with a 1024-bit RSA key and PKCS#1 padding, and returns
            // Base64 bytes that become the content string.
            byte[] encryptedData = EncryptUtils.encryptRSA2Base64(
                    plainText.getBytes(),
                    publicKey,
                    1024,
                    "RSA/ECB/PKCS1Padding"
            );

            JsonObject content = new JsonObject();
            content.addProperty("content", new String(encryptedData));

            RetrofitClient.getApiService()
                    .reportVersionInfo(UpdateConfig.dhKey, content)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .retryWhen(new RetryOnThrowable(1000, 5000))
                    .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                    .subscribe(new BaseObserver<EmptyData>() {
                        @Override
                        public void onStart() {}

                        @Override
                        public void onSuccess(EmptyData data) {
                            // 只有成功上传后才更新本地存储的版本
                            MMKV.defaultMMKV().putString("APP_INFO", currentVersion);
                        }

                        @Override
                        public void onFail(String code, String msg) {}

                        @Override
                        public void onException(Throwable throwable) {}

                        @Override
                        public void onFinish() {}
                    });

        } catch (Exception e) {
            // Any failure while building the key or the payload is only logged, and APP_INFO is
            // left as it was for a later retry.
            e.printStackTrace();
        }
    }
}
