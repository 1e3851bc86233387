/*
 * Fills MgrQuestionQuickFragment's three view fields from the inflated source by id.
 * findRequiredViewAsType fails with the quoted field name when an id is missing or the view is of
 * another class, so all three views must exist before initView dereferences them.
 */
package com.gartaro.redgame.ui.mgr;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartaro.redgame.R;

public class MgrQuestionQuickFragment_ViewBinding implements Unbinder {

    public MgrQuestionQuickFragment_ViewBinding(MgrQuestionQuickFragment target, View source) {
        target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
        target.mIvImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mIvImg'", ImageView.class);
        target.mTvAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'mTvAnswer'", TextView.class);
    }

    @Override
    public void unbind() {
    }

}
