/*
 * WebSocket client base whose SSL parameter hook uses the library's own parameter setup only on
 * Android N and later; subclasses still supply the WebSocketClient callbacks.
 */
package app.net.api;

import java.net.URI;
import java.util.Map;

import javax.net.ssl.SSLParameters;

import org.java_websocket.client.WebSocketClient;

public abstract class SslCompatClient extends WebSocketClient {
    public SslCompatClient(URI serverUri, Map<String, String> headers) {
        super(serverUri, headers);
    }

    @Override
    public void onSetSSLParameters(SSLParameters sslParameters) {
        // Below N the parameters are left as given. From N on, any exception from the parent's
        // setup is printed and swallowed, so the connection attempt goes on.
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                super.onSetSSLParameters(sslParameters);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
