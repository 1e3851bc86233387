/*
 * Drives the audition login screen: it restores the last saved name and room code, then on login
 * runs three chained requests. The first creates an order from the name, room code and device
 * serial, the second logs in with the RSA-encrypted order number, and the third fetches the unit
 * name by token. Each step's onSuccess starts the next one, and a single loading dialog covers the
 * whole chain: it is shown in the first onStart and dismissed by any failure or by the last
 * onFinish. Only after the last step does it write the name and room into SessionData and MMKV and
 * open AuditionMainFragment, which builds its socket URL from those SessionData values.
 */
package com.gartaro.redgame.ui.audition;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartaro.entity.gson.ActUnitNameInfo;
import com.gartaro.entity.gson.AuditionOrderInfo;
import com.gartaro.entity.gson.LoginInfo;
import com.gartaro.http.observer.BaseObserver;
import com.gartaro.redgame.R;
import com.gartaro.redgame.ui.MainActivity;
import com.gartaro.redgame.ui.user.UserLoginFragment;
import com.tencent.mmkv.MMKV;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.support.ActivationStore;
import app.common.util.toast.ToastUtil;
import com.google.gson.JsonObject;
import app.ui.base.BaseFragment;
import app.dialog.ConfirmDialog;
import app.net.api.RetrofitClient;
import app.net.api.RetryOnThrowable;
import app.game.session.ApiUrls;
import app.game.session.SessionData;
import app.game.session.SocketManager;
import app.game.session.ToggleState;
import app.core.support.RsaHelper;
import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;
import androidx.lifecycle.Lifecycle;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

/**
 * 海选赛登录页面
 */
public class AuditionLoginFragment extends BaseFragment {

    /**
     * Filled by the AuditionLoginFragment_ViewBinding class, which assigns these fields directly,
     * so they cannot be private.
     */
    @BindView(R.id.et_name)
    public EditText mEtName;

    @BindView(R.id.et_code)
    public EditText mEtCode;

    @BindView(R.id.btn_switch)
    public View mBtnSwitch;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_audition_login;
    }

    @Override
    public void initView() {
        // Prefills both inputs with the values saved after the last fully successful login; if
        // nothing was saved yet, both fields start blank.
        MMKV mmkv = MMKV.defaultMMKV();
        String name = mmkv.getString("AUDITION_NAME", "");
        String roomCode = mmkv.getString("AUDITION_ROOM", "");
        mEtName.setText(name);
        mEtCode.setText(roomCode);
        // 初始化登录配置
        hostActivity.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Clears the session name and room so no value from an earlier session is left while this
        // page is shown; the room is set again at step one, and both are set once the chain
        // succeeds.
        SessionData.getInstance().setSessionKey("");
        SessionData.getInstance().setSessionValue("");
        ((MainActivity) hostActivity).setBindText("未绑定");
        ((MainActivity) hostActivity).updateSettingIcon();
    }

    @OnClick({
            R.id.btn_exit,
            R.id.btn_login,
            R.id.btn_switch,
            R.id.iv_clear_name,
            R.id.iv_clear_code
    })
    public void onClick(View view) {
        // Five ids are wired by the view binding; any other id falls through and does nothing.
        int id = view.getId();
        if (id == R.id.btn_exit) {
            showExitDialog();
        } else if (id == R.id.btn_login) {
            submitAuditionLogin();
        } else if (id == R.id.btn_switch) {
            switchToUserLogin();
        } else if (id == R.id.iv_clear_name) {
            mEtName.setText("");
        } else if (id == R.id.iv_clear_code) {
            mEtCode.setText("");
        }
    }

    @Override
    public boolean onBackPressed() {
        showExitDialog();
        // Back opens the same exit confirmation as the exit button and reports true to the caller.
        return true;
    }

    /**
     * 提交海选赛登录信息（第一步：生成订单）
     */
    public final void submitAuditionLogin() {
        String userName = mEtName.getText().toString();
        String roomCode = mEtCode.getText().toString();

        // Checks only that each field is non-empty; the length and characters of the room code are
        // not checked here.
        if (TextUtils.isEmpty(userName)) {
            ToastUtil.show("请输入您的姓名");
        } else if (TextUtils.isEmpty(roomCode)) {
            ToastUtil.show("请输入5位字母数字组合的房间码");
        } else {
            // Upper-cases the code, so "ab12c" is sent, stored in SessionData and later saved as
            // "AB12C".
            roomCode = roomCode.toUpperCase();
            SessionData.getInstance().setSessionValue(roomCode);
            // 调用生成订单接口
            JsonObject builder = new JsonObject();
            builder.addProperty("name", userName);
            builder.addProperty("roomNumber", roomCode);
            builder.addProperty("padId", ActivationStore.getDeviceSerial());
            // A copy is needed because roomCode is reassigned above, and an anonymous class can
            // only capture effectively final locals.
            String finalRoomCode = roomCode;
            RetrofitClient.getApiService().createAuditionOrder(ApiUrls.getInstance().getVyingLoginUrl(), builder)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                    .subscribe(new BaseObserver<AuditionOrderInfo>() {
                        @Override
                        public void onStart() {
                            // Starts the one loading dialog that stays up across all three
                            // requests.
                            showLoading();
                        }

                        @Override
                        public void onSuccess(AuditionOrderInfo info) {
                            // Passes the name, the upper-cased room code and the server's order id
                            // to the second step without dismissing the loading dialog.
                            requestLoginByOrderNumber(userName, finalRoomCode, info.getOrderId());
                        }

                        // A failure ends the chain here, so this step has to dismiss the dialog
                        // itself.
                        @Override
                        public void onFail(String code, String msg) {
                            ToastUtil.show(msg);
                            dismissLoading();
                        }

                        @Override
                        public void onException(Throwable throwable) {
                            ToastUtil.show("网络异常，请重试");
                            dismissLoading();
                        }

                        @Override
                        public void onFinish() {

                        }
                    });

        }
    }

    /**
     * 根据订单号登录（第二步：正式登录）
     */
    public final void requestLoginByOrderNumber(String userName, String roomCode, String orderId) {
        // Only json.put declares JSONException; if it is thrown, no login request is made and the
        // trace is only printed.
        try {
            JSONObject json = new JSONObject();
            String url = ApiUrls.getInstance().getTknNcxUrl();
            json.put("order_number", orderId);
            // The order number is the only field; it is serialized as {"order_number": id} and the
            // whole string is encrypted into the content field.
            String content = json.toString();

            // 登录内容加密
            JsonObject builder = new JsonObject();
            String encryptedContent = RsaHelper.encrypt("rsa_token_key.pem",
                    "YOUR_RSA_KEY_PASSWORD", content);
            builder.addProperty("content", encryptedContent);
            builder.addProperty("activity_type_id", 1);

            // 发起登录请求
            RetrofitClient.getApiService().login(url, builder)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                    .subscribe(new BaseObserver<LoginInfo>() {
                        // Empty because the loading dialog from the first step is still showing.
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(LoginInfo loginInfo) {
                            // The token from this response is what the third step authenticates
                            // with.
                            loadUnitNameAndEnter(userName, roomCode, loginInfo);
                        }

                        @Override
                        public void onFail(String code, String msg) {
                            ToastUtil.show(msg);
                            dismissLoading();
                        }

                        @Override
                        public void onException(Throwable throwable) {
                            ToastUtil.show("网络异常，请重试");
                            dismissLoading();
                        }

                        @Override
                        public void onFinish() {

                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载单位名称并跳转至海选主界面
     */
    public final void loadUnitNameAndEnter(String userName, String roomCode, LoginInfo loginInfo) {
        // The third step fetches the unit name with the login token and commits the login on
        // success; the retryWhen handler decides whether errors resubscribe to this request.
        RetrofitClient.getApiService().getActUnitNameByToken(
                        ApiUrls.getInstance().getPartyOpenSceneUnitUrl(),
                        loginInfo.getToken())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryOnThrowable(100, 1000))
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<ActUnitNameInfo>() {
                    @Override
                    public void onStart() {
                        // 已显示加载框
                    }

                    @Override
                    public void onSuccess(ActUnitNameInfo data) {
                        // Builds the bind label. With unit "Dept A" and name "Li" it becomes "Dept
                        // A\nLi"; with a null or empty unit name it is just "Li".
                        StringBuilder sb = new StringBuilder();
                        String unitName = data.getUnit_name();
                        if (!TextUtils.isEmpty(unitName)) {
                            sb.append(unitName).append("\n");
                        }
                        sb.append(userName);
                        ((MainActivity) hostActivity).setBindText(sb.toString());
                        ((MainActivity) hostActivity).updateSettingIcon();

                        // These must be set before AuditionMainFragment is shown, because its
                        // initView reads them to build the socket URL as room, then name, then
                        // device serial.
                        SessionData.getInstance().setSessionKey(userName);
                        SessionData.getInstance().setSessionValue(roomCode);

                        // Saved only here, so a failed login never overwrites the values that
                        // initView prefills.
                        MMKV mmkv = MMKV.defaultMMKV();
                        mmkv.putString("AUDITION_NAME", userName);
                        mmkv.putString("AUDITION_ROOM", roomCode);

                        hostActivity.replaceFragment(new AuditionMainFragment(), false);
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        ToastUtil.show(msg);
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        ToastUtil.show("网络异常，请重试");
                    }

                    @Override
                    public void onFinish() {
                        // Dismisses the loading dialog opened in the first step; this step's fail
                        // and exception callbacks only show a toast.
                        dismissLoading();
                    }
                });
    }

    /**
     * 切换到普通用户登录页面
     */
    public final void switchToUserLogin() {
        // Leaves audition mode by re-enabling ToggleState, turning manager mode off, hiding help
        // and clearing the bind text before UserLoginFragment replaces this page.
        ToggleState.getInstance().setEnabled(true);
        ((MainActivity) hostActivity).setMgrMode(false);
        ((MainActivity) hostActivity).hideHelpLayout();
        ((MainActivity) hostActivity).setBindText("");
        replaceFragment(new UserLoginFragment(), false);
    }

    public final void showExitDialog() {
        ConfirmDialog dialog = new ConfirmDialog(hostActivity);
        dialog.setContent("是否立即退出应用?", "暂不退出", "立即退出", view -> {
            exitApplication(view);
        }, null);
        dialog.show();
    }

    /**
     * Destroys the socket connection before the activity is finished.
     */
    private void exitApplication(View view) {
        // 销毁连接
        SocketManager.getInstance().destroy();
        // 退出程序
        hostActivity.finish();
    }
}
