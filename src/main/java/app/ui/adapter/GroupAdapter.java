/*
 * Renders teams as a numbered vertical timeline. Each row embeds a NoScrollGridView filled by an
 * ImageTextGridAdapter over the team's players. Taps in that grid go through onInnerItemClick to
 * the optional OnItemClickListener, which receives the member index and the player's name.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.gartaro.widget.NoScrollGridView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import app.R;
import app.game.listener.OnItemClickListener;
import app.game.model.Team;

/**
 * 小组列表适配器
 *
 * 列表项内部包含一个宫格视图用于展示成员，负责将宫格点击事件转发到外部监听器
 */
public class GroupAdapter extends BaseQuickAdapter<Team, BaseViewHolder> {
    // region Fields and constructor

    public OnItemClickListener itemClickListener;

    public GroupAdapter(List<Team> data) {
        super(R.layout.item_group, data);
    }
    // endregion

    // region Event handling

    /**
     * 内部宫格点击处理
     *
     * @param item      小组数据
     * @param gridView  触发点击的宫格
     * @param view      被点击的成员视图
     * @param position  成员下标
     * @param id        相应位置的 Id
     */
    private void onInnerItemClick(Team item, AdapterView<?> gridView, View view, int position, long id) {
        if (itemClickListener != null) {
            // position indexes the team's player list, the same list that backs the grid, so it
            // maps to the tapped member.
            itemClickListener.onItemClick(position, item.getPlayers().get(position).getName());
        }
    }
    // endregion

    // region Adapter overrides

    /**
     * 绑定列表项数据
     *
     * <p>逻辑概览：</p>
     * <ul>
     *     <li>显示组名与序号。首项隐藏上方连线，末项隐藏下方连线。</li>
     *     <li>宫格成员数量等于组成员数量。</li>
     * </ul>
     */
    @Override
    public void convert(BaseViewHolder helper, Team item) {
        int position = helper.getAdapterPosition();
        // Row numbers are 1-based: the row at adapter position 2 shows "3".
        helper.setText(R.id.tv_num, "" + (position + 1));
        helper.setText(R.id.tv_content, item.getName());
        // 隐藏首尾的上下连线
        if (position == 0) {
            helper.setGone(R.id.view_top, true);
            helper.setGone(R.id.view_bottom, false);
        } else {
            // size is the index of the last row; with 5 rows, the row at position 4 hides its
            // bottom line.
            int size = getItemCount() - 1;
            helper.setGone(R.id.view_top, false);
            if ((position == size)) {
                helper.setGone(R.id.view_bottom, true);
            } else {
                helper.setGone(R.id.view_bottom, false);
            }
        }

        NoScrollGridView gridView = helper.getView(R.id.gridview);
        // A new grid adapter and click listener are built on every bind, so a recycled row always
        // shows and reports the current team.
        ImageTextGridAdapter imageTextGridAdapter1 = new ImageTextGridAdapter(getContext(), item.getPlayers());
        gridView.setAdapter(imageTextGridAdapter1);
        gridView.setOnItemClickListener((parent, view, position1, id) -> {
            onInnerItemClick(item, parent, view, position1, id);
        });
    }
    // endregion

    // region Public API

    /**
     * 设置宫格成员点击监听
     */
    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }
    // endregion
}
