package com.vector.update_app;

/**
 * Stand-in for the update library's UpdateCallback (com.qianwen:update-app, not served here): told
 * by UpdateAppManager.checkNewApp how the version check goes.
 */
public abstract class UpdateCallback {

    public abstract UpdateAppBean parseJson(String result);

    public abstract void hasNewApp(UpdateAppBean updateApp, UpdateAppManager manager);

    public void noNewApp(String msg) {
    }

    public void onBefore() {
    }

    public void onAfter() {
    }
}
