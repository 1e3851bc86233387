/*
 * Builds one OkHttpClient and one Retrofit when the class is first loaded, and lazily creates a
 * single ApiService proxy from them. Every request made through that proxy therefore passes the
 * same interceptors, timeouts, TLS settings and Gson date format. addTextPart fills the part map
 * that ApiService.postFile sends.
 */
package app.net.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.X509TrustManager;

import app.net.api.interceptor.ApiInterceptor;
import app.net.api.interceptor.CommonInterceptor;

import app.core.support.LogUtil;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;

public class RetrofitClient {

    public static ApiService apiService;
    public static Retrofit retrofit;
    /**
     * Guards the lazy creation of apiService so concurrent first callers share one proxy.
     */
    public static final Object lock = new Object();
    public static OkHttpClient httpClient;

    static {
        // The quoted 'T' and 'Z' are literal text, so dates are read and written with no zone
        // offset, in the JVM's default time zone.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                .create();

        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        HttpLoggingInterceptor loggingInterceptor =
                new HttpLoggingInterceptor(message -> LogUtil.log("Logging", message));
        // BODY level logs headers and full bodies of every request and reply, multipart uploads
        // included.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        // 配置超时
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(10, TimeUnit.SECONDS);
        builder.writeTimeout(10, TimeUnit.SECONDS);

        // 添加拦截器
        builder.addInterceptor(new CommonInterceptor());
        builder.addInterceptor(new ApiInterceptor());
        // OkHttp runs application interceptors in the order added, so the logger sees each request
        // after CommonInterceptor and ApiInterceptor have changed it.
        builder.addInterceptor(loggingInterceptor);

        // SSL/TLS 配置
        builder.sslSocketFactory(
                SslUtils.createSslSocketFactory(),
                (X509TrustManager) SslUtils.createTrustManagers()[0]
        );
        // The trust manager passed above is a second set from createTrustManagers, cast to
        // X509TrustManager; if the platform's first manager were another type, the cast would
        // throw and class initialization would fail.
        builder.hostnameVerifier(SslUtils.createHostnameVerifier());

        // 构建 OkHttpClient
        httpClient = builder.build();

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl("https://api.service.example");
        retrofitBuilder.client(httpClient);
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gson));
        retrofitBuilder.addCallAdapterFactory(RxJava3CallAdapterFactory.create());
        retrofit = retrofitBuilder.build();
    }

    /**
     * Wraps value as a text/plain UTF-8 part under key, replacing any entry with that key;
     * String.valueOf turns 5 into "5" and null into "null".
     */
    public static void addTextPart(Map<String, RequestBody> map, String key, Object value) {
        map.put(key, RequestBody.create(
                MediaType.parse("text/plain;charset=UTF-8"),
                String.valueOf(value)
        ));
    }

    /**
     * The first call creates the proxy while holding lock; later calls return that same instance.
     */
    public static ApiService getApiService() {
        synchronized (lock) {
            if (apiService == null) {
                apiService = retrofit.create(ApiService.class);
            }
            return apiService;
        }
    }
}
