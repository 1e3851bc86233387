package com.gartaro.redgame.ui.mgr;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.gartaro.redgame.R;

import u783.u620.u780_2;

/**
 * Fills each of the fragment's text and image fields from the view, checking its type. There are
 * no click bindings, and nothing is cleared on unbind.
 */
public class MgrQuestionBatonFragment_ViewBinding implements Unbinder {
  public MgrQuestionBatonFragment_ViewBinding(MgrQuestionBatonFragment target, View source) {
    target.mTvQuestion = u780_2.ހ(source, R.id.tv_question, "field 'mTvQuestion'", TextView.class);
    target.mTvA = u780_2.ހ(source, R.id.tv_a, "field 'mTvA'", TextView.class);
    target.mTvB = u780_2.ހ(source, R.id.tv_b, "field 'mTvB'", TextView.class);
    target.mTvC = u780_2.ހ(source, R.id.tv_c, "field 'mTvC'", TextView.class);
    target.mTvD = u780_2.ހ(source, R.id.tv_d, "field 'mTvD'", TextView.class);
    target.mIvA = u780_2.ހ(source, R.id.iv_a, "field 'mIvA'", ImageView.class);
    target.mIvB = u780_2.ހ(source, R.id.iv_b, "field 'mIvB'", ImageView.class);
    target.mIvC = u780_2.ހ(source, R.id.iv_c, "field 'mIvC'", ImageView.class);
    target.mIvD = u780_2.ހ(source, R.id.iv_d, "field 'mIvD'", ImageView.class);
    target.mTvAnswerGroup = u780_2.ހ(source, R.id.tv_answer_group, "field 'mTvAnswerGroup'", TextView.class);
  }
}
