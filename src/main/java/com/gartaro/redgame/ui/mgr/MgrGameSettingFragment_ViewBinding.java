/*
 * Binds MgrGameSettingFragment's views to its inflated layout. The constructor fills the three
 * view fields by id and gives each of the five clickable views a DebouncingOnClickListener that
 * forwards the click to target.onClick. The required-view lookups fail when an id is absent from
 * the layout.
 */
package com.gartaro.redgame.ui.mgr;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.gartaro.redgame.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MgrGameSettingFragment_ViewBinding implements Unbinder {
  public MgrGameSettingFragment_ViewBinding(final MgrGameSettingFragment target, View source) {
    View view;
    // layoutPadBind is both a field and a click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.layoutPadBind, "field 'mLayoutPadBind' and method 'onClick'");
    target.mLayoutPadBind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mTvClear = Utils.findRequiredViewAsType(source, R.id.tvClear, "field 'mTvClear'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnGroupConfig, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cameraLayout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnClear, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnGroupKill, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nothing is released here, so the fields and listeners stay set after unbind.
   */
  @Override
  public void unbind() {
  }
}
