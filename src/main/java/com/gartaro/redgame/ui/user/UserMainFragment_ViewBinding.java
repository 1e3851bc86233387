/*
 * Wires btn_unbindGroup to UserMainFragment.onClick through a debouncing listener.
 * findRequiredView requires that view to exist in the layout, and unbind leaves the listener
 * attached.
 */
package com.gartaro.redgame.ui.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartaro.redgame.R;

public class UserMainFragment_ViewBinding implements Unbinder {
  public UserMainFragment_ViewBinding(UserMainFragment target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.btn_unbindGroup, "method 'onClick'");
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
