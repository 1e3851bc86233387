package com.gartaro.redgame.ui.mgr;

import static com.gartaro.redgame.ui.mgr.ControllerTest.await;
import static com.gartaro.redgame.ui.mgr.ControllerTest.awaitToast;
import static com.gartaro.redgame.ui.mgr.ControllerTest.dialog;
import static com.gartaro.redgame.ui.mgr.ControllerTest.idle;
import static com.gartaro.redgame.ui.mgr.ControllerTest.tap;
import static com.gartaro.redgame.ui.mgr.ControllerTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.gartaro.redgame.R;
import com.gartaro.redgame.ui.MainActivity;
import com.gartaro.redgame.ui.audition.AuditionLoginFragment;
import com.gartaro.redgame.ui.audition.AuditionMainFragment;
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

import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.game.session.ApiUrls;
import app.game.session.ToggleState;

/**
 * The audition jobs (issue 11) against the contest-server stand-in: the controller and one player
 * run as two MainActivity instances of the app (the controller's session and the player's session
 * are separate singletons); a second player is a plain socket client making the player's HTTP calls.
 */
@RunWith(RobolectricTestRunner.class)
public class AuditionTest {
    private ContestServer server;

    @Before
    public void start() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out; //DEBUG
        server = ContestServer.start(0);
        ApiUrls.setServer(server.url());
    }

    @After
    public void stop() throws Exception {
        idle();
        ApiUrls.setServer(null);
        server.stop();
    }

    static <T extends View> T view(MainActivity activity, int id) {
        return ((Fragment) activity.getTopFragment()).getView().findViewById(id);
    }

    static void press(MainActivity activity, int id) {
        view(activity, id).performClick();
        idle();
    }

    /** Launches a player: 答题端, then 海选答题端. */
    static MainActivity player() {
        MMKV.defaultMMKV().putBoolean("MMKV_KEY_AGREE", true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int option : new int[]{R.id.show_type_able_car_layout, R.id.show_type_able_car_layout}) {
            tap(dialog(), option);
            tap(dialog(), R.id.choose_type_confirm_button);
        }
        return activity;
    }

    static void login(MainActivity player, String name, String room) throws InterruptedException {
        ((TextView) view(player, R.id.et_name)).setText(name);
        ((TextView) view(player, R.id.et_code)).setText(room);
        press(player, R.id.btn_login);
        await(() -> player.getTopFragment() instanceof AuditionMainFragment);
    }

    /** A controller logged in in 海选竞答模式. */
    static MainActivity controller() throws InterruptedException {
        return (MainActivity) new ControllerTest().home(2).getActivity();
    }

    /** A second player: a plain client of the room socket that makes the player's HTTP calls. */
    class Peer extends WebSocketClient {
        final BlockingQueue<String> seen = new LinkedBlockingQueue<>();

        Peer(String room) throws Exception {
            super(new URI(server.url().replace("http", "ws") + "/ws/vyingGame/" + room + "/" + URLEncoder.encode("小红", "UTF-8") + "/pad2"));
            connectBlocking();
        }

        String post(String path, String json) throws Exception {
            HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
            c.setRequestMethod("POST");
            c.setRequestProperty("Content-Type", "application/json");
            c.setDoOutput(true);
            c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
            return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        }

        /** The next message holding the text. */
        String next(String text) throws InterruptedException {
            for (String m; (m = seen.poll(5, TimeUnit.SECONDS)) != null; ) if (m.contains(text)) return m;
            return null;
        }

        @Override public void onOpen(ServerHandshake handshake) {}
        @Override public void onMessage(String message) { seen.add(message); }
        @Override public void onClose(int code, String reason, boolean remote) {}
        @Override public void onError(Exception ex) {}
    }

    @Test
    public void a1AuditionLogin() throws Exception {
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
    public void a2m28RoomShowsWhoIsIn() throws Exception {
        MainActivity controller = controller();
        controller.start(VYingPrepareFragment.newInstance("海选"));
        await(() -> text(view(controller, R.id.tv_num)).startsWith("R"));
        String room = text(view(controller, R.id.tv_num));
        MainActivity player = player();
        login(player, "小明", room);
        Peer peer = new Peer(room);
        await(() -> text(view(controller, R.id.tv_enter_num)).equals("2"));
        assertEquals("房间人数：2/2", text(controller.mTvPeopleNum));
        controller.mTvPeopleNum.performClick();
        assertEquals(2, ((androidx.recyclerview.widget.RecyclerView) dialog().findViewById(R.id.recycler_people)).getAdapter().getItemCount());
        tap(dialog(), R.id.button_close);

        press(player, R.id.tv_exit);
        tap(dialog(), R.id.confirm);
        await(() -> player.getTopFragment() instanceof AuditionLoginFragment);
        await(() -> text(view(controller, R.id.tv_enter_num)).equals("1"));
        peer.close();
    }

    @Test
    public void a7p13SwitchBetweenAuditionAndPadLogin() {
        MainActivity player = player();
        press(player, R.id.btn_switch);
        assertTrue(player.getTopFragment() instanceof UserLoginFragment);
        assertTrue(ToggleState.getInstance().isEnabled());
        press(player, R.id.btn_switch_user);
        assertTrue(player.getTopFragment() instanceof AuditionLoginFragment);
        assertEquals(false, ToggleState.getInstance().isEnabled());
    }
}
