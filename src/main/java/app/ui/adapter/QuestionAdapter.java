/*
 * Lists rounds with a title from ScriptProgress, a status label and an action button.
 * currentQuestion and answerLocked are read on each bind; their setters redraw the list, except
 * setAnswerLockedSilently.
 */
package app.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import app.R;
import app.game.model.RoundState;
import app.game.session.ScriptProgress;

/**
 * 题目列表适配器
 *
 * 展示题目状态与操作按钮（准备、作答、淘汰等），并根据局状态调整文案和颜色
 */
public class QuestionAdapter extends BaseQuickAdapter<RoundState, BaseViewHolder> {
    // region Fields and constructor

    /** 当前正在进行的题目序号 */
    public int currentQuestion = -1;
    /** 是否锁定作答 */
    public boolean answerLocked = false;

    public QuestionAdapter(List<RoundState> data) {
        super(R.layout.item_questions, data);
    }
    // endregion

    // region Adapter overrides

    /**
     * 绑定列表项数据
     *
     * <p><b>职责</b>：更新题目标题、状态文案、按钮可见性。</p>
     * <p><b>关键逻辑</b>：</p>
     * <ul>
     *     <li>淘汰状态显示“淘汰”，当前题显示“准备中/答题中”。</li>
     *     <li>仅在可作答且未淘汰时显示 action 按钮。</li>
     * </ul>
     */
    @Override
    public void convert(BaseViewHolder helper, RoundState item) {
        // 标题：按序号（从 0 开始）取得
        helper.setText(R.id.tv_name, ScriptProgress.getInstance().getGroupTitle(item.getLevel() - 1));

        // 状态文案与颜色：淘汰优先级最高，其次是当前题
        String status = "";
        // A finished row always reads 淘汰 in dark gray, even when it is the current question. The
        // current row reads 准备中 while isVisible is true and 答题中 otherwise.
        if (item.isFinished()) {
            // 淘汰状态
            helper.setTextColorRes(R.id.tv_subname, R.color.darkGray);
            status = "淘汰";
        } else if (item.getLevel() == currentQuestion) {
            status = item.isVisible() ? "准备中" : "答题中";
            helper.setTextColorRes(R.id.tv_subname, R.color.color_0ac265);
        }
        // Rows that are neither finished nor current get an empty label, and their colour is not
        // set.
        helper.setText(R.id.tv_subname, status);
        // 按钮显示规则：
        // 1. 题目已准备好
        // 2. 未锁定作答（由外层控制 answerLocked）
        // 3. 未被淘汰
        if (answerLocked || !item.isReady() || item.isFinished()) {
            helper.setGone(R.id.correct_answer, true);
        } else {
            helper.setGone(R.id.correct_answer, false);
        }
    }
    // endregion

    // region Public helpers

    /**
     * 设置当前正在进行的题目，并刷新列表
     *
     * @param question 题目序号
     */
    public void setCurrentQuestion(int question) {
        // Matched against each row's level, which is 1-based like the title lookup; the default of
        // -1 matches no row with a positive level.
        this.currentQuestion = question;
        notifyDataSetChanged();
    }

    /**
     * 设置是否锁定作答并刷新
     */
    public void setAnswerLocked(boolean locked) {
        this.answerLocked = locked;
        notifyDataSetChanged();
    }

    /**
     * 更新锁定状态但不立即刷新
     */
    public void setAnswerLockedSilently(boolean locked) {
        // Rows stay as drawn, and the new lock shows only after a later refresh such as
        // setCurrentQuestion.
        this.answerLocked = locked;
    }
    // endregion
}
