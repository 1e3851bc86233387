/*
 * Connects the filling fragment's eleven view fields to the inflated layout. Each field is looked
 * up by resource id inside the given root view and cast to its widget type. Butter Knife's
 * findRequiredViewAsType throws an exception carrying the quoted field description when a view is
 * absent or of another type, so the layout must contain every one of these ids.
 */
package com.gartaro.redgame.ui.mgr;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class MgrQuestionFillingFragment_ViewBinding implements Unbinder {
    /**
     * The fields stay null until this constructor has run, and bindData dereferences all of them.
     */
    public MgrQuestionFillingFragment_ViewBinding(MgrQuestionFillingFragment fragment, View view) {
        fragment.mTvQuestion = Utils.findRequiredViewAsType(view, 2131231579, "field 'mTvQuestion'", TextView.class);
        fragment.mTvImgQuestion = Utils.findRequiredViewAsType(view, 2131231550, "field 'mTvImgQuestion'", TextView.class);
        fragment.mIvImg = Utils.findRequiredViewAsType(view, 2131231120, "field 'mIvImg'", ImageView.class);
        fragment.mTvA = Utils.findRequiredViewAsType(view, 2131231503, "field 'mTvA'", TextView.class);
        fragment.mTvB = Utils.findRequiredViewAsType(view, 2131231513, "field 'mTvB'", TextView.class);
        fragment.mTvC = Utils.findRequiredViewAsType(view, 2131231515, "field 'mTvC'", TextView.class);
        fragment.mTvD = Utils.findRequiredViewAsType(view, 2131231526, "field 'mTvD'", TextView.class);
        fragment.mIvA = Utils.findRequiredViewAsType(view, 2131231104, "field 'mIvA'", ImageView.class);
        fragment.mIvB = Utils.findRequiredViewAsType(view, 2131231106, "field 'mIvB'", ImageView.class);
        fragment.mIvC = Utils.findRequiredViewAsType(view, 2131231108, "field 'mIvC'", ImageView.class);
        fragment.mIvD = Utils.findRequiredViewAsType(view, 2131231113, "field 'mIvD'", ImageView.class);
    }

    @Override
    public void unbind() {

    }
}
