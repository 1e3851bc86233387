/*
 * Binds the MgrActNameSettingFragmment layout. It stores the two inputs and three image views in
 * the fragment's fields, and routes clicks on the add and delete views to onClick(View). The
 * submit button calls onClick() first, which runs submit, and then onClick(View), whose switch has
 * no case for that id. Each required lookup throws at construction if the view is missing or has
 * the wrong type.
 */
package com.gartaro.redgame.ui.mgr;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MgrActNameSettingFragmment_ViewBinding implements Unbinder {
  public MgrActNameSettingFragmment_ViewBinding(MgrActNameSettingFragmment target, View source) {
    target.mEtName = Utils.findRequiredViewAsType(source, 2131230979, "field 'mEtName'", EditText.class);
    target.mEtCompany = Utils.findRequiredViewAsType(source, 2131230970, "field 'mEtCompany'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, 2131231105, "field 'mIvAdd' and method 'onClick'");
    // Looks the view up once and reuses it both for the field, cast to ImageView, and for the
    // click listener.
    target.mIvAdd = Utils.castView(view, 2131231105, "field 'mIvAdd'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvLogo = Utils.findRequiredViewAsType(source, 2131231121, "field 'mIvLogo'", ImageView.class);
    view = Utils.findRequiredView(source, 2131231116, "field 'mIvDelImg' and method 'onClick'");
    // mIvDelImg is stored as a plain View, so no cast is needed.
    target.mIvDelImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131230863, "method 'onClick' and method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The no-argument handler runs first, so submit starts before onClick(View) is called.
        target.onClick();
        target.onClick(p0);
      }
    });
  }

  /**
   * The binding keeps no fields of its own, so unbinding has nothing to clear.
   */
  @Override
  public void unbind() {
  }
}
