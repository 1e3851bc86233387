package com.gartaro.redgame.ui.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.gartaro.redgame.R;

import u783.u620.u620;
import u783.u620.u780_2;

public class FeatherAnswerInputFragment_ViewBinding implements Unbinder {
  public FeatherAnswerInputFragment_ViewBinding(FeatherAnswerInputFragment target, View source) {
    target.mLlInput1 = u780_2.ހ(source, R.id.ll_input1, "field 'mLlInput1'", LinearLayout.class);
    target.mLlInput2 = u780_2.ހ(source, R.id.ll_input2, "field 'mLlInput2'", LinearLayout.class);
    target.mRvText = u780_2.ހ(source, R.id.rv_text, "field 'mRvText'", RecyclerView.class);
    View view;
    view = u780_2.ؠ(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = u780_2.֏(view, R.id.btn_submit, "field 'mBtnSubmit'", AppCompatButton.class);
    view.setOnClickListener(new u620() {
      @Override
      public void ֏(View v) {
        target.onClick(v);
      }
    });
    view = u780_2.ؠ(source, R.id.btn_clear, "field 'mBtnClear' and method 'onClick'");
    target.mBtnClear = u780_2.֏(view, R.id.btn_clear, "field 'mBtnClear'", AppCompatButton.class);
    view.setOnClickListener(new u620() {
      @Override
      public void ֏(View v) {
        target.onClick(v);
      }
    });
    target.mTvTip = u780_2.ހ(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
