/*
 * Holds a single completion callback in a process-wide singleton, so one component can register it
 * and another can trigger it later.
 */
package app.game.session;

public class CallbackDispatcher {

    /**
     * Only one is held: setCallback replaces any earlier one, and null clears it.
     */
    private CompletionCallback callback;

    public interface CompletionCallback {
        void onComplete();
    }

    /**
     * 单例持有者模式：线程安全、延迟加载
     */
    private static class CallbackDispatcherHolder {
        private static final CallbackDispatcher instance = new CallbackDispatcher();

        public static CallbackDispatcher getInstance() {
            return instance;
        }
    }

    /**
     * 获取单例实例
     */
    public static CallbackDispatcher getInstance() {
        return CallbackDispatcher.CallbackDispatcherHolder.getInstance();
    }

    public void setCallback(CompletionCallback callback) {
        this.callback = callback;
    }

    /**
     * Does nothing when none is set. The callback stays registered after it runs, so every call
     * runs it again.
     */
    public void fireCallback() {
        if (callback != null) {
            callback.onComplete();
        }
    }

}
