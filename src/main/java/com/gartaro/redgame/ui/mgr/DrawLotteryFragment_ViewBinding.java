/*
 * Binds the DrawLotteryFragment layout. It looks up seven views by id, stores them in the
 * fragment's fields, and routes clicks on three views to onClick(View), which switches on the view
 * id. Each required lookup throws at construction if the view is missing or has the wrong type, so
 * the layout must contain all of them.
 */
package com.gartaro.redgame.ui.mgr;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DrawLotteryFragment_ViewBinding implements Unbinder {
  public DrawLotteryFragment_ViewBinding(DrawLotteryFragment target, View source) {
    target.mTvTitle = Utils.findRequiredViewAsType(source, 2131231604, "field 'mTvTitle'", TextView.class);
    target.mRvAwards = Utils.findRequiredViewAsType(source, 2131231365, "field 'mRvAwards'", RecyclerView.class);
    target.mRvPrize = Utils.findRequiredViewAsType(source, 2131231375, "field 'mRvPrize'", RecyclerView.class);
    target.mEtNum = Utils.findRequiredViewAsType(source, 2131230987, "field 'mEtNum'", EditText.class);
    target.mLayoutLoading = Utils.findRequiredView(source, 2131231209, "field 'mLayoutLoading'");
    target.mLayoutError = Utils.findRequiredView(source, 2131231151, "field 'mLayoutError'");
    target.mLayoutContent = Utils.findRequiredView(source, 2131231149, "field 'mLayoutContent'");
    View view;
    view = Utils.findRequiredView(source, 2131230828, "method 'onClick'");
    // ButterKnife's debouncing listener drops repeat clicks that arrive before the first click has
    // been handled, so a double tap does not run the action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same routing for the reset view; onClick tells the three views apart by id.
    view = Utils.findRequiredView(source, 2131231583, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131230872, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * The binding keeps no fields of its own, so unbinding has nothing to clear.
   */
  @Override
  public void unbind() {
  }
}
