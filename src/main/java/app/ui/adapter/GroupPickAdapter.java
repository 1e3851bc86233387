/*
 * Binds group titles into a list in which one row, tracked by adapter position, is drawn disabled
 * to mark it. Callers move the mark through setSelectedPosition, which refreshes every row.
 */
package app.ui.adapter;

import com.gartaro.entity.gson.GroupInfo;
import com.gartaro.redgame.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class GroupPickAdapter extends BaseQuickAdapter<GroupInfo, BaseViewHolder> {
    /**
     * A value of -1 means no row is selected. The selected row's text is disabled so it can be
     * styled apart from the others.
     */
    public int selectedPosition = -1;

    /**
     * The position is taken unchecked; any value that matches no row, such as -1 or one past the
     * end, leaves every row enabled.
     */
    public GroupPickAdapter(List<GroupInfo> list, int position) {
        super(R.layout.item_group, list);
        selectedPosition = position;
    }

    @Override
    public void convert(BaseViewHolder holder, GroupInfo info) {
        holder.setText(R.id.group_text, info.getTitle());
        // The comparison uses the holder's current adapter position, so the mark follows the
        // position and not the GroupInfo object.
        holder.setEnabled(R.id.group_text, selectedPosition != holder.getAdapterPosition());
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // This rebinds every row so that both the old and the new selection change state.
        notifyDataSetChanged();
    }
}
