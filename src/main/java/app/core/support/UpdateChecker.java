/*
 * Runs an app-update check through an update library. checkUpdateWithListener builds the manager
 * with an UpdateChecker as its HTTP layer, plus a callback that turns the response into an
 * UpdateAppBean and shows UpdateDialog when a newer version exists. asyncPost sends the app
 * version, device serial and activation code to the API, turns the returned UpdateInfo back into
 * JSON and passes it to the library, whose result reaches parseJson. The silent flag suppresses
 * toasts and listener calls and turns on retrying. Downloads are handed to FileDownloadTask.
 */
package app.core.support;

import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;

import com.gartaro.entity.gson.ActivateResult;
import com.gartaro.entity.gson.UpdateInfo;
import com.gartaro.http.observer.BaseObserver;
import com.gartaro.http.result.ApiResult;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vector.update_app.HttpManager;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.UpdateCallback;

import java.util.Map;

import app.config.UpdateConfig;
import app.dialog.UpdateDialog;
import app.core.listener.UpdateListener;
import app.net.api.RetrofitClient;
import app.net.api.RetryOnThrowable;
import app.net.api.UrlBuilder;
import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.AppUtils;
import androidx.appcompat.app.AppCompatActivity;

/**
 * 更新检查器：为更新库提供网络请求实现，完成版本检查与下载执行。
 */
public class UpdateChecker implements HttpManager {
    public AppCompatActivity activity;
    public Boolean silent;

    public UpdateChecker(AppCompatActivity activity, Boolean silent) {
        this.activity = activity;
        this.silent = silent;
    }


    public static void checkUpdate(final AppCompatActivity activity, final Boolean silent) {
        checkUpdateWithListener(activity, silent, null);
    }


    public static void checkUpdateWithListener(final AppCompatActivity activity, final Boolean silent, final UpdateListener updateListener) {
        UpdateAppManager.Builder builder = new UpdateAppManager.Builder();
        // The checker instance built here carries silent into asyncPost, so both sides of the
        // check share one setting.
        builder.setActivity(activity).setUpdateUrl("https://server.example").setHttpManager(new UpdateChecker(activity, silent));
        builder.build().checkNewApp(new UpdateCallback() {

            @Override
            public void hasNewApp(UpdateAppBean updateInfo, UpdateAppManager downloader) {
                UpdateDialog dialog = new UpdateDialog(activity);
                dialog.setUpdateInfo(updateInfo, downloader);
                dialog.show();
            }

            @Override
            public void noNewApp(String msg) {
                super.noNewApp(msg);
                // Only a check started by the user reports that the app is already current.
                if (!silent)
                    ToastUtils.showShort("当前版本已是最新版本");
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Listener start and finish fire only for checks that are not silent, and only
                // when a listener was given.
                if (!silent && updateListener != null)
                    updateListener.onFinish();
            }

            @Override
            public void onBefore() {
                super.onBefore();
                if (!silent && updateListener != null)
                    updateListener.onStart();
            }

            @Override
            public UpdateAppBean parseJson(String result) {
                UpdateAppBean updateInfo = new UpdateAppBean();
                if (!TextUtils.isEmpty(result)) {
                    UpdateInfo info = new Gson().fromJson(result, UpdateInfo.class);
                    String version = AppUtils.getAppVersionName();
                    // Only a strictly newer server version counts. Versions such as 1.2 and 1.2.0
                    // compare as equal and give no update, and an empty body also falls through to
                    // "No".
                    if (info != null && compareVersions(version, info.getVer()) < 0) {
                        String content = info.getCon_zh();
                        if (TextUtils.isEmpty(content))
                            content = "老板～赏脸更新一下呗？新版好好用的哦～";
                        updateInfo.setUpdate("Yes");
                        // Every offered update is marked as constrained, and the download link is
                        // built from the uri field through UrlBuilder.
                        updateInfo.setConstraint(true);
                        updateInfo.setNewVersion(info.getVer());
                        updateInfo.setApkFileUrl(UrlBuilder.build(info.getUri()));
                        updateInfo.setUpdateLog(content);
                        return updateInfo;
                    }
                }
                updateInfo.setUpdate("No");
                return updateInfo;
            }
        });
    }
    @Override
    public void asyncGet(String baseUrl,Map<String, String> requestParams, final Callback callback) {

    }
    @Override
    public void asyncPost(String url,Map<String, String> requestParams, final Callback callback) {
        JsonObject builder = new JsonObject();
        builder.addProperty("language", "zh");
        builder.addProperty("version", AppUtils.getAppVersionName());
        builder.addProperty("device_uuid", ActivationStore.getDeviceSerial());
        ActivateResult activation = ActivationStore.loadActivation();
        // If no activation is stored, an empty code is sent.
        builder.addProperty("number", activation != null ? activation.getCode() : "");
        Observable<ApiResult<UpdateInfo>> post = RetrofitClient.getApiService().checkUpdate(UpdateConfig.updateServerKey, builder);
        // Only silent checks are wrapped with RetryOnThrowable, so a check started by the user
        // reports its first failure at once.
        if (silent) {
            post = post.retryWhen(new RetryOnThrowable(10, 1500));
        }
        post.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this.activity, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<UpdateInfo>() {
                    @Override
                    public void onStart() {
                        
                    }

                    @Override
                    public void onFinish() {
                        
                    }

                    @Override
                    public void onSuccess(UpdateInfo updateInfo) {
                        // The callback takes a string, so the UpdateInfo is serialized back to
                        // JSON for parseJson to read.
                        callback.onResponse(new Gson().toJson(updateInfo));
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        callback.onError(throwable.getMessage());
                        if (!isSilent(UpdateChecker.this)) {
                            ToastUtils.showShort("检查更新失败，请重试");
                        }
                    }

                    @Override
                    public void onFail(String code, String message) {
                        // A server-side failure is passed on as an empty body, which parseJson
                        // treats as no update.
                        callback.onResponse("");
                        if (!isSilent(UpdateChecker.this)) {
                            ToastUtils.showShort(message);
                        }
                    }
                });
    }
    @Override
    public void download(String requestUrl, String path, String fileName, FileCallback listener) {
        new FileDownloadTask(listener, path, fileName).execute(requestUrl);
    }

    public static Boolean isSilent(UpdateChecker checkUpdateCallback) {
        return checkUpdateCallback.silent;
    }

    /**
     * Compares dot-separated versions part by part, treating missing parts as 0 and returning a
     * result signed like compareTo. Numeric parts compare by digit count and then lexically, so
     * long numbers never overflow. For example, 1.2 against 1.10 compares 2 with 10, and the
     * shorter one is smaller. Parts that are not numeric compare as plain strings.
     */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String p = i < x.length ? x[i] : "0";
            String q = i < y.length ? y[i] : "0";
            int c;
            if (p.matches("\\d+") && q.matches("\\d+")) {
                // The lookahead keeps at least one digit, so 007 becomes 7 but 0 stays 0.
                p = p.replaceFirst("^0+(?=.)", "");
                q = q.replaceFirst("^0+(?=.)", "");
                c = p.length() != q.length() ? Integer.compare(p.length(), q.length()) : p.compareTo(q);
            } else {
                c = p.compareTo(q);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }
}
