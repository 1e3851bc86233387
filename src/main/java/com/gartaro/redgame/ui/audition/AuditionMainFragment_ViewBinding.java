/*
 * ButterKnife binder for AuditionMainFragment: it finds the tv_exit view, failing if the layout
 * lacks it, and forwards its debounced clicks to the fragment's onClick; unbind leaves the
 * listener in place.
 */
package com.gartaro.redgame.ui.audition;

import android.view.View;

import butterknife.Unbinder;

import com.gartaro.redgame.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AuditionMainFragment_ViewBinding implements Unbinder {
  public AuditionMainFragment_ViewBinding(final AuditionMainFragment target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.tv_exit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    
  }
}
