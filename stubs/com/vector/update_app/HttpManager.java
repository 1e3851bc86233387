package com.vector.update_app;

import java.io.File;
import java.util.Map;

/**
 * Stand-in for the update library's HttpManager (com.qianwen:update-app, not served here): the
 * network side of the updater, which the app implements (UpdateChecker).
 */
public interface HttpManager {

    void asyncGet(String url, Map<String, String> params, Callback callback);

    void asyncPost(String url, Map<String, String> params, Callback callback);

    void download(String url, String path, String fileName, FileCallback callback);

    /** Reply of a version check: the raw response text, or an error message. */
    interface Callback {
        void onResponse(String result);

        void onError(String error);
    }

    /** Progress of a file download; progress is a fraction from 0 to 1. */
    interface FileCallback {
        void onStart();

        void onProgress(float progress, long total);

        void onComplete(File file);

        void onError(String error);
    }
}
