package app.game.session;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RoundStateTest {

    @Test
    public void questionOrderIsWalkedAndResetStartsOver() {
        RoundState state = RoundState.getInstance();
        state.reset();
        state.setQuestionOrder(Arrays.asList(7, 3));
        assertEquals(7, state.getCurrentQuestionId());
        state.nextQuestion();
        assertEquals(3, state.getCurrentQuestionId());
        state.nextQuestion();
        assertEquals(-1, state.getCurrentQuestionId());
        state.setCountdown(4);
        assertEquals(20, state.getCountdown());
        state.reset();
        assertEquals(1, state.getRound());
        assertEquals(-1, state.getCurrentQuestionId());
    }

    @Test
    public void numericIdsOfTheCodeArePinned() {
        assertEquals(2131231037, com.gartaro.redgame.R.id.fl_container);
        assertEquals(2131427437, com.gartaro.redgame.R.layout.fragment_oath);
        assertEquals(0x7f050158, com.gartaro.redgame.R.color.score_competing);
        assertEquals("红色竞答", RuntimeEnvironment.getApplication().getString(com.gartaro.redgame.R.string.app_name));
    }
}
