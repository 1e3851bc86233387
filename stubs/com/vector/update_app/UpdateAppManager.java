package com.vector.update_app;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.vector.update_app.service.DownloadService;

import java.io.File;
import java.util.HashMap;

/**
 * Stand-in for the update library's UpdateAppManager (com.qianwen:update-app, not served here):
 * checks for a new version through the app's HttpManager and downloads the apk it names.
 */
public class UpdateAppManager {
    private Activity activity;
    private String updateUrl;
    private HttpManager httpManager;
    private UpdateAppBean updateApp;

    /** Asks updateUrl (by POST) for the newest version; parseJson decides if it is new. */
    public void checkNewApp(final UpdateCallback callback) {
        callback.onBefore();
        // The library's manager checks by GET unless its builder is set to POST. This stub always
        // posts, with an empty parameter map.
        httpManager.asyncPost(updateUrl, new HashMap<>(), new HttpManager.Callback() {
            @Override
            public void onResponse(String result) {
                callback.onAfter();
                updateApp = callback.parseJson(result);
                if (updateApp != null && updateApp.isUpdate()) {
                    callback.hasNewApp(updateApp, UpdateAppManager.this);
                } else {
                    callback.noNewApp("没有新版本");
                }
            }

            @Override
            public void onError(String error) {
                callback.onAfter();
            }
        });
    }

    /** Downloads the new version's apk into the app's cache and hands it on to be installed. */
    public void download(DownloadService.DownloadCallback callback) {
        String url = updateApp.getApkFileUrl();
        String name = Uri.parse(url).getLastPathSegment();
        File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        new DownloadService(httpManager).download(url, dir, TextUtils.isEmpty(name) ? "update.apk" : name, callback);
    }

    public static class Builder {
        private final UpdateAppManager manager = new UpdateAppManager();

        public Builder setActivity(Activity activity) {
            manager.activity = activity;
            return this;
        }

        public Builder setUpdateUrl(String updateUrl) {
            manager.updateUrl = updateUrl;
            return this;
        }

        public Builder setHttpManager(HttpManager httpManager) {
            manager.httpManager = httpManager;
            return this;
        }

        public UpdateAppManager build() {
            return manager;
        }
    }
}
