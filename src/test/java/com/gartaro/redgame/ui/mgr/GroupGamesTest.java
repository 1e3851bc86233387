/*
 * Plays each group game on the controller, with two Pad socket clients for groups 1 and 2 and,
 * when needed, a pad's answer screen in its own activity. start logs in, then waits for the
 * controller's socket and for seven groups matching the server before connecting the pads. play
 * opens a game's introduction; the pads answer prepare with ready, only groups 1 and 2 stay
 * ticked, and the game screen is returned. Tests push pad events or drive real pad screens, then
 * check the controller's result dialogs and scores. Pad events are queued as text labels and
 * consumed in order by expect.
 */
package com.gartaro.redgame.ui.mgr;

import static com.gartaro.redgame.ui.mgr.ControllerTest.await;
import static com.gartaro.redgame.ui.mgr.ControllerTest.awaitToast;
import static com.gartaro.redgame.ui.mgr.ControllerTest.dialog;
import static com.gartaro.redgame.ui.mgr.ControllerTest.idle;
import static com.gartaro.redgame.ui.mgr.ControllerTest.item;
import static com.gartaro.redgame.ui.mgr.ControllerTest.tap;
import static com.gartaro.redgame.ui.mgr.ControllerTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.gartaro.entity.gson.PoetryQuestionData;
import com.gartaro.entity.gson.QuickQuestionInfo;
import com.gartaro.redgame.R;
import com.gartaro.redgame.ui.MainActivity;
import com.gartaro.redgame.ui.user.ChoiceQuestionInputFragment;
import com.gartaro.redgame.ui.user.FeatherAnswerInputFragment;
import com.gartaro.redgame.ui.user.PoetryAnswerInputFragment;
import com.gartaro.redgame.ui.user.QuickAnswerInputFragment;
import com.gartaro.redgame.ui.user.ZlhjAnswerInputFragment;
import com.gartaro.standin.ContestServer;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.core.ui.launch.main.MainPageFragment;
import app.game.listener.GameEventListener;
import app.game.session.ApiUrls;
import app.game.session.SocketManager;
import base.BaseActivity;

/**
 * The group games on the controller, against the contest-server stand-in: the controller
 * app runs from MainActivity (logged in, then each game's introduction opened as its script link
 * opens it); the answer pads of groups 1 and 2 are plain clients of the app's own SocketManager,
 * sending what the pad screens send, and a pad's answer screen runs in a second activity
 * (BaseActivity) with that pad's group stored, so the pad's own code judges and posts the answer
 * (the app's singletons allow one app per JVM).
 */
@RunWith(RobolectricTestRunner.class)
public class GroupGamesTest {
    ContestServer server;
    /**
     * The controller is kept so that stop can run its lifecycle to destroy.
     */
    ActivityController<MainActivity> launch;
    MainActivity activity;
    Pad one, two;
    /**
     * At most one pad activity exists at a time. padHost is the latest one, and choose reads from
     * it.
     */
    ActivityController<BaseActivity> padApp;
    BaseActivity padHost;

    /** An answer pad as a plain client: the questions and events that reach it are kept. */
    static class Pad extends GameEventListener {
        /**
         * This is 1 or 2. It goes into the socket path and into the ready message's groupIndex.
         */
        final int group;
        /**
         * Each pad gets its own SocketManager, separate from SocketManager.getInstance, which the
         * controller uses.
         */
        final SocketManager socket = new SocketManager();
        /**
         * The queue and the volatile fields let values written by the listener callbacks be read
         * from the test thread.
         */
        final BlockingQueue<String> seen = new LinkedBlockingQueue<>();
        volatile QuickQuestionInfo question;
        volatile PoetryQuestionData poem;
        volatile String password;

        Pad(int group) throws InterruptedException {
            this.group = group;
            socket.addListener(this);
            // Group 2, for example, connects to the rob-answer url plus "/RG0001/2/pad2".
            socket.connect(ApiUrls.getInstance().getWsRobAnswerUrl() + "/RG0001/" + group + "/pad" + group, false);
            // The constructor blocks until connected, so the first send never precedes the
            // connection.
            await(socket::isConnected);
        }

        public void onPrepare() { seen.add("prepare"); }
        /**
         * Each callback adds a label that expect compares exactly. For example, question number 1
         * gives "question 1", and the question is kept for building the answer screen.
         */
        public void onQuickAnswer(QuickQuestionInfo info) { question = info; seen.add("question " + info.getNumber()); }
        public void onClickWinner(int groupId) { seen.add("winner " + groupId); }
        public void onPoetryQuestion(PoetryQuestionData data) { poem = data; seen.add("poem " + data.getNumber()); }
        public void onStartAnswer(String answer) { password = answer; seen.add("password " + answer); }
        public void onFlyingFlowerResponse(com.gartaro.entity.gson.FhlResponse r) { seen.add("turn " + r.getGroup()); }
        public void onFlyingFlowerTimeout(com.gartaro.entity.gson.FhlResponse r) { seen.add("timeout " + r.getGroup()); }
        public void onCanStartRespond() { seen.add("open"); }
        public void onStartHit() { seen.add("hit"); }
        public void onGameOver() { seen.add("gameOver"); }

        void send(String event, String data) {
            // The JSON is built by concatenation, and data is inserted unquoted, so it must
            // already be JSON. send("click", null) gives {"eventName":"click"}.
            socket.send("{\"eventName\":\"" + event + "\"" + (data == null ? "" : ",\"data\":" + data) + "}");
        }

        /** Waits (running the controller's main thread) until the event reaches the pad. */
        void expect(String event) throws InterruptedException {
            // A one-element array lets the lambda record the match.
            boolean[] seenIt = {false};
            await(() -> {
                // Polled events leave the queue whether or not they match, so a pad must expect
                // its events in the order they arrive.
                for (String e = seen.poll(); e != null && !seenIt[0]; e = seen.poll()) seenIt[0] = e.equals(event);
                return seenIt[0];
            });
        }
    }

    @Before
    public void start() throws Exception {
        server = ContestServer.start(0);
        ApiUrls.setServer(server.url());
        // The device id is fixed to "controller" before the activity is built.
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), "android_id", "controller");
        MMKV.defaultMMKV().putBoolean("MMKV_KEY_AGREE", true);
        launch = Robolectric.buildActivity(MainActivity.class).setup();
        activity = launch.get();
        // Both dialogs take the certain layout, which is the same as loginScreen(1) in
        // ControllerTest.
        for (int option : new int[]{R.id.show_type_certain_car_layout, R.id.show_type_certain_car_layout}) {
            Dialog dialog = dialog();
            tap(dialog, option);
            tap(dialog, R.id.choose_type_confirm_button);
        }
        press(R.id.btn_login);
        ((TextView) view(R.id.et_order)).setText("RG0001");
        press(R.id.btn_start_login);
        // The home page pads the order's groups to seven (posting them, then reading them back).
        await(() -> activity.getTopFragment() instanceof MainPageFragment && SocketManager.getInstance().isConnected()
                && app.game.session.ScriptProgress.getInstance().getGroups() != null
                && app.game.session.ScriptProgress.getInstance().getGroups().size() == 7
                && String.valueOf(server.state.get("groups:RG0001")).contains("\"order_people_group_id\":"
                + app.game.session.ScriptProgress.getInstance().getGroups().get(0).getOrder_people_group_id() + ","));
        // The pads connect only after the login, once the order's groups exist.
        one = new Pad(1);
        two = new Pad(2);
    }

    @After
    public void stop() throws Exception {
        // Closing the screens ends their timers and listeners, which would reach the next test.
        closePadScreen();
        // The controller is destroyed after the pad screen, and idle runs the callbacks this
        // posts.
        launch.pause().stop().destroy();
        idle();
        // A pad is null when start failed before creating it.
        for (Pad pad : new Pad[]{one, two}) if (pad != null) pad.socket.destroy();
        // The controller's shared socket is torn down separately, since it is a singleton rather
        // than owned by the activity.
        SocketManager.getInstance().destroy();
        ApiUrls.setServer(null);
        server.stop();
    }

    /** A view of the top screen (or of its child screens). */
    <T extends View> T view(int id) {
        return ((Fragment) activity.getTopFragment()).getView().findViewById(id);
    }

    void press(int id) {
        view(id).performClick();
        idle();
    }

    /** Opens the game's introduction as its script link does, and skips the intro video. */
    MgrGameExplainFragment explain(int type) {
        // The type picks the game as these tests use it: 1 feather letter, 2 quick answer, 3
        // fill-in, 4 music, 5 baton, 6 history race, 7 poetry, 8 flying flower.
        activity.start(MgrGameExplainFragment.newInstance(1, type, "游戏" + type));
        idle();
        press(R.id.btn_jump);
        return (MgrGameExplainFragment) activity.getTopFragment();
    }

    /** The game's introduction, both pads ready (准备), groups 1 and 2 ticked and submitted: the game's screen. */
    Fragment play(int type) throws Exception {
        MgrGameExplainFragment explain = explain(type);
        // btn_continue sends prepare to the pads. Each pad then replies ready with its group, and
        // its row must expand before the next pad goes.
        press(R.id.btn_continue);
        for (Pad pad : new Pad[]{one, two}) {
            pad.expect("prepare");
            pad.send("ready", "{\"groupIndex\":" + pad.group + ",\"groupName\":\"\"}");
            await(() -> explain.groups.size() >= pad.group && explain.groups.get(pad.group - 1).isExpanded());
        }
        // Rows 2 to 5 are unticked, so rows 0 and 1, which are groups 1 and 2, stay ticked,
        // meeting the two-group minimum.
        for (int i = 2; i < 6; i++) tick(view(R.id.rv_group), i, false);
        press(R.id.btn_skip);
        // The game screen replaces the introduction, and each test casts it to that game's
        // fragment.
        await(() -> !(activity.getTopFragment() instanceof MgrGameExplainFragment));
        return (Fragment) activity.getTopFragment();
    }

    /** Ticks or unticks a group's row (all are ticked at first). */
    static void tick(RecyclerView rows, int position, boolean on) {
        ((android.widget.CheckBox) item(rows, position).findViewById(R.id.cb_cui_name)).setChecked(on);
    }

    void closePadScreen() {
        // A null check lets this run both before the first pad screen and from stop.
        if (padApp != null) padApp.pause().stop().destroy();
        idle();
        padApp = null;
    }

    /** Runs a pad's screen in a second activity, with the pad's group and hall stored as its login stores them. */
    BaseActivity padScreen(Pad pad, Fragment screen) {
        // The hall and group are stored before the activity is built, so the screen sees this
        // pad's values.
        MMKV.defaultMMKV().putString("PAD_NUM", "RG0001");
        MMKV.defaultMMKV().putInt("PAD_GROUP_INDEX", pad.group);
        // The previous pad activity is closed first, so its timers do not act for the wrong group.
        closePadScreen();
        padApp = Robolectric.buildActivity(BaseActivity.class).setup();
        BaseActivity host = padHost = padApp.get();
        // The container is made in code with the fl_container id, giving loadRootFragment a place
        // to attach the screen.
        FrameLayout container = new FrameLayout(host);
        container.setId(R.id.fl_container);
        host.setContentView(container);
        host.loadRootFragment(R.id.fl_container, screen);
        idle();
        return host;
    }

    /** The latest dialog's text of the view, once the dialog shows it. */
    static String dialogText(int id) throws InterruptedException {
        // Result dialogs appear after server round trips, so the wait is for one that is showing
        // and holds the view.
        await(() -> dialog() != null && dialog().isShowing() && dialog().findViewById(id) != null);
        return text(dialog().findViewById(id));
    }

    @Test
    public void introductionAndGroups() throws Exception {
        MgrGameExplainFragment explain = explain(2);
        assertEquals(View.VISIBLE, explain.mBtnContinue.getVisibility());
        press(R.id.btn_continue);
        one.expect("prepare");
        one.send("ready", "{\"groupIndex\":1,\"groupName\":\"\"}");
        RecyclerView rows = view(R.id.rv_group);
        await(() -> !explain.groups.isEmpty() && explain.groups.get(0).isExpanded());
        // After ready, group 1's row shows it as online, while row 2, which sent nothing, shows
        // 未确认.
        assertEquals("第一组（在线）", text(item(rows, 0).findViewById(R.id.cb_cui_name)));
        assertEquals("未确认", text(item(rows, 2).findViewById(R.id.tv_confirm)));
        // Unticking rows 1 to 5 leaves one group, and the game refuses to start with the "at least
        // two groups" toast.
        for (int i = 1; i < 6; i++) tick(rows, i, false);
        press(R.id.btn_skip);
        awaitToast("该游戏至少选择两个分组");
        tick(rows, 1, true);
        press(R.id.btn_skip);
        await(() -> activity.getTopFragment() instanceof MgrQuestionFragment);
        // The server records the groups sent for the game as [1,2].
        assertEquals("[1,2]", ((com.google.gson.JsonObject) server.state.get("game:RG0001")).get("groupList").toString());
    }

    /** The pad buzzes in and types the answer on its own answer screen (QuickAnswerInputFragment). */
    void buzzAndType(Pad pad, String answer) throws Exception {
        // The pad buzzes with an empty click and must be named winner before its answer screen
        // opens.
        pad.send("click", null);
        pad.expect("winner " + pad.group);
        QuickAnswerInputFragment input = QuickAnswerInputFragment.newInstance(pad.question);
        padScreen(pad, input);
        for (int i = 0; i < answer.length(); i++) {
            input.inputs.get(i).requestFocus();
            // Each character is placed by focusing answer box i and tapping the key at that
            // character's index in optionChars. For "星火燎原" the first tap is the key for 星. A
            // character not offered gives index -1, and item then fails.
            item(input.mRvText, input.optionChars.indexOf(answer.substring(i, i + 1))).performClick();
        }
        input.mBtnSubmit.performClick();
        idle();
    }

    @Test
    public void quickAnswer() throws Exception {
        play(2);
        two.expect("question 1");
        assertEquals("（答案：星火燎原）", text(view(R.id.tv_answer)));
        assertEquals("第1轮第1题", text(view(R.id.tv_city)));
        // A correct answer from group 2 gives it 10 points.
        buzzAndType(two, "星火燎原");
        assertEquals("第二组\n回答正确", dialogText(R.id.tv_result));
        assertEquals("第二组：10分", text(view(R.id.tv_total_score2)));

        // btn_next in the result dialog moves to question 2, which this time goes to group 1.
        tap(dialog(), R.id.btn_next);
        one.expect("question 2");
        await(() -> text(view(R.id.tv_city)).equals("第1轮第2题"));
        buzzAndType(one, "万众一马");
        assertEquals("第一组\n很遗憾，回答错误", dialogText(R.id.tv_result));
        assertEquals("第一组：0分", text(view(R.id.tv_total_score1)));
        assertEquals("第二组：10分", text(view(R.id.tv_total_score2)));
    }

    @Test
    public void questionLoopRoundsAndGameOver() throws Exception {
        MgrQuestionFragment game = (MgrQuestionFragment) play(2);
        press(R.id.btn_score);
        // In the scoring dialog, row 1 is group 2. btn_first_mode awards it as correct with no pad
        // taking part.
        item(dialog().findViewById(R.id.rv_group), 1).performClick();
        tap(dialog(), R.id.btn_first_mode);
        assertEquals("第二组\n回答正确", dialogText(R.id.tv_result));
        assertEquals("第二组：10分", text(view(R.id.tv_total_score2)));
        // Questions 2 to 10 are each reached through the next button and a confirm. After question
        // 10 the button reads 结束本轮, so a round here holds ten questions.
        for (int q = 2; q <= 10; q++) {
            press(R.id.btn_next_question);
            tap(dialog(), R.id.confirm);
            String label = "第1轮第" + q + "题";
            await(() -> text(view(R.id.tv_city)).equals(label));
        }
        assertEquals("结束本轮", text(view(R.id.btn_next_question)));
        press(R.id.btn_next_question);
        tap(dialog(), R.id.confirm);
        // Ending the round shows each group's total.
        assertEquals("第一组：0分\n第二组：10分", dialogText(R.id.score));
        tap(dialog(), R.id.next);
        // The result dialog's next button is pressed only once it is playing on its own.
        await(() -> game.resultDialog.autoPlaying);
        game.resultDialog.nextButton.performClick();
        await(() -> text(view(R.id.tv_city)).equals("第2轮第1题"));

        // btn_draw with a confirm ends the game. The pads get gameOver, and the controller returns
        // to the introduction.
        press(R.id.btn_draw);
        tap(dialog(), R.id.confirm);
        one.expect("gameOver");
        await(() -> activity.getTopFragment() instanceof MgrGameExplainFragment);
    }

    /** The pad buzzes in and picks the option on its own answer screen (the music game's ChoiceQuestionInputFragment). */
    void buzzAndChoose(Pad pad, int option) throws Exception {
        pad.send("click", null);
        pad.expect("winner " + pad.group);
        padScreen(pad, ChoiceQuestionInputFragment.newInstance(pad.question));
        choose(option);
    }

    /** Taps the option (R.id.tvA..tvD) and submits on the pad screen last opened. */
    void choose(int option) {
        // The option and submit are looked up in the latest pad activity's top fragment.
        View screen = ((Fragment) padHost.getTopFragment()).getView();
        screen.findViewById(option).performClick();
        screen.findViewById(R.id.btn_submit).performClick();
        idle();
    }

    @Test
    public void music() throws Exception {
        play(4);
        two.expect("question 1");
        assertEquals("请猜出此歌曲的名称", text(view(R.id.tv_type)));
        assertEquals(View.VISIBLE, view(R.id.iv_b).getVisibility());
        // Option B is correct for question 1, and the answer dialog shows it as "B.  东方红".
        buzzAndChoose(two, R.id.tvB);
        assertEquals("第二组\n回答正确", dialogText(R.id.tv_result));
        assertEquals("B.  东方红", text(dialog().findViewById(R.id.tv_answer)));
        tap(dialog(), R.id.btn_next);
        one.expect("question 2");
        buzzAndChoose(one, R.id.tvA);
        assertEquals("第一组\n很遗憾，回答错误", dialogText(R.id.tv_result));
        assertEquals("第一组：0分", text(view(R.id.tv_total_score1)));
        assertEquals("第二组：10分", text(view(R.id.tv_total_score2)));
    }

    @Test
    public void fillIn() throws Exception {
        play(3);
        two.expect("question 1");
        assertEquals("A. 燎原", text(view(R.id.tv_a)));
        assertEquals(View.VISIBLE, view(R.id.iv_a).getVisibility());
        // In fill-in, a pad buzzes only after the open event reaches it.
        two.expect("open");
        two.send("click", null);
        two.expect("winner 2");
        padScreen(two, ZlhjAnswerInputFragment.newInstance(two.question));
        choose(R.id.tv_A);
        assertEquals("第二组\n回答正确", dialogText(R.id.tv_result));
        assertEquals("A.  燎原", text(dialog().findViewById(R.id.tv_answer)));
        tap(dialog(), R.id.btn_next);
        one.expect("question 2");
        one.expect("open");
        one.send("click", null);
        one.expect("winner 1");
        padScreen(one, ZlhjAnswerInputFragment.newInstance(one.question));
        choose(R.id.tv_C);
        assertEquals("第一组\n很遗憾，回答错误", dialogText(R.id.tv_result));
        assertEquals("第一组：0分", text(view(R.id.tv_total_score1)));
        assertEquals("第二组：10分", text(view(R.id.tv_total_score2)));
    }

    @Test
    public void baton() throws Exception {
        play(5);
        one.expect("question 1");
        // The baton game has no buzzing: question 1 goes straight to group 1 and question 2 to
        // group 2.
        assertEquals("第一组正在答题", text(view(R.id.tv_answer_group)));
        padScreen(one, ZlhjAnswerInputFragment.newInstance(one.question));
        choose(R.id.tv_B);
        assertEquals("第一组\n回答正确", dialogText(R.id.tv_result));
        tap(dialog(), R.id.btn_next);
        two.expect("question 2");
        await(() -> text(view(R.id.tv_answer_group)).equals("第二组正在答题"));
        padScreen(two, ZlhjAnswerInputFragment.newInstance(two.question));
        // The same option B is right for group 1's question and wrong for group 2's. After the
        // wrong answer the screen stays on question 2.
        choose(R.id.tv_B);
        assertEquals("第二组\n很遗憾，回答错误", dialogText(R.id.tv_result));
        assertEquals("第一组：10分", text(view(R.id.tv_total_score1)));
        assertEquals("第二组：0分", text(view(R.id.tv_total_score2)));
        assertEquals("第1轮第2题", text(view(R.id.tv_city)));
    }

    /** A request to the stand-in as the app's screens make it (a JSON body). */
    static String post(ContestServer server, String path, String body) throws Exception {
        // A plain POST with the JSON body and no other headers. Reading the input stream throws if
        // the server answers with an error status.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.getOutputStream().write(body.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        return new String(c.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
    }

    @Test
    public void historyRace() throws Exception {
        MgrQuestionFragment game = (MgrQuestionFragment) play(6);
        assertEquals("代为操作", text(view(R.id.btn_score)));
        press(R.id.btn_score);
        // Row 0 is group 1. Acting for it moves it to cell 1 of the race.
        item(dialog().findViewById(R.id.rv_group), 0).performClick();
        tap(dialog(), R.id.btn_first_mode);
        awaitToast("操作成功");
        await(() -> text(item(view(R.id.rv_group), 0).findViewById(R.id.tv_msg)).equals("第一组：第1格"));
        // The large screen opens group 2's button; its pad lets the time run out (UserHitFragment posts hitNumber 0).
        two.expect("hit");
        // The request a pad sends when its time runs out is posted straight to the server, and it
        // ends the turn with group 1 ahead.
        post(server, "/historyGame/steps", "{\"groupId\":2,\"hallId\":\"RG0001\",\"hitNumber\":0}");
        assertEquals("第一组：10分\n第二组：0分", dialogText(R.id.score));
        assertEquals("第一组：10分", text(view(R.id.tv_total_score1)));
        assertEquals("第二组：0分", text(view(R.id.tv_total_score2)));
    }

    /** The pad fills the poem's blanks with the characters on its own answer screen and submits. */
    void fillPoem(Pad pad, String characters) {
        PoetryAnswerInputFragment input = PoetryAnswerInputFragment.newInstance(pad.poem);
        padScreen(pad, input);
        for (int i = 0; i < characters.length(); i++) {
            input.inputViews.get(i).requestFocus();
            // As in buzzAndType, each blank is focused and the key at the character's index in
            // answerChars is tapped.
            item(input.mRvText, input.answerChars.indexOf(characters.substring(i, i + 1))).performClick();
        }
        input.mBtnSubmit.performClick();
        idle();
    }

    @Test
    public void poetry() throws Exception {
        play(7);
        one.expect("poem 1");
        two.expect("poem 1");
        assertEquals("作者：李白", text(view(R.id.tv_author)));
        // Group 2's correct answer shows in its status row before group 1 answers.
        fillPoem(two, "明地");
        RecyclerView status = view(R.id.rv_group);
        await(() -> text(item(status, 1).findViewById(R.id.tv_answer)).equals("回答正确"));
        fillPoem(one, "天白");
        // The answer dialog appears once both groups have answered.
        assertEquals("答案：床前明月光，疑是地上霜。", dialogText(R.id.tv_answer));
        assertEquals("回答错误", text(item(status, 0).findViewById(R.id.tv_answer)));
        assertEquals("第一组：0分", text(view(R.id.tv_total_score1)));
        assertEquals("第二组：10分", text(view(R.id.tv_total_score2)));
    }

    @Test
    public void flyingFlowerOrder() throws Exception {
        play(8);
        assertEquals("花", text(view(R.id.tv_point)));
        one.expect("turn 1");
        // Group 1's pad says it has answered (FhlResponseFragment's 作答完毕).
        one.send("flyingFlowerOrderAnswer", "{\"group\":1,\"result\":0,\"correctTimes\":1}");
        two.expect("turn 2");
        // Group 2 says nothing: the large screen's clock runs out, and group 1 wins the round.
        two.expect("timeout 2");
        // Group 2's timeout ends question 1 with group 1 as the winner, for 10 points.
        assertEquals("第1轮\n第1题\n获胜队伍     第一组", dialogText(R.id.tv_answer));
        assertEquals("第一组：10分", text(view(R.id.tv_total_score1)));
        assertEquals("第二组：0分", text(view(R.id.tv_total_score2)));
    }

    /** The pad types the password on its own answer screen (FeatherAnswerInputFragment) and submits. */
    void typePassword(Pad pad, String password) {
        FeatherAnswerInputFragment input = FeatherAnswerInputFragment.newInstance(pad.password);
        padScreen(pad, input);
        // split("") gives single characters, so "1921" taps the keys for "1", "9", "2" and "1" in
        // mData order. Unlike the other pad screens, no box is focused first.
        for (String c : password.split("")) item(input.mRvText, input.mData.indexOf(c)).performClick();
        input.mBtnSubmit.performClick();
        idle();
    }

    @Test
    public void featherLetter() throws Exception {
        MgrFeatherMsgFragment letter = (MgrFeatherMsgFragment) play(1);
        // Both pads receive the round's password, here 1921.
        one.expect("password 1921");
        two.expect("password 1921");
        assertEquals("第1轮（答案：1921）", text(view(R.id.tv_answer)));
        typePassword(two, "1921");
        await(() -> text(view(R.id.tv_score_2)).equals("回答正确"));
        typePassword(one, "1949");
        await(() -> text(view(R.id.tv_score_1)).equals("回答错误"));
        assertEquals("第一组：0分", text(view(R.id.tv_total_score_1)));
        assertEquals("第二组：10分", text(view(R.id.tv_total_score_2)));
        // After both groups have answered, the video dialog appears. Publishing it leads to the
        // score dialog with the totals.
        await(() -> letter.videoDialog != null);
        assertEquals("鸡毛信·建党", text(letter.videoDialog.titleText));
        letter.videoDialog.publishButton.performClick();
        await(() -> letter.scoreDialog != null);
        assertEquals("第一组：0分\n第二组：10分", text(letter.scoreDialog.scoreText));
    }
}
