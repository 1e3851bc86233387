/*
 * Connects MgrLoginFragment to its inflated layout. tv_share, btn_login and btn_switch are both
 * stored in fields and given click listeners. btn_config, btn_camera, btn_clear, btn_back and
 * btn_start_login only get listeners, while tv_title, ll_login and et_order are only stored. Every
 * listener is a DebouncingOnClickListener that passes the clicked view to the fragment's single
 * onClick, which switches on its id.
 */
package com.gartaro.redgame.ui.mgr;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartaro.redgame.R;

public class MgrLoginFragment_ViewBinding implements Unbinder {
    public MgrLoginFragment_ViewBinding(final MgrLoginFragment target, View source) {
        // The findRequired lookups throw if an id is missing from the layout, and the description
        // string names the field or method in that error.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);

        View view;
        // A view that is both a field and a click target is looked up once, cast for the field,
        // and then given the listener.
        view = Utils.findRequiredView(source, R.id.tv_share, "field 'mTvShare' and method 'onClick'");
        target.mTvShare = Utils.castView(view, R.id.tv_share, "field 'mTvShare'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onClick'");
        target.mBtnLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.mLlLogin = Utils.findRequiredView(source, R.id.ll_login, "field 'mLlLogin'");
        target.mEtOrder = Utils.findRequiredViewAsType(source, R.id.et_order, "field 'mEtOrder'", EditText.class);

        view = Utils.findRequiredView(source, R.id.btn_switch, "field 'mBtnSwitch' and method 'onClick'");
        target.mBtnSwitch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // Views bound only for clicks are never stored; their listener is the only reference this
        // class creates.
        view = Utils.findRequiredView(source, R.id.btn_config, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_camera, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_clear, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_start_login, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
