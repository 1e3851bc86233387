/*
 * Overrides scheme, host and port on every request with those of ApiUrls.server when it is set,
 * and keeps the path, query and headers.
 */
package app.net.api.interceptor;

import java.io.IOException;

import app.game.session.ApiUrls;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends every request to the server-address setting (ApiUrls.server) when it is set, whatever
 * host its address names; unset, requests go where they were addressed.
 */
public class CommonInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (ApiUrls.server != null) {
            // Parsed on every request. A malformed value makes HttpUrl.get throw
            // IllegalArgumentException, so the request fails.
            HttpUrl server = HttpUrl.get(ApiUrls.server);
            HttpUrl url = request.url().newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
            request = request.newBuilder().url(url).build();
        }
        return chain.proceed(request);
    }
}
