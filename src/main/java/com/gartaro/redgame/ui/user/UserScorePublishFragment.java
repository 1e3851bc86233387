/*
 * Shows this tablet's score and its rank among the six group scores passed in through the
 * arguments. Scores go into a list of distinct strings sorted in descending order, so tied groups
 * share a rank. The group comes from PAD_GROUP_INDEX, with a default of 1 when none is stored.
 */
package com.gartaro.redgame.ui.user;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.gartaro.entity.gson.AllScoresEnity;
import com.gartaro.redgame.R;
import app.ui.base.BackHandlerFragment;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UserScorePublishFragment extends BackHandlerFragment {

    @BindView(R.id.tv_ranking)
    public TextView mTvRanking;

    @BindView(R.id.tv_score)
    public TextView mTvScore;

    public static UserScorePublishFragment newInstance(AllScoresEnity entity) {
        UserScorePublishFragment fragment = new UserScorePublishFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("KEY_SCORE_INFO", entity);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_score_publish;
    }

    @Override
    public void initView() {
        // newInstance puts the entity under this key; initView reads it back.
        AllScoresEnity entity = getArguments().getParcelable("KEY_SCORE_INFO");
        List<String> scoreStrings = new ArrayList<>();
        addScore(scoreStrings, entity.getOne());
        addScore(scoreStrings, entity.getTwo());
        addScore(scoreStrings, entity.getThree());
        addScore(scoreStrings, entity.getFour());
        addScore(scoreStrings, entity.getFive());
        addScore(scoreStrings, entity.getSix());
        // 去重后的分数从高到低排列，名次即本组分数的位置
        Collections.sort(scoreStrings, (o1, o2) -> {
            // Strings are parsed back to ints for a numeric comparison, so "50" sorts above "9".
            return (Integer.parseInt(o2) - Integer.parseInt(o1));
        });
        // Indices outside 1 to 6 give a score of 0.
        int score = switch (MMKV.defaultMMKV().getInt("PAD_GROUP_INDEX", 1)) {
            case 1 -> entity.getOne();
            case 2 -> entity.getTwo();
            case 3 -> entity.getThree();
            case 4 -> entity.getFour();
            case 5 -> entity.getFive();
            case 6 -> entity.getSix();
            default -> 0;
        };
        mTvScore.setText(score + "分");

        // Example: scores 30, 50, 50, 20, 0, 0 dedupe and sort to 50, 30, 20, 0. Group 1 with 30
        // finds index 1 and shows rank 2, and both groups with 50 show rank 1.
        int ranking = scoreStrings.indexOf(String.valueOf(score));
        mTvRanking.setText("第" + (ranking + 1) + "名");

    }

    /**
     * Adds a score only when its string form is not already present, which keeps the list free of
     * duplicates.
     */
    public final void addScore(List<String> list, int score) {
        String s = String.valueOf(score);
        if (!list.contains(s)) {
            list.add(s);
        }
    }

}
