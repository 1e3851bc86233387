/*
 * Publishes itself as a static instance and sets up MMKV storage and the utility library once, at
 * process start.
 */
package com.gartaro.redgame;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.gartaro.entity.gson.BindInfo;
import com.tencent.mmkv.MMKV;

/**
 * The application: a singleton reachable from the screens.
 */
public class App extends Application {

    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any screen can call getInstance, because Application.onCreate runs before
        // every activity.
        instance = this;
        // Must come before any defaultMMKV call, including the one in getBindLId.
        MMKV.initialize(this);
        Utils.init(this);
    }

    /** The l_id of the bound large screen, "" while none is bound. */
    public String getBindLId() {
        // Reads the BindInfo stored under "BIND_INFO"; null when nothing is stored.
        BindInfo info = MMKV.defaultMMKV().decodeParcelable("BIND_INFO", BindInfo.class);
        return info == null ? "" : info.getL_id();
    }
}
