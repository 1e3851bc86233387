package com.gartaro.redgame.ui.audition;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.gartaro.redgame.R;

import viewbinding.internal.DebouncingClickListener;
import viewbinding.internal.ViewBindingUtils;

/**
 * Fills the two TextView fields from the layout and sends btn_sure clicks to target.onClick.
 */
public class VyingExplainFragment_ViewBinding implements Unbinder {
    public VyingExplainFragment_ViewBinding(final VyingExplainFragment target, View source) {
        target.mTvTitle = ViewBindingUtils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTveExplain = ViewBindingUtils.findRequiredViewAsType(source, R.id.tve_explain, "field 'mTveExplain'", TextView.class);
        // The button has no field here; it is looked up only to attach the click listener.
        ViewBindingUtils.findRequiredView(source, R.id.btn_sure, "method 'onClick'").setOnClickListener(new DebouncingClickListener() {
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
