/*
 * Declares two no-argument callbacks; each implementer decides what they do.
 */
package app.core.listener;

/**
 * Told when an update check starts and when it has finished.
 */
public interface UpdateListener {
    void onStart();

    void onFinish();
}
