/*
 * Lists groups as checkbox rows whose label carries the group title plus an online or offline tag,
 * with a second label for confirmed or unconfirmed. Checkbox changes go through handleCheckChanged
 * to an optional OnCheckChangeListener, which receives the row position and the new state.
 */
package app.ui.adapter;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import app.R;
import app.game.model.GroupStatus;

/**
 * 用户复选列表适配器
 *
 * 展示所有用户并提供在线/离线与确认状态标记，复选状态通过回调通知
 */
public class CheckableUserAdapter extends BaseQuickAdapter<GroupStatus, BaseViewHolder> {
    // region Callback definition

    /**
     * 复选状态变更回调
     */
    public interface OnCheckChangeListener {
        void onCheckChanged(int position, boolean isChecked);
    }
    // endregion

    // region Fields and constructor

    public OnCheckChangeListener checkListener;

    public CheckableUserAdapter(List<GroupStatus> data) {
        super(R.layout.item_checkable_user, data);
    }
    // endregion

    // region Event handling

    /**
     * 处理复选状态变化并通过回调通知上层
     */
    private void handleCheckChanged(BaseViewHolder helper, CompoundButton buttonView, boolean isChecked) {
        // With no listener set the change is only dropped; the checkbox still keeps its new state.
        if (checkListener != null) {
            checkListener.onCheckChanged(helper.getAdapterPosition(), isChecked);
        }
    }
    // endregion

    // region Adapter overrides

    /**
     * 绑定列表项数据
     *
     * <p>逻辑概览：</p>
     * <ul>
     *     <li>复选框状态取自 isEnabled。</li>
     *     <li>在线/离线与确认状态的文案和颜色同步更新。</li>
     * </ul>
     */
    @Override
    public void convert(BaseViewHolder helper, GroupStatus item) {
        CheckBox checkBox = helper.getView(R.id.cb_cui_name);
        // The listener is attached before setChecked, so restoring the state from isEnabled also
        // reaches the callback whenever it flips the box. Attaching it on each bind also replaces
        // the listener that a recycled row held for its previous item.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            handleCheckChanged(helper, buttonView, isChecked);
        });
        checkBox.setChecked(item.isEnabled());
        StringBuilder sb = new StringBuilder();
        sb.append(item.getGroup().getTitle());
        // isSelected drives the online tag and green text, and false gives 离线 in gray; isExpanded
        // below drives the confirmed label the same way.
        if (item.isSelected()) {
            // 在线
            sb.append("（在线）");
            helper.setTextColorRes(R.id.cb_cui_name, R.color.color_0ac265);
        } else {
            // 离线
            sb.append("（离线）");
            helper.setTextColorRes(R.id.cb_cui_name, R.color.colorGray);
        }
        helper.setText(R.id.cb_cui_name, sb.toString());
        if (item.isExpanded()) {
            // 已确认
            helper.setText(R.id.tv_confirm, "已确认");
            helper.setTextColorRes(R.id.tv_confirm, R.color.color_0ac265);
        } else {
            // 未确认
            helper.setText(R.id.tv_confirm, "未确认");
            helper.setTextColorRes(R.id.tv_confirm, R.color.colorGray);
        }
    }
    // endregion

    // region Public API

    /**
     * 设置复选状态监听
     */
    public void setOnCheckChangeListener(OnCheckChangeListener listener) {
        // Also reachable as the public field checkListener; either way only the latest listener is
        // kept.
        this.checkListener = listener;
    }
    // endregion
}
