package com.gartaro.redgame.ui.user;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;

import com.gartaro.redgame.R;

import u783.u620.u620;
import u783.u620.u780_2;

public class FhlResponseFragment_ViewBinding implements Unbinder {
  public FhlResponseFragment_ViewBinding(final FhlResponseFragment target, View source) {
    View view;
    view = u780_2.ؠ(source, R.id.btn_start, "field 'mBtnStart' and method 'onClick'");
    target.mBtnStart = u780_2.֏(view, R.id.btn_start, "field 'mBtnStart'", AppCompatButton.class);
    view.setOnClickListener(new u620() {
      @Override
      public void ֏(View v) {
        target.onClick(v);
      }
    });
    target.mTvWait = u780_2.ހ(source, R.id.tv_wait, "field 'mTvWait'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
