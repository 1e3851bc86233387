/*
 * Shows strings as message rows, optionally coloured by whether the text contains 在线.
 */
package app.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import app.R;

/**
 * 彩色文本列表适配器
 *
 * 显示文本信息，可根据在线状态着色
 */
public class ColoredTextAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    // region Fields and constructor

    /** 是否根据文本状态动态变色 */
    public boolean colorByStatus = false;

    public ColoredTextAdapter(List<String> data) {
        super(R.layout.item_customer_message, data);
    }
    // endregion

    // region Adapter overrides

    /**
     * 绑定文本数据并根据需要调整颜色
     */
    @Override
    public void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_message, item);
        if (colorByStatus) {
            // Any text containing 在线 turns green and everything else takes colorAccent; with
            // colorByStatus off, the colour is not touched.
            int resColor = item.contains("在线") ? R.color.color_0ac265 : R.color.colorAccent;
            // 根据是否在线着色
            helper.setTextColorRes(R.id.tv_message, resColor);
        }
    }
    // endregion

    // region Public helpers

    /**
     * 设置是否按状态着色
     */
    public void setColorByStatus(boolean colorByStatus) {
        // Does not refresh; rows already drawn keep their colour until they are rebound.
        this.colorByStatus = colorByStatus;
    }
    // endregion
}
