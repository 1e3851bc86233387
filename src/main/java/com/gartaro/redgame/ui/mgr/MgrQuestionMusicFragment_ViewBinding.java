package com.gartaro.redgame.ui.mgr;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import binder.util.DebouncingClickListener;
import binder.util.ViewBindingUtils;

/**
 * Binds the music question views; the play icon is both stored in a field and wired to onClick
 * with debouncing.
 */
public class MgrQuestionMusicFragment_ViewBinding implements Unbinder {
    public MgrQuestionMusicFragment_ViewBinding(MgrQuestionMusicFragment target, View view) {
        target.mTvType = ViewBindingUtils.findRequiredViewAsType(view, 2131231616, "field 'mTvType'", TextView.class);
        // The play icon is looked up once and then cast, because the same view also gets the click
        // handler.
        View playView = ViewBindingUtils.findRequiredView(view, 2131231125, "field 'mIvPlay' and method 'onClick'");
        target.mIvPlay = ViewBindingUtils.castView(playView, 2131231125, "field 'mIvPlay'", ImageView.class);
        playView.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvA = ViewBindingUtils.findRequiredViewAsType(view, 2131231503, "field 'mTvA'", TextView.class);
        target.mTvB = ViewBindingUtils.findRequiredViewAsType(view, 2131231513, "field 'mTvB'", TextView.class);
        target.mTvC = ViewBindingUtils.findRequiredViewAsType(view, 2131231515, "field 'mTvC'", TextView.class);
        target.mTvD = ViewBindingUtils.findRequiredViewAsType(view, 2131231526, "field 'mTvD'", TextView.class);
        target.mIvA = ViewBindingUtils.findRequiredViewAsType(view, 2131231104, "field 'mIvA'", ImageView.class);
        target.mIvB = ViewBindingUtils.findRequiredViewAsType(view, 2131231106, "field 'mIvB'", ImageView.class);
        target.mIvC = ViewBindingUtils.findRequiredViewAsType(view, 2131231108, "field 'mIvC'", ImageView.class);
        target.mIvD = ViewBindingUtils.findRequiredViewAsType(view, 2131231113, "field 'mIvD'", ImageView.class);
    }

    @Override
    public void unbind() {

    }
}
