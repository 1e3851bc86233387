/*
 * Binds the fragment's layout views to its fields by id and routes clicks on both buttons through
 * DebouncingOnClickListener to the fragment's onClick, which tells them apart by view id.
 */
package com.gartaro.redgame.ui.user;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.gartaro.redgame.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PoetryAnswerInputFragment_ViewBinding implements Unbinder {

  /**
   * 构造诗词答题输入页面的视图绑定类，并绑定相关视图。
   *
   * @param target 绑定的页面对象
   * @param source 绑定的视图对象
   */
  public PoetryAnswerInputFragment_ViewBinding(final PoetryAnswerInputFragment target,
      View source) {
    // The findRequired helpers throw if the id is absent from source or the view has the wrong
    // type, so the layout must contain all four views.
    target.mLlInput1 = Utils.findRequiredViewAsType(source, R.id.ll_input_1, "field 'mLlInput1'", LinearLayout.class);
    target.mRvText = Utils.findRequiredViewAsType(source, R.id.rv_text, "field 'mRvText'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", AppCompatButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {

        @Override
        public void doClick(View clickedView) {
            target.onClick(clickedView);
        }
    });
    view = Utils.findRequiredView(source, R.id.btn_clear, "field 'mBtnClear' and method 'onClick'");
    target.mBtnClear = Utils.castView(view, R.id.btn_clear, "field 'mBtnClear'", AppCompatButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {

        @Override
        public void doClick(View clickedView) {
            target.onClick(clickedView);
        }
    });
  }

  @Override
  public void unbind() { }
}
