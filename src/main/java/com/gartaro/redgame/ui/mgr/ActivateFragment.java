/*
 * Shows this device's activation state and submits activation codes. initView requests phone and
 * storage permissions, and the result callback fills in the device serial and renders the stored
 * activation through updateStatusDisplay. A code can be typed and confirmed, or scanned after a
 * camera permission request, with the capture result arriving in onActivityResult. Both paths end
 * in submitActivationCode, which encrypts a JSON payload and posts it. On success the response
 * becomes an ActivateResult saved in ActivationStore, and the status is then either redrawn in
 * place or the app moves to the login fragment when nothing precedes this one.
 */
package com.gartaro.redgame.ui.mgr;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartaro.entity.gson.ActivateInfo;
import com.gartaro.entity.gson.ActivateResult;
import com.gartaro.http.observer.BaseObserver;
import com.gartaro.redgame.R;
import com.gartaro.redgame.ui.CustomCaptureActivity;
import com.gartaro.redgame.ui.MainActivity;

import org.json.JSONObject;

import androidx.lifecycle.Lifecycle;
import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import app.ui.base.BaseFragment;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.TimeUtils;
import app.common.util.toast.ToastUtil;
import app.config.UpdateConfig;
import app.core.support.ActivationStore;
import app.core.support.LogUtil;
import app.core.support.RsaHelper;
import app.core.support.UpdateChecker;
import app.core.listener.UpdateListener;
import com.google.gson.JsonObject;
import app.net.api.RetrofitClient;
import com.tbruyelle.rxpermissions3.RxPermissions;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import com.king.zxing.CameraScan;

public class ActivateFragment extends BaseFragment {


	@BindView(R.id.tv_activate_title)
	public TextView mTvTitle;

	@BindView(R.id.clayout_all)
	public ConstraintLayout mLayoutAll;
	@BindView(R.id.et_code)
	public EditText mEtCode;
	@BindView(R.id.tv_num)
	public TextView mTvNum;
	@BindView(R.id.tv_serial)
	public TextView mTvSerial;
	@BindView(R.id.tv_version)
	public TextView mTvVersion;
	@BindView(R.id.tv_status)
	public TextView mTvStatus;

	@BindView(R.id.ll_activate)
	public View mLlActivate;
	@BindView(R.id.btn_scan)
	public View mBtnScan;
	@BindView(R.id.btn_sure)
	public View mBtnSure;

	@BindView(R.id.btn_back)
	public View mBtnBack;
	@BindView(R.id.btn_update)
	public View mBtnUpdate;

	@Override
	public int getLayoutId() {
		return R.layout.fragment_activate;
	}

	@Override
	public void initView() {
		((MainActivity) hostActivity).hideSetting();
		mTvVersion.setText("版本号：" + AppUtils.getAppVersionName());
		// Back and update are shown only when a fragment precedes this one. When this is the first
		// screen, the only choice is to activate.
		if (getPreFragment() != null) {
			mBtnBack.setVisibility(View.VISIBLE);
			mBtnUpdate.setVisibility(View.VISIBLE);
		}
		// The serial and status are filled in only in the callback, and whether or not every
		// permission was granted; a denial just adds a warning toast.
		new RxPermissions(this).request(Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
				.to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
				.subscribe(this::onPhonePermissionResult);
	}

	private void onPhonePermissionResult(Boolean isGranted) {
		if (!isGranted) {
			ToastUtil.show("部分权限未获取到，可能会激活失败");
		}
		mTvSerial.setText("系列号：" + ActivationStore.getDeviceSerial());
		updateStatusDisplay();
	}

	@OnClick({R.id.btn_scan, R.id.btn_sure, R.id.btn_update, R.id.btn_back})
	public void onClick(View v) {
		// The soft keyboard is hidden before any button action, including pop.
		KeyboardUtils.hideSoftInput(hostActivity);
		switch (v.getId()) {
			case R.id.btn_scan:
				requestCameraPermission();
				break;
			case R.id.btn_sure:
				requestStoragePermission();
				break;
			case R.id.btn_update:
				checkLicenseState();
				break;
			case R.id.btn_back:
				pop();
				break;
		}
	}

	/**
	 * Runs UpdateChecker's update check with false as its second argument and wraps it in the
	 * loading indicator through the listener's start and finish callbacks.
	 */
	public final void checkLicenseState() {
		UpdateChecker.checkUpdateWithListener(hostActivity, false, new UpdateListener() {
			@Override
			public void onStart() {
				showLoading();
			}

			@Override
			public void onFinish() {
				dismissLoading();
			}
		});
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The host's setting icon is refreshed on leaving only when UpdateConfig.showSettingIcon
		// is set.
		if (UpdateConfig.showSettingIcon) {
			((MainActivity) hostActivity).updateSettingIcon();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// 扫描二维码/条码回传
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				// 2184 is the request code used in onCameraPermissionResult. The scanned text
				// replaces the code field and is submitted at once, without the empty check and
				// storage permission step that the confirm button goes through.
				case 2184:
					if (data != null) {
						String result = data.getStringExtra(CameraScan.SCAN_RESULT);
						mEtCode.setText(result);
						submitActivationCode();
					}
					break;
				default:
					break;
			}
		}
	}

	public final void requestCameraPermission() {
		new RxPermissions(this).request(Manifest.permission.CAMERA,
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
				.to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
				.subscribe(this::onCameraPermissionResult);
	}

	private void onCameraPermissionResult(Boolean isGranted) {
		if (isGranted) {
			Intent intent = new Intent(hostActivity, CustomCaptureActivity.class);
			startActivityForResult(intent, 2184);
		} else {
			ToastUtil.show("你未授予扫码权限");
		}
	}

	public final void requestStoragePermission() {
		// Empty text stops here with a toast. Whitespace-only text is not empty to
		// TextUtils.isEmpty, so it goes on to the permission request.
		if (TextUtils.isEmpty(mEtCode.getText().toString())) {
			ToastUtil.show("请输入激活码");
			return;
		}
		new RxPermissions(this).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
				.to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
				.subscribe(this::onStoragePermissionResult);
	}

	private void onStoragePermissionResult(Boolean isGranted) {
		if (isGranted) {
			submitActivationCode();
		} else {
			ToastUtil.show("你未授予权限");
		}
	}

	/**
	 * Shows or hides the code entry row together with the scan and confirm buttons. GONE also
	 * removes them from the layout rather than just leaving blank space.
	 */
	public final void setActivateViewsVisible(boolean show) {
		int visibly = show ? View.VISIBLE : View.GONE;
		mLlActivate.setVisibility(visibly);
		mBtnScan.setVisibility(visibly);
		mBtnSure.setVisibility(visibly);
	}

	/**
	 * Branches on the stored type. 546 shows the permanent status and hides code entry. A null
	 * result or 273 shows the not-activated status. Any other type, such as 819 saved for trials,
	 * is rendered as a trial with its remaining time.
	 */
	public final void updateStatusDisplay() {
		ActivateResult result = ActivationStore.loadActivation();
		if (result != null && result.getActivateType() == 546) {
			mTvStatus.setText("永久授权");
			mTvStatus.setTextColor(getResources().getColor(R.color.color_1AA6A6));
			showProductCode(result);
			setActivateViewsVisible(false);
		} else {
			setActivateViewsVisible(true);
			if (result == null || result.getActivateType() == 273) {
				mTvStatus.setText("未激活");
				mTvStatus.setTextColor(getResources().getColor(R.color.color_FF4242));
			} else {
				showProductCode(result);
				mTvStatus.setTextColor(getResources().getColor(R.color.color_FF9C00));
				long periodValidity = result.getPeriodValidity();
				// A negative period shows the expired trial label instead of a remaining time.
				if (periodValidity < 0) {
					mTvStatus.setText("试用版(已过期)");
				} else {
					LogUtil.log(tag, "periodValidity " + periodValidity);
					// The remaining time is shown in the largest unit that fits, using integer
					// division. For example, 90000 gives 1 day, 86400 gives 24 hours because days
					// need strictly more than 86400, 7200 gives 2 hours, 3600 gives 60 minutes, 60
					// gives 60 seconds and 0 gives 0 seconds.
					if (periodValidity <= 86400) {
						if (periodValidity > 3600) {
							mTvStatus.setText("试用剩余" + periodValidity / 3600 + "小时");
						} else if (periodValidity > 60) {
							mTvStatus.setText("试用剩余" + periodValidity / 60 + "分钟");
						} else {
							mTvStatus.setText("试用剩余" + periodValidity + "秒");
						}
					} else {
						mTvStatus.setText("试用剩余" + periodValidity / 86400 + "天");
					}
				}
			}
		}
	}

	/**
	 * 显示激活码信息
	 */
	public final void showProductCode(ActivateResult data) {
		// The number row is only ever made visible, here, when a product code name is present; no
		// shown code hides it again.
		if (!TextUtils.isEmpty(data.getProduct_code_name())) {
			mTvNum.setText("编号：" + data.getProduct_code_name());
			mTvNum.setVisibility(View.VISIBLE);
		}
	}


	// 发起激活请求
	public final void submitActivationCode() {
		try {
			// The plain payload holds the entered code, the device serial and the current time
			// string, and is serialized and encrypted as one string.
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("number", mEtCode.getText().toString());
			jsonObject.put("device_uuid", ActivationStore.getDeviceSerial());
			jsonObject.put("activation_time", TimeUtils.getNowString());
			String source = jsonObject.toString();

			JsonObject json = new JsonObject();
			// Only the encrypted text is sent, under the single property content, using the public
			// key file named here.
			json.addProperty("content", RsaHelper.encrypt("rsa_app_public_key.pem", "YOUR_RSA_KEY_PASSWORD", source));
			RetrofitClient.getApiService().activation(UpdateConfig.dhKey, json)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
					.subscribe(new BaseObserver<ActivateInfo>() {
						@Override
						public void onException(Throwable e) {
							ToastUtil.show("激活失败，请检查网络连接");
						}

						@Override
						public void onFail(String code, String msg) {
							ToastUtil.show(msg);
						}

						@Override
						public void onFinish() {
							dismissLoading();
						}

						@Override
						public void onStart() {
							showLoading();
						}

						@Override
						public void onSuccess(ActivateInfo s) {
							ActivateResult ar = new ActivateResult();
							ar.setProduct_code_name(s.getProduct_code_name());
							// A positive validity period is saved as type 819 with that period,
							// and zero or a negative one as 546. updateStatusDisplay then reads
							// these as trial and permanent.
							if (s.getPeriod_validity() > 0) {
								ar.setActivateType(819);
								ar.setPeriodValidity(s.getPeriod_validity());
							} else {
								ar.setActivateType(546);
							}
							// The saved code is read from the field again when the response
							// arrives, not taken from the payload that was sent.
							ar.setCode(mEtCode.getText().toString());
							ActivationStore.saveActivation(ar);
							// With a previous fragment the status is redrawn in place. As the
							// first screen, a successful activation moves on to MgrLoginFragment.
							if (getPreFragment() != null) {
								updateStatusDisplay();
							} else {
								// 进入登录主页
								hostActivity.replaceFragment(new MgrLoginFragment(), false);
							}
						}
					});
		} catch (Exception e) {
			// Any failure while building or encrypting the payload is only printed. No request is
			// sent and the user sees no message.
			e.printStackTrace();
		}
	}

}
