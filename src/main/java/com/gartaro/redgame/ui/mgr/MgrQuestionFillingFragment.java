/*
 * Shows one multiple-choice question from the fragment arguments, with the correct option
 * highlighted. newInstance stores the QuestionInfo as a parcelable under KEY_INFO, and initView
 * reads it back and hands it to bindData. bindData first resets all four options to the neutral
 * colour with hidden markers. It then marks the option named by the answer letter and switches
 * between a text-only layout and an image layout with its own caption. bindData is public, so it
 * can be called again with another question to refresh the same views.
 */
package com.gartaro.redgame.ui.mgr;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.gartaro.entity.gson.QuestionInfo;
import com.gartaro.redgame.R;

import app.game.session.ApiUrls;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import app.ui.base.BaseFragment;

public class MgrQuestionFillingFragment extends BaseFragment {
    /**
     * The question goes through the Bundle rather than a field because fragment arguments survive
     * the fragment being re-created.
     */
    public static MgrQuestionFillingFragment newInstance(QuestionInfo info) {
        MgrQuestionFillingFragment fragment = new MgrQuestionFillingFragment();
        Bundle args = new Bundle();
        args.putParcelable("KEY_INFO", info);
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.tv_question)
    public TextView mTvQuestion;
    @BindView(R.id.tv_img_question)
    public TextView mTvImgQuestion;

    @BindView(R.id.iv_img)
    public ImageView mIvImg;

    @BindView(R.id.tv_a)
    public TextView mTvA;
    @BindView(R.id.tv_b)
    public TextView mTvB;
    @BindView(R.id.tv_c)
    public TextView mTvC;
    @BindView(R.id.tv_d)
    public TextView mTvD;

    @BindView(R.id.iv_a)
    public ImageView mIvA;
    @BindView(R.id.iv_b)
    public ImageView mIvB;
    @BindView(R.id.iv_c)
    public ImageView mIvC;
    @BindView(R.id.iv_d)
    public ImageView mIvD;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_question_filling;
    }

    @Override
    public void initView() {
        // Uses the same KEY_INFO key that newInstance writes; a fragment made without newInstance
        // has no arguments to read here.
        QuestionInfo info = getArguments().getParcelable("KEY_INFO");
        bindData(info);
    }

    public void bindData(QuestionInfo info) {
        setOptionText(mTvA, "A. ", info.getOption_A());
        setOptionText(mTvB, "B. ", info.getOption_B());
        setOptionText(mTvC, "C. ", info.getOption_C());
        setOptionText(mTvD, "D. ", info.getOption_D());

        // Every option is reset before the answer is marked, so a second bindData call does not
        // leave the previous answer's colour or marker behind.
        mTvA.setTextColor(getResources().getColor(R.color.c_33));
        mTvB.setTextColor(getResources().getColor(R.color.c_33));
        mTvC.setTextColor(getResources().getColor(R.color.c_33));
        mTvD.setTextColor(getResources().getColor(R.color.c_33));
        mIvA.setVisibility(View.INVISIBLE);
        mIvB.setVisibility(View.INVISIBLE);
        mIvC.setVisibility(View.INVISIBLE);
        mIvD.setVisibility(View.INVISIBLE);
        String ansStr = info.getAnswer();
        // Only the letters A to D are matched; any other value leaves all options neutral. A null
        // answer throws NullPointerException from the string switch.
        switch (ansStr) {
            case "A":
                mTvA.setTextColor(getResources().getColor(R.color.colorTheme));
                mIvA.setVisibility(View.VISIBLE);
                break;
            case "B":
                mTvB.setTextColor(getResources().getColor(R.color.colorTheme));
                mIvB.setVisibility(View.VISIBLE);
                break;
            case "C":
                mTvC.setTextColor(getResources().getColor(R.color.colorTheme));
                mIvC.setVisibility(View.VISIBLE);
                break;
            case "D":
                mTvD.setTextColor(getResources().getColor(R.color.colorTheme));
                mIvD.setVisibility(View.VISIBLE);
                break;
        }

        // Only this exact content-type string selects the image layout; any other value falls to
        // the text layout. Calling equals on the value means it must not be null.
        if (info.getFillcontentType().equals("图片题")) {
            mTvQuestion.setVisibility(View.GONE);
            mTvImgQuestion.setVisibility(View.VISIBLE);
            mIvImg.setVisibility(View.VISIBLE);

            mTvImgQuestion.setText(info.getQuestion());
            // The stored picture address goes through ApiUrls.buildImageUrl, and Glide loads the
            // result into mIvImg with centre cropping.
            String url = ApiUrls.getInstance().buildImageUrl(info.getPicAddr());

            Glide.with(this).
                    load(url)
                    .apply(new RequestOptions()
                            .centerCrop()).into(mIvImg);
        } else {
            mTvQuestion.setVisibility(View.VISIBLE);
            mTvImgQuestion.setVisibility(View.GONE);
            mIvImg.setVisibility(View.GONE);

            mTvQuestion.setText(info.getQuestion());
        }
    }

    /**
     * Breaks option text after its first 12 characters and indents the remainder with four spaces.
     * Example: prefix "A. " with 15 characters of content gives "A. ", the first 12 characters, a
     * line break, four spaces and the last 3. Content of 12 or fewer characters stays on one line,
     * and only one break is inserted however long the content is. Null content throws on length().
     */
    public final void setOptionText(TextView textView, String prefix, String content) {
        int maxLimit = 12;
        int textLength = content.length();

        if (textLength > maxLimit) {
            textView.setText(prefix + content.substring(0, maxLimit)
                    + "\n    " +
                    content.substring(maxLimit, textLength));
        } else {
            textView.setText(prefix + content);
        }
    }
}
