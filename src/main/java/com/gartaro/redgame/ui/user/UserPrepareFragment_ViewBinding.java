/*
 * Wires btn_cancel and btn_prepare to the same UserPrepareFragment.onClick, each through its own
 * debouncing listener. Both views must exist in the layout, and unbind leaves the listeners
 * attached.
 */
package com.gartaro.redgame.ui.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartaro.redgame.R;

public class UserPrepareFragment_ViewBinding implements Unbinder {
  public UserPrepareFragment_ViewBinding(UserPrepareFragment target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The local view variable is reused; the first listener is already set on btn_cancel.
    view = Utils.findRequiredView(source, R.id.btn_prepare, "method 'onClick'");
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
