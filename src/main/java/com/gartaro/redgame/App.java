package com.gartaro.redgame;

import android.app.Application;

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
        instance = this;
    }
}
