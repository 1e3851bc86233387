/*
 * Finds each view the fragment uses by id and routes its events to the fragment. Taps on the clear
 * icon, refresh, back, cancel and confirm go to onClick, and every keyword change goes to
 * onTextChanged. Each required lookup throws an exception naming the field or method if the id is
 * absent from the inflated layout.
 */
package com.gartaro.redgame.ui.mgr;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.gartaro.redgame.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ModifyAuditionScoreFragment_ViewBinding implements Unbinder {
  public TextWatcher keywordTextWatcher;

  public ModifyAuditionScoreFragment_ViewBinding(final ModifyAuditionScoreFragment target,
      View source) {
    View view;
    target.mLayoutScore = Utils.findRequiredViewAsType(source, R.id.layout_score, "field 'mLayoutScore'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_keyword, "field 'mIvClear' and method 'onClick'");
    target.mIvClear = view;
    // Clicks go through DebouncingOnClickListener, so rapid repeat taps do not each reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The fragment's handler re-reads mEtKeyword, which already holds the new text when
    // onTextChanged fires.
    view = Utils.findRequiredView(source, R.id.et_keyword, "field 'mEtKeyword' and method 'onTextChanged'");
    target.mEtKeyword = Utils.castView(view, R.id.et_keyword, "field 'mEtKeyword'", EditText.class);
    // target.onTextChanged also uses mIvClear, mLayoutScore and mTvUserEmptyTip, and the last of
    // these is bound further down. So the keyword text must not change before this constructor
    // finishes.
    keywordTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged(s);
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(keywordTextWatcher);
    target.mTvUserEmptyTip = Utils.findRequiredViewAsType(source, R.id.tv_user_empty_tip, "field 'mTvUserEmptyTip'", TextView.class);
    target.mLayoutContent = Utils.findRequiredView(source, R.id.layout_content, "field 'mLayoutContent'");
    target.mLayoutLoading = Utils.findRequiredView(source, R.id.layout_loading, "field 'mLayoutLoading'");
    target.mLayoutEmpty = Utils.findRequiredView(source, R.id.layout_empty, "field 'mLayoutEmpty'");
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_refresh, "field 'mBtnRefresh' and method 'onClick'");
    target.mBtnRefresh = Utils.castView(view, R.id.btn_refresh, "field 'mBtnRefresh'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Back, cancel and confirm are bound for their clicks only; the fragment keeps no field for
    // them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onClick'");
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
