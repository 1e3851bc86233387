/*
 * ButterKnife binder that looks up each of the question fragment's ten view fields in source by id
 * and assigns it. No click handlers are attached, and unbind leaves every field set.
 */
package com.gartaro.redgame.ui.mgr;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.gartaro.redgame.R;

import butterknife.internal.Utils;

public class MgrQuestionBatonFragment_ViewBinding implements Unbinder {
  public MgrQuestionBatonFragment_ViewBinding(MgrQuestionBatonFragment target, View source) {
    // findRequiredViewAsType throws if the view is missing from source or is not of the requested
    // class, and uses the description string to name the field in its message.
    target.mTvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'mTvQuestion'", TextView.class);
    target.mTvA = Utils.findRequiredViewAsType(source, R.id.tv_a, "field 'mTvA'", TextView.class);
    target.mTvB = Utils.findRequiredViewAsType(source, R.id.tv_b, "field 'mTvB'", TextView.class);
    target.mTvC = Utils.findRequiredViewAsType(source, R.id.tv_c, "field 'mTvC'", TextView.class);
    target.mTvD = Utils.findRequiredViewAsType(source, R.id.tv_d, "field 'mTvD'", TextView.class);
    target.mIvA = Utils.findRequiredViewAsType(source, R.id.iv_a, "field 'mIvA'", ImageView.class);
    target.mIvB = Utils.findRequiredViewAsType(source, R.id.iv_b, "field 'mIvB'", ImageView.class);
    target.mIvC = Utils.findRequiredViewAsType(source, R.id.iv_c, "field 'mIvC'", ImageView.class);
    target.mIvD = Utils.findRequiredViewAsType(source, R.id.iv_d, "field 'mIvD'", ImageView.class);
    // Bound last, but only read by bindQuestion, which runs after binding, so the order of these
    // lookups does not matter.
    target.mTvAnswerGroup = Utils.findRequiredViewAsType(source, R.id.tv_answer_group, "field 'mTvAnswerGroup'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
