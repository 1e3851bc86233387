/*
 * Links FhlResponseFragment's start button and wait text to views found by id under the given
 * root, throwing with the field name if one is missing. Clicks go through a debouncing listener to
 * onClick.
 */
package com.gartaro.redgame.ui.user;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;

import com.gartaro.redgame.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FhlResponseFragment_ViewBinding implements Unbinder {
  public FhlResponseFragment_ViewBinding(final FhlResponseFragment target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'mBtnStart' and method 'onClick'");
    target.mBtnStart = Utils.castView(view, R.id.btn_start, "field 'mBtnStart'", AppCompatButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvWait = Utils.findRequiredViewAsType(source, R.id.tv_wait, "field 'mTvWait'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
