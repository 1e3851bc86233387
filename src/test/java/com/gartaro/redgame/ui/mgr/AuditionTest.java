/*
 * Robolectric tests of the audition (海选) flows, run against a ContestServer started for each test.
 * launch() builds a MainActivity and picks its roles in the startup dialogs; player() and
 * controller() use it for the two roles, and login() puts a player into a room. Peer adds a second
 * player as a raw WebSocket that also makes the player's HTTP calls. gameRoom brings controller,
 * player and peer to the question screen, and endRound checks the scores after the peer's wrong
 * answer. Tests seed and read server.state entries such as room:, ranking: and hubs to see what
 * the server holds.
 */
package com.gartaro.redgame.ui.mgr;

import static com.gartaro.redgame.ui.mgr.ControllerTest.await;
import static com.gartaro.redgame.ui.mgr.ControllerTest.awaitToast;
import static com.gartaro.redgame.ui.mgr.ControllerTest.dialog;
import static com.gartaro.redgame.ui.mgr.ControllerTest.idle;
import static com.gartaro.redgame.ui.mgr.ControllerTest.tap;
import static com.gartaro.redgame.ui.mgr.ControllerTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.gartaro.redgame.R;
import com.gartaro.redgame.ui.MainActivity;
import com.gartaro.redgame.ui.audition.AuditionLoginFragment;
import com.gartaro.redgame.ui.audition.AuditionMainFragment;
import com.gartaro.redgame.ui.audition.AuditionScoreRankingFragment;
import com.gartaro.redgame.ui.audition.TsrAnswerInputFragment;
import com.gartaro.redgame.ui.audition.VyingAnswerInputFragment;
import com.gartaro.redgame.ui.audition.VyingExplainFragment;
import com.gartaro.redgame.ui.user.UserLoginFragment;
import com.gartaro.standin.ContestHubs;
import com.gartaro.standin.ContestServer;
import com.tencent.mmkv.MMKV;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.game.session.ApiUrls;
import app.game.session.ToggleState;

/**
 * The audition jobs against the contest-server stand-in: the controller and one player
 * run as two MainActivity instances of the app (the controller's session and the player's session
 * are separate singletons); a second player is a plain socket client making the player's HTTP calls.
 */
@RunWith(RobolectricTestRunner.class)
public class AuditionTest {
    private ContestServer server;
    /**
     * Every activity launched in the test, so stop() can close them all, including those left by a
     * failed test.
     */
    private final List<ActivityController<MainActivity>> apps = new ArrayList<>();

    @Before
    public void start() throws Exception {
        // the device serial the sockets' paths carry: the Android ID (empty under Robolectric)
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "pad1");
        // A new server for every test, its url handed to ApiUrls until stop() clears it.
        server = ContestServer.start(0);
        ApiUrls.setServer(server.url());
    }

    @After
    public void stop() throws Exception {
        // ends the screens, so no listener of theirs stays on the sessions for the next test
        for (ActivityController<MainActivity> app : apps) app.pause().stop().destroy();
        // Runs the main-looper work the teardown posted before the server stops.
        idle();
        ApiUrls.setServer(null);
        server.stop();
    }

    static <T extends View> T view(MainActivity activity, int id) {
        // Finds the id in the given activity's top fragment; a top fragment without a view throws
        // NullPointerException.
        return ((Fragment) activity.getTopFragment()).getView().findViewById(id);
    }

    static void press(MainActivity activity, int id) {
        view(activity, id).performClick();
        // Lets the click's posted work run before the caller checks the result.
        idle();
    }

    /** Launches the app and takes the role options (1 or 2) in turn. */
    MainActivity launch(int... options) {
        // Set before every launch, so each new activity reads it on start.
        MMKV.defaultMMKV().putBoolean("MMKV_KEY_AGREE", true);
        ActivityController<MainActivity> launched = Robolectric.buildActivity(MainActivity.class).setup();
        apps.add(launched);
        // Each option is a pick and a confirm: 1 taps show_type_certain_car_layout, 2 taps
        // show_type_able_car_layout; dialog() is looked up again for every tap because each step
        // may show a new dialog.
        for (int option : options) {
            tap(dialog(), option == 1 ? R.id.show_type_certain_car_layout : R.id.show_type_able_car_layout);
            tap(dialog(), R.id.choose_type_confirm_button);
        }
        return launched.get();
    }

    /** A player: 答题端, then 海选答题端. */
    MainActivity player() {
        // Options 2 then 2 lead to the audition answer pad, as the javadoc names them.
        return launch(2, 2);
    }

    static void login(MainActivity player, String name, String room) throws InterruptedException {
        ((TextView) view(player, R.id.et_name)).setText(name);
        ((TextView) view(player, R.id.et_code)).setText(room);
        press(player, R.id.btn_login);
        // Blocks until the player's main screen is shown, so callers can read it at once.
        await(() -> player.getTopFragment() instanceof AuditionMainFragment);
    }

    /** A controller logged in in 海选竞答模式. */
    MainActivity controller() throws InterruptedException {
        // Options 1 then 2 give the controller in 海选竞答模式; the order code is entered after the
        // login button opens the order form.
        MainActivity controller = launch(1, 2);
        press(controller, R.id.btn_login);
        ((TextView) view(controller, R.id.et_order)).setText("RG0001");
        press(controller, R.id.btn_start_login);
        await(() -> controller.getTopFragment() instanceof app.core.ui.launch.main.MainPageFragment);
        return controller;
    }

    /** A second player: a plain client of the room socket that makes the player's HTTP calls. */
    class Peer extends WebSocketClient {
        /**
         * Every text message in arrival order, appended from the socket's thread.
         */
        final BlockingQueue<String> seen = new LinkedBlockingQueue<>();

        Peer(String room) throws Exception {
            // The ws URL is the server url with http replaced by ws, then the room, the
            // URL-encoded name 小红 and serial pad2, which differs from the app's pad1;
            // connectBlocking returns only after the handshake.
            super(new URI(server.url().replace("http", "ws") + "/ws/vyingGame/" + room + "/" + URLEncoder.encode("小红", "UTF-8") + "/pad2"));
            connectBlocking();
        }

        String post(String path, String json) throws Exception {
            HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
            c.setRequestMethod("POST");
            c.setRequestProperty("Content-Type", "application/json");
            c.setDoOutput(true);
            c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
            // getInputStream throws IOException on an error status, so a failed request ends the
            // test instead of returning a body.
            return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        }

        /** The next message holding the text. */
        String next(String text) throws InterruptedException {
            // Messages without the text are consumed and dropped; null comes back only after 20 s
            // pass with no message at all.
            for (String m; (m = seen.poll(20, TimeUnit.SECONDS)) != null; ) if (m.contains(text)) return m;
            return null;
        }

        @Override public void onOpen(ServerHandshake handshake) {}
        @Override public void onMessage(String message) { seen.add(message); }
        @Override public void onClose(int code, String reason, boolean remote) {}
        @Override public void onError(Exception ex) {}
    }

    @Test
    public void auditionLogin() throws Exception {
        // Each empty or invalid field gives its own toast in order: name, room code format, then
        // an unknown room.
        MainActivity player = player();
        press(player, R.id.btn_login);
        awaitToast("请输入您的姓名");
        ((TextView) view(player, R.id.et_name)).setText("小明");
        press(player, R.id.btn_login);
        awaitToast("请输入5位字母数字组合的房间码");
        ((TextView) view(player, R.id.et_code)).setText("r0000");
        press(player, R.id.btn_login);
        awaitToast("该房间不存在或已关闭");
        ((ContestHubs) server.state.get("hubs")).openRoom("R0000", "RG0001");
        login(player, "小明", "r0000");
        assertEquals("小明", text(player.mTvBindInfo));
        assertEquals("R0000", MMKV.defaultMMKV().getString("AUDITION_ROOM", ""));
    }

    @Test
    public void roomShowsWhoIsIn() throws Exception {
        MainActivity controller = controller();
        controller.start(VYingPrepareFragment.newInstance("海选"));
        // Waits until the prepare screen shows the room number the server recorded for the order.
        await(() -> text(view(controller, R.id.tv_num)).equals(server.state.get("room:RG0001")));
        String room = text(view(controller, R.id.tv_num));
        MainActivity player = player();
        login(player, "小明", room);
        Peer peer = new Peer(room);
        // The app player and the peer together give 2 members, also shown as 房间人数：2/2.
        await(() -> text(view(controller, R.id.tv_enter_num)).equals("2") && text(controller.mTvPeopleNum).equals("房间人数：2/2"));
        controller.mTvPeopleNum.performClick();
        // The member dialog lists both players.
        assertEquals(2, ((RecyclerView) dialog().findViewById(R.id.recycler_people)).getAdapter().getItemCount());
        tap(dialog(), R.id.button_close);

        press(player, R.id.tv_exit);
        tap(dialog(), R.id.confirm);
        await(() -> player.getTopFragment() instanceof AuditionLoginFragment);
        // After the player exits, the controller's count drops to 1.
        await(() -> text(view(controller, R.id.tv_enter_num)).equals("1"));
        press(controller, R.id.iv_reset);
        tap(dialog(), R.id.confirm);
        // Resetting the room announces changeRoom to members still connected.
        assertTrue(peer.next("changeRoom") != null);
        // The controller then shows a new room code with 0 members.
        await(() -> !text(view(controller, R.id.tv_num)).equals(room) && text(view(controller, R.id.tv_enter_num)).equals("0"));
        peer.close();
    }

    /**
     * Players 小明 (the app) and 小红 (a peer) in the audition room, then the controller opens the
     * game's room from its explanation: the player reads the rules and confirms, the peer too.
     */
    Peer gameRoom(MainActivity controller, MainActivity player, int type) throws Exception {
        controller.start(VYingPrepareFragment.newInstance("海选"));
        await(() -> text(view(controller, R.id.tv_num)).equals(server.state.get("room:RG0001")));
        String room = text(view(controller, R.id.tv_num));
        login(player, "小明", room);
        Peer peer = new Peer(room);
        // Type 9 is expected to show 百舸争流 on the player, any other type 千帆竞发.
        controller.start(MgrGameExplainFragment.newInstance(1, type, "比赛"));
        press(controller, R.id.btn_jump);
        press(controller, R.id.btn_continue);
        await(() -> player.getTopFragment() instanceof VyingExplainFragment);
        assertEquals(type == 9 ? "百舸争流" : "千帆竞发", text(view(player, R.id.tv_title)));
        press(player, R.id.btn_sure);
        // The peer confirms over HTTP, as the app player did by pressing btn_sure.
        peer.post("/vyingGame/ready", "{\"name\":\"小红\",\"roomNumber\":\"" + room + "\"}");
        // The room info screen has to count both confirmations, 2, before the game is started.
        await(() -> controller.getTopFragment() instanceof VYingRoomInfoFragment && text(view(controller, R.id.tv_prepare_num)).equals("2"));
        assertTrue(player.getTopFragment() instanceof AuditionMainFragment);
        press(controller, R.id.btn_start);
        await(() -> controller.getTopFragment() instanceof MgrQuestionFragment);
        return peer;
    }

    /** The peer answers wrong; then the answer reaches the players and the controller ends the round. */
    void endRound(MainActivity controller, MainActivity player, Peer peer, String kind, String wrong) throws Exception {
        // kind builds the path, e.g. "vying" gives /vyingGame/checkAnswer; the room code comes
        // from the app's RoomState singleton.
        String check = peer.post("/" + kind + "Game/checkAnswer", "{\"answer\":\"" + wrong + "\",\"number\":1,\"round\":1,\"name\":\"小红\",\"roomNumber\":\""
                + app.game.session.RoomState.getInstance().getRoomCode() + "\"}");
        // The response body is used as the failure message, so a mismatch shows what the server
        // answered.
        assertTrue(check, check.contains("\"result\":1"));
        MgrQuestionFragment game = (MgrQuestionFragment) controller.getTopFragment();
        // The score dialog opens on the controller once the peer's answer has been processed.
        await(() -> game.scoreDialog != null);
        // The reveal event for the kind, e.g. vyingGameAnswer, reaches the peer.
        assertTrue(peer.next(kind + "GameAnswer") != null);
        // Called directly to end the round, with no button press.
        game.showRoundOverDialog();
        await(() -> game.vyingDialog != null);
        // The app player answered right earlier and the peer wrong, giving 小明 10 and 小红 0 for this
        // game.
        assertEquals("小明 10, 小红 0", game.vyingDialog.adapter.getData().stream().map(v -> v.getName() + " " + v.getScore_this_game())
                .collect(java.util.stream.Collectors.joining(", ")));
        await(() -> text(view(player, R.id.tv_ranking)).equals("第1名"));
        assertEquals("10分", text(view(player, R.id.tv_score)));
        // The peer's ScoreForThisGame message ranks it second behind the app player.
        assertTrue(peer.next("ScoreForThisGame").contains("\"ranking\":2"));
    }

    @Test
    public void vyingGame() throws Exception {
        MainActivity controller = controller();
        MainActivity player = player();
        Peer peer = gameRoom(controller, player, 9);
        await(() -> player.getTopFragment() instanceof VyingAnswerInputFragment);
        // Taps the first option in the player's answer list, then submits it.
        ControllerTest.item(view(player, R.id.rv_text), 0).performClick();
        press(player, R.id.btn_submit);
        await(() -> text(view(player, R.id.tv_tip)).equals("恭喜您，回答正确！"));
        // a reveal for another question is ignored; it comes before the round's own
        ((ContestHubs) server.state.get("hubs")).toRoom(app.game.session.RoomState.getInstance().getRoomCode(),
                "{\"eventName\":\"vyingGameAnswer\",\"Answer\":\"x\",\"round\":1,\"number\":2}");
        // The peer answers with the text given here, which the server marks as result 1.
        endRound(controller, player, peer, "vying", "红军不怕远征南");
    }

    @Test
    public void tsrGame() throws Exception {
        MainActivity controller = controller();
        MainActivity player = player();
        Peer peer = gameRoom(controller, player, 10);
        await(() -> player.getTopFragment() instanceof TsrAnswerInputFragment);
        // Picks option B, which the test expects to be the right answer.
        press(player, R.id.tv_b);
        press(player, R.id.btn_submit);
        await(() -> text(view(player, R.id.tv_tip)).equals("恭喜您，回答正确！"));
        // The peer answers C instead.
        endRound(controller, player, peer, "tsr", "C");
    }

    /** Audition totals as they stand after some games. */
    void seedTotals() {
        com.google.gson.JsonObject totals = new com.google.gson.JsonObject();
        totals.addProperty("小红", 20);
        totals.addProperty("小明", 30);
        // The totals are stored per name under the order, 小明 30 ahead of 小红 20.
        server.state.put("ranking:RG0001", totals);
    }

    @Test
    public void rankingBoardAndOwnRanking() throws Exception {
        seedTotals();
        MainActivity controller = controller();
        controller.start(VYingPrepareFragment.newInstance("海选"));
        await(() -> text(view(controller, R.id.tv_num)).equals(server.state.get("room:RG0001")));
        MainActivity player = player();
        login(player, "小明", text(view(controller, R.id.tv_num)));
        controller.start(AuditionBankingFragment.newInstance("海选排名"));
        // Waits until both seeded players are listed on the board.
        await(() -> ((RecyclerView) view(controller, R.id.rv_score)).getAdapter().getItemCount() == 2);
        // The first row is 小明 with 30 points.
        assertEquals("小明:30分", text(ControllerTest.item(view(controller, R.id.rv_score), 0).findViewById(R.id.tv_answer)));
        // Opening the board also moves the logged-in player to the ranking screen, where 小明 is
        // first with 30分.
        await(() -> player.getTopFragment() instanceof AuditionScoreRankingFragment);
        assertEquals("第1名", text(view(player, R.id.tv_ranking)));
        assertEquals("30分", text(view(player, R.id.tv_score)));
    }

    @Test
    public void editAuditionScores() throws Exception {
        seedTotals();
        MainActivity controller = controller();
        controller.start(new ModifyAuditionScoreFragment());
        LinearLayout grid = view(controller, R.id.layout_score);
        // Both seeded players fill one row of two cells.
        await(() -> grid.getChildCount() == 1 && ((LinearLayout) grid.getChildAt(0)).getChildCount() == 2);
        ((TextView) view(controller, R.id.et_keyword)).setText("张");
        // A keyword matching no name shows the empty tip quoting the keyword.
        assertEquals("未找到与'张'相关用户", text(view(controller, R.id.tv_user_empty_tip)));
        ((TextView) view(controller, R.id.et_keyword)).setText("红");
        ((TextView) ((LinearLayout) grid.getChildAt(0)).getChildAt(0).findViewById(R.id.et_score)).setText("25.5");
        press(controller, R.id.tv_sure);
        awaitToast("修改成功");
        // The server keeps the totals as numbers, so 30 reads back as 30.0 next to the new 25.5
        // for 小红.
        assertEquals("{\"小明\":30.0,\"小红\":25.5}", server.state.get("ranking:RG0001").toString());
    }

    @Test
    public void switchBetweenAuditionAndPadLogin() {
        MainActivity player = player();
        // btn_switch moves to the pad login and enables ToggleState; btn_switch_user goes back to
        // the audition login and disables it.
        press(player, R.id.btn_switch);
        assertTrue(player.getTopFragment() instanceof UserLoginFragment);
        assertTrue(ToggleState.getInstance().isEnabled());
        press(player, R.id.btn_switch_user);
        assertTrue(player.getTopFragment() instanceof AuditionLoginFragment);
        assertEquals(false, ToggleState.getInstance().isEnabled());
    }
}
