/*
 * Binds the music fragment's type label, four option texts, four answer markers and play image by
 * resource id. A DebouncingOnClickListener on the play image forwards taps to the fragment's
 * onClick. The play view is fetched untyped and cast into mIvPlay, and that same view object
 * receives the listener, so the field and the click source are one widget. Each lookup throws an
 * exception naming the quoted field if the layout lacks the id or holds a different widget type.
 */
package com.gartaro.redgame.ui.mgr;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MgrQuestionMusicFragment_ViewBinding implements Unbinder {
    public MgrQuestionMusicFragment_ViewBinding(MgrQuestionMusicFragment target, View view) {
        target.mTvType = Utils.findRequiredViewAsType(view, 2131231616, "field 'mTvType'", TextView.class);
        View playView = Utils.findRequiredView(view, 2131231125, "field 'mIvPlay' and method 'onClick'");
        target.mIvPlay = Utils.castView(playView, 2131231125, "field 'mIvPlay'", ImageView.class);
        playView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes the clicked view on so onClick can switch on its id.
                target.onClick(v);
            }
        });
        target.mTvA = Utils.findRequiredViewAsType(view, 2131231503, "field 'mTvA'", TextView.class);
        target.mTvB = Utils.findRequiredViewAsType(view, 2131231513, "field 'mTvB'", TextView.class);
        target.mTvC = Utils.findRequiredViewAsType(view, 2131231515, "field 'mTvC'", TextView.class);
        target.mTvD = Utils.findRequiredViewAsType(view, 2131231526, "field 'mTvD'", TextView.class);
        target.mIvA = Utils.findRequiredViewAsType(view, 2131231104, "field 'mIvA'", ImageView.class);
        target.mIvB = Utils.findRequiredViewAsType(view, 2131231106, "field 'mIvB'", ImageView.class);
        target.mIvC = Utils.findRequiredViewAsType(view, 2131231108, "field 'mIvC'", ImageView.class);
        target.mIvD = Utils.findRequiredViewAsType(view, 2131231113, "field 'mIvD'", ImageView.class);
    }

    @Override
    public void unbind() {

    }
}
