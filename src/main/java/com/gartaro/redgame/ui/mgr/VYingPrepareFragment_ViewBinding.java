/*
 * Fills the fragment's three text fields and its next button from the inflated layout by id.
 * Clicks on the next button and on the close, reset and stop-music icons all go to the fragment's
 * single onClick. Each lookup is required, so a missing id or a view of the wrong type throws
 * while binding.
 */
package com.gartaro.redgame.ui.mgr;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.gartaro.redgame.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VYingPrepareFragment_ViewBinding implements Unbinder {
  public VYingPrepareFragment_ViewBinding(final VYingPrepareFragment target, View source) {
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    target.mTvEnterNum = Utils.findRequiredViewAsType(source, R.id.tv_enter_num, "field 'mTvEnterNum'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onClick'");
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
    // The debouncing listener lets one click through per main-thread pass, so a quick double tap
    // on next cannot open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Reset and stop-music are icons without fields; only their clicks are bound.
    view = Utils.findRequiredView(source, R.id.iv_reset, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_stop_music, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
