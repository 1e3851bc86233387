/*
 * Shows each ranking entry as one text line holding a name and a score.
 */
package app.ui.adapter;

import com.gartaro.entity.gson.RankingScore;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import app.R;

/**
 * 排行榜列表适配器
 *
 * 以简单文本展示名称与分数
 */
public class RankingAdapter extends BaseQuickAdapter<RankingScore, BaseViewHolder> {
    // region Constructor

    public RankingAdapter(List<RankingScore> data) {
        super(R.layout.item_text_message, data);
    }
    // endregion

    // region Adapter overrides

    /**
     * 绑定文本数据
     */
    @Override
    public void convert(BaseViewHolder helper, RankingScore item) {
        // A score of 90 for a player named A reads "A:90分", using an ASCII colon rather than a
        // full-width one.
        helper.setText(R.id.tv_answer, item.getName() + ":" + item.getScore() + "分");
    }
    // endregion
}
