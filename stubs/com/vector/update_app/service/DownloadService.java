package com.vector.update_app.service;

import com.vector.update_app.HttpManager;

import java.io.File;

/**
 * Stand-in for the update library's DownloadService (com.qianwen:update-app, not served here):
 * downloads the apk through the app's HttpManager and reports to a DownloadCallback.
 */
public class DownloadService {
    /**
     * The library's DownloadService is an Android Service that the manager binds to. This one is a
     * plain object that hands the download straight to the caller's HttpManager.
     */
    private final HttpManager httpManager;

    public DownloadService(HttpManager httpManager) {
        this.httpManager = httpManager;
    }

    public void download(String url, File dir, String fileName, final DownloadCallback callback) {
        httpManager.download(url, dir.getAbsolutePath(), fileName, new HttpManager.FileCallback() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onProgress(float progress, long total) {
                callback.setMax(total);
                callback.onProgress(progress, total);
            }

            @Override
            public void onComplete(File file) {
                // onFinish returning true asks for the install.
                if (callback.onFinish(file)) {
                    callback.onInstallAppAndAppOnForeground(file);
                }
            }

            @Override
            public void onError(String error) {
                callback.onError(error);
            }
        });
    }

    public interface DownloadCallback {
        void onStart();

        void onProgress(float progress, long total);

        void setMax(long total);

        /** The file is downloaded; true to install it. */
        boolean onFinish(File file);

        boolean onInstallAppAndAppOnForeground(File file);

        void onError(String msg);
    }
}
