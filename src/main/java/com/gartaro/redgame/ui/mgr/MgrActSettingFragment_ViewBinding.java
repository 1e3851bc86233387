/*
 * Binds the MgrActSettingFragment layout. It stores two RecyclerViews, the save button, loading
 * and error views, a tip view and a TextView in the fragment's fields. Clicks on the save button
 * and on one other view go to onClick(View) through debouncing listeners. Each required lookup
 * throws at construction if the view is missing or has the wrong type.
 */
package com.gartaro.redgame.ui.mgr;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MgrActSettingFragment_ViewBinding implements Unbinder {
  public MgrActSettingFragment_ViewBinding(MgrActSettingFragment target, View source) {
    target.mRvSort = Utils.findRequiredViewAsType(source, 2131231378, "field 'mRvSort'", RecyclerView.class);
    target.mRvAct = Utils.findRequiredViewAsType(source, 2131231364, "field 'mRvAct'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, 2131230863, "field 'mBtnSave' and method 'onClick'");
    // The save button is kept as a plain View and also receives the click listener below.
    target.mBtnSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLoadingView = Utils.findRequiredView(source, 2131231209, "field 'mLoadingView'");
    target.mLayoutError = Utils.findRequiredView(source, 2131231151, "field 'mLayoutError'");
    // mTvTip is bound without a type check, unlike mTvAllDes, which is cast to TextView.
    target.mTvTip = Utils.findRequiredView(source, 2131231603, "field 'mTvTip'");
    target.mTvAllDes = Utils.findRequiredViewAsType(source, 2131231507, "field 'mTvAllDes'", TextView.class);
    // This view has no field; it only forwards its clicks to onClick(View).
    view = Utils.findRequiredView(source, 2131231583, "method 'onClick'");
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
