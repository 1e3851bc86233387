/*
 * Labels each row by its adapter position rather than by its data item, using a fixed table of
 * nineteen names and a built-up label for any later position.
 */
package app.ui.adapter;

import com.gartaro.redgame.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class PageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Indexed by zero-based position, so entry 0 labels the first row.
     */
    public static final String[] pageNames = {
            "展示第一页", "展示第二页", "展示第三页", "展示第四页", "展示第五页",
            "展示第六页", "展示第七页", "展示第八页", "展示第九页", "展示第十页",
            "展示第十一页", "展示第十二页", "展示第十三页", "展示第十四页", "展示第十五页",
            "展示第十六页", "展示第十七页", "展示第十八页", "展示第十九页"
    };

    public PageAdapter(List<String> data) {
        super(R.layout.item_host_page, data);
    }

    @Override
    public void convert(BaseViewHolder holder, String item) {
        String pageName;
        int pos = holder.getAdapterPosition();
        if (pos < pageNames.length) {
            pageName = pageNames[pos];
        } else {
            // Past the table, position 19 yields "展示第20页", with Arabic digits unlike the table
            // entries.
            pageName = "展示第" + (pos + 1) + "页";
        }
        holder.setText(R.id.name_text, pageName);
    }
}
