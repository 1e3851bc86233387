package com.gartaro.redgame.ui.mgr;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.gartaro.redgame.R;

import u783.u620.u620;
import u783.u620.u780_2;

/**
 * Binds the views to the fragment and sends refresh clicks to onClick, using the named ids instead
 * of the numeric ones in the annotations.
 */
public class MgrOpenSettingFragment_ViewBinding implements Unbinder {
  public MgrOpenSettingFragment_ViewBinding(MgrOpenSettingFragment target, View source) {
    target.mRvOpen = u780_2.ހ(source, R.id.rv_open, "field 'mRvOpen'", RecyclerView.class);
    target.mLayoutContent = u780_2.ؠ(source, R.id.layout_content, "field 'mLayoutContent'");
    target.mLoadingView = u780_2.ؠ(source, R.id.loading_view, "field 'mLoadingView'");
    target.mLayoutError = u780_2.ؠ(source, R.id.layout_error, "field 'mLayoutError'");
    // The returned view is only given a listener, not kept in a field; every click goes to the
    // same onClick.
    u780_2.ؠ(source, R.id.tv_refresh, "method 'onClick'").setOnClickListener(new u620() {
      @Override
      public void ֏(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }
}
