/*
 * Binds the fields and click handlers that ActivateFragment declares by annotation. Each view is
 * looked up by id in the inflated layout and assigned straight to the fragment's public field. The
 * scan, confirm, update and back buttons each get a debouncing listener that forwards to the
 * fragment's single onClick, which tells them apart by view id.
 */
package com.gartaro.redgame.ui.mgr;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.gartaro.redgame.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ActivateFragment_ViewBinding implements Unbinder {
    public ActivateFragment_ViewBinding(final ActivateFragment target, View source) {
        // Each findRequired call throws if the id is missing from the layout or the view has the
        // wrong type. The text argument names the field or method in that error.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_activate_title, "field 'mTvTitle'", TextView.class);
        target.mLayoutAll = Utils.findRequiredViewAsType(source, R.id.clayout_all, "field 'mLayoutAll'", ConstraintLayout.class);
        target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
        target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
        target.mTvSerial = Utils.findRequiredViewAsType(source, R.id.tv_serial, "field 'mTvSerial'", TextView.class);
        target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
        target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
        target.mLlActivate = Utils.findRequiredView(source, R.id.ll_activate, "field 'mLlActivate'");
        // The four buttons are both stored in fields, so ActivateFragment can change their
        // visibility, and wired to onClick. A view hidden later keeps its listener but cannot be
        // clicked while GONE.
        target.mBtnScan = Utils.findRequiredView(source, R.id.btn_scan, "field 'mBtnScan' and method 'onClick'");
        ((View) target.mBtnScan).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.mBtnSure = Utils.findRequiredView(source, R.id.btn_sure, "field 'mBtnSure' and method 'onClick'");
        ((View) target.mBtnSure).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.mBtnUpdate = Utils.findRequiredView(source, R.id.btn_update, "field 'mBtnUpdate' and method 'onClick'");
        ((View) target.mBtnUpdate).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.mBtnBack = Utils.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onClick'");
        ((View) target.mBtnBack).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {

    }
}
