/*
 * Binds the views of the MgrFeatherMsgFragment layout to the fragment's fields through ButterKnife
 * and sends every button click to the fragment's single onClick(View). The constructor does all
 * the work in one pass. Each lookup uses findRequiredViewAsType, or findRequiredView followed by
 * castView, and these throw IllegalStateException naming the quoted field when an id is missing
 * from source or has another widget type. The layout must therefore contain every id used here.
 * Because all six listeners call the same method, the fragment's onClick has to tell the buttons
 * apart by view id.
 */
package com.gartaro.redgame.ui.mgr;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartaro.redgame.R;

/**
 * Built with the fragment and its inflated root view. Fields are assigned directly, so they must
 * stay non-private in the fragment.
 */
public class MgrFeatherMsgFragment_ViewBinding implements Unbinder {
  public MgrFeatherMsgFragment_ViewBinding(MgrFeatherMsgFragment target, View source) {
    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvTotalScore1 = Utils.findRequiredViewAsType(source, R.id.tv_total_score_1, "field 'mTvTotalScore1'", TextView.class);
    target.mTvTotalScore2 = Utils.findRequiredViewAsType(source, R.id.tv_total_score_2, "field 'mTvTotalScore2'", TextView.class);
    target.mTvTotalScore3 = Utils.findRequiredViewAsType(source, R.id.tv_total_score_3, "field 'mTvTotalScore3'", TextView.class);
    target.mTvTotalScore4 = Utils.findRequiredViewAsType(source, R.id.tv_total_score_4, "field 'mTvTotalScore4'", TextView.class);
    target.mTvTopic = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'mTvTopic'", TextView.class);
    target.mClTopic = Utils.findRequiredViewAsType(source, R.id.cl_topic, "field 'mClTopic'", ConstraintLayout.class);
    target.mTvAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'mTvAnswer'", TextView.class);
    target.mLlGroup1 = Utils.findRequiredViewAsType(source, R.id.ll_group1, "field 'mLlGroup1'", LinearLayout.class);
    target.mLlGroup2 = Utils.findRequiredViewAsType(source, R.id.ll_group2, "field 'mLlGroup2'", LinearLayout.class);
    target.mLlGroup3 = Utils.findRequiredViewAsType(source, R.id.ll_group3, "field 'mLlGroup3'", LinearLayout.class);
    target.mLlGroup4 = Utils.findRequiredViewAsType(source, R.id.ll_group4, "field 'mLlGroup4'", LinearLayout.class);
    target.mClScore = Utils.findRequiredViewAsType(source, R.id.cl_score, "field 'mClScore'", ConstraintLayout.class);
    // Each button is looked up untyped first so that the same view can both fill the field and
    // receive the listener; castView then enforces the AppCompatButton type.
    view = Utils.findRequiredView(source, R.id.btn_score_1, "field 'mBtnScore1' and method 'onClick'");
    target.mBtnScore1 = Utils.castView(view, R.id.btn_score_1, "field 'mBtnScore1'", AppCompatButton.class);
    // DebouncingOnClickListener drops a further click that arrives before the main thread has run
    // its re-enable step, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_score_2, "field 'mBtnScore2' and method 'onClick'");
    target.mBtnScore2 = Utils.castView(view, R.id.btn_score_2, "field 'mBtnScore2'", AppCompatButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_score_3, "field 'mBtnScore3' and method 'onClick'");
    target.mBtnScore3 = Utils.castView(view, R.id.btn_score_3, "field 'mBtnScore3'", AppCompatButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_score_4, "field 'mBtnScore4' and method 'onClick'");
    target.mBtnScore4 = Utils.castView(view, R.id.btn_score_4, "field 'mBtnScore4'", AppCompatButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Score and group label texts, one for each group slot numbered 1 to 4, alongside the four
    // total score views and group layouts bound above.
    target.mTvScore1 = Utils.findRequiredViewAsType(source, R.id.tv_score_1, "field 'mTvScore1'", TextView.class);
    target.mTvScore2 = Utils.findRequiredViewAsType(source, R.id.tv_score_2, "field 'mTvScore2'", TextView.class);
    target.mTvScore3 = Utils.findRequiredViewAsType(source, R.id.tv_score_3, "field 'mTvScore3'", TextView.class);
    target.mTvScore4 = Utils.findRequiredViewAsType(source, R.id.tv_score_4, "field 'mTvScore4'", TextView.class);
    target.mTvGroup1 = Utils.findRequiredViewAsType(source, R.id.tv_group_1, "field 'mTvGroup1'", TextView.class);
    target.mTvGroup2 = Utils.findRequiredViewAsType(source, R.id.tv_group_2, "field 'mTvGroup2'", TextView.class);
    target.mTvGroup3 = Utils.findRequiredViewAsType(source, R.id.tv_group_3, "field 'mTvGroup3'", TextView.class);
    target.mTvGroup4 = Utils.findRequiredViewAsType(source, R.id.tv_group_4, "field 'mTvGroup4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_hide, "field 'mBtnHide' and method 'onClick'");
    target.mBtnHide = Utils.castView(view, R.id.btn_hide, "field 'mBtnHide'", AppCompatButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btn_asc has no field in the fragment; only its click is wired, through the same
    // onClick(View) as the score and hide buttons.
    view = Utils.findRequiredView(source, R.id.btn_asc, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
