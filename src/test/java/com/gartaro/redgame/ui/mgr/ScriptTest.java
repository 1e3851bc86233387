/*
 * Robolectric tests that drive the controller through the hall's script and free mode, and check
 * what reaches the large screen and the answer pads. Each test first seeds the test server's state
 * under RG0001 keys, such as links0, people and lottery, then enters the hall through hall(). It
 * then taps views, waiting with await for the expected fragment before asserting on texts. Screen
 * commands are read back from the recorded switches:RG0001 array, and pad traffic from a WebSocket
 * client opened by pad(). The start method must run before each test and stop after it, because
 * stop destroys the shared SocketManager.
 */
package com.gartaro.redgame.ui.mgr;

import static com.gartaro.redgame.ui.mgr.ControllerTest.await;
import static com.gartaro.redgame.ui.mgr.ControllerTest.awaitToast;
import static com.gartaro.redgame.ui.mgr.ControllerTest.dialog;
import static com.gartaro.redgame.ui.mgr.ControllerTest.item;
import static com.gartaro.redgame.ui.mgr.ControllerTest.tap;
import static com.gartaro.redgame.ui.mgr.ControllerTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartaro.redgame.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.core.ui.launch.main.MainPageFragment;
import app.game.session.ApiUrls;
import app.game.session.ScriptProgress;
import app.game.session.SocketManager;

/** The controller running an activity from the hall, against the contest-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ScriptTest {
    /**
     * JUnit builds a new ScriptTest for every test method, so each test gets its own instance
     * here, which start and stop bracket.
     */
    private final ControllerTest c = new ControllerTest();

    @Before
    public void start() throws Exception {
        c.start();
        // the device serial in the controller's socket path (empty under Robolectric)
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), "android_id", "ctl-serial");
    }

    @After
    public void stop() throws Exception {
        // SocketManager is reached through a static getInstance, so it is torn down here, ahead of
        // c.stop, to keep one test's sockets out of the next.
        SocketManager.getInstance().destroy();
        c.stop();
    }

    /** A script link: a plain switch, or (with a relevance) an activity of that relevance. */
    static JsonObject link(String sw, String title, String relevance) {
        // With a null relevance the link's switch is sw itself; otherwise the switch is "activity"
        // and sw must parse as an int. For example, link("5", "唱国歌", "singing_national_anthem")
        // gives activity_id 5 and menu_pics [{uri: "/act/5.png"}]. The custom_question_id is
        // always -1, and type and select_question_id are always 1.
        JsonObject link = new JsonObject();
        link.addProperty("switch", relevance == null ? sw : "activity");
        link.addProperty("title", title);
        link.addProperty("custom_question_id", -1);
        if (relevance != null) {
            JsonObject info = new JsonObject(), pic = new JsonObject();
            info.addProperty("activity_id", Integer.parseInt(sw));
            info.addProperty("name", title);
            info.addProperty("relevance", relevance);
            info.addProperty("type", 1);
            info.addProperty("select_question_id", 1);
            pic.addProperty("uri", "/act/" + sw + ".png");
            JsonArray pics = new JsonArray();
            pics.add(pic);
            info.add("menu_pics", pics);
            link.add("info", info);
        }
        return link;
    }

    /** Saves the script's links on the stand-in, logs in and enters the hall: the home page. */
    MainPageFragment hall(JsonObject... links) throws Exception {
        JsonArray script = new JsonArray();
        // With no links the saved script is an empty array; free mode still works with it.
        for (JsonObject l : links) script.add(l);
        c.server.state.put("links0:RG0001", script);
        MainPageFragment home = c.home(1);
        c.enterHall(R.id.proximity_option);
        // Waits until the hall's room page is the top child of home before touching its dialog.
        await(() -> home.getTopChildFragment() instanceof MgrGameRoomFragment);
        // Dismisses the dialog that is up on entering the hall, so that later taps reach the page
        // beneath it.
        tap(dialog(), R.id.dismiss);
        return home;
    }

    /** The last thing the large screen was told. */
    String lastSwitch() {
        // If nothing was ever switched, the key is absent, this is null, and the method throws.
        // Gson's toString is compact and keeps insertion order, so callers compare exact strings
        // such as {"switch":"open_scene","activity_type_id":0}.
        JsonArray switches = (JsonArray) c.server.state.get("switches:RG0001");
        return switches.get(switches.size() - 1).toString();
    }

    /** Taps an item of free mode: row (开场, 互动游戏, 结束), then the item in its grid. */
    void freeItem(int row, int position) throws Exception {
        // Free mode always has three rows; waiting for all of them keeps item() from finding an
        // unbound row.
        await(() -> ((RecyclerView) c.view(R.id.rv_game)).getAdapter().getItemCount() == 3);
        GridView grid = item(c.view(R.id.rv_game), row).findViewById(R.id.gridview);
        // The grid position doubles as the item id; no view is passed.
        grid.performItemClick(null, position, position);
        ControllerTest.idle();
    }

    /** An answer pad of group 1 (a plain socket client): what the controller sends the pads. */
    BlockingQueue<String> pad() throws Exception {
        BlockingQueue<String> seen = new LinkedBlockingQueue<>();
        // Replacing "http" with "ws" also turns https into wss. The path joins pad1 to group 1 of
        // room RG0001. connectBlocking returns only after the handshake, so anything sent after
        // pad() returns lands in the queue, in order of arrival.
        new WebSocketClient(new URI(ApiUrls.getInstance().getWsRobAnswerUrl().replace("http", "ws") + "/RG0001/1/pad1")) {
            public void onOpen(ServerHandshake h) {}
            public void onMessage(String m) { seen.add(m); }
            public void onClose(int code, String reason, boolean remote) {}
            public void onError(Exception e) {}
        }.connectBlocking();
        return seen;
    }

    static void expect(BlockingQueue<String> pad, String event) throws InterruptedException {
        String m;
        // Messages that do not contain the quoted event name are skipped. Each poll waits up to 20
        // seconds, so the total wait grows with every skipped message. A null means a timeout.
        do m = pad.poll(20, TimeUnit.SECONDS); while (m != null && !m.contains("\"" + event + "\""));
        // A timeout makes the comparison fail against null. A message that passed the substring
        // check but carries a different eventName also fails here.
        assertEquals(event, m == null ? null : JsonParser.parseString(m).getAsJsonObject().get("eventName").getAsString());
    }

    @Test
    public void runTheScript() throws Exception {
        // The script's indices are 0 for open_scene, 1 for singing and 2 for the lottery; row 1 of
        // the list shows the link's title.
        hall(link("open_scene", "开场动效", null), link("5", "唱国歌", "singing_national_anthem"), link("6", "幸运抽奖", "3d_larger_screen_dadf"));
        assertEquals("唱国歌", text(item(c.view(R.id.rv_game), 1).findViewById(R.id.text)));
        // Start runs link 0, a screen-only session, which is recorded with activity_type_id 0. The
        // next button names the title of link 1.
        c.tap(R.id.btn_start);
        await(() -> c.activity.getTopFragment() instanceof MgrScreenSessionFragment);
        assertEquals("当前屏幕处于：开场动效", text(c.view(R.id.tv_game_tip)));
        assertEquals("{\"switch\":\"open_scene\",\"activity_type_id\":0}", lastSwitch());
        assertEquals("下一环节提示\n（唱国歌）", text(c.view(R.id.btn_next)));

        // The first tap on next is answered with a dialog, which is confirmed. Only the second tap
        // opens the singing page and moves ScriptProgress to index 1.
        c.tap(R.id.btn_next);
        tap(dialog(), R.id.confirm);
        c.tap(R.id.btn_next);
        await(() -> c.activity.getTopFragment() instanceof SingingNationalAnthemFragment);
        assertEquals(1, ScriptProgress.getInstance().getIndex());
        assertEquals("下一环节提示\n（幸运抽奖）", text(c.view(R.id.btn_next)));

        // Closing with confirmation goes back to the list. Tapping row 0 there restarts the script
        // from its first link, so the index returns to 0.
        c.tap(R.id.iv_close);
        tap(dialog(), R.id.confirm);
        item(c.view(R.id.rv_game), 0).performClick();
        await(() -> c.activity.getTopFragment() instanceof MgrScreenSessionFragment);
        assertEquals(0, ScriptProgress.getInstance().getIndex());
    }

    @Test
    public void freeModeSwitchesTheScreen() throws Exception {
        hall();
        freeItem(1, 0);
        await(() -> c.activity.getTopFragment() instanceof MgrGameExplainFragment);
        // Here content is a string holding JSON, not a nested object, which is why its quotes come
        // escaped twice.
        assertEquals("{\"switch\":\"activity\",\"content\":\"{\\\"activity_id\\\":1,\\\"game_sid\\\":\\\"RG0001\\\",\\\"select_question_id\\\":1}\"}", lastSwitch());
        c.activity.pop();
        // Item 3 of row 0 is program_unit, the same cell that index 3 of screenOnlySessions
        // reaches.
        freeItem(0, 3);
        await(() -> c.activity.getTopFragment() instanceof MgrScreenSessionFragment);
        assertEquals("{\"switch\":\"program_unit\"}", lastSwitch());
        assertEquals("当前屏幕处于：活动节目单", text(c.view(R.id.tv_game_tip)));
    }

    @Test
    public void screenOnlySessions() throws Exception {
        hall();
        BlockingQueue<String> pad = pad();
        // The sessions and titles arrays are parallel. i / 4 * 2 picks row 0 for i from 0 to 3 and
        // row 2 for i of 4 and 5, and i % 4 picks the cell. For example, i = 5 gives row 2, cell
        // 1, which is group_photo.
        String[] sessions = {"sign", "open_scene", "group_publish", "program_unit", "score_publish", "group_photo"};
        String[] titles = {"入场签到", "开场动效", "分组名单", "活动节目单", "颁奖环节", "合影留念"};
        for (int i = 0; i < 6; i++) {
            freeItem(i / 4 * 2, i % 4);
            await(() -> c.activity.getTopFragment() instanceof MgrScreenSessionFragment);
            // The check is a prefix match over all recorded switches, not lastSwitch, because a
            // switch such as open_scene carries extra fields after its name.
            assertTrue(c.server.state.get("switches:RG0001").toString().contains("{\"switch\":\"" + sessions[i] + "\""));
            assertEquals("当前屏幕处于：" + titles[i], text(c.view(R.id.tv_game_tip)));
            // Only group_publish (i = 2) is checked for a stop-music button. Only score_publish (i
            // = 4) is checked for btn_two and btn_prize, whose events must arrive in that order.
            if (i == 2) {
                c.tap(R.id.btn_stop_music);
                expect(pad, "stopMusic");
            } else if (i == 4) {
                c.tap(R.id.btn_two);
                expect(pad, "second");
                c.tap(R.id.btn_prize);
                expect(pad, "prize");
            }
            // Exiting returns to the hall, so the next iteration's freeItem finds the grid again.
            c.tap(R.id.btn_exit);
        }
    }

    @Test
    public void theOath() throws Exception {
        hall();
        BlockingQueue<String> pad = pad();
        freeItem(1, 0);
        await(() -> c.activity.getTopFragment() instanceof MgrGameExplainFragment);
        c.tap(R.id.btn_continue);
        expect(pad, "startOath");
        assertEquals("重温入党誓词", text(c.view(R.id.tv_title)));
        assertEquals("结束", text(c.view(R.id.btn_start)));
        c.tap(R.id.btn_start);
        assertEquals("宣誓完成并退出?", text(dialog().findViewById(R.id.title)));
        tap(dialog(), R.id.confirm);
        // After the oath is confirmed, control goes back to the explanation page rather than to
        // the hall, and this is checked without await.
        assertTrue(c.activity.getTopFragment() instanceof MgrGameExplainFragment);
    }

    @Test
    public void singing() throws Exception {
        // With a single link, start opens the singing page directly.
        hall(link("5", "唱国歌", "singing_national_anthem"));
        BlockingQueue<String> pad = pad();
        c.tap(R.id.btn_start);
        await(() -> c.activity.getTopFragment() instanceof SingingNationalAnthemFragment);
        assertEquals("请全体起立，齐唱国歌。", text(c.view(R.id.tv_content)));
        assertEquals("播放国歌", text(c.view(R.id.btn_play)));
        c.tap(R.id.btn_play);
        expect(pad, "startSinging");
        assertEquals("重新播放", text(c.view(R.id.btn_play)));
        c.tap(R.id.btn_next);
        assertEquals("合唱完成并退出?", text(dialog().findViewById(R.id.title)));
        tap(dialog(), R.id.confirm);
        // This check runs without await, so the confirm's navigation must be done by the time tap
        // returns.
        assertTrue(c.activity.getTopFragment() instanceof MainPageFragment);
    }

    @Test
    public void lotteryDraw() throws Exception {
        c.server.state.put("people:RG0001", JsonParser.parseString("[{order_people_id:1,name:'张三'},{order_people_id:2,name:'李四'},{order_people_id:3,name:'王五'}]"));
        // a lottery with no prize groups yet shows an empty screen
        c.server.state.put("lottery:RG0001", JsonParser.parseString("{title:'年会抽奖',awards_infos:[]}"));
        hall(link("6", "幸运抽奖", "3d_larger_screen_dadf"));
        c.tap(R.id.btn_start);
        // Waiting for layout_content to be shown, and not only for the fragment, ensures the
        // lottery has loaded before the empty list is checked.
        await(() -> c.activity.getTopFragment() instanceof DrawLotteryFragment && c.view(R.id.layout_content).isShown());
        assertEquals(0, ((RecyclerView) c.view(R.id.rv_awards)).getAdapter().getItemCount());

        c.server.state.put("lottery:RG0001", JsonParser.parseString("{title:'年会抽奖',awards_infos:[{order_awards_id:1,title:'一等奖',prize_infos:"
                + "[{order_prize_id:11,name:'电脑',max_number:1},{order_prize_id:12,name:'手机',max_number:2}]},"
                + "{order_awards_id:2,title:'二等奖',prize_infos:[{order_prize_id:21,name:'图书',max_number:3}]}]}"));
        c.tap(R.id.tv_reset);
        await(() -> ((RecyclerView) c.view(R.id.rv_awards)).getAdapter().getItemCount() == 2);
        // The count sums max_number over the group's prizes: 1 for the computer and 2 for the
        // phone give 3 people.
        assertEquals("一等奖（3人）", text(item(c.view(R.id.rv_awards), 0).findViewById(R.id.rb_prize)));
        item(c.view(R.id.rv_awards), 1).performClick();
        // Clicking group 1 fills rv_prize with that group's single prize, whose max_number is 3.
        assertEquals("图书（3人）", text(item(c.view(R.id.rv_prize), 0).findViewById(R.id.rb_prize)));
        ((TextView) c.view(R.id.et_num)).setText("2");
        c.tap(R.id.btn_start);
        awaitToast("抽奖成功，请看大屏幕");
        JsonArray won = ((JsonObject) c.server.state.get("lottery:RG0001")).getAsJsonArray("awards_infos").get(1).getAsJsonObject()
                .getAsJsonArray("prize_infos").get(0).getAsJsonObject().getAsJsonArray("people_infos");
        assertEquals(2, won.size());
        // The two winners drawn must be different people.
        assertTrue(!won.get(0).equals(won.get(1)));
        // Two of the three people have now won, and one place of max_number 3 is left. Asking for
        // 2 again therefore gets the not-enough message.
        c.tap(R.id.btn_start);
        awaitToast("可抽奖人数不足");

        // reloaded with fewer prize groups than the chosen one's place, the first is chosen
        c.server.state.put("lottery:RG0001", JsonParser.parseString("{title:'年会抽奖',awards_infos:[{order_awards_id:1,title:'一等奖',prize_infos:"
                + "[{order_prize_id:11,name:'电脑',max_number:1}]}]}"));
        c.tap(R.id.tv_reset);
        await(() -> ((RecyclerView) c.view(R.id.rv_awards)).getAdapter().getItemCount() == 1);
        // Group 0 holds only the computer, with max_number 1, and its first prize is shown.
        assertEquals("电脑（1人）", text(item(c.view(R.id.rv_prize), 0).findViewById(R.id.rb_prize)));
    }

    @Test
    public void editGroupScores() throws Exception {
        hall(link("open_scene", "开场动效", null));
        c.tap(R.id.btn_change_score);
        ((TextView) c.view(R.id.et_group1)).setText("");
        c.tap(R.id.btn_save);
        awaitToast("请输入第一组得分");
        ((TextView) c.view(R.id.et_group1)).setText("30");
        ((TextView) c.view(R.id.et_group2)).setText("20");
        c.tap(R.id.btn_save);
        awaitToast("修改成功");
        // Scores are stored as six ints, one per group. Groups left unedited are saved as 0.
        assertArrayEquals(new int[]{30, 20, 0, 0, 0, 0}, (int[]) c.server.state.get("scores:RG0001"));
        assertTrue(c.activity.getTopFragment() instanceof MainPageFragment);
        c.tap(R.id.btn_change_score);
        // Reopening the editor fills it from the saved scores.
        assertEquals("30", text(c.view(R.id.et_group1)));
    }
}
