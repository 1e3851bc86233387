/*
 * Binds the fragment's views by id into its public fields and sends their clicks to its onClick.
 * The constructor looks up each view as required and casts it to the field's type. For the submit
 * button and the eight option views, it also attaches a DebouncingOnClickListener that passes the
 * clicked view on, so onClick can switch on its id.
 */
package com.gartaro.redgame.ui.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartaro.redgame.R;

public class ZlhjAnswerInputFragment_ViewBinding implements Unbinder {
  /**
   * The messages passed to Utils name the field and method, and they appear in its error if a view
   * is missing or has the wrong type.
   */
  public ZlhjAnswerInputFragment_ViewBinding(final ZlhjAnswerInputFragment target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", AppCompatButton.class);
    // Each listener passes on the view that was clicked, so one onClick can tell which of the nine
    // views fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three views are only displayed, so they are looked up by type and get no listener.
    target.mTvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'mTvQuestion'", TextView.class);
    target.mTvImgQuestion = Utils.findRequiredViewAsType(source, R.id.tv_img_question, "field 'mTvImgQuestion'", TextView.class);
    target.mIvImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mIvImg'", ImageView.class);
    // An option's text view and its image both call onClick, which maps them to the same option
    // number.
    view = Utils.findRequiredView(source, R.id.tv_A, "field 'mTvA' and method 'onClick'");
    target.mTvA = Utils.castView(view, R.id.tv_A, "field 'mTvA'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_B, "field 'mTvB' and method 'onClick'");
    target.mTvB = Utils.castView(view, R.id.tv_B, "field 'mTvB'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_C, "field 'mTvC' and method 'onClick'");
    target.mTvC = Utils.castView(view, R.id.tv_C, "field 'mTvC'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_D, "field 'mTvD' and method 'onClick'");
    target.mTvD = Utils.castView(view, R.id.tv_D, "field 'mTvD'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_A, "field 'mIvA' and method 'onClick'");
    target.mIvA = Utils.castView(view, R.id.iv_A, "field 'mIvA'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_B, "field 'mIvB' and method 'onClick'");
    target.mIvB = Utils.castView(view, R.id.iv_B, "field 'mIvB'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_C, "field 'mIvC' and method 'onClick'");
    target.mIvC = Utils.castView(view, R.id.iv_C, "field 'mIvC'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_D, "field 'mIvD' and method 'onClick'");
    target.mIvD = Utils.castView(view, R.id.iv_D, "field 'mIvD'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Does nothing, so the fields and click listeners set in the constructor stay in place after
   * unbinding.
   */
  @Override
  public void unbind() {
  }

}
