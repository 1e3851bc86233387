/*
 * Feeds raw socket texts to SocketManager.handleMessage and records every event that reaches a
 * registered GameEventListener. Texts that are not JSON, have data of the wrong shape, or have a
 * negative groupId must reach no listener, while a valid scores message is passed on with its
 * groupId.
 */
package app.game.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gartaro.entity.gson.MsgScoresEntity;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.game.listener.GameEventListener;

@RunWith(RobolectricTestRunner.class)
public class SocketSessionTest {

    /**
     * Events reach the listener as strings, such as "scores 3".
     */
    private final BlockingQueue<String> master = new LinkedBlockingQueue<>();

    /** Records what reaches a screen's listener. */
    private static GameEventListener recorder(BlockingQueue<String> seen) {
        // Implements only the three callbacks these messages can trigger.
        return new GameEventListener() {
            public void onReady(int groupIndex) { seen.add("ready " + groupIndex); }
            public void onClickWinner(int groupId) { seen.add("winner " + groupId); }
            public void onScores(MsgScoresEntity scores) { seen.add("scores " + scores.getGroupId()); }
        };
    }

    private static void expect(BlockingQueue<String> seen, String event) throws InterruptedException {
        // poll returns null after 20 s, so an event that never arrives fails the assertion instead
        // of hanging.
        assertEquals(event, seen.poll(20, TimeUnit.SECONDS));
    }

    @Test
    public void malformedMessagesReachNoListener() throws Exception {
        SocketManager session = new SocketManager();
        session.addListener(recorder(master));
        // The four texts below are not JSON, ready with an empty data object, clickWinner with
        // string data, and scores with unparseable data.
        session.handleMessage("not json");
        session.handleMessage("{\"eventName\":\"ready\",\"data\":{}}");
        session.handleMessage("{\"eventName\":\"clickWinner\",\"data\":\"x\"}");
        session.handleMessage("{\"eventName\":\"scores\",\"data\":\"{broken\"}");
        // Even though its data cannot be parsed, the whole scores text is still stored in
        // ScoreHolder.
        assertEquals("{\"eventName\":\"scores\",\"data\":\"{broken\"}", ScoreHolder.getInstance().getScoresJson());
        session.handleMessage("{\"eventName\":\"scores\",\"data\":{\"groupId\":-1}}");
        // None of the five messages so far has produced an event; a groupId of -1 is dropped too.
        assertTrue(master.isEmpty());
        session.handleMessage("{\"eventName\":\"scores\",\"data\":{\"groupId\":3}}");
        // A non-negative groupId is the first message to get through.
        expect(master, "scores 3");
    }
}
