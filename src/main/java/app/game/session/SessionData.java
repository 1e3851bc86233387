/*
 * Holds a single session key and value pair in one shared instance. Both stay null until their
 * setters are called, and each set overwrites the previous value.
 */
package app.game.session;

/**
 * <p>
 * 存储Session数据
 * </p>
 **/
public class SessionData {
    private String sessionKey;
    private String sessionValue;

    private SessionData() {
    }

    public static SessionData getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public String getSessionValue() {
        return sessionValue;
    }

    public void setSessionValue(String sessionValue) {
        this.sessionValue = sessionValue;
    }

    private static class SingletonHolder {
        /**
         * Built on the first getInstance call through class initialization.
         */
        private static final SessionData INSTANCE = new SessionData();
    }
}
