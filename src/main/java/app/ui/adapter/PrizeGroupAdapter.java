/*
 * Lists award groups as rows labelled with the group title and the total number of people across
 * its prizes. The row at selectedPosition, 0 by default, is disabled.
 */
package app.ui.adapter;

import com.gartaro.entity.gson.AwardsOnfo;
import com.gartaro.entity.gson.PrizeInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import app.R;

/**
 * 奖项选择列表适配器
 *
 * 显示多个奖项分组，当前选中项设为不可用
 */
public class PrizeGroupAdapter extends BaseQuickAdapter<AwardsOnfo, BaseViewHolder> {
    // region Fields and constructor

    /** 当前选中的索引 */
    public int selectedPosition = 0;

    public PrizeGroupAdapter(List<AwardsOnfo> data) {
        super(R.layout.item_select_a_prize, data);
    }
    // endregion

    // region Adapter overrides

    /**
     * 绑定列表项数据
     */
    @Override
    public void convert(BaseViewHolder helper, AwardsOnfo item) {
        // The total comes from countPeople, so it is recomputed on every bind.
        helper.setText(R.id.rb_prize, item.getTitle() + "（" + countPeople(item) + "人）");
        // 当前选中项设为不可用
        helper.setEnabled(R.id.rb_prize, helper.getAdapterPosition() != selectedPosition);
    }
    // endregion

    // region Helpers

    /**
     * 统计奖项人数总和
     */
    public final int countPeople(AwardsOnfo item) {
        // Sums getMax_number over prize_infos: prizes of 3 and 5 give 8, and a null list gives 0.
        int total = 0;
        List<PrizeInfo> prizeInfos = item.getPrize_infos();
        if (prizeInfos != null) {
            for (PrizeInfo prizeInfo: prizeInfos) {
                total += prizeInfo.getMax_number();
            }
        }
        return total;
    }
    // endregion

    // region Public helpers

    /**
     * 获取当前选中的索引
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * 设置选中索引并刷新列表
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // Redraws every row, so the previously disabled row becomes enabled again.
        notifyDataSetChanged();
    }
    // endregion
}
