/*
 * ButterKnife binder for the open-setting fragment: the constructor finds the list, content,
 * loading and error views in source and assigns them to the fragment's fields, then routes clicks
 * on the refresh view to the fragment's onClick.
 */
package com.gartaro.redgame.ui.mgr;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.gartaro.redgame.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MgrOpenSettingFragment_ViewBinding implements Unbinder {
  public MgrOpenSettingFragment_ViewBinding(MgrOpenSettingFragment target, View source) {
    target.mRvOpen = Utils.findRequiredViewAsType(source, R.id.rv_open, "field 'mRvOpen'", RecyclerView.class);
    target.mLayoutContent = Utils.findRequiredView(source, R.id.layout_content, "field 'mLayoutContent'");
    target.mLoadingView = Utils.findRequiredView(source, R.id.loading_view, "field 'mLoadingView'");
    target.mLayoutError = Utils.findRequiredView(source, R.id.layout_error, "field 'mLayoutError'");
    // The debouncing listener ignores a click that comes before the previous one has been handled,
    // so rapid taps on refresh start one load, not several.
    Utils.findRequiredView(source, R.id.tv_refresh, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Empty, so the fragment's fields keep their views after unbinding.
   */
  @Override
  public void unbind() {
  }
}
