/*
 * Shows a four-option question and marks the right option. newInstance stores a TsrQuestionInfo in
 * the arguments, initView reads it back, and bindData writes the options. bindData then resets
 * every option to the default colour with its marker hidden, and only after that highlights the
 * answer's text and reveals its marker. A picture question hides the plain question text and shows
 * the picture-question text plus a Glide-loaded picture; any other type shows only the plain text.
 */
package com.gartaro.redgame.ui.mgr;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.gartaro.entity.gson.TsrQuestionInfo;
import com.gartaro.redgame.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import app.ui.base.BaseFragment;
import app.game.session.ApiUrls;

public class MgrQuestionTrsFragment extends BaseFragment {

    @BindView(R.id.tv_trs_question)
    public TextView mTvQuestion;
    @BindView(R.id.tv_trs_img_question)
    public TextView mTvImgQuestion;
    @BindView(R.id.iv_img)
    public ImageView mIvImg;
    @BindView(R.id.tv_trs_a)
    public TextView mTvA;
    @BindView(R.id.tv_trs_b)
    public TextView mTvB;
    @BindView(R.id.tv_trs_c)
    public TextView mTvC;
    @BindView(R.id.tv_trs_d)
    public TextView mTvD;

    @BindView(R.id.iv_trs_a)
    public ImageView mIvA;
    @BindView(R.id.iv_trs_b)
    public ImageView mIvB;
    @BindView(R.id.iv_trs_c)
    public ImageView mIvC;
    @BindView(R.id.iv_trs_d)
    public ImageView mIvD;


    public static MgrQuestionTrsFragment newInstance(TsrQuestionInfo info) {
        MgrQuestionTrsFragment fragment = new MgrQuestionTrsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("KEY_INFO", info);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return 2131427434;
    }


    @Override
    public void initView() {
        TsrQuestionInfo info = getArguments().getParcelable("KEY_INFO");
        bindData(info);
    }

    /**
     * Options longer than 12 characters are split once, after the twelfth, and the rest goes on an
     * indented second line. For example "abcdefghijklmno" (15 chars) becomes "abcdefghijkl", a
     * newline, then four spaces and "mno", and the prefix is added in front. A 30-char option
     * still gets only one break, so its second line holds 18 chars. A null content throws on
     * length().
     */
    public final void setOptionText(TextView tv, String prefix, String content) {
        final int len = content.length();
        if (len > 12) {
            content = content.substring(0, 12) + "\n    " + content.substring(12, len);
        }
        tv.setText(prefix + content);
    }

    public void bindData(TsrQuestionInfo info) {
        setOptionText(mTvA, "A. ", info.getOption_A());
        setOptionText(mTvB, "B. ", info.getOption_B());
        setOptionText(mTvC, "C. ", info.getOption_C());
        setOptionText(mTvD, "D. ", info.getOption_D());
        // The reset must come before the switch below, so that only the answer's colour and marker
        // differ from the rest.
        mTvA.setTextColor(getResources().getColor(2131034456));
        mTvB.setTextColor(getResources().getColor(2131034456));
        mTvC.setTextColor(getResources().getColor(2131034456));
        mTvD.setTextColor(getResources().getColor(2131034456));

        mIvA.setVisibility(View.INVISIBLE);
        mIvB.setVisibility(View.INVISIBLE);
        mIvC.setVisibility(View.INVISIBLE);
        mIvD.setVisibility(View.INVISIBLE);

        // An answer string other than A to D highlights nothing, and a null one throws in the
        // String switch.
        switch (info.getAnswerStr()) {
            case "A": {
                mTvA.setTextColor(getResources().getColor(2131034419));
                mIvA.setVisibility(View.VISIBLE);
                break;
            }
            case "B": {
                mTvB.setTextColor(getResources().getColor(2131034419));
                mIvB.setVisibility(View.VISIBLE);
                break;
            }
            case "C":
                mTvC.setTextColor(getResources().getColor(2131034419));
                mIvC.setVisibility(View.VISIBLE);
                break;
            case "D":
                mTvD.setTextColor(getResources().getColor(2131034419));
                mIvD.setVisibility(View.VISIBLE);
                break;
        }
        // Both branches set the visibility of all three question views, so the type alone decides
        // the layout; getTsrType must not be null here.
        if (info.getTsrType().equals("图片题")) {
            mTvQuestion.setVisibility(View.GONE);
            mTvImgQuestion.setVisibility(View.VISIBLE);
            mIvImg.setVisibility(View.VISIBLE);
            mTvImgQuestion.setText(info.getQuestion());
            // The picture value is expanded to a full URL by ApiUrls before Glide loads it.
            String imgUrl = ApiUrls.getInstance().buildImageUrl(info.getPicAddr());
            Glide.with(this)
                    .load(imgUrl)
                    .apply(new RequestOptions().centerCrop())
                    .into(mIvImg);
        } else {
            mTvQuestion.setVisibility(View.VISIBLE);
            mTvImgQuestion.setVisibility(View.GONE);
            mIvImg.setVisibility(View.GONE);
            mTvQuestion.setText(info.getQuestion());
        }
    }

}
