/*
 * Numbers the flow steps down a side column. It draws a dashed connector above each row except the
 * last, and an arrow on every row but the first.
 */
package app.ui.adapter;

import com.gartaro.entity.gson.LinkInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import app.R;

/**
 * 流程序号列表适配器
 *
 * 显示流程序号，并按位置控制上下连线的显示
 */
public class SerialNumberAdapter extends BaseQuickAdapter<LinkInfo, BaseViewHolder> {
    // region Constructor

    public SerialNumberAdapter(List<LinkInfo> data) {
        super(R.layout.item_serial_number, data);
    }
    // endregion

    // region Adapter overrides

    /**
     * 绑定列表项数据
     *
     * 根据当前位置设置虚线或箭头显示
     */
    @Override
    public void convert(BaseViewHolder helper, LinkInfo item) {
        int position = helper.getAdapterPosition();
        // Numbers are 1-based, so position 0 shows "1".
        helper.setText(R.id.tv_num, String.valueOf(position + 1));
        // The branches reduce to one rule: the dashed line is hidden on the last row, which a
        // single row also is, and shown on every other row.
        if (getItemCount() == 1) {
            // 只有一个item
            helper.setVisible(R.id.view_dashed_top, false);
        } else if (position == 0) {
            // 第一个item
            helper.setVisible(R.id.view_dashed_top, true);
        } else if (position == getItemCount() - 1) {
            // 最后一个item
            helper.setVisible(R.id.view_dashed_top, false);
        } else {
            // 中间的item
            helper.setVisible(R.id.view_dashed_top, true);
        }
        helper.setVisible(R.id.iv_arrow, position != 0);
    }
    // endregion
}
