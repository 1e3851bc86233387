package app.net.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.X509TrustManager;

import app.net.api.interceptor.ApiInterceptor;
import app.net.api.interceptor.CommonInterceptor;
import app.net.api.interceptor.LoggingInterceptor;

import app.core.support.LogUtil;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import u789.u7a3.u58f;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds one shared OkHttp client and Retrofit instance, built once when the class loads.
 */
public class RetrofitClient {

    public static ApiService apiService;
    public static Retrofit retrofit;
    public static final Object lock = new Object();
    public static OkHttpClient httpClient;

    static {
        // Dates are parsed in this ISO form with milliseconds and a literal Z suffix.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                .create();

        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        LoggingInterceptor loggingInterceptor =
                new LoggingInterceptor(message -> LogUtil.log("Logging", message));
        loggingInterceptor.setLevel(u58f.BODY);

        // 配置超时
        builder.ހ(10, TimeUnit.SECONDS);
        builder.ޢ(10, TimeUnit.SECONDS);
        builder.ޠ(10, TimeUnit.SECONDS);

        // 添加拦截器
        builder.֏(new CommonInterceptor());
        builder.֏(new ApiInterceptor());
        builder.֏(loggingInterceptor);

        // SSL/TLS 配置
        builder.sslSocketFactory(
                SslUtils.createSslSocketFactory(),
                (X509TrustManager) SslUtils.createTrustManagers()[0]
        );
        builder.hostnameVerifier(SslUtils.createHostnameVerifier());

        // 构建 OkHttpClient
        httpClient = builder.build();

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        // No trailing slash here, so only root-relative @Path endpoints rely on this base; the
        // others pass full addresses through @Url.
        retrofitBuilder.baseUrl("https://api.service.example");
        retrofitBuilder.ބ(httpClient);
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gson));
        retrofitBuilder.֏(u785.u58f.u58f.u58f.u784_2.ށ());
        retrofit = retrofitBuilder.build();
    }

    /**
     * Wraps a value as a plain-text UTF-8 part for postFile; value is turned into text with
     * String.valueOf, so null becomes "null".
     */
    public static void addTextPart(Map<String, RequestBody> map, String key, Object value) {
        map.put(key, RequestBody.create(
                MediaType.ބ("text/plain;charset=UTF-8"),
                String.valueOf(value)
        ));
    }

    public static ApiService getApiService() {
        // Lazily creates the service under lock so concurrent callers share a single instance.
        synchronized (lock) {
            if (apiService == null) {
                apiService = retrofit.create(ApiService.class);
            }
            return apiService;
        }
    }
}
