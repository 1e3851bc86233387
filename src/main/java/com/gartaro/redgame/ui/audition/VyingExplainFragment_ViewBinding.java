/*
 * Binds the views and the click handler that VyingExplainFragment declares by annotation: it looks
 * up the title and explanation views by id and routes confirm-button clicks to onClick through a
 * debouncing listener.
 */
package com.gartaro.redgame.ui.audition;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.gartaro.redgame.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VyingExplainFragment_ViewBinding implements Unbinder {
    public VyingExplainFragment_ViewBinding(final VyingExplainFragment target, View source) {
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTveExplain = Utils.findRequiredViewAsType(source, R.id.tve_explain, "field 'mTveExplain'", TextView.class);
        // The button is not stored in a field; only its listener is set, and onClick's switch
        // matches on the id of the view passed in.
        Utils.findRequiredView(source, R.id.btn_sure, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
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
