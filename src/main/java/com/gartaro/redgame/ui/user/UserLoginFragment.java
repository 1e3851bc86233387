/*
 * Runs the sign-in screen where a device is tied to a scanned code and a chosen group. initView
 * restores the saved code and group index from MMKV and, if a code exists, quietly reloads the
 * group list to show the saved group's name. Scanning fills the code field, shows it masked, and
 * keeps the raw value in padNum. The group picker fetches groups and writes the choice into
 * selectedGroupIndex. Next runs login, then registerDevice, which saves the code, group name and
 * index, and opens UserMainFragment.
 */
package com.gartaro.redgame.ui.user;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartaro.entity.gson.DevGroupInfo;
import com.gartaro.entity.gson.EmptyData;
import com.gartaro.entity.gson.LoginInfo;
import com.gartaro.http.observer.BaseListObserver;
import com.gartaro.http.observer.BaseObserver;
import com.gartaro.redgame.R;
import com.gartaro.redgame.ui.CustomCaptureActivity;
import com.gartaro.redgame.ui.MainActivity;
import com.gartaro.redgame.ui.audition.AuditionLoginFragment;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import app.ui.base.BaseFragment;
import app.dialog.ChoiceListDialog;
import app.dialog.ConfirmDialog;
import app.game.session.ApiUrls;
import app.game.session.DevGroupHolder;
import app.game.session.GroupNames;
import app.game.session.SocketManager;
import app.game.session.ToggleState;
import app.net.api.RetrofitClient;

import com.king.zxing.CameraScan;
import com.google.gson.JsonObject;
import app.core.support.ActivationStore;
import app.core.support.RsaHelper;
import app.common.util.toast.ToastUtil;
import com.tbruyelle.rxpermissions3.RxPermissions;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class UserLoginFragment extends BaseFragment {

    @BindView(R.id.tv_group)
    public TextView mTvGroup;
    @BindView(R.id.et_num)
    public TextView mEtNum;
    @BindView(R.id.btn_switch_user)
    public View mBtnSwitch;

    /**
     * Holds at most the first six groups from the server; selectedGroupIndex is a zero-based
     * position in this list.
     */
    public List<DevGroupInfo> groupList = new ArrayList<>();
    /**
     * Rows shown in the picker (groups not flagged deleted), so a dialog position indexes this
     * list rather than groupList.
     */
    public List<DevGroupInfo> filteredGroupList = new ArrayList<>();
    public int selectedGroupIndex = -1;
    /**
     * The raw scanned code; the text field may hold a masked copy, so requests use this field
     * instead of the view text.
     */
    public String padNum = "";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_account;
    }

    @Override
    public void initView() {
        hostActivity.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        MMKV kv = MMKV.defaultMMKV();
        String savedNum = kv.getString("PAD_NUM", "");
        // The index is stored one-based, so a stored 3 becomes position 2 here.
        selectedGroupIndex = kv.getInt("PAD_GROUP_INDEX", -1) - 1;
        mEtNum.setText(savedNum);
        updatePadNumDisplay();
        ((MainActivity) hostActivity).setBindText("未绑定");

        // Any new text in the code field clears the chosen group. Because this listener is added
        // after the saved text is set, the restored group name survives startup.
        mEtNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                mTvGroup.setText("");
            }
        });

        // Without a saved code there is nothing to look up groups for; false loads silently and
        // only restores the group label.
        if (!TextUtils.isEmpty(savedNum)) {
            loadGroups(false);
        }
        ((MainActivity) hostActivity).updateSettingIcon();
    }

    public final void login() {
        // Repeated here so the request URL below matches the current code even if padNum changed
        // since it was last shown.
        ApiUrls.getInstance().switchEnvironment(padNum);
        try {
            JSONObject params = new JSONObject();
            String str = ApiUrls.getInstance().getTknNcxUrl();
            params.put("order_number", padNum);
            String jsonStr = params.toString();
            JsonObject body = new JsonObject();
            // The order number is RSA-encrypted from the bundled key file and sent as the content
            // field.
            body.addProperty("content", RsaHelper.encrypt("rsa_token_key.pem", "YOUR_RSA_KEY_PASSWORD", jsonStr));
            body.addProperty("activity_type_id", 0);
            RetrofitClient.getApiService()
                    .login(str, body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                    .subscribe(new BaseObserver<LoginInfo>() {
                        @Override
                        public void onStart() {
                            showLoading();
                        }

                        @Override
                        public void onException(Throwable e) {
                            ToastUtil.show("登录失败，请稍后再试");
                            dismissLoading();
                        }

                        @Override
                        public void onFail(String code, String message) {
                            ToastUtil.show(message);
                            dismissLoading();
                        }

                        @Override
                        public void onFinish() {

                        }

                        @Override
                        public void onSuccess(LoginInfo data) {
                            registerDevice();
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void registerDevice() {
        JsonObject body = new JsonObject();
        body.addProperty("hallId", padNum);
        body.addProperty("padId", ActivationStore.getDeviceSerial());
        // Sent one-based, the same as the stored PAD_GROUP_INDEX.
        body.addProperty("groupId", selectedGroupIndex + 1);

        RetrofitClient.getApiService()
                .post(ApiUrls.getInstance().getAnswerPadBindingUrl(), body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(EmptyData data) {
                        // Saved only after the server accepts the binding, so a failed bind keeps
                        // the old saved values.
                        MMKV.defaultMMKV().putString("PAD_NUM", padNum);
                        MMKV.defaultMMKV().putString("KEY_PAD_GROUP", mTvGroup.getText().toString());
                        MMKV.defaultMMKV().putInt("PAD_GROUP_INDEX", selectedGroupIndex + 1);
                        hostActivity.replaceFragment(new UserMainFragment(), false);
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        ToastUtil.show("更新登录设备失败,请稍后再试");
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        ToastUtil.show(msg);
                    }
                });
    }

    public final void showExitDialog() {
        ConfirmDialog dialog = new ConfirmDialog(hostActivity);
        // The socket is torn down before the activity finishes.
        dialog.setContent("是否立即退出应用?", "暂不退出", "立即退出", v -> {
            SocketManager.getInstance().destroy();
            hostActivity.finish();
        }, null);
        dialog.show();
    }

    @OnClick({
        R.id.btn_switch_user, R.id.iv_exit, R.id.iv_scan,
        R.id.et_num, R.id.ll_group, R.id.btn_next
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_exit:
                showExitDialog();
                break;
            case R.id.iv_scan:
            // Tapping the code field also opens the scanner, so the code can only be entered by
            // scanning.
            case R.id.et_num:
                requestCameraPermission();
                break;
            case R.id.ll_group:
                loadGroups(true);
                break;
            case R.id.btn_switch_user:
                switchToAuditionLogin();
                break;
            case R.id.btn_next:
                validateAndLogin();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressed() {
        showExitDialog();
        return true;
    }

    public final void switchToAuditionLogin() {
        // Clears the manager mode, help layout and bind label this screen's host used before
        // showing the audition login.
        ToggleState.getInstance().setEnabled(false);
        ((MainActivity) hostActivity).setMgrMode(false);
        ((MainActivity) hostActivity).hideHelpLayout();
        ((MainActivity) hostActivity).setBindText("");
        replaceFragment(new AuditionLoginFragment(), false);
    }

    public final void requestCameraPermission() {
        RxPermissions requester = new RxPermissions(this);
        // RxPermissions emits one result, true only when all three permissions are granted.
        requester.request(Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(granted -> onCameraPermissionResult(granted));
    }

    private void onCameraPermissionResult(Boolean granted) {
        if (granted) {
            Intent intent = new Intent(hostActivity, CustomCaptureActivity.class);
            // 2184 is the request code that onActivityResult matches on.
            startActivityForResult(intent, 2184);
        } else {
            ToastUtil.show("你未授予扫码权限");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2184 && data != null) {
                // A new code may belong to different groups, so the old choice is dropped before
                // the new text is shown.
                selectedGroupIndex = -1;
                mTvGroup.setText("");
                // The scan result is trimmed and shown raw, then updatePadNumDisplay copies it
                // into padNum and masks the field.
                mEtNum.setText(data.getStringExtra(CameraScan.SCAN_RESULT).trim());
                updatePadNumDisplay();
            }
        }
    }

    public final void loadGroups(boolean isShowLoading) {
        RetrofitClient.getApiService()
                .getDeviceList(ApiUrls.getInstance().getGroupNameUrl() + "/" + padNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseListObserver<DevGroupInfo>() {

                    @Override
                    public void onStart() {
                        if (isShowLoading) {
                            showLoading();
                        }
                    }

                    @Override
                    public void onSuccess(List<DevGroupInfo> data) {
                        // The holder gets the full server list; only this screen's copy is cut to
                        // six.
                        DevGroupHolder.getInstance().setDevGroups(data);
                        groupList.clear();
                        if (data != null && data.size() > 0) {
                            // Keep at most the first six groups
                            if (data.size() > 6) {
                                groupList.addAll(data.subList(0, 6));
                            } else {
                                groupList.addAll(data);
                            }

                            // Runs only on the silent startup load and restores the saved group's
                            // name when its index still fits the new list.
                            if (!isShowLoading && selectedGroupIndex != -1 && groupList.size() > selectedGroupIndex) {
                                mTvGroup.setText(groupList.get(selectedGroupIndex).getName());
                            }
                        }
                        if (isShowLoading) {
                            showGroupPicker();
                        }
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        // In interactive mode the picker still opens on failure, using whatever
                        // groupList holds (the default names if it is empty).
                        if (isShowLoading) {
                            showGroupPicker();
                        }
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        if (isShowLoading) {
                            showGroupPicker();
                        }
                    }
                });
    }

    public final void showGroupPicker() {
        List<String> displayList = new ArrayList<>();
        // With no server groups, the fixed default names are offered and a position maps straight
        // to an index.
        if (groupList.isEmpty()) {
            for (String name : GroupNames.DEFAULT_GROUP_NAMES) {
                displayList.add(name);
            }
        } else {
            filteredGroupList.clear();
            for (DevGroupInfo info : groupList) {
                if (info.getIsDel() == 0) {
                    // Status 0 is labelled as not connected; any other value as connected.
                    String suffix = (info.getStatus() == 0) ? "  未连接" : "  已连接";
                    displayList.add(info.getName() + suffix);
                    filteredGroupList.add(info);
                }
            }
        }

        ChoiceListDialog dialog = new ChoiceListDialog(hostActivity);
        dialog.setupSelectable("所属组别", displayList, true, this::onGroupSelected);
        dialog.show();
    }

    private void onGroupSelected(int position, String text) {
        if (groupList.isEmpty()) {
            mTvGroup.setText(GroupNames.DEFAULT_GROUP_NAMES[position]);
            selectedGroupIndex = position;
        } else {
            DevGroupInfo selectedGroup = filteredGroupList.get(position);
            mTvGroup.setText(selectedGroup.getName());
            int groupId = selectedGroup.getGroupId();
            // Maps the filtered row back to groupList by groupId. For example, with ids [1,2,3]
            // where 2 is deleted, the rows are [1,3]; picking position 1 gives id 3, so the index
            // becomes 2. If ids repeat, the last match wins.
            for (int i = 0; i < groupList.size(); i++) {
                if (groupList.get(i).getGroupId() == groupId) {
                    selectedGroupIndex = i;
                }
            }
        }
    }

    public final void updatePadNumDisplay() {
        // Must run only right after raw text was placed in the field; once masked, re-reading the
        // field would copy the stars into padNum.
        padNum = mEtNum.getText().toString();
        int len = padNum.length();
        // Mask everything except the last five characters
        if (len > 5) {
            // For example, "1234567890" (length 10) becomes five stars followed by "67890", while
            // padNum keeps all ten digits. Codes of five characters or fewer are shown as is.
            StringBuilder num = new StringBuilder();
            for (int j = 0; j < len - 5; j++) {
                num.append("*");
            }
            num.append(padNum.substring(len - 5, len));
            // Changing the text fires the watcher, which clears the group label.
            mEtNum.setText(num.toString());
        }
        ApiUrls.getInstance().switchEnvironment(padNum);
    }

    public final void validateAndLogin() {
        // Checks the displayed (possibly masked) text only for emptiness; login sends padNum.
        if (TextUtils.isEmpty(mEtNum.getText().toString())) {
            ToastUtil.show("请输入“初心码”");
        } else if (TextUtils.isEmpty(mTvGroup.getText().toString())) {
            ToastUtil.show("请选择你所在的分组");
        } else {
            login();
        }
    }
}
