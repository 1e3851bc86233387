/*
 * Reads the @Timeout annotation on the Retrofit interface method behind each call and applies its
 * value, in seconds, to the connect, read and write timeouts of that single call. Calls without
 * the annotation keep the client's defaults.
 */
package app.net.api.interceptor;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Response;
import retrofit2.Invocation;

/**
 * Applies the @Timeout of the called ApiService method to its request.
 */
public class ApiInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Retrofit tags its requests with an Invocation. Requests built any other way have none
        // and pass through unchanged.
        Invocation invocation = chain.request().tag(Invocation.class);
        Timeout timeout = invocation == null ? null : invocation.method().getAnnotation(Timeout.class);
        if (timeout == null) {
            return chain.proceed(chain.request());
        }
        // For example, timeout 60 gives 60 seconds for each phase of this call only.
        return chain.withConnectTimeout(timeout.timeout(), TimeUnit.SECONDS)
                .withReadTimeout(timeout.timeout(), TimeUnit.SECONDS)
                .withWriteTimeout(timeout.timeout(), TimeUnit.SECONDS)
                .proceed(chain.request());
    }
}
