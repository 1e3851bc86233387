/*
 * Keeps the logged-in user's LoginInfo both in memory and in MMKV under one key, so it survives
 * restarts. Reads go through a cache that is filled from storage on first use.
 */
package app.game.session;

import com.gartaro.entity.gson.LoginInfo;
import com.tencent.mmkv.MMKV;

public class LoginManager {

    /**
     * Null means either not loaded yet or logged out, so while nothing is stored, each
     * loadLoginInfo call reads storage again.
     */
    private LoginInfo loginInfo;

    public LoginManager() {
    }

    public LoginInfo loadLoginInfo() {
        if (loginInfo == null) {
            loginInfo = MMKV.defaultMMKV().decodeParcelable("LOGIN_INFO", LoginInfo.class);
        }
        return loginInfo;
    }

    public boolean isLoggedIn() {
        return loadLoginInfo() != null;
    }

    public void saveLoginInfo(LoginInfo user) {
        loginInfo = user;
        MMKV.defaultMMKV().encode("LOGIN_INFO", user);
    }

    public void logout() {
        loginInfo = null;
        MMKV.defaultMMKV().remove("LOGIN_INFO");
        SocketManager.getInstance().destroy();
    }

    /**
     * Calling isLoggedIn first fills the cache, so loginInfo is non-null when it is dereferenced.
     * When logged out the result is an empty string; getToken works the same way.
     */
    public String getLoginId() {
        return isLoggedIn() ? loginInfo.getL_id() : "";
    }

    public String getToken() {
        return isLoggedIn() ? loginInfo.getToken() : "";
    }

    /**
     * 单例持有者模式：线程安全、延迟加载
     */
    private static class LoginInstanceHolder {
        private static final LoginManager instance = new LoginManager();

        public static LoginManager getInstance() {
            return instance;
        }
    }

    /**
     * 获取单例实例
     */
    public static LoginManager getInstance() {
        return LoginInstanceHolder.getInstance();
    }



}
