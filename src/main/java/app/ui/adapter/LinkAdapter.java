/*
 * Renders the ordered flow nodes as rows, each with a cover, a name and a duration chosen by its
 * switch type. The last row shows only the share frame, while earlier rows show the node itself.
 * "activity" nodes take their cover, name, badge and computed duration from the nested info
 * object, and other known types use bundled covers with fixed or no durations.
 */
package app.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.gartaro.entity.gson.LinkInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import app.R;
import app.core.support.LinkFilter;
import app.game.session.ApiUrls;

/**
 * 链接列表适配器
 *
 * 将服务端返回的流程节点渲染为带图标的列表项
 */
public class LinkAdapter extends BaseQuickAdapter<LinkInfo, BaseViewHolder> implements LoadMoreModule, DraggableModule {
    // region Constructor

    public LinkAdapter(List<LinkInfo> data) {
        super(R.layout.item_link_list, data);
    }
    // endregion

    // region Adapter overrides

    /**
     * 绑定列表项数据
     *
     * 根据不同 switch 类型展示图标与时长
     */
    @Override
    public void convert(BaseViewHolder helper, LinkInfo item) {
        int position = helper.getAdapterPosition();
        // A single row is also the last row, so it gets the same frame as the next branch: no
        // line, share label shown, arrow and time hidden, and no node content bound.
        if (getItemCount() == 1) {
            // 只有一个item
            helper.setVisible(R.id.view_line, false);
            helper.setVisible(R.id.tv_share, true);
            helper.setGone(R.id.iv_next, true);
            helper.setGone(R.id.tv_time, true);
        } else if (position == getItemCount() - 1) {
            // 最后一个item
            helper.setVisible(R.id.view_line, false);
            helper.setVisible(R.id.tv_share, true);
            helper.setGone(R.id.iv_next, true);
            helper.setGone(R.id.tv_time, true);
        } else {
            // Only rows before the last reach the content binding; with an empty or null switch
            // type, only this frame is set.
            helper.setVisible(R.id.view_line, true);
            helper.setVisible(R.id.tv_share, false);
            helper.setGone(R.id.iv_next, false);
            String switchX = item.getSwitchX();
            if (!TextUtils.isEmpty(switchX)) {
                // Sign-in and group photo rows never show a time; every other type shows tv_time
                // and later either fills it or clears it.
                if (switchX.equals("sign") || switchX.equals("group_photo")) {
                    // 签到、拍照
                    helper.setGone(R.id.tv_time, true);
                } else {
                    helper.setGone(R.id.tv_time, false);
                }
                String timeStr = "";
                if (switchX.equals("activity")) {
                    // The cover is the first menu picture, so an activity info must carry at least
                    // one picture.
                    Glide.with(getContext())
                            .load(ApiUrls.getInstance().buildEventUrl(item.getInfo().getMenu_pics().get(0).getUri()))
                            .apply(new RequestOptions().error(R.color.placeholder).placeholder(R.color.placeholder))
                            .into((ImageView) helper.getView(R.id.iv_cover));
                    helper.setText(R.id.tv_name, item.getInfo().getName());
                    int type = item.getInfo().getType();
                    // LinkFilter picks the badge: one set of types gets link_1n, another gets
                    // link_11, and any other type hides the badge.
                    if (LinkFilter.isTypeOneOrThree(type)) {
                        helper.setImageResource(R.id.iv_type, R.mipmap.link_1n);
                        helper.setGone(R.id.iv_type, false);
                    } else if (LinkFilter.isTypeTwoOrFour(type)) {
                        helper.setImageResource(R.id.iv_type, R.mipmap.link_11);
                        helper.setGone(R.id.iv_type, false);
                    } else {
                        helper.setGone(R.id.iv_type, true);
                    }
                    StringBuilder sb = new StringBuilder();
                    int number = item.getNumber();
                    // A number of 0 counts as 1, so it never multiplies the duration down to zero.
                    number = number == 0 ? 1 : number;
                    long duration = item.getInfo().getDuration() * number;
                    // duration is in seconds. Over one hour it prints hours, minutes and seconds,
                    // so 1245 times 3 is 3735, which gives 1时2分15秒; exactly 3600 is not over and
                    // falls to the middle case as 60分0秒.
                    if (duration > 60 * 60) {
                        // 大于60分钟
                        sb.append((int) (duration / (60 * 60)));
                        sb.append("时");
                        duration = (duration % (60 * 60));
                        sb.append((int) (duration / 60));
                        sb.append("分");
                        sb.append((int) (duration % 60));
                    } else if (duration < 60) {
                        // 不足60秒
                        sb.append(duration);
                    } else {
                        // 1分钟以上到60分钟以内
                        sb.append((int) (duration / 60));
                        // 125 prints 2分5秒, and a value under 60 such as 45 prints just 45秒.
                        sb.append("分");
                        sb.append((int) (duration % 60));
                    }
                    sb.append("秒");
                    timeStr = sb.toString();
                } else {
                    helper.setGone(R.id.iv_type, true);
                    helper.setText(R.id.tv_name, item.getTitle());
                    if (switchX.equals("open_scene")) {
                        // 开场视频
                        helper.setImageResource(R.id.iv_cover, R.mipmap.kc_3);
                        // Opening-video and on-site activity rows use fixed durations, which are
                        // written to tv_time at the end of the method.
                        timeStr = "1分30秒";
                    } else if (switchX.equals("score_publish")) {
                        // 计分
                        helper.setImageResource(R.id.iv_cover, R.mipmap.kc_1);
                        // These types return early, so tv_time is cleared first as it may be
                        // visible.
                        helper.setText(R.id.tv_time, timeStr);
                        return;
                    } else if (switchX.equals("group_publish")) {
                        // 分组
                        helper.setImageResource(R.id.iv_cover, R.mipmap.kc_2);
                        helper.setText(R.id.tv_time, timeStr);
                        return;
                    } else if (switchX.equals("group_photo")) {
                        // 全家福
                        helper.setImageResource(R.id.iv_cover, R.mipmap.kc_4);
                        // Group photo and sign-in rows return with tv_time already hidden, so no
                        // time text is set.
                        return;
                    } else if (switchX.equals("program_unit")) {
                        // 现场活动
                        helper.setImageResource(R.id.iv_cover, R.mipmap.kc_5);
                        timeStr = "30秒";
                    } else if (switchX.equals("sign")) {
                        // 签到
                        helper.setImageResource(R.id.iv_cover, R.mipmap.kc_6);
                        return;
                    } else {
                        // 未知类型不更新图标与时长
                        return;
                    }
                }
                // Reached only by activity, open_scene and program_unit rows.
                helper.setText(R.id.tv_time, timeStr);
            }
        }
    }
    // endregion
}
