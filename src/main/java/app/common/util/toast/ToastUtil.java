/*
 * Shows a short toast with the given text, using App.getInstance() as the context so no Activity
 * has to be passed in.
 */
package app.common.util.toast;

import android.widget.Toast;

import com.gartaro.redgame.App;

/**
 * Short toasts from anywhere on the main thread.
 */
public class ToastUtil {

    public static void show(String message) {
        Toast.makeText(App.getInstance(), message, Toast.LENGTH_SHORT).show();
    }
}
