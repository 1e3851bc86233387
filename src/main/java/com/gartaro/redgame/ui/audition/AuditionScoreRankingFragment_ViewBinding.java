/*
 * ButterKnife binder that fills AuditionScoreRankingFragment's two TextView fields from the
 * layout, failing if either id is missing or is not a TextView; unbind is empty.
 */
package com.gartaro.redgame.ui.audition;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.gartaro.redgame.R;

import butterknife.internal.Utils;

public class AuditionScoreRankingFragment_ViewBinding implements Unbinder {
  public AuditionScoreRankingFragment_ViewBinding(AuditionScoreRankingFragment target,
      View source) {
    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", TextView.class);
    target.mTvRanking = Utils.findRequiredViewAsType(source, R.id.tv_ranking, "field 'mTvRanking'", TextView.class);
  }

  @Override
  public void unbind() {
    
  }
}
