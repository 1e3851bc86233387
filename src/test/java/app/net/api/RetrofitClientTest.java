/*
 * Makes a client call fail at the network level and checks which BaseObserver callbacks run. A
 * server is started only to get a free address and then stopped, so the request is refused.
 */
package app.net.api;

import static org.junit.Assert.assertEquals;

import com.gartaro.entity.gson.UpdateInfo;
import com.gartaro.http.observer.BaseObserver;
import com.gartaro.standin.ContestServer;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.config.UpdateConfig;
import app.game.session.ApiUrls;

@RunWith(RobolectricTestRunner.class)
public class RetrofitClientTest {

    private final List<String> calls = new ArrayList<>();

    /**
     * Runs after each test so a later test never reaches the stopped server's address.
     */
    @After
    public void unsetServer() {
        ApiUrls.setServer(null);
    }

    @Test
    public void networkFailureGoesToOnException() throws Exception {
        ContestServer gone = ContestServer.start(0);
        ApiUrls.setServer(gone.url());
        // Stopped before the request, so the connection fails and no ApiResult is ever parsed.
        gone.stop();
        // blockingSubscribe calls the observer on this thread and returns after the terminal
        // event, so calls is complete by the assertion.
        RetrofitClient.getApiService().checkUpdate(UpdateConfig.updateServerKey, new JsonObject()).blockingSubscribe(new BaseObserver<UpdateInfo>() {
            public void onStart() { calls.add("start"); }
            public void onSuccess(UpdateInfo data) { calls.add("success"); }
            public void onFail(String code, String msg) { calls.add("fail"); }
            public void onException(Throwable e) { calls.add("exception"); }
            public void onFinish() { calls.add("finish"); }
        });
        // onSuccess and onFail never run; onFinish follows onException.
        assertEquals("[start, exception, finish]", calls.toString());
    }
}
