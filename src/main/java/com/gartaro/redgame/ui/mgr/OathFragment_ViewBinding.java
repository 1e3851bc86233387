/*
 * Binds OathFragment's title and start button with ButterKnife and sends clicks from the start
 * button and one more view to the fragment's onClick, where they are told apart by id.
 */
package com.gartaro.redgame.ui.mgr;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class OathFragment_ViewBinding implements Unbinder {
  public OathFragment_ViewBinding(final OathFragment target, View source) {
    target.mTvTitle = Utils.findRequiredViewAsType(source, 2131231604, "field 'mTvTitle'", TextView.class);
    View view;
    // A single lookup serves both the mBtnStart field and its click listener; castView fails at
    // bind time if the view is not an AppCompatButton.
    view = Utils.findRequiredView(source, 2131230872, "field 'mBtnStart' and method 'onClick'");
    target.mBtnStart = Utils.castView(view, 2131230872, "field 'mBtnStart'", AppCompatButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131230828, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
