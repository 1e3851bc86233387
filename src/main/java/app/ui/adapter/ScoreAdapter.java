/*
 * Shows each score entry as one line of name, colon, this game's score and the suffix "分", so a
 * name Team1 with score 12 reads "Team1:12分".
 */
package app.ui.adapter;

import com.gartaro.entity.gson.VyingScore;
import com.gartaro.redgame.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class ScoreAdapter extends BaseQuickAdapter<VyingScore, BaseViewHolder> {

    public ScoreAdapter(List<VyingScore> data) {
        super(R.layout.item_score_text, data);
    }

    @Override
    public void convert(BaseViewHolder holder, VyingScore info) {
        holder.setText(R.id.score_text, info.getName() + ":" + info.getScore_this_game() + "分");
    }
}
