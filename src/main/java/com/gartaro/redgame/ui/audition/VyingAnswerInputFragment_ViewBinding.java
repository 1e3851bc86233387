/*
 * Connects the quick-answer fragment to its layout: the constructor finds each view by id in
 * source and assigns it to the matching public field of the fragment. The submit and clear buttons
 * also get click listeners that forward to the fragment's onClick.
 */
package com.gartaro.redgame.ui.audition;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartaro.redgame.R;

public class VyingAnswerInputFragment_ViewBinding implements Unbinder {
  public VyingAnswerInputFragment_ViewBinding(VyingAnswerInputFragment target, View source) {
    // findRequiredView throws if the id is absent from source, so every one of these views must
    // exist in the inflated layout.
    target.mLayoutContent = Utils.findRequiredView(source, R.id.layout_content, "field 'mLayoutContent'");
    target.mLayoutRanking = Utils.findRequiredView(source, R.id.layout_ranking, "field 'mLayoutRanking'");
    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", TextView.class);
    target.mTvRanking = Utils.findRequiredViewAsType(source, R.id.tv_ranking, "field 'mTvRanking'", TextView.class);
    target.mTvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'mTvAuthor'", TextView.class);
    target.mLlInput1 = Utils.findRequiredViewAsType(source, R.id.ll_input_1, "field 'mLlInput1'", LinearLayout.class);
    target.mRvText = Utils.findRequiredViewAsType(source, R.id.rv_text, "field 'mRvText'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", AppCompatButton.class);
    // DebouncingOnClickListener drops rapid repeat clicks, which keeps a double tap from sending
    // the same answer twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clear, "field 'mBtnClear' and method 'onClick'");
    target.mBtnClear = Utils.castView(view, R.id.btn_clear, "field 'mBtnClear'", AppCompatButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvAnserInfo = Utils.findRequiredViewAsType(source, R.id.tv_answer_info, "field 'mTvAnserInfo'", TextView.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
