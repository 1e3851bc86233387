package app.game.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gartaro.entity.gson.MsgScoresEntity;
import com.gartaro.standin.ContestHubs;
import com.gartaro.standin.ContestServer;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.game.listener.GameEventListener;

@RunWith(RobolectricTestRunner.class)
public class SocketSessionTest {

    private ContestServer server;
    private final BlockingQueue<String> master = new LinkedBlockingQueue<>();
    private final BlockingQueue<String> pad = new LinkedBlockingQueue<>();

    /** Records what reaches a screen's listener. */
    private static GameEventListener recorder(BlockingQueue<String> seen) {
        return new GameEventListener() {
            public void onPlatformConnected() { seen.add("taken"); }
            public void onPrepare() { seen.add("prepare"); }
            public void onReady(int groupIndex) { seen.add("ready " + groupIndex); }
            public void onClickWinner(int groupId) { seen.add("winner " + groupId); }
            public void onScores(MsgScoresEntity scores) { seen.add("scores " + scores.getGroupId()); }
            public void onRoomPeopleList() { seen.add("people " + RoomState.getInstance().getPeople().size()); }
            public void onEventHandled() { seen.add("online " + OnlineGroupManager.getInstance().getOnlineGroups()); }
            public void onError(String message) { seen.add("error " + message); }
            public void onGameOver() { seen.add("gameOver"); }
        };
    }

    private static SocketManager session(BlockingQueue<String> seen, String path) throws Exception {
        SocketManager session = new SocketManager();
        session.addListener(recorder(seen));
        session.connect(ApiUrls.getInstance().getWsRobAnswerUrl() + path, false);
        for (int i = 0; i < 400 && !session.isConnected(); i++) Thread.sleep(50);
        return session;
    }

    private static void expect(BlockingQueue<String> seen, String event) throws InterruptedException {
        assertEquals(event, seen.poll(20, TimeUnit.SECONDS));
    }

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

    @Test
    public void controllerAndPadFollowTheContest() throws Exception {
        SocketManager controller = session(master, "/H1/0/serial0");
        expect(master, "online []");
        SocketManager groupTwo = session(pad, "/H1/2/serial2");
        expect(master, "online [2]");

        controller.send("{\"eventName\":\"prepare\"}");
        expect(pad, "prepare");
        groupTwo.send("{\"eventName\":\"ready\",\"data\":{\"groupIndex\":2,\"groupName\":\"第二组\"}}");
        expect(master, "ready 2");
        groupTwo.send("{\"eventName\":\"click\"}");
        groupTwo.send("{\"eventName\":\"click\"}");
        expect(master, "winner 2");
        expect(pad, "winner 2");

        BlockingQueue<String> second = new LinkedBlockingQueue<>();
        session(second, "/H1/2/other");
        expect(second, "taken");
        assertEquals(null, master.poll(300, TimeUnit.MILLISECONDS));

        groupTwo.destroy();
        expect(master, "online []");
        controller.destroy();
    }

    @Test
    public void auditionPlayerJoinsAnOpenRoomOnly() throws Exception {
        SocketManager controller = session(master, "/H1/0/serial0");
        expect(master, "online []");
        ((ContestHubs) server.state.get("hubs")).openRoom("ABCDE", "H1");
        WebSocketManager player = WebSocketManager.getInstance();
        GameEventListener listener = recorder(pad);
        player.addListener(listener);

        player.connect(ApiUrls.getInstance().getWsVyingGameUrl() + "/ZZZZZ/小明/pad1");
        expect(pad, "error 该房间不存在或已关闭");
        player.connect(ApiUrls.getInstance().getWsVyingGameUrl() + "/ABCDE/小明/pad1");
        expect(master, "people 1");
        assertEquals("小明", RoomState.getInstance().getPeople().get(0).getName());

        ContestHubs hubs = (ContestHubs) server.state.get("hubs");
        hubs.toRoom("ABCDE", "{\"eventName\":\"vyingGameAnswer\",\"round\":1}");
        hubs.toRoom("ABCDE", "{\"eventName\":\"gameOver\"}");
        expect(pad, "gameOver");
        player.removeListener(listener);
        player.destroy();
        controller.destroy();
    }

    @Test
    public void malformedMessagesReachNoListener() throws Exception {
        SocketManager session = new SocketManager();
        session.addListener(recorder(master));
        session.handleMessage("not json");
        session.handleMessage("{\"eventName\":\"ready\",\"data\":{}}");
        session.handleMessage("{\"eventName\":\"clickWinner\",\"data\":\"x\"}");
        session.handleMessage("{\"eventName\":\"scores\",\"data\":\"{broken\"}");
        assertEquals("{\"eventName\":\"scores\",\"data\":\"{broken\"}", ScoreHolder.getInstance().getScoresJson());
        session.handleMessage("{\"eventName\":\"scores\",\"data\":{\"groupId\":-1}}");
        assertTrue(master.isEmpty());
        session.handleMessage("{\"eventName\":\"scores\",\"data\":{\"groupId\":3}}");
        expect(master, "scores 3");
    }
}
