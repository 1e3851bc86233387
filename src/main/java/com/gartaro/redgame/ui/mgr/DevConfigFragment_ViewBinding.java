package com.gartaro.redgame.ui.mgr;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.gartaro.redgame.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the two text fields and routes the back button, cineplex row, hall row and bind button
 * through DebouncingOnClickListener to the fragment's single onClick. That method dispatches on view
 * id, so any id added here needs a matching case there.
 */
public class DevConfigFragment_ViewBinding implements Unbinder {
    public DevConfigFragment_ViewBinding(final DevConfigFragment target, View source) {

        target.mTvCineplex = Utils.findRequiredViewAsType(source, R.id.tv_cineplex, "field 'mTvCineplex'", TextView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        Utils.findRequiredView(source, R.id.ll_cineplex, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        Utils.findRequiredView(source, R.id.ll_name, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        Utils.findRequiredView(source, R.id.btn_bind, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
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
