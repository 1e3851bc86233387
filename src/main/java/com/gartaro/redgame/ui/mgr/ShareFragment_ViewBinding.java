/*
 * Wires ShareFragment's views when its layout is attached: iv_img goes into mIvImg, and clicks on
 * btn_share go to onClick.
 */
package com.gartaro.redgame.ui.mgr;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.gartaro.redgame.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ShareFragment_ViewBinding implements Unbinder {
  public ShareFragment_ViewBinding(ShareFragment target, View source) {
    target.mIvImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mIvImg'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'onClick'");
    // ButterKnife's debouncing listener ignores a click that follows another too quickly, so one
    // quick double tap opens only one share sheet.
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
