/*
 * Binds the MgrGameExplainFragment layout's title, explanation text and container, tip text, group
 * RecyclerView and content container to the fragment's fields, and wires five buttons to the
 * fragment's onClick(View). Every lookup throws IllegalStateException naming the quoted field if
 * its id is missing or has another widget type.
 */
package com.gartaro.redgame.ui.mgr;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartaro.redgame.R;

public class MgrGameExplainFragment_ViewBinding implements Unbinder {
  public MgrGameExplainFragment_ViewBinding(MgrGameExplainFragment target, View source) {
    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvExplainContent = Utils.findRequiredViewAsType(source, R.id.tv_explain_content, "field 'mTvExplainContent'", TextView.class);
    target.mClExplain = Utils.findRequiredViewAsType(source, R.id.cl_explain, "field 'mClExplain'", ConstraintLayout.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    target.mRvGroup = Utils.findRequiredViewAsType(source, R.id.rv_group, "field 'mRvGroup'", RecyclerView.class);
    target.mClContent = Utils.findRequiredViewAsType(source, R.id.cl_content, "field 'mClContent'", ConstraintLayout.class);
    // The jump, rebroadcast and continue buttons are each stored in a field as well as wired for
    // clicks, so the fragment both holds a reference to them and receives their clicks.
    view = Utils.findRequiredView(source, R.id.btn_jump, "field 'mBtnJump' and method 'onClick'");
    target.mBtnJump = Utils.castView(view, R.id.btn_jump, "field 'mBtnJump'", AppCompatButton.class);
    // A debouncing listener ignores a second click that lands before the main thread runs its
    // re-enable step.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rebroadcast, "field 'mBtnRebroadcast' and method 'onClick'");
    target.mBtnRebroadcast = Utils.castView(view, R.id.btn_rebroadcast, "field 'mBtnRebroadcast'", AppCompatButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'mBtnContinue' and method 'onClick'");
    target.mBtnContinue = Utils.castView(view, R.id.btn_continue, "field 'mBtnContinue'", AppCompatButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btn_asc and btn_skip are wired for clicks only. Since all five listeners call the same
    // method, the fragment must switch on the view id to tell them apart.
    view = Utils.findRequiredView(source, R.id.btn_asc, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_skip, "method 'onClick'");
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
