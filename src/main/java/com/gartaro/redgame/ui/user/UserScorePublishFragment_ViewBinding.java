/*
 * Assigns mTvScore and mTvRanking from the layout, checking each view's type.
 * UserScorePublishFragment.initView writes into both views, and unbind leaves the fields set.
 */
package com.gartaro.redgame.ui.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartaro.redgame.R;

public class UserScorePublishFragment_ViewBinding implements Unbinder {
  public UserScorePublishFragment_ViewBinding(UserScorePublishFragment target, View source) {
    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", TextView.class);
    target.mTvRanking = Utils.findRequiredViewAsType(source, R.id.tv_ranking, "field 'mTvRanking'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
