/*
 * Shows assistant buttons as rows with a title and an icon loaded by Glide from a URL built by
 * ApiUrls, and can stamp one view id on every row's root view.
 */
package app.ui.adapter;

import android.widget.ImageView;

import com.gartaro.entity.gson.AssistantInfo;
import com.gartaro.entity.gson.FileInfoObj;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import app.R;
import app.game.session.ApiUrls;

/**
 * 助手按钮列表适配器
 *
 * 显示按钮的图标与文案
 */
public class AssistantAdapter extends BaseQuickAdapter<AssistantInfo, BaseViewHolder> {
    // region Constructor

    public AssistantAdapter(List<AssistantInfo> data) {
        super(R.layout.item_customize_button, data);
    }
    // endregion

    public int itemId = android.view.View.NO_ID;

    /** The view id every row's root view takes. */
    public void setItemLayout(int id) {
        itemId = id;
    }

    /**
     * Runs once per created holder, not once per bind, so an id set after rows exist reaches only
     * rows created later.
     */
    @Override
    public void onItemViewHolderCreated(BaseViewHolder holder, int viewType) {
        holder.itemView.setId(itemId);
    }

    // region Adapter overrides

    /**
     * 绑定列表项数据，加载按钮图标与文案
     */
    @Override
    public void convert(BaseViewHolder helper, AssistantInfo item) {
        helper.setText(R.id.tv_title, item.getTitle());
        FileInfoObj iconObj = item.getIcon_obj();
        // Without an icon object no load starts, and the ImageView keeps whatever it showed
        // before.
        if (iconObj != null){
            Glide.with(getContext())
                    .load(ApiUrls.getInstance().buildEventUrl(iconObj.getUri()))
                    .apply(new RequestOptions().error(R.color.placeholder).placeholder(R.color.placeholder))
                    .into((ImageView) helper.getView(R.id.iv_icon));
        }
    }
    // endregion
}
