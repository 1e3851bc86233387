/*
 * Lists the prizes of one award as rows labelled with name and capacity, and disables the row at
 * selectedPosition.
 */
package app.ui.adapter;

import com.gartaro.entity.gson.PrizeInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import app.R;

/**
 * 奖品选择列表适配器
 *
 * 展示单个奖项信息，当前选中项设为不可用
 */
public class PrizeAdapter extends BaseQuickAdapter<PrizeInfo, BaseViewHolder> {
    // region Fields and constructor

    /** 当前选中的奖项索引 */
    public int selectedPosition = 0;

    public PrizeAdapter(List<PrizeInfo> data) {
        super(R.layout.item_select_a_prize, data);
    }
    // endregion

    // region Adapter overrides

    /**
     * 绑定列表项数据
     */
    @Override
    public void convert(BaseViewHolder helper, PrizeInfo item) {
        // A prize named A with a max number of 3 reads "A（3人）".
        helper.setText(R.id.rb_prize, item.getName() + "（" + item.getMax_number() +"人）");
        // 当前选中项设为不可用
        helper.setEnabled(R.id.rb_prize, helper.getAdapterPosition() != selectedPosition);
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
    public void setSelectedPosition(int selectedPosition) {
        // The value is compared with each row's 0-based adapter position. The default of 0
        // disables the first row, and the full redraw re-enables the previously disabled one.
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
    // endregion
}
