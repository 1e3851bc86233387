/*
 * Connects a score-editing layout to ModifyScoreFragment with ButterKnife. The constructor fills
 * six EditText and TextView pairs on the fragment and routes three clickable views to its single
 * onClick method, so the fragment has to tell those clicks apart by view id.
 */
package com.gartaro.redgame.ui.mgr;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ModifyScoreFragment_ViewBinding implements Unbinder {
  /**
   * Every lookup is required, so if an id is missing from the layout or is bound to a view of the
   * wrong type, ButterKnife throws while binding instead of leaving a null field for later.
   */
  public ModifyScoreFragment_ViewBinding(final ModifyScoreFragment target, View source) {
    target.mEtGroup1 = Utils.findRequiredViewAsType(source, 2131230971, "field 'mEtGroup1'", EditText.class);
    target.mTvGroup1 = Utils.findRequiredViewAsType(source, 2131231541, "field 'mTvGroup1'", TextView.class);
    target.mEtGroup2 = Utils.findRequiredViewAsType(source, 2131230972, "field 'mEtGroup2'", EditText.class);
    target.mTvGroup2 = Utils.findRequiredViewAsType(source, 2131231542, "field 'mTvGroup2'", TextView.class);
    target.mEtGroup3 = Utils.findRequiredViewAsType(source, 2131230973, "field 'mEtGroup3'", EditText.class);
    target.mTvGroup3 = Utils.findRequiredViewAsType(source, 2131231543, "field 'mTvGroup3'", TextView.class);
    target.mEtGroup4 = Utils.findRequiredViewAsType(source, 2131230974, "field 'mEtGroup4'", EditText.class);
    target.mTvGroup4 = Utils.findRequiredViewAsType(source, 2131231544, "field 'mTvGroup4'", TextView.class);
    target.mEtGroup5 = Utils.findRequiredViewAsType(source, 2131230975, "field 'mEtGroup5'", EditText.class);
    target.mTvGroup5 = Utils.findRequiredViewAsType(source, 2131231545, "field 'mTvGroup5'", TextView.class);
    target.mEtGroup6 = Utils.findRequiredViewAsType(source, 2131230976, "field 'mEtGroup6'", EditText.class);
    target.mTvGroup6 = Utils.findRequiredViewAsType(source, 2131231546, "field 'mTvGroup6'", TextView.class);
    // The one local variable is reused for each click target, because the listeners only need the
    // view at the moment they are attached.
    View view;
    view = Utils.findRequiredView(source, 2131230828, "method 'onClick'");
    // DebouncingOnClickListener ignores further clicks until the main thread has finished the
    // current one, so a fast double tap reaches target.onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131230830, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131230863, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nothing is torn down here, so the fields and listeners set by the constructor stay attached to
   * the views.
   */
  @Override
  public void unbind() {
  }
}
