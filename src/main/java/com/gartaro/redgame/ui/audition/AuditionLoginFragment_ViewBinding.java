/*
 * ButterKnife binder for AuditionLoginFragment. Its constructor finds each view by id in the
 * inflated layout, fills the two EditText fields and mBtnSwitch, and attaches debouncing click
 * listeners that all forward to the fragment's single onClick method.
 */
package com.gartaro.redgame.ui.audition;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import com.gartaro.redgame.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AuditionLoginFragment_ViewBinding implements Unbinder {
  public AuditionLoginFragment_ViewBinding(final AuditionLoginFragment target, View source) {
    View view;
    // findRequiredViewAsType fails at bind time if the id is missing from the layout or the view
    // is not an EditText; the quoted text names the field in that error.
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    target.mBtnSwitch = Utils.findRequiredView(source, R.id.btn_switch, "field 'mBtnSwitch' and method 'onClick'");
    // The switch button is both stored in a field and given a click listener; the other four
    // buttons are only wired for clicks.
    target.mBtnSwitch.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_exit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_name, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_code, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * unbind does nothing, so the fields and listeners stay attached after it is called.
   */
  @Override
  public void unbind() {
    
  }
}
