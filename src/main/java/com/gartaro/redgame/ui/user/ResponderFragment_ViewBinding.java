/*
 * Binds ResponderFragment's start button, tip text and wait text from the inflated layout, and
 * routes start-button clicks to the fragment's onClick.
 */
package com.gartaro.redgame.ui.user;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartaro.redgame.R;

public class ResponderFragment_ViewBinding implements Unbinder {
  public ResponderFragment_ViewBinding(final ResponderFragment target, View source) {
    View view;
    // findRequiredView fails with the given description if the layout lacks btn_start.
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'mBtnStart' and method 'onClick'");
    target.mBtnStart = Utils.castView(view, R.id.btn_start, "field 'mBtnStart'", AppCompatButton.class);
    // Butter Knife's debouncing listener ignores clicks that come in immediate succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    target.mTvWait = Utils.findRequiredViewAsType(source, R.id.tv_wait, "field 'mTvWait'", TextView.class);
  }

  /**
   * Empty, so the bound fields keep their view references after unbind.
   */
  @Override
  public void unbind() {
  }
}
