/*
 * Connects VYingRoomInfoFragment to its inflated layout: the constructor looks up the four
 * TextViews by id and assigns them into the fragment's public fields, then gives three clickable
 * views debouncing listeners that all forward to the fragment's single onClick. The lookups use
 * the required variants, so a missing view or wrong type throws at bind time.
 */
package com.gartaro.redgame.ui.mgr;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartaro.redgame.R;

public class VYingRoomInfoFragment_ViewBinding implements Unbinder {

    public VYingRoomInfoFragment_ViewBinding(VYingRoomInfoFragment target, View source) {
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
        target.mTvPrepareNum = Utils.findRequiredViewAsType(source, R.id.tv_prepare_num, "field 'mTvPrepareNum'", TextView.class);
        target.mTvEnterNum = Utils.findRequiredViewAsType(source, R.id.tv_enter_num, "field 'mTvEnterNum'", TextView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.iv_exit, "method 'onClick'");
        // Each listener passes the clicked view itself, so onClick tells the three apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_reset, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_start, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Leaves the fields set and the listeners attached.
     */
    @Override
    public void unbind() {
    }

}
