/*
 * Holds one on/off flag, on by default, in a process-wide singleton.
 */
package app.game.session;

/**
 * 切换状态管理
 */
public class ToggleState {

    private boolean enabled = true;

    private static class ToggleStateInstanceHolder {
        private static final ToggleState instance = new ToggleState();

        public static ToggleState getInstance() {
            return ToggleStateInstanceHolder.instance;
        }
    }

    public static ToggleState getInstance() {
        return ToggleState.ToggleStateInstanceHolder.getInstance();
    }

    /**
     * Enabled gives 0 and disabled gives 1, the reverse of true mapping to 1.
     */
    public int getStateValue() {
        return enabled ? 0 : 1;
    }

    public boolean isEnabled() {
        return enabled;
    }


    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
