/*
 * Connects TsrAnswerInputFragment's view fields and click handling to its layout using
 * ButterKnife's helpers. The constructor looks up each view by id in the given root, checks it
 * against the field's type and assigns it, so the fragment's fields are usable once it returns.
 * The nine option and submit views also get a listener that forwards to the fragment's onClick,
 * which tells them apart by id.
 */
package com.gartaro.redgame.ui.audition;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartaro.redgame.R;

public class TsrAnswerInputFragment_ViewBinding implements Unbinder {
	/**
	 * findRequiredView raises an error if the id is missing from source, and the quoted
	 * description names the field in that error. castView and findRequiredViewAsType likewise
	 * raise an error when the view has a different type.
	 */
	public TsrAnswerInputFragment_ViewBinding(TsrAnswerInputFragment target, View source) {
		target.mLayoutContent = Utils.findRequiredView(source, R.id.layout_content, "field 'mLayoutContent'");
		target.mLayoutRanking = Utils.findRequiredView(source, R.id.layout_ranking, "field 'mLayoutRanking'");
		target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", TextView.class);
		target.mTvRanking = Utils.findRequiredViewAsType(source, R.id.tv_ranking, "field 'mTvRanking'", TextView.class);
		View sourceView = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClick'");
		target.mBtnSubmit = Utils.castView(sourceView, R.id.btn_submit, "field 'mBtnSubmit'", AppCompatButton.class);
		// DebouncingOnClickListener drops clicks that come too soon after a previous one, so a
		// quick double tap on submit does not start two requests.
		sourceView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.mLayoutBtn = Utils.findRequiredView(source, R.id.layout_btn, "field 'mLayoutBtn'");
		target.mTvAnswerInfo = Utils.findRequiredViewAsType(source, R.id.tv_answer_info, "field 'mTvAnswerInfo'", TextView.class);
		target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
		target.mTvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'mTvQuestion'", TextView.class);
		target.mTvImgQuestion = Utils.findRequiredViewAsType(source, R.id.tv_img_question, "field 'mTvImgQuestion'", TextView.class);
		target.mIvImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mIvImg'", ImageView.class);
		// The text and image of each option share one handler, so tapping either one picks the
		// same option.
		View sourceView1 = Utils.findRequiredView(source, R.id.tv_a, "field 'mTvA' and method 'onClick'");
		target.mTvA = Utils.castView(sourceView1, R.id.tv_a, "field 'mTvA'", TextView.class);
		sourceView1.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		View sourceView2 = Utils.findRequiredView(source, R.id.tv_b, "field 'mTvB' and method 'onClick'");
		target.mTvB = Utils.castView(sourceView2, R.id.tv_b, "field 'mTvB'", TextView.class);
		sourceView2.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		View sourceView3 = Utils.findRequiredView(source, R.id.tv_c, "field 'mTvC' and method 'onClick'");
		target.mTvC = Utils.castView(sourceView3, R.id.tv_c, "field 'mTvC'", TextView.class);
		sourceView3.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		View sourceView4 = Utils.findRequiredView(source, R.id.tv_d, "field 'mTvD' and method 'onClick'");
		target.mTvD = Utils.castView(sourceView4, R.id.tv_d, "field 'mTvD'", TextView.class);
		sourceView4.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		View sourceView5 = Utils.findRequiredView(source, R.id.iv_a, "field 'mIvA' and method 'onClick'");
		target.mIvA = Utils.castView(sourceView5, R.id.iv_a, "field 'mIvA'", ImageView.class);
		sourceView5.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		View sourceView6 = Utils.findRequiredView(source, R.id.iv_b, "field 'mIvB' and method 'onClick'");
		target.mIvB = Utils.castView(sourceView6, R.id.iv_b, "field 'mIvB'", ImageView.class);
		sourceView6.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		View sourceView7 = Utils.findRequiredView(source, R.id.iv_c, "field 'mIvC' and method 'onClick'");
		target.mIvC = Utils.castView(sourceView7, R.id.iv_c, "field 'mIvC'", ImageView.class);
		sourceView7.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		View sourceView8 = Utils.findRequiredView(source, R.id.iv_d, "field 'mIvD' and method 'onClick'");
		target.mIvD = Utils.castView(sourceView8, R.id.iv_d, "field 'mIvD'", ImageView.class);
		sourceView8.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
	}

	@Override
	public void unbind() {
	}
}
