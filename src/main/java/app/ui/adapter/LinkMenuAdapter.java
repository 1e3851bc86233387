/*
 * Binds menu links into numbered rows with separator lines, choosing each row's image and text
 * from the link's switch value. Activity links load a remote image whose address is built from the
 * first menu picture. Every other known value gets a bundled icon chosen by a switch statement,
 * and unknown values get only their title.
 */
package app.ui.adapter;

import android.widget.ImageView;

import com.gartaro.entity.gson.LinkInfo;
import com.gartaro.redgame.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import app.game.session.ApiUrls;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class LinkMenuAdapter extends BaseQuickAdapter<LinkInfo, BaseViewHolder> {

    public LinkMenuAdapter(List<LinkInfo> list) {
        super(R.layout.item_user_sub_menu_text, list);
    }

    @Override
    public void convert(BaseViewHolder holder, LinkInfo info) {
        // The adapter position drives both the 1-based number and the separator lines. For
        // example, in a list of three, row 0 shows "1" and hides its top line, row 1 keeps both
        // lines, and row 2 shows "3" and hides its bottom line.
        int pos = holder.getAdapterPosition();
        holder.setText(R.id.index_text, String.valueOf(pos + 1));
        // A single row hides both separator lines. Otherwise the first row hides only its top line
        // and the last row hides only its bottom line.
        if (getItemCount() == 1) {
            holder.setGone(R.id.item_top_line, true);
            holder.setGone(R.id.item_bottom_line, true);
        } else {
            if (pos == 0) {
                holder.setGone(R.id.item_top_line, true);
                holder.setGone(R.id.item_bottom_line, false);
            } else {
                // Middle and last rows always show their top line, so each boundary between two
                // rows keeps at least the lower row's top line.
                if (pos == getItemCount() - 1) {
                    holder.setGone(R.id.item_bottom_line, true);
                } else {
                    holder.setGone(R.id.item_bottom_line, false);
                }
                holder.setGone(R.id.item_top_line, false);
            }
        }

        // getSwitchX must not be null, because equals is called on it directly.
        String switchStr = info.getSwitchX();
        // Only "activity" entries load a remote image, from the first menu picture's uri, and show
        // the info name rather than the title. The colour resource is shown while loading and on
        // failure.
        if (switchStr.equals("activity")) {
            // get(0) needs at least one menu picture, and getInfo() must be non-null for activity
            // links.
            Glide.with(getContext())
                    .load(ApiUrls.getInstance().buildEventUrl(info.getInfo().getMenu_pics().get(0).getUri()))
                    .apply(new RequestOptions().error(R.color.background_loading).placeholder(R.color.background_loading))
                    .into((ImageView) holder.getView(R.id.icon_image));
            holder.setText(R.id.text, info.getInfo().getName());
        } else {
            holder.setText(R.id.text, info.getTitle());
            int icon;
            // Each known value maps to one mipmap. Note that score_publish takes icon_list_scene,
            // while group_publish takes icon_score_publish.
            switch (switchStr) {
                case "group_publish":
                    icon = R.mipmap.icon_score_publish;
                    break;
                case "sign":// 签到
                    icon = R.mipmap.icon_sign;
                    break;
                case "open_scene":
                    icon = R.mipmap.icon_open_scene;
                    break;
                case "group_photo":
                    icon = R.mipmap.icon_group_photo;
                    break;
                case "program_unit":
                    icon = R.mipmap.icon_program_unit;
                    break;
                case "score_publish":
                    icon = R.mipmap.icon_list_scene;
                    break;
                // An unknown switch value returns after the title is set, so the icon view keeps
                // whatever image a recycled holder last had.
                default:
                    return;
            }
            // This line is reached only after a matching case, so icon is always assigned here.
            holder.setImageResource(R.id.icon_image, icon);
        }
    }
}
