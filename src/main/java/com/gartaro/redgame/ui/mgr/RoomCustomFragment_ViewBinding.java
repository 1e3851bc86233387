/*
 * Binds RoomCustomFragment's link RecyclerView and score button with ButterKnife and routes four
 * clickable views to the one onClick method, which tells them apart by view id. Every lookup is
 * required, so a missing or mistyped view throws while binding.
 */
package com.gartaro.redgame.ui.mgr;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RoomCustomFragment_ViewBinding implements Unbinder {
  public RoomCustomFragment_ViewBinding(final RoomCustomFragment target, View source) {
    target.mRvGame = Utils.findRequiredViewAsType(source, 2131231368, "field 'mRvGame'", RecyclerView.class);
    View view;
    // One lookup serves both the mBtnChangeScore field and its listener; castView checks that the
    // view is a Button.
    view = Utils.findRequiredView(source, 2131230831, "field 'mBtnChangeScore' and method 'onClick'");
    target.mBtnChangeScore = Utils.castView(view, 2131230831, "field 'mBtnChangeScore'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining three views only get click listeners, with no field set on the fragment.
    view = Utils.findRequiredView(source, 2131230840, "method 'onClick'");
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
    // Each listener is a DebouncingOnClickListener, so a quick second tap on any of these views is
    // dropped until the first click has been handled.
    view = Utils.findRequiredView(source, 2131230839, "method 'onClick'");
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
