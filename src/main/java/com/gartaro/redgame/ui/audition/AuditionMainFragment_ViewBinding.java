package com.gartaro.redgame.ui.audition;

import android.view.View;

import butterknife.Unbinder;

import com.gartaro.redgame.R;

import bindings.core.DebouncingClickListener;
import bindings.core.ViewBindingUtils;

/**
 * Only tv_exit is wired; clicks are debounced before reaching onClick.
 */
public class AuditionMainFragment_ViewBinding implements Unbinder {
  public AuditionMainFragment_ViewBinding(final AuditionMainFragment target, View source) {
    View view;
    view = ViewBindingUtils.findView(source, R.id.tv_exit, "method 'onClick'");
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void onDebouncedClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Nothing to release on unbind.
   */
  @Override
  public void unbind() {
    
  }
}
