/*
 * Binds the tab radio group and the first and fourth radio buttons of MgrGameActSettingFragment's
 * layout, throwing IllegalStateException naming the field if an id is missing or has the wrong
 * type. btn_asc gets no field; its debounced click calls the no-argument onClick, which pops the
 * screen.
 */
package com.gartaro.redgame.ui.mgr;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartaro.redgame.R;

public class MgrGameActSettingFragment_ViewBinding implements Unbinder {
  public MgrGameActSettingFragment_ViewBinding(MgrGameActSettingFragment target, View source) {
    View view;
    target.mRgTab = Utils.findRequiredViewAsType(source, R.id.rg_tab, "field 'mRgTab'", RadioGroup.class);
    target.mRb1 = Utils.findRequiredViewAsType(source, R.id.rb_1, "field 'mRb1'", RadioButton.class);
    target.mRb4 = Utils.findRequiredViewAsType(source, R.id.rb_4, "field 'mRb4'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.btn_asc, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
