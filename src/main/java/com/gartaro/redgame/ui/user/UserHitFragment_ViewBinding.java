/*
 * Binds UserHitFragment's start button from the layout and sends its clicks to the fragment's
 * onClick.
 */
package com.gartaro.redgame.ui.user;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartaro.redgame.R;

public class UserHitFragment_ViewBinding implements Unbinder {
  public UserHitFragment_ViewBinding(final UserHitFragment target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'mBtnStart' and method 'onClick'");
    target.mBtnStart = Utils.castView(view, R.id.btn_start, "field 'mBtnStart'", AppCompatButton.class);
    // Clicks in immediate succession are dropped before onClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Empty, so the field keeps its view after unbind.
   */
  @Override
  public void unbind() {
  }
}
