/*
 * Tracks the current round, a position in an ordered list of question IDs, and a countdown in a
 * process-wide singleton. setQuestionOrder loads the IDs and rewinds to the first one.
 * nextQuestion advances the position, and getCurrentQuestionId reads the ID there, returning -1
 * once past the end. reset returns to round 1 with an empty order.
 */
package app.game.session;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮次和题目管理类，提供对游戏轮次和题目状态的管理和控制功能
 */
public class RoundState {

    private int round = 1;
    private int questionIndex = 0;
    /**
     * setQuestionOrder copies the IDs into this list, so later changes to the caller's list do not
     * reach it; a null argument throws from addAll.
     */
    private List<Integer> questionOrder = new ArrayList<>();
    private int countdown = 0;

    private static class RoundStateInstanceHolder {
        private static final RoundState instance = new RoundState();

        public static RoundState getInstance() {
            return instance;
        }
    }

    public static RoundState getInstance() {
        return RoundState.RoundStateInstanceHolder.getInstance();
    }

    public void nextRound() {
        round++;
    }

    public void nextQuestion() {
        questionIndex++;
    }


    public int getQuestionIndex() {
        return questionIndex;
    }


    public int getCurrentQuestionId() {
        // With order [7, 3], index 1 gives 3 and index 2 gives -1. The index must not be negative:
        // setQuestionIndex(-1) makes get throw IndexOutOfBoundsException.
        if (questionIndex < questionOrder.size()) return questionOrder.get(questionIndex);
        else return -1;
    }


    public int getRound() {
        return round;
    }


    public int getCountdown() {
        return countdown;
    }

    /**
     * 重置轮次和题目
     */
    public void reset() {
        round = 1;
        questionIndex = 0;
        countdown = 0;
        questionOrder.clear();
    }

    /**
     * 设置题目ID列表
     *
     * @param questionOrder 题目ID列表
     */
    public void setQuestionOrder(List<Integer> questionOrder) {
        questionIndex = 0;
        this.questionOrder.clear();
        this.questionOrder.addAll(questionOrder);
    }

    /**
     * 设置题目序号
     */
    public void setQuestionIndex(int questionIndex) {
        this.questionIndex = questionIndex;
    }

    /**
     * 设置倒计时，保存为传入值的 5 倍
     *
     * @param countdown 倒计时
     */
    public void setCountdown(int countdown) {
        // Example: setCountdown(3) stores 15, which getCountdown returns.
        this.countdown = 5 * countdown;
    }
}
