/*
 * Links FeatherAnswerInputFragment's fields to views found by id under the given root and routes
 * clicks on both buttons to its onClick. Each lookup throws with the field name in its message
 * when the id is missing or the view has the wrong type.
 */
package com.gartaro.redgame.ui.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.gartaro.redgame.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FeatherAnswerInputFragment_ViewBinding implements Unbinder {
  public FeatherAnswerInputFragment_ViewBinding(FeatherAnswerInputFragment target, View source) {
    target.mLlInput1 = Utils.findRequiredViewAsType(source, R.id.ll_input1, "field 'mLlInput1'", LinearLayout.class);
    target.mLlInput2 = Utils.findRequiredViewAsType(source, R.id.ll_input2, "field 'mLlInput2'", LinearLayout.class);
    target.mRvText = Utils.findRequiredViewAsType(source, R.id.rv_text, "field 'mRvText'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", AppCompatButton.class);
    // The debouncing listener drops a second click arriving right after the first, so a quick
    // double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clear, "field 'mBtnClear' and method 'onClick'");
    target.mBtnClear = Utils.castView(view, R.id.btn_clear, "field 'mBtnClear'", AppCompatButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
