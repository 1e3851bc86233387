/*
 * Shows opening-scene videos as rows with a title and a cover loaded by Glide from the video
 * object's URL, and highlights the scene whose id equals selectedSceneId.
 */
package app.ui.adapter;

import android.widget.ImageView;

import com.gartaro.entity.gson.OpenSceneInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import app.R;
import app.game.session.ApiUrls;

/**
 * 开场场景列表适配器
 *
 * 展示开场视频场景并标记选中项
 */
public class OpenSceneAdapter extends BaseQuickAdapter<OpenSceneInfo, BaseViewHolder> {
    // region Fields and constructor

    /** 当前选中的场景 ID */
    public int selectedSceneId = -1;

    public OpenSceneAdapter(List<OpenSceneInfo> data) {
        super(R.layout.item_open_scene, data);
    }
    // endregion

    // region Adapter overrides

    /**
     * 绑定列表项数据
     */
    @Override
    public void convert(BaseViewHolder helper, OpenSceneInfo item) {
        helper.setText(R.id.tv_content, item.getTitle());
        String uri = ApiUrls.getInstance().buildEventUrl(item.getVideo_obj().getUri());
        Glide.with(getContext())
                .load(uri)
                .apply(new RequestOptions().error(R.color.placeholder).placeholder(R.color.placeholder))
                .into((ImageView) helper.getView(R.id.iv_cover));
        // -1 means no selection, so every row hides both the player icon and the overlay view.
        if (selectedSceneId == -1) {
            helper.setGone(R.id.iv_player, true);
            helper.setGone(R.id.view, true);
        } else {
            // With a selection, the matching row shows the player icon without the overlay, and
            // every other row is covered by the overlay; with id 7 selected, scene 7 gets the icon
            // and scene 8 is covered.
            helper.setGone(R.id.iv_player, !(selectedSceneId == item.getOpen_scene_id()));
            if (selectedSceneId == item.getOpen_scene_id()) {
                helper.setGone(R.id.view, true);
            } else {
                helper.setGone(R.id.view, false);
            }
        }
    }
    // endregion

    // region Public helpers

    /**
     * 设置选中场景并刷新列表
     *
     * @param sceneId 要选中的场景 ID
     */
    public void setSelectedSceneId(int sceneId) {
        selectedSceneId = sceneId;
        // The whole list is redrawn, because both the old and the new selected rows change.
        notifyDataSetChanged();
    }
    // endregion
}
