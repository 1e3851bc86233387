/*
 * Shows one audition result, the player's ranking and score, from a ScoreRanking passed in the
 * arguments bundle by newInstance.
 */
package com.gartaro.redgame.ui.audition;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.gartaro.entity.gson.ScoreRanking;
import com.gartaro.redgame.R;

import app.ui.base.BackHandlerFragment;

public class AuditionScoreRankingFragment extends BackHandlerFragment {

    public static AuditionScoreRankingFragment newInstance(ScoreRanking scoreRanking) {
        AuditionScoreRankingFragment fragment = new AuditionScoreRankingFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("KEY_SCORE_INFO", scoreRanking);
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.tv_score)
    public TextView mTvScore;
    @BindView(R.id.tv_ranking)
    public TextView mTvRanking;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_audition_score_ranking;
    }

    @Override
    public void initView() {
        // The arguments exist only when the fragment was built with newInstance; a ranking of 3
        // and a score of 85 display as "第3名" and "85分".
        ScoreRanking info = getArguments().getParcelable("KEY_SCORE_INFO");
        mTvRanking.setText("第" + info.getRanking() + "名");
        mTvScore.setText(info.getScore() + "分");
    }
}
