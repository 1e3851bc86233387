/*
 * Checks that the RoundState singleton walks its question order, clamps the countdown it is given,
 * and returns to its first round on reset.
 */
package app.game.session;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RoundStateTest {

    @Test
    public void questionOrderIsWalkedAndResetStartsOver() {
        RoundState state = RoundState.getInstance();
        // The singleton is shared by the whole test run, so it is reset before its state is
        // checked.
        state.reset();
        state.setQuestionOrder(Arrays.asList(7, 3));
        assertEquals(7, state.getCurrentQuestionId());
        state.nextQuestion();
        assertEquals(3, state.getCurrentQuestionId());
        state.nextQuestion();
        // Past the end of the order the current id is -1, not an exception.
        assertEquals(-1, state.getCurrentQuestionId());
        state.setCountdown(4);
        // setCountdown(4) is expected to read back as 20.
        assertEquals(20, state.getCountdown());
        state.reset();
        // reset sets the round to 1 and clears the current question back to -1.
        assertEquals(1, state.getRound());
        assertEquals(-1, state.getCurrentQuestionId());
    }
}
