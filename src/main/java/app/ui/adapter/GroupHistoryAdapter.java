/*
 * Lists each group with its current step, and marks the one group whose index equals
 * selectedGroupIndex as waiting or running. Selection and running state live in two fields that
 * the setters change before redrawing the whole list.
 */
package app.ui.adapter;

import com.gartaro.entity.gson.GroupHistoryInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import app.R;

/**
 * 小组记录列表适配器
 *
 * 显示各小组所在格数，选中的小组显示“等待奔跑/奔跑中”状态
 */
public class GroupHistoryAdapter extends BaseQuickAdapter<GroupHistoryInfo, BaseViewHolder> {
    // region Fields and constructor

    /** 选中的小组索引 */
    public String selectedGroupIndex = "";
    /** 是否正在奔跑 */
    public boolean isPlaying = false;

    public GroupHistoryAdapter(List<GroupHistoryInfo> data) {
        super(R.layout.item_prize_take, data);
    }
    // endregion

    // region Adapter overrides

    /**
     * 绑定列表项数据
     */
    @Override
    public void convert(BaseViewHolder helper, GroupHistoryInfo item) {
        // 仅选中的小组显示“等待奔跑/奔跑中”
        if (item.getGroupIndex().equals(selectedGroupIndex)) {
            helper.setGone(R.id.tv_projects, false);
            helper.setText(R.id.tv_projects, isPlaying ? "奔跑中" : "等待奔跑");
        } else {
            helper.setGone(R.id.tv_projects, true);
        }

        String name = item.getGroupName();
        // A group named A at step 3 reads "A：第3格".
        helper.setText(R.id.tv_msg, name + "：第" + item.getGroupStep() + "格");
    }
    // endregion

    // region Public helpers

    /**
     * 获取当前选中的组索引
     */
    public String getSelectedGroupIndex() {
        return selectedGroupIndex;
    }

    /**
     * 设置选中的组索引并刷新
     */
    public void setSelectedGroupIndex(String selectedGroupIndex) {
        this.selectedGroupIndex = selectedGroupIndex;
        // Resets isPlaying, so a newly selected group always starts as 等待奔跑; call setPlaying(true)
        // after this to show 奔跑中.
        this.isPlaying = false;
        notifyDataSetChanged();
    }

    /**
     * 更新是否正在奔跑并刷新
     */
    public void setPlaying(boolean playing) {
        this.isPlaying = playing;
        // Only the selected row reads isPlaying, but the whole list is redrawn.
        notifyDataSetChanged();
    }
    // endregion
}
