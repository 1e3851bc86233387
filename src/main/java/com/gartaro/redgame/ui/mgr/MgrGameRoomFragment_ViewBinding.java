/*
 * Binds the title text, the first radio button and the title radio group of MgrGameRoomFragment's
 * layout, throwing IllegalStateException naming the field if an id is missing or has the wrong
 * type. The settings icon iv_setting has no field; its debounced click goes to onClick(View),
 * which opens the game settings screen.
 */
package com.gartaro.redgame.ui.mgr;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartaro.redgame.R;

public class MgrGameRoomFragment_ViewBinding implements Unbinder {
  public MgrGameRoomFragment_ViewBinding(MgrGameRoomFragment target, View source) {
    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRb1 = Utils.findRequiredViewAsType(source, R.id.rb_1, "field 'mRb1'", RadioButton.class);
    target.mRgTitle = Utils.findRequiredViewAsType(source, R.id.rg_title, "field 'mRgTitle'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onClick'");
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
