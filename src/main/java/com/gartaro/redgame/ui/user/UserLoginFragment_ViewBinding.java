/*
 * Connects this fragment's layout to UserLoginFragment: it stores the code field, group label and
 * switch button in the fragment's fields and routes clicks on six views to its single onClick.
 * Every click listener is debounced.
 */
package com.gartaro.redgame.ui.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.gartaro.redgame.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class UserLoginFragment_ViewBinding implements Unbinder {

    @Override
    public void unbind() {
    }

    /**
     * Each findRequiredView call throws if the layout lacks the id, so the six clickable ids and
     * tv_group must all exist in the inflated view.
     */
    public UserLoginFragment_ViewBinding(UserLoginFragment target, View source) {
        //带防抖功能
        View view;
        view = Utils.findRequiredView(source, R.id.et_num, "field 'mEtNum' and method 'onClick'");
        // The code field is both stored and made clickable, which is how a tap on it opens the
        // scanner.
        target.mEtNum = Utils.castView(view, R.id.et_num, "field 'mEtNum'",
                TextView.class
        );
        // DebouncingOnClickListener drops further clicks that come in right after one it has
        // handled, so a double tap does not start two requests or dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        //不带防抖功能
        target.mTvGroup = Utils.findRequiredViewAsType(source, R.id.tv_group,
                "field 'mTvGroup'", TextView.class
        );
        //带防抖功能
        view = Utils.findRequiredView(source, R.id.btn_switch_user, "field 'mBtnSwitch' and method 'onClick'");
        target.mBtnSwitch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        //带防抖功能
        view = Utils.findRequiredView(source, R.id.iv_exit, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        //带防抖功能
        view = Utils.findRequiredView(source, R.id.iv_scan, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        //带防抖功能
        view = Utils.findRequiredView(source, R.id.ll_group, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        //带防抖功能
        view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }
}
