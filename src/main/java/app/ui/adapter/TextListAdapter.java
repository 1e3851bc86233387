/*
 * Shows each string as one line of text in the tv_info view of item_show_info.
 */
package app.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import app.R;

/**
 * 文本列表适配器
 *
 * 用于简单文本展示
 */
public class TextListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    // region Constructor

    public TextListAdapter(List<String> data) {
        super(R.layout.item_show_info, data);
    }
    // endregion

    // region Adapter overrides

    /**
     * 绑定简单文本数据
     */
    @Override
    public void convert(BaseViewHolder helper, String item) {
        // The string is shown as given, with no formatting or colouring.
        helper.setText(R.id.tv_info, item);
    }
    // endregion
}
