package com.gartaro.redgame.ui.mgr;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import binder.util.ViewBindingUtils;

/**
 * Looks up each bound view by its resource id and assigns it to the fragment field. A missing view
 * or a wrong type fails here, at bind time.
 */
public class MgrQuestionFillingFragment_ViewBinding implements Unbinder {
    public MgrQuestionFillingFragment_ViewBinding(MgrQuestionFillingFragment fragment, View view) {
        fragment.mTvQuestion = ViewBindingUtils.findRequiredViewAsType(view, 2131231579, "field 'mTvQuestion'", TextView.class);
        fragment.mTvImgQuestion = ViewBindingUtils.findRequiredViewAsType(view, 2131231550, "field 'mTvImgQuestion'", TextView.class);
        fragment.mIvImg = ViewBindingUtils.findRequiredViewAsType(view, 2131231120, "field 'mIvImg'", ImageView.class);
        fragment.mTvA = ViewBindingUtils.findRequiredViewAsType(view, 2131231503, "field 'mTvA'", TextView.class);
        fragment.mTvB = ViewBindingUtils.findRequiredViewAsType(view, 2131231513, "field 'mTvB'", TextView.class);
        fragment.mTvC = ViewBindingUtils.findRequiredViewAsType(view, 2131231515, "field 'mTvC'", TextView.class);
        fragment.mTvD = ViewBindingUtils.findRequiredViewAsType(view, 2131231526, "field 'mTvD'", TextView.class);
        fragment.mIvA = ViewBindingUtils.findRequiredViewAsType(view, 2131231104, "field 'mIvA'", ImageView.class);
        fragment.mIvB = ViewBindingUtils.findRequiredViewAsType(view, 2131231106, "field 'mIvB'", ImageView.class);
        fragment.mIvC = ViewBindingUtils.findRequiredViewAsType(view, 2131231108, "field 'mIvC'", ImageView.class);
        fragment.mIvD = ViewBindingUtils.findRequiredViewAsType(view, 2131231113, "field 'mIvD'", ImageView.class);
    }

    /**
     * Nothing is cleared on unbind, so the fragment keeps its view references after this is
     * called.
     */
    @Override
    public void unbind() {

    }
}
