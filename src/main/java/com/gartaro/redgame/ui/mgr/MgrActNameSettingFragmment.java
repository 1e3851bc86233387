/*
 * Edits the name, company and optional logo for the activity type currently held in ToggleState.
 * On start it loads the saved record into actUnitInfo and fills the form. The logo can be replaced
 * from the camera or the gallery after a permission request, or removed. Which logo state applies
 * is tracked by the visibility of mIvAdd, mIvLogo and mIvDelImg together with logoPath. submit
 * reads both to decide whether to send an empty file, a new file, or none, and posts a multipart
 * request to the URL the record was loaded from.
 */
package com.gartaro.redgame.ui.mgr;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;
import butterknife.OnClick;

import app.ui.base.BaseFragment;
import app.dialog.ResultDialog;
import app.core.support.PictureImageLoader;
import app.net.api.RetrofitClient;
import app.net.api.RetryOnThrowable;
import app.game.session.ApiUrls;
import app.game.session.ToggleState;
import com.blankj.utilcode.util.ToastUtils;
import com.gartaro.entity.gson.ActUnitNameInfo;
import com.gartaro.entity.gson.EmptyData;
import com.gartaro.http.observer.BaseObserver;
import com.gartaro.redgame.R;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.tbruyelle.rxpermissions3.RxPermissions;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MgrActNameSettingFragmment extends BaseFragment {

    @BindView(R.id.et_name)
    public EditText mEtName;
    @BindView(R.id.et_company)
    public EditText mEtCompany;
    @BindView(R.id.iv_add)
    public ImageView mIvAdd;
    @BindView(R.id.iv_logo)
    public ImageView mIvLogo;
    @BindView(R.id.iv_del_img)
    public View mIvDelImg;

    /**
     * Saved record, null until loading succeeds; while it is null, submit sends no open_scene_id
     * and never takes the removed-logo branch.
     */
    public ActUnitNameInfo actUnitInfo;
    /**
     * Local path of a newly picked image; empty means nothing was picked or the picked image was
     * removed.
     */
    public String logoPath = "";

    @Override
    public int getLayoutId() {
        return 2131427457;
    }

    @Override
    public void initView() {
        loadUnitName();
    }

    /**
     * Loads the saved record for the current activity type. Failures and exceptions show nothing,
     * so the form simply stays empty.
     */
    public final void loadUnitName() {
        RetrofitClient.getApiService()
                .getActUnitName(ApiUrls.getInstance().getPartyOpenSceneUnitUrl(), ToggleState.getInstance().getStateValue())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryOnThrowable(100, 1000))
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<ActUnitNameInfo>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(ActUnitNameInfo data) {
                        actUnitInfo = data;
                        fillForm();
                    }

                    @Override
                    public void onFail(String code, String message) {

                    }

                    @Override
                    public void onException(Throwable t) {

                    }
                });
    }

    /**
     * Copies the saved name and company into the inputs. A saved logo is loaded from a URL built
     * by buildEventUrl and replaces the add placeholder, while logoPath stays empty because that
     * image is remote. Without a saved logo, the placeholder remains.
     */
    public final void fillForm() {
        mEtName.setText(actUnitInfo.getName());
        mEtCompany.setText(actUnitInfo.getUnit_name());
        if (!TextUtils.isEmpty(actUnitInfo.getUnit_logo())) {
            Glide.with(this).load(ApiUrls.getInstance().buildEventUrl(actUnitInfo.getUnit_logo())).into(mIvLogo);
            mIvAdd.setVisibility(View.GONE);
            mIvLogo.setVisibility(View.VISIBLE);
            mIvDelImg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * btn_submit is listed here but has no case; the submit button reaches submit through
     * onClick() below.
     */
    @OnClick({R.id.iv_add, R.id.iv_del_img, R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_add:
                showLogoChooser();
                break;
            case R.id.iv_del_img:
                // Clearing logoPath and showing the placeholder again is what submit later reads
                // as a removed logo.
                logoPath = "";
                mIvAdd.setVisibility(View.VISIBLE);
                mIvLogo.setVisibility(View.GONE);
                mIvDelImg.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Handler for the submit button.
     */
    @OnClick(R.id.btn_submit)
    public void onClick() {
        submit();
    }

    /**
     * Prefers the compressed file, then the real path, then the original path. For example, when
     * compression produced a file, that file is the one uploaded. The preview and delete button
     * replace the add placeholder.
     */
    public final void applyMedia(LocalMedia result) {
        String compressPath = result.getCompressPath();
        String realPath = result.getRealPath();
        String path = result.getPath();
        if (!TextUtils.isEmpty(compressPath)) {
            logoPath = compressPath;
        } else if (!TextUtils.isEmpty(realPath)) {
            logoPath = realPath;
        } else {
            logoPath = path;
        }
        mIvAdd.setVisibility(View.GONE);
        Glide.with(this).load(logoPath).into(mIvLogo);
        mIvLogo.setVisibility(View.VISIBLE);
        mIvDelImg.setVisibility(View.VISIBLE);
    }

    /**
     * Offers two sources for the logo: the first listener requests camera access and the second
     * requests gallery access.
     */
    public final void showLogoChooser() {
        ResultDialog dialog = new ResultDialog(hostActivity);
        String title = "单位LOGO";
        dialog.setContent(title, v -> {
            requestCameraPermission();
        }, v1 -> {
            requestGalleryPermission();
        });
        dialog.show();
    }

    /**
     * RxPermissions emits true only when every requested permission is granted, here both CAMERA
     * and WRITE_EXTERNAL_STORAGE.
     */
    public final void requestCameraPermission() {
        String[] permits;
        permits = new String[]{CAMERA, WRITE_EXTERNAL_STORAGE};

        // 申请权限
        new RxPermissions(this)
                .request(permits)
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(granted -> onCameraPermissionResult(granted));
    }

    /**
     * On grant, opens the camera with compression and applies the first returned item; on denial,
     * only a toast is shown.
     */
    private void onCameraPermissionResult(Boolean granted) {
        if (granted) {
            PictureSelector.create(this)
                    .openCamera(PictureMimeType.ofImage())
                    .loadImageEngine(PictureImageLoader.getInstance())
                    .isCompress(true)
                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(List<LocalMedia> result) {
                            applyMedia(result.get(0));
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        } else {
            ToastUtils.showShort("无权限");
        }
    }

    /**
     * The gallery needs only READ_EXTERNAL_STORAGE.
     */
    public final void requestGalleryPermission() {
        String[] permits;
        permits = new String[]{READ_EXTERNAL_STORAGE};

        // 申请权限
        new RxPermissions(this)
                .request(permits)
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(granted -> onGalleryPermissionResult(granted));
    }

    /**
     * Opens a single-selection gallery that returns on the first pick, hides the camera tile and
     * compresses the image; the first returned item becomes the logo.
     */
    private void onGalleryPermissionResult(Boolean granted) {
        if (granted) {
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .loadImageEngine(PictureImageLoader.getInstance())
                    .selectionMode(PictureConfig.SINGLE)
                    .isSingleDirectReturn(true)
                    .isCompress(true)
                    .isCamera(false)
                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(List<LocalMedia> result) {
                            applyMedia(result.get(0));
                        }

                        @Override
                        public void onCancel() {

                        }
                    });

        } else {
            ToastUtils.showShort("无权限");
        }
    }

    /**
     * The activity type, name and company are always sent as text parts. The logo part depends on
     * state. If the placeholder is visible while a saved logo exists, the user removed it, and an
     * empty PNG part is sent. Otherwise, a picked path is uploaded as a file. If neither holds,
     * for example when the saved logo is unchanged, no file part is sent. Picking a new image
     * after removing one hides the placeholder again, so the second branch applies.
     */
    public final void submit() {
        String name = mEtName.getText().toString();
        String company = mEtCompany.getText().toString();
        Map<String, RequestBody> params = new HashMap<>();
        RetrofitClient.addTextPart(params, "activity_type_id", ToggleState.getInstance().getStateValue());
        RetrofitClient.addTextPart(params, "name", name);
        RetrofitClient.addTextPart(params, "unit_name", company);

        if (actUnitInfo != null) {
            RetrofitClient.addTextPart(params, "open_scene_id", actUnitInfo.getOpen_scene_id());
        }

        // The saved logo was removed: send an empty file in its place
        if (mIvAdd.getVisibility() == View.VISIBLE && actUnitInfo != null && !TextUtils.isEmpty(actUnitInfo.getUnit_logo())) {
            String filename = null;
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), new byte[0]);
            // The key closes the part name's quote and appends a filename attribute, so the part
            // is described as a file upload.
            params.put("file\";filename=\"" + filename, requestFile);
        } else if (!TextUtils.isEmpty(logoPath)) {
            File file = new File(logoPath);

            String filename = null;
            try {
                // URL-encodes the name so that non-ASCII file names fit in the part header.
                filename = URLEncoder.encode(file.getName(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file);
            params.put("file\";filename=\"" + filename, requestFile);
        }


        // Unlike the load, this upload is not retried; a loading dialog covers it from start to
        // finish.
        RetrofitClient.getApiService()
                .postFile(ApiUrls.getInstance().getPartyOpenSceneUnitUrl(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<EmptyData>() {
                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }

                    @Override
                    public void onSuccess(EmptyData data) {
                        ToastUtils.showShort("保存成功");
                    }

                    @Override
                    public void onFail(String code, String message) {
                        ToastUtils.showShort(message);
                    }

                    @Override
                    public void onException(Throwable t) {
                        ToastUtils.showShort("网络异常，请重试");
                    }
                });
    }

}
