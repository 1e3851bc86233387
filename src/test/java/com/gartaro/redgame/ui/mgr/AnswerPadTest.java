/*
 * Robolectric tests that run MainActivity as a group pad against an in-process ContestServer and
 * check each screen the pad reaches. A second SocketManager, connected on the master path, plays
 * the controller: it sends events, and its listener turns each event it receives into a short
 * string in the seen queue. Tests poll that queue to learn what the pad sent. Most tests start
 * with padOfGroupTwo(), then tap through press or tap and wait for the expected fragment with
 * await or top. stop() closes the screens, both sockets and the server in that order, then waits
 * for the pad's socket to close.
 */
package com.gartaro.redgame.ui.mgr;

import static com.gartaro.redgame.ui.mgr.ControllerTest.await;
import static com.gartaro.redgame.ui.mgr.ControllerTest.awaitToast;
import static com.gartaro.redgame.ui.mgr.ControllerTest.choices;
import static com.gartaro.redgame.ui.mgr.ControllerTest.dialog;
import static com.gartaro.redgame.ui.mgr.ControllerTest.idle;
import static com.gartaro.redgame.ui.mgr.ControllerTest.item;
import static com.gartaro.redgame.ui.mgr.ControllerTest.tap;
import static com.gartaro.redgame.ui.mgr.ControllerTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.gartaro.entity.gson.MsgScoresEntity;
import com.gartaro.redgame.R;
import com.gartaro.redgame.ui.MainActivity;
import com.gartaro.redgame.ui.user.ChoiceQuestionInputFragment;
import com.gartaro.redgame.ui.user.FeatherAnswerInputFragment;
import com.gartaro.redgame.ui.user.FhlResponseFragment;
import com.gartaro.redgame.ui.user.PoetryAnswerInputFragment;
import com.gartaro.redgame.ui.user.QuickAnswerInputFragment;
import com.gartaro.redgame.ui.user.ResponderFragment;
import com.gartaro.redgame.ui.user.UserHitFragment;
import com.gartaro.redgame.ui.user.UserLoginFragment;
import com.gartaro.redgame.ui.user.ZlhjAnswerInputFragment;
import com.gartaro.redgame.ui.user.UserMainFragment;
import com.gartaro.redgame.ui.user.UserPrepareFragment;
import com.gartaro.redgame.ui.user.UserScorePublishFragment;
import com.gartaro.standin.ContestServer;
import com.google.gson.JsonParser;
import com.tencent.mmkv.MMKV;

import org.java_websocket.client.WebSocketClient;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.game.listener.GameEventListener;
import app.game.session.ApiUrls;
import app.game.session.SocketManager;

/**
 * The answer pad's jobs: the pad app runs from MainActivity (答题端 → 分组答题端) against
 * the contest-server stand-in; the controller is a plain client of the app's own SocketManager,
 * driven as the controller's screens drive it (the app's singletons allow one app per JVM).
 */
@RunWith(RobolectricTestRunner.class)
public class AnswerPadTest {
    /**
     * Started fresh in every test; its url is given to ApiUrls, so each URL the app builds points
     * at it until stop() sets the server back to null.
     */
    ContestServer server;
    /**
     * Controller of the current MainActivity; login() builds a new one each time it runs, and
     * stop() closes whichever is current.
     */
    org.robolectric.android.controller.ActivityController<MainActivity> launch;
    MainActivity activity;
    /**
     * A SocketManager of its own, apart from the app's SocketManager.getInstance(), so the pad and
     * the controller keep separate connections in one JVM.
     */
    SocketManager master;
    /**
     * Filled from the socket's thread in arrival order; poll(20, SECONDS) returns null on timeout,
     * so a missing event fails the assertEquals instead of hanging.
     */
    final BlockingQueue<String> seen = new LinkedBlockingQueue<>();

    @Before
    public void start() throws Exception {
        server = ContestServer.start(0);
        ApiUrls.setServer(server.url());
        // The controller logged in with order RG0001 has uploaded its groups (MainActivity.uploadGroupInfo).
        server.state.put("groupNames:RG0001", JsonParser.parseString("[{groupId:1,name:'第一组',isDel:0},"
                + "{groupId:2,name:'先锋队',isDel:0},{groupId:3,name:'第三组',isDel:1}]"));
        master = new SocketManager();
        master.addListener(new GameEventListener() {
            public void onReady(int groupIndex) { seen.add("ready " + groupIndex); }
            public void onScores(MsgScoresEntity s) { seen.add("scores " + s.getGroupId() + " " + s.getResult()); }
            public void onFlyingFlowerAnswer(com.gartaro.entity.gson.FhlAnswer a) { seen.add("fhl " + a.getGroup() + " " + a.getResult()); }
            public void onHistoryHitPrepare(com.gartaro.entity.gson.HistoryGameHitPrepare h) {
                // Hit events with group 0 are dropped, so only hits that name a group reach the
                // queue, e.g. "hit 2 1 next 1".
                if (h.getGroup() != 0) seen.add("hit " + h.getGroup() + " " + h.getAfterForword() + " next " + h.getNextGroup());
            }
        });
        // Joins order RG0001 on group 0 with role master; every test's controller traffic goes
        // through this connection.
        master.connect(ApiUrls.getInstance().getWsRobAnswerUrl() + "/RG0001/0/master", false);
        // Blocks until the handshake is done, so a test's first send is not lost.
        await(master::isConnected);
    }

    @After
    public void stop() throws Exception {
        // The pad's socket is the app's one SocketManager: a message it still hands on after the
        // close would reach the next test's screens, so the test ends when it is closed.
        WebSocketClient pad = SocketManager.getInstance().client;
        // Closing the screens ends their timers and listeners, which would reach the next test.
        launch.pause().stop().destroy();
        // Runs the main-looper work the teardown posted before the sockets and server go away.
        idle();
        master.destroy();
        SocketManager.getInstance().destroy();
        ApiUrls.setServer(null);
        server.stop();
        // A null client means the pad never connected, so there is nothing to wait for.
        await(() -> pad == null || pad.isClosed());
    }

    <T extends android.view.View> T view(int id) {
        // Looks the id up in the top fragment's view; a top fragment without a view throws
        // NullPointerException here.
        return ((Fragment) activity.getTopFragment()).getView().findViewById(id);
    }

    void press(int id) {
        view(id).performClick();
        // Lets the click's posted work run, so the next assertion sees its effect.
        idle();
    }

    /** Scans the code with the camera stand-in from the pad login screen. */
    void scan(String code) throws Exception {
        press(R.id.iv_scan);
        // Tapping the scan icon starts the scan flow first; Start.scan then hands the code to the
        // activity as the scan result.
        com.gartaro.redgame.Start.scan(activity, code);
    }

    /** Launches the pad app, scans the code, picks the group at the position and logs in. */
    void login(String code, int position) throws Exception {
        // Granted up front so the scan and storage paths find the permissions already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Written before the activity is built, so the app reads it on launch.
        MMKV.defaultMMKV().putBoolean("MMKV_KEY_AGREE", true);
        // A fixed Android ID gives the pad a known serial, which padLogin compares with serial().
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), "android_id", "pad-serial");
        // Closes the previous screens before relaunching, so only one set of listeners stays on
        // the shared socket.
        if (launch != null) launch.pause().stop().destroy();
        launch = Robolectric.buildActivity(MainActivity.class).setup();
        activity = launch.get();
        // Two role dialogs in turn: option 2 taps show_type_able_car_layout (答题端), then option 1
        // taps show_type_certain_car_layout (分组答题端); each choice is confirmed before the next
        // dialog.
        for (int option : new int[]{2, 1}) {
            Dialog dialog = dialog();
            tap(dialog, option == 1 ? R.id.show_type_certain_car_layout : R.id.show_type_able_car_layout);
            tap(dialog, R.id.choose_type_confirm_button);
        }
        scan(code);
        press(R.id.ll_group);
        // Position counts entries in the shown group list, e.g. 1 for 先锋队.
        item(choices(), position).performClick();
        press(R.id.btn_next);
    }

    /** A pad of group 2 (先锋队) logged in and connected. */
    void padOfGroupTwo() throws Exception {
        login("RG0001", 1);
        // Waits for the socket as well as the screen, so callers can have the master send at once.
        await(() -> activity.getTopFragment() instanceof UserMainFragment && SocketManager.getInstance().isConnected());
    }

    @Test
    public void padLogin() throws Exception {
        login("XX9999", 1);
        // An unknown order is rejected with a toast and the pad stays on the login screen.
        awaitToast("订单不存在");
        assertTrue(activity.getTopFragment() instanceof UserLoginFragment);
        scan("RG0001");
        // The scanned code is shown masked, "RG0001" becoming "*G0001".
        assertEquals("*G0001", text(view(R.id.et_num)));
        press(R.id.ll_group);
        // Before login the entry shows the group name together with its connection state.
        assertEquals("先锋队  未连接", text(item(choices(), 1).findViewById(R.id.title_text)));
        item(choices(), 1).performClick();
        press(R.id.btn_next);
        await(() -> activity.getTopFragment() instanceof UserMainFragment);
        assertEquals("先锋队", MMKV.defaultMMKV().getString("KEY_PAD_GROUP", ""));
        // The server keeps the pad's serial under the order and the group id, here pad:RG0001:2.
        assertEquals(serial(), server.state.get("pad:RG0001:2"));
    }

    static com.gartaro.standin.ContestHubs hubs(ContestServer server) {
        // The hub registry is kept in the server state under "hubs".
        return (com.gartaro.standin.ContestHubs) server.state.get("hubs");
    }

    @Test
    public void stayConnectedOrLeave() throws Exception {
        padOfGroupTwo();
        // Waits until the server lists group 2 among the order's connected pads, so the unbind has
        // a connection to drop.
        await(() -> hubs(server).pads("RG0001").contains(2));
        press(R.id.btn_unbindGroup);
        tap(dialog(), R.id.confirm);
        assertTrue(activity.getTopFragment() instanceof UserLoginFragment);
        // Unbinding returns the pad to login and removes it from the server's pad list.
        await(() -> hubs(server).pads("RG0001").isEmpty());

        SocketManager other = new SocketManager();
        // Another client takes group 2, so the pad's next login attempt finds the group already
        // connected.
        other.connect(ApiUrls.getInstance().getWsRobAnswerUrl() + "/RG0001/2/other", false);
        await(other::isConnected);
        await(() -> text(view(R.id.tv_group)).equals("先锋队"));
        press(R.id.btn_next);
        // Each part is checked in turn because the dialog, or its title, may not exist yet while
        // polling.
        await(() -> dialog() != null && dialog().findViewById(R.id.title) != null && text(dialog().findViewById(R.id.title)).equals("该组已有平板连接,请确认"));
        assertTrue(activity.getTopFragment() instanceof UserLoginFragment);
        other.destroy();
    }

    @Test
    public void getReady() throws Exception {
        padOfGroupTwo();
        // A prepare event from the master moves the pad to the prepare screen; pressing prepare
        // sends back "ready 2" and returns the pad to its main screen.
        master.send("{\"eventName\":\"prepare\"}");
        await(() -> activity.getTopFragment() instanceof UserPrepareFragment);
        press(R.id.btn_prepare);
        assertEquals("ready 2", seen.poll(20, TimeUnit.SECONDS));
        assertTrue(activity.getTopFragment() instanceof UserMainFragment);
    }

    @Test
    public void publishedScores() throws Exception {
        padOfGroupTwo();
        // The payload names groupId 1, yet group 2's pad still opens the result screen; the test
        // expects its own "two" score, 20, shown as 20分 and ranked 第2名.
        master.sendScorePublish("{\"eventName\":\"scores\",\"data\":{\"groupId\":1,\"scores\":{\"one\":30,\"two\":20,\"three\":30}}}");
        await(() -> activity.getTopFragment() instanceof UserScorePublishFragment);
        assertEquals("20分", text(view(R.id.tv_score)));
        assertEquals("第2名", text(view(R.id.tv_ranking)));
    }

    /** A request of the controller's screens to the stand-in (body JSON with hallId RG0001 added). */
    String post(String path, String body) throws Exception {
        // The body is the rest of the JSON members without braces, e.g. "\"round\":1" becomes
        // {"hallId":"RG0001","round":1}.
        return GroupGamesTest.post(server, path, "{\"hallId\":\"RG0001\"," + body + "}");
    }

    /** The controller starts a game for groups 1 and 2 (for question 1) and fetches its question number n. */
    void question(String start, String fetch, int n) throws Exception {
        // Only question 1 starts the game; later numbers are fetched in the same game, round 1.
        if (n == 1) post(start, "\"groupList\":[1,2],\"companyId\":1");
        post(fetch, "\"questionId\":" + n + ",\"round\":1,\"number\":" + n);
    }

    <T extends Fragment> T top(Class<T> type) throws InterruptedException {
        try {
            // On timeout the AssertionError is caught and rethrown with what the pad was showing.
            await(() -> type.isInstance(activity.getTopFragment()));
        } catch (AssertionError e) {
            // Tells what the pad showed, who listened and what its socket last sent or heard.
            List<String> log = new ArrayList<>();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SocketManager")) log.add(item.msg);
            // Keeps at most the last 10 SocketManager log lines: with 3 logged, subList(0, 3)
            // takes all of them.
            throw new AssertionError(activity.getTopFragment() + " on top; listeners " + SocketManager.getInstance().listeners
                    + "; socket log " + log.subList(Math.max(0, log.size() - 10), log.size()), e);
        }
        // Re-reads the top fragment after the wait and casts it, so callers get the live screen.
        return type.cast(activity.getTopFragment());
    }

    @Test
    public void buzzIn() throws Exception {
        padOfGroupTwo();
        SocketManager groupOne = new SocketManager();
        // Joins as group 1, so the buzz below comes from another group than the pad's.
        groupOne.connect(ApiUrls.getInstance().getWsRobAnswerUrl() + "/RG0001/1/one", false);
        await(groupOne::isConnected);
        question("/quickAnswer/start", "/quickAnswer/getQuestion", 1);
        top(ResponderFragment.class);
        groupOne.send("{\"eventName\":\"click\"}");
        // Group 1's click is shown on group 2's pad as a tip naming who buzzed first.
        await(() -> text(view(R.id.tv_tip)).equals("第一组已抢答，等待回答"));
        question("/quickAnswer/start", "/quickAnswer/getQuestion", 2);
        // Fetching question 2 clears the tip, and the pad can buzz again.
        await(() -> text(view(R.id.tv_tip)).isEmpty());
        press(R.id.btn_start);
        top(QuickAnswerInputFragment.class);
        groupOne.destroy();
    }

    @Test
    public void typeTheAnswer() throws Exception {
        padOfGroupTwo();
        question("/quickAnswer/start", "/quickAnswer/getQuestion", 1);
        top(ResponderFragment.class);
        press(R.id.btn_start);
        QuickAnswerInputFragment input = top(QuickAnswerInputFragment.class);
        // The character's index in optionChars is its position in the list; submitting one
        // character is rejected with the 4-character toast.
        item(input.mRvText, input.optionChars.indexOf("星")).performClick();
        press(R.id.btn_submit);
        awaitToast("答案是4字的哦~");
        // split("") gives 火, 燎 and 原, which complete 星火燎原 to four characters.
        for (String c : "火燎原".split("")) {
            item(input.mRvText, input.optionChars.indexOf(c)).performClick();
        }
        press(R.id.btn_submit);
        awaitToast("提交成功");
        // The master receives the result as group 2 with result 0.
        assertEquals("scores 2 0", seen.poll(20, TimeUnit.SECONDS));
    }

    @Test
    public void chooseTheSong() throws Exception {
        padOfGroupTwo();
        question("/songListen/quickAnswer/start", "/quickAnswer/getQuestion", 1);
        top(ResponderFragment.class);
        press(R.id.btn_start);
        top(ChoiceQuestionInputFragment.class);
        assertEquals("B.  东方红", text(view(R.id.tvB)));
        press(R.id.btn_submit);
        // Submitting with no option chosen is rejected with a toast.
        awaitToast("请选择答案");
        press(R.id.tvB);
        press(R.id.btn_submit);
        awaitToast("提交成功");
        assertEquals("scores 2 0", seen.poll(20, TimeUnit.SECONDS));
    }

    @Test
    public void chooseFillInAndBaton() throws Exception {
        padOfGroupTwo();
        question("/fillcontent/start", "/fillcontent/question", 1);
        top(ResponderFragment.class);
        // The pad waits (请等待…) until the large screen has shown the question (canStartRespond).
        await(() -> view(R.id.tv_wait).getVisibility() == android.view.View.GONE);
        press(R.id.btn_start);
        top(ZlhjAnswerInputFragment.class);
        // The fill-in question is shown with the blank as written, and A is then chosen.
        assertEquals("星星之火，可以____。", text(view(R.id.tv_question)));
        press(R.id.btn_submit);
        awaitToast("请选择需要提交的选项");
        press(R.id.tv_A);
        press(R.id.btn_submit);
        awaitToast("提交成功");
        assertEquals("scores 2 0", seen.poll(20, TimeUnit.SECONDS));

        // A new baton game, question number 2, replaces the question on the same input screen, so
        // the wait checks the text and not just the screen type.
        post("/batonGame/start", "\"groupList\":[1,2],\"companyId\":1");
        post("/batonGame/getQuestion", "\"round\":1,\"number\":2");
        await(() -> activity.getTopFragment() instanceof ZlhjAnswerInputFragment && text(view(R.id.tv_question)).equals("遵义会议在哪一年召开？"));
        press(R.id.tv_B);
        press(R.id.btn_submit);
        awaitToast("提交成功");
        // The second answer comes back with result 1.
        assertEquals("scores 2 1", seen.poll(20, TimeUnit.SECONDS));
    }

    @Test
    public void historyHit() throws Exception {
        padOfGroupTwo();
        // groupList [2,1] puts group 2 first, so the pad's hit screen opens for its own turn.
        post("/historyGame/start", "\"groupList\":[2,1],\"companyId\":1");
        top(UserHitFragment.class);
        // The large screen opens the button of the group whose turn it is (startHit).
        await(() -> shadowOf(view(R.id.btn_start).getBackground()).getCreatedFromResId() == R.mipmap.bg_btn_start_hit);
        press(R.id.btn_start);
        awaitToast("操作成功");
        // Traced fields: group 2, afterForword 1, next group 1.
        assertEquals("hit 2 1 next 1", seen.poll(20, TimeUnit.SECONDS));
    }

    @Test
    public void poetryAnswer() throws Exception {
        padOfGroupTwo();
        question("/poetryGame/start", "/poetryGame/getQuestion", 1);
        PoetryAnswerInputFragment input = top(PoetryAnswerInputFragment.class);
        press(R.id.btn_submit);
        awaitToast("答案是2字的哦~");
        // Two characters picked by their index in answerChars, after the empty submit was rejected
        // with the 2-character toast.
        for (String c : "明地".split("")) item(input.mRvText, input.answerChars.indexOf(c)).performClick();
        press(R.id.btn_submit);
        awaitToast("提交成功");
        assertEquals("scores 2 0", seen.poll(20, TimeUnit.SECONDS));
    }

    @Test
    public void flyingFlowerTurn() throws Exception {
        padOfGroupTwo();
        // A turn order for group 2 opens the response screen on its pad.
        master.send("{\"eventName\":\"flyingFlowerOrderResponse\",\"data\":{\"round\":1,\"group\":2,\"correctTimes\":0}}");
        top(FhlResponseFragment.class);
        master.send("{\"eventName\":\"flyingFlowerOrderPause\"}");
        // A pause shows the host-paused text and disables the start button; resume enables it
        // again.
        await(() -> text(view(R.id.tv_wait)).equals("主持人已暂停比赛") && !view(R.id.btn_start).isEnabled());
        master.send("{\"eventName\":\"flyingFlowerOrderResume\"}");
        await(() -> view(R.id.btn_start).isEnabled());
        press(R.id.btn_start);
        // Pressing start sends group 2's answer with result 0, and the pad returns to its main
        // screen.
        assertEquals("fhl 2 0", seen.poll(20, TimeUnit.SECONDS));
        top(UserMainFragment.class);
    }

    @Test
    public void featherLetterAnswer() throws Exception {
        padOfGroupTwo();
        post("/chickenHairLetterGame/start", "\"groupList\":[1,2],\"companyId\":1");
        // An empty body here sends only the hallId member followed by a comma.
        post("/chickenHairLetterGame/question/RG0001", "");
        FeatherAnswerInputFragment input = top(FeatherAnswerInputFragment.class);
        press(R.id.btn_submit);
        awaitToast("答案是4字的哦~");
        // Each digit is found by its index in mData; four taps fill the 4-character answer.
        for (String c : "1921".split("")) item(input.mRvText, input.mData.indexOf(c)).performClick();
        press(R.id.btn_submit);
        assertEquals("scores 2 0", seen.poll(20, TimeUnit.SECONDS));
        // After the result the tip becomes visible on the input screen.
        await(() -> view(R.id.tv_tip).getVisibility() == android.view.View.VISIBLE);
    }

    static String serial() {
        // The serial the app derives from the Android ID set in login().
        return app.core.support.ActivationStore.getDeviceSerial();
    }
}
