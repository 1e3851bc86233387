/*
 * Keeps a static list of NetworkListeners and one shared receiver for connectivity broadcasts. The
 * receiver is registered with the Application when the list goes from empty to one entry and
 * unregistered when the last entry is removed, so App must be created before the first
 * addListener. Each broadcast after registration calls onNetworkChanged on every listener.
 * isNetworkConnected is a separate query that works whether or not anyone listens.
 */
package util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.gartaro.redgame.App;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches the network and tells every registered listener on each change of connectivity. It
 * listens only while at least one listener is registered.
 */
public class ApiConfig {

    /**
     * Only onNetworkChanged is called in this class.
     */
    public interface NetworkListener {
        void onNetworkChanged();

        void onWifiDialogDismissed(GameMessageListener msg);
    }

    /** Message passed along when a Wi-Fi prompt goes away. */
    public interface GameMessageListener {
    }

    /**
     * Shared by every caller; a listener appears in it at most once.
     */
    private static final List<NetworkListener> listeners = new ArrayList<>();

    /**
     * One instance for the whole process, so registering and unregistering always refer to the
     * same receiver.
     */
    private static final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The state current at registration is not a change.
            if (isInitialStickyBroadcast()) return;
            // Iterates over a copy, so a listener that removes itself during the callback does not
            // break the loop.
            for (NetworkListener listener : new ArrayList<>(listeners)) {
                listener.onNetworkChanged();
            }
        }
    };

    public static void addListener(NetworkListener listener) {
        // Checked before the add, so only the first listener registers the receiver.
        if (listeners.isEmpty()) {
            App.getInstance().registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        // A repeated add of the same listener is ignored.
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public static void removeListener(NetworkListener listener) {
        // remove returns false for an unknown listener, so such a call leaves the receiver alone;
        // unregistering happens only when the last listener leaves.
        if (listeners.remove(listener) && listeners.isEmpty()) {
            App.getInstance().unregisterReceiver(receiver);
        }
    }

    /** Stops the Wi-Fi prompt messages to this listener, which come with its network changes. */
    public static void removeMessageListener(NetworkListener listener) {
        // Has the same effect as removeListener and can unregister the receiver.
        removeListener(listener);
    }

    public static boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo is null when no network is active, which counts as disconnected.
        return info != null && info.isConnected();
    }
}
