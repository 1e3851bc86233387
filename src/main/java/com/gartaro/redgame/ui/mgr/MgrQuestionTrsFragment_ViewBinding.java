/*
 * Looks up the eleven views that MgrQuestionTrsFragment uses and stores them in its fields: the
 * two question texts, the picture, the four option texts tv_trs_a to tv_trs_d and the four answer
 * markers iv_trs_a to iv_trs_d. Each lookup uses findRequiredViewAsType, which fails with the
 * quoted field name when the id is absent or the view is not the expected class. The layout must
 * therefore contain all eleven ids, and bindData dereferences every one of them.
 */
package com.gartaro.redgame.ui.mgr;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartaro.redgame.R;

public class MgrQuestionTrsFragment_ViewBinding implements Unbinder {
    public MgrQuestionTrsFragment_ViewBinding(MgrQuestionTrsFragment target, View source) {
        target.mTvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_trs_question, "field 'mTvQuestion'", TextView.class);
        target.mTvImgQuestion = Utils.findRequiredViewAsType(source, R.id.tv_trs_img_question, "field 'mTvImgQuestion'", TextView.class);
        target.mIvImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mIvImg'", ImageView.class);
        target.mTvA = Utils.findRequiredViewAsType(source, R.id.tv_trs_a, "field 'mTvA'", TextView.class);
        target.mTvB = Utils.findRequiredViewAsType(source, R.id.tv_trs_b, "field 'mTvB'", TextView.class);
        target.mTvC = Utils.findRequiredViewAsType(source, R.id.tv_trs_c, "field 'mTvC'", TextView.class);
        target.mTvD = Utils.findRequiredViewAsType(source, R.id.tv_trs_d, "field 'mTvD'", TextView.class);
        target.mIvA = Utils.findRequiredViewAsType(source, R.id.iv_trs_a, "field 'mIvA'", ImageView.class);
        target.mIvB = Utils.findRequiredViewAsType(source, R.id.iv_trs_b, "field 'mIvB'", ImageView.class);
        target.mIvC = Utils.findRequiredViewAsType(source, R.id.iv_trs_c, "field 'mIvC'", ImageView.class);
        target.mIvD = Utils.findRequiredViewAsType(source, R.id.iv_trs_d, "field 'mIvD'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
