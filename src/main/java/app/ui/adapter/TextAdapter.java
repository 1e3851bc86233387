/*
 * Binds a list of strings one per row, setting each string unchanged as the text of the row
 * layout's single text view.
 */
package app.ui.adapter;

import com.gartaro.redgame.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class TextAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public TextAdapter(List<String> list) {
        super(R.layout.item_text, list);
    }

    @Override
    public void convert(BaseViewHolder holder, String name) {
        holder.setText(R.id.item_text, name);
    }
}
