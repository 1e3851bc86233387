/*
 * Binds each group's answer result into a row: the group's title, then either a result label or
 * the correct-answer view, depending on the value read from getCount.
 */
package app.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import app.R;
import app.game.model.GroupSelection;

/**
 * 答案结果列表适配器
 *
 * 展示各小组的答题结果（正确/错误）
 */
public class AnswerAdapter extends BaseQuickAdapter<GroupSelection, BaseViewHolder> {
    // region Constructor

    public AnswerAdapter(List<GroupSelection> data) {
        super(R.layout.item_answers, data);
    }
    // endregion

    // region Adapter overrides

    /**
     * 绑定列表项数据
     *
     * 根据结果显示正确/错误状态
     */
    @Override
    public void convert(BaseViewHolder helper, GroupSelection selection) {
        helper.setText(R.id.tv_group_name, selection.getGroup().getTitle());
        // getCount acts as a result code. -1 shows the correct_answer view and hides tv_answer,
        // and any other value does the reverse; 0 then reads 回答正确 in green and 1 reads 回答错误 in
        // red.
        int selectedIndex = selection.getCount();
        helper.setGone(R.id.correct_answer, selectedIndex != -1);
        helper.setGone(R.id.tv_answer, selectedIndex == -1);
        switch (selectedIndex) {
            case 0:
                // 回答正确
                helper.setText(R.id.tv_answer, "回答正确");
                helper.setTextColorRes(R.id.tv_answer, R.color.color_0ac265);
                break;
            case 1:
                // 回答错误
                helper.setText(R.id.tv_answer, "回答错误");
                helper.setTextColorRes(R.id.tv_answer, R.color.color_ff263e);
                break;
            // Codes other than 0 and 1 show tv_answer but leave its text and colour as they were.
            default:
                // 其他结果不处理
                break;
        }
    }
    // endregion
}
