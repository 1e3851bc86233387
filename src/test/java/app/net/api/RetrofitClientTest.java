package app.net.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gartaro.entity.gson.UpdateInfo;
import com.gartaro.http.observer.BaseObserver;
import com.gartaro.standin.ContestServer;
import com.google.gson.JsonObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.config.UpdateConfig;
import app.game.session.ApiUrls;
import io.reactivex.rxjava3.core.Observable;

@RunWith(RobolectricTestRunner.class)
public class RetrofitClientTest {

    private ContestServer server;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void startStandIn() throws Exception {
        server = ContestServer.start(0);
        ApiUrls.setServer(server.url());
    }

    @After
    public void stopStandIn() throws Exception {
        ApiUrls.setServer(null);
        server.stop();
    }

    private <T> void run(Observable<com.gartaro.http.result.ApiResult<T>> call) {
        call.blockingSubscribe(new BaseObserver<T>() {
            public void onStart() { calls.add("start"); }
            public void onSuccess(T data) { calls.add("success " + (data instanceof UpdateInfo ? ((UpdateInfo) data).getVer() : data)); }
            public void onFail(String code, String msg) { calls.add("fail " + code + " " + msg); }
            public void onException(Throwable e) { calls.add("exception"); }
            public void onFinish() { calls.add("finish"); }
        });
    }

    private static JsonObject version(String v) {
        JsonObject body = new JsonObject();
        body.addProperty("version", v);
        return body;
    }

    @Test
    public void updateCheckUnwrapsTheNewestVersionPosted() {
        run(RetrofitClient.getApiService().checkUpdate(UpdateConfig.updateServerKey, version("1.2")));
        run(RetrofitClient.getApiService().checkUpdate(UpdateConfig.updateServerKey, version("1.0")));
        assertEquals("[start, success 1.2, finish, start, success 1.2, finish]", calls.toString());
    }

    @Test
    public void activationIsRefusedWithCodeAndMessage() {
        run(RetrofitClient.getApiService().activation(UpdateConfig.dhKey, new JsonObject()));
        assertEquals("[start, fail 403 激活码无效, finish]", calls.toString());
    }

    @Test
    public void networkFailureGoesToOnException() throws Exception {
        ContestServer gone = ContestServer.start(0);
        ApiUrls.setServer(gone.url());
        gone.stop();
        run(RetrofitClient.getApiService().checkUpdate(UpdateConfig.updateServerKey, version("1.0")));
        assertEquals("[start, exception, finish]", calls.toString());
    }

    @Test
    public void unsetKeepsTheGivenAddressesAndSetSendsEveryAddressToTheServer() throws Exception {
        ApiUrls.setServer(null);
        ApiUrls urls = ApiUrls.getInstance();
        assertEquals("https://event.gameapp.example/party_ipas/tkn", urls.getTknUrl());
        urls.switchEnvironment("L1");
        assertEquals("http://192.168.1.42:5081/ws/robAnswer", urls.getWsRobAnswerUrl());
        assertEquals("https://api.service.example/a.apk", UrlBuilder.build("a.apk"));

        ApiUrls.setServer(server.url());
        for (String env : new String[]{"L1", "G1", "X"}) {
            urls.switchEnvironment(env);
            for (Method m : ApiUrls.class.getDeclaredMethods()) {
                if (m.getReturnType() == String.class && m.getParameterCount() == 0) {
                    assertTrue(m.getName(), ((String) m.invoke(urls)).startsWith(server.url() + "/"));
                }
            }
            assertTrue(urls.buildImageUrl("a.png").startsWith(server.url() + "/"));
            assertTrue(urls.buildEventUrl("a.png").startsWith(server.url() + "/"));
        }
        assertEquals(server.url() + "/a.apk", UrlBuilder.build("a.apk"));
        // an outside host named in the code is reached on the stand-in (its plain answer before any data)
        assertEquals("20000", RetrofitClient.getApiService().getIpLocation("https://restapi.amap.com/v3/ip", "k").blockingFirst().getInfocode());
    }
}
