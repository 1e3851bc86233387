/*
 * Keeps one WebSocket connection to the game server and passes its text messages to the registered
 * GameEventListeners. connect turns an http(s) address into ws(s) and opens the socket. On open it
 * starts a two-second heartbeat, and an abnormal close schedules one reconnect three seconds
 * later. Incoming text is first matched against three fixed error messages, then parsed as JSON
 * and dispatched by its eventName field. destroy closes the socket and drops the client, so a
 * pending reconnect finds nothing to act on.
 */
package app.game.session;

import android.util.Log;

import app.net.api.SslCompatClient;
import app.net.api.SslUtils;
import com.gartaro.entity.gson.PoetryQuestionData;
import com.gartaro.entity.gson.ScoreRanking;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ServerHandshake;
import app.game.listener.GameEventListener;
import app.core.support.LogUtil;
import app.core.support.UrlHelper;
import com.google.gson.Gson;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class WebSocketManager {
    
    /**
     * Replaced on each connect and set to null by destroy. The heartbeat and reconnect tasks read
     * this field when they run, not the client that existed when they were created.
     */
    private SslCompatClient client;
    /**
     * Each Timer owns a background thread. stopHeartbeat and stopReconnect cancel the Timer as
     * well as the task, and that is what ends the thread.
     */
    private TimerTask heartbeatTask;
    private Timer heartbeatTimer;
    /**
     * Dispatch follows registration order. The list is created in the constructor and is never
     * null.
     */
    private List<GameEventListener> listeners;
    private TimerTask reconnectTask;
    private Timer reconnectTimer;

    // 连接
    public void connect(String urlStr) {
        // Cancels any pending heartbeat or reconnect first. Both act on the client field, which is
        // about to be replaced, so left running they would touch the new client before its own
        // onOpen.
        stopTimers();
        try {
            // The https test must come first because "https" also starts with "http".
            // String.replace rewrites every occurrence of the text, not only the scheme.
            if (urlStr.startsWith("https")) {
                urlStr = urlStr.replace("https","wss");
            } else if (urlStr.startsWith("http")) {
                urlStr = urlStr.replace("http","ws");
            }
            urlStr = UrlHelper.normalizeUrl(urlStr);
            final URI uri = new URI(urlStr);
            Map<String,String> headers = new HashMap<>();
            headers.put("Origin", "*");
            LogUtil.log("HxSocketManager", "connect " + urlStr);
            client = new SslCompatClient(uri, headers) {
                @Override
                public void onOpen(ServerHandshake handshakedata) {
                    LogUtil.log("HxSocketManager", "onOpen");
                    // The heartbeat starts only after the handshake, so no beat is sent before the
                    // socket is open.
                    startHeartbeat();
                }
               @Override
                public void onMessage(String message) {
                    LogUtil.log("HxSocketManager", "onMessage " + message);
                    handleServerEvent(message);
                }
                @Override
               public void onClose(int code, String reason, boolean remote) {
                    LogUtil.log("HxSocketManager", "onClose -> code = " + code + " reason = " + reason + " remote = $remote");
                   // Cancelling the heartbeat stops beats on a closed socket. Only closes other
                   // than CloseFrame.NORMAL (1000) schedule a reconnect, and each further abnormal
                   // close schedules another single attempt.
                   stopTimers();
                    if (code != CloseFrame.NORMAL) {
                        startReconnect();
                    }
                }
                @Override
                public void onError(Exception ex) {
                    LogUtil.log("HxSocketManager", "onError:" + ex.getMessage());
                }
            };
            // The SSL socket factory must be installed before connect() opens the socket.
            if (urlStr.startsWith("wss") || urlStr.startsWith("https")) {
                client.setSocketFactory(SslUtils.createSslSocketFactory());
            }
            // Does not wait for the handshake; isConnected stays false until onOpen.
            client.connect();
        } catch (URISyntaxException ex) {
            ex.printStackTrace();
        }
    }


    // 判断连接是否成功
    public boolean isConnected() {
        // A client that is still connecting is neither open nor closed, so it reports false.
        return client != null && !client.isClosed() && client.isOpen();
    }

    // 销毁连接
    public void destroy() {
        Log.e("HxSocketManager", "onDestroy");
        NameSelection.getInstance().reset();
        if (client != null) {
            if (!client.isClosed()) {
                client.close();
            }
            // With the field null, send and a pending reconnect task do nothing, even before
            // onClose cancels the timers.
            client = null;
        }
    }

    // 添加游戏事件监听器
    public void addListener(GameEventListener listener) {
        // Duplicates are detected with equals, so a listener is never called twice for one event.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        } else {
            LogUtil.log("HxSocketManager", "监听已存在，无需再次添加");
        }
    }

    // 移除游戏事件监听器
    public void removeListener(GameEventListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        } else {
            LogUtil.log("HxSocketManager", "监听不存在，无法移除");
        }
    }
    //文字处理
    private void handleServerEvent(String message) {
        //文字
        if (message.equals("该房间不存在或已关闭")) {
            for (GameEventListener listener : listeners) {
                listener.onError("该房间不存在或已关闭");
            }
            return;
        }

        if (message.equals("房间已关闭")) {
            for (GameEventListener listener : listeners) {
                listener.onError("房间已关闭");
            }
            return;
        }

        if (message.equals("该名称已被使用，请更换后重试")) {
            for (GameEventListener listener : listeners) {
                listener.onError("该名称已被使用，请更换后重试");
            }
            return;
        }
        try {
            // Messages that are not JSON, have no eventName, or name an unknown event are dropped.
            // A missing field in a known event throws JSONException, which is caught below, and
            // the event is skipped. Gson parse errors are not JSONException and are not caught
            // here.
            JSONObject jsonObject = new JSONObject(message);
        if (jsonObject.has("eventName")) {
            String eventName = jsonObject.getString("eventName");
                switch (eventName) {
                    // changeRoom carries no data and reaches listeners as an error with a fixed
                    // message.
                    case "changeRoom":
                        for (GameEventListener listener : listeners) {
                            listener.onError("房间码已重置，请重新登录");
                        }
                        break;
                    case "showRule":
                        for (GameEventListener listener : listeners) {
                            String gameName = jsonObject.getString("gameName");
                            listener.onShowRule(gameName);
                        }
                        break;
                    case "gameOver":
                        for (GameEventListener listener : listeners) {
                            listener.onGameOver();
                        }
                        break;
                    case "ScoreForThisGame":
                        for (GameEventListener listener : listeners) {
                            // Gson parses again for each listener, so every listener gets its own
                            // ScoreRanking object rather than a shared one.
                            ScoreRanking result = new Gson().fromJson(jsonObject.getString("data"), ScoreRanking.class);
                            listener.onScoreForThisGame(result);
                        }
                        break;
                    case "audition_score":
                        for (GameEventListener listener : listeners) {
                            ScoreRanking result = new Gson().fromJson(jsonObject.getString("data"), ScoreRanking.class);
                            listener.onAuditionScore(result);
                        }
                        break;
                    case "vyingGameQuestion":
                        for (GameEventListener listener : listeners) {
                            PoetryQuestionData result = new Gson().fromJson(jsonObject.getString("data"), PoetryQuestionData.class);
                            listener.onVyingGameQuestion(result);
                        }
                        break;
                    case "vyingGameAnswer": {
                        for (GameEventListener listener : listeners) {
                            // Answer is read with a capital A, and round and number come from the
                            // top level here, while vyingTheAnswerToEnd reads them inside data.
                            String answer = jsonObject.getString("Answer");
                            int round = jsonObject.getInt("round");
                            int number = jsonObject.getInt("number");
                            listener.onVyingGameAnswer(answer, round, number);
                        }
                        break;
                    }
                    case "tsrGameQuestion":
                        for (GameEventListener listener : listeners) {
                            PoetryQuestionData result = new Gson().fromJson(jsonObject.getString("data"), PoetryQuestionData.class);
                            listener.onTsrGameQuestion(result);
                        }
                        break;
                    case "tsrGameAnswer": {
                        for (GameEventListener listener : listeners) {
                            String answer = jsonObject.getString("Answer");
                            int round = jsonObject.getInt("round");
                            int number = jsonObject.getInt("number");
                            listener.onTsrGameAnswer(answer, round, number);
                        }
                        break;
                    }

                    case "vyingTheAnswerToEnd": {
                        // Parsed once before the loop, so every listener gets the same values, and
                        // a missing field means no listener is called.
                        JSONObject data = jsonObject.getJSONObject("data");
                        int round = data.getInt("round");
                        int number = data.getInt("number");
                        for (GameEventListener listener : listeners) {
                            listener.onVyingTheAnswerToEnd(round, number);
                        }
                        break;
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 启动重连机制
    private void startReconnect() {
        LogUtil.log("HxSocketManager", "startReconnect 延迟准备");
        // Cancelling first leaves at most one pending attempt, however many abnormal closes
        // arrive.
        stopReconnect();
        reconnectTask = new TimerTask() {
            @Override
            public void run() {
                // A null field here means destroy ran first, and nothing happens. The task runs
                // once; if this attempt also closes abnormally, onClose schedules the next one.
                if (client != null) {
                    LogUtil.log("HxSocketManager", "开始重连");
                    client.reconnect();
                }
            }
        };
        reconnectTimer = new Timer();
        reconnectTimer.schedule(reconnectTask, 3000);
    }

    // 停止重连机制
    private void stopReconnect() {
        if (reconnectTask != null) {
            reconnectTask.cancel();
            reconnectTask = null;
        }
        if (reconnectTimer != null) {
            reconnectTimer.cancel();
            reconnectTimer = null;
        }
    }

    // 发送心跳包
    private void sendHeartbeat() {

        try {
            JSONObject jsonObject = new JSONObject();
            // send drops this silently if the socket closed since the last beat.
            jsonObject.put("KEY_EVENT_NAME", "heartbeat");
            String message = jsonObject.toString();
            send(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 启动心跳包
    private void startHeartbeat() {
        stopHeartbeat();
        heartbeatTask = new TimerTask() {
            @Override
            public void run() {
                sendHeartbeat();
            }
        };
        heartbeatTimer = new Timer();
        // First beat 2000 ms after open, then every 2000 ms with a fixed delay between runs.
        heartbeatTimer.schedule(heartbeatTask, 2000, 2000);
    }

    // 停止心跳包
    private void stopHeartbeat() {
        if (heartbeatTask != null) {
            heartbeatTask.cancel();
            heartbeatTask = null;
        }
        if (heartbeatTimer != null) {
            heartbeatTimer.cancel();
            heartbeatTimer = null;
        }
    }

    // 停止所有定时器（重连和心跳）
    private void stopTimers() {
        stopReconnect();
        stopHeartbeat();
    }

    // 统一数据发送入口
    public void send(String content) {
        // The same test as isConnected. Data sent while connecting or closed is dropped, with no
        // error and no queueing.
        if (client != null && !client.isClosed() && client.isOpen()) {
            LogUtil.log("HxSocketManager", "send = " + content);
            client.send(content);
        }
    }

    // 私有构造函数，防止外部实例化
    private WebSocketManager() {
        // A plain ArrayList: adding or removing a listener from inside a callback during dispatch
        // throws ConcurrentModificationException from the for-each loop.
        listeners = new ArrayList<>();
    }

    // 获取单例实例
    public static WebSocketManager getInstance() {
        return SocketInstanceHolder.getInstance();
    }

    /**
     * Holder idiom: the instance is built on the first getInstance call, once, even across
     * threads.
     */
    private static class SocketInstanceHolder {
        private static final WebSocketManager instance = new WebSocketManager();

        public static WebSocketManager getInstance() {
            return instance;
        }
    }
}
