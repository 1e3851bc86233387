/*
 * Lists room members as one text line each, marked offline in gray or online in the accent colour.
 */
package app.ui.adapter;

import com.gartaro.entity.gson.RoomPeopleInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import app.R;

/**
 * 房间成员列表适配器
 *
 * 根据在线状态渲染不同配色，提供离线/在线的快速识别
 */
public class RoomPeopleAdapter extends BaseQuickAdapter<RoomPeopleInfo, BaseViewHolder> {
    // region Constructor

    public RoomPeopleAdapter(List<RoomPeopleInfo> data) {
        super(R.layout.item_room_people, data);
    }
    // endregion

    // region Adapter overrides

    /**
     * 绑定列表项数据，根据状态设置颜色
     */
    @Override
    public void convert(BaseViewHolder helper, RoomPeopleInfo item) {
        int resIdColor;
        // Only status 2 counts as offline; any other value, including an unknown one, is shown as
        // online.
        if (item.getStatus() == 2) {
            // 离线
            helper.setText(R.id.tv_msg, item.getName() + ":离线");
            resIdColor = R.color.grayColor;
        } else {
            // 在线
            helper.setText(R.id.tv_msg, item.getName() + ":在线");
            resIdColor = R.color.colorAccent;
        }
        helper.setTextColorRes(R.id.tv_msg, resIdColor);
    }
    // endregion
}
