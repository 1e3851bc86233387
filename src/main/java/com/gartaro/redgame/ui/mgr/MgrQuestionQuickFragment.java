/*
 * Shows one question's answer: newInstance stores a QuestionInfo in the arguments, initView reads
 * it back after the views are bound, and showAnswer fills the answer text, the point label and the
 * picture. History and idiom questions load a remote picture through Glide, and song questions get
 * a fixed drawable.
 */
package com.gartaro.redgame.ui.mgr;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.gartaro.entity.gson.QuestionInfo;
import com.gartaro.redgame.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import app.ui.base.BaseFragment;
import app.game.session.ApiUrls;

public class MgrQuestionQuickFragment extends BaseFragment {

    @BindView(R.id.tv_type)
    public TextView mTvType;
    @BindView(R.id.iv_img)
    public ImageView mIvImg;
    @BindView(R.id.tv_answer)
    public TextView mTvAnswer;


    public static MgrQuestionQuickFragment newInstance(QuestionInfo questionInfo) {
        MgrQuestionQuickFragment fragment = new MgrQuestionQuickFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("KEY_INFO", questionInfo);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return 2131427433;
    }

    @Override
    public void initView() {

        // Expects the arguments that newInstance set under the same key; without them
        // getArguments() returns null and this line throws.
        QuestionInfo questionInfo = getArguments().getParcelable("KEY_INFO");
        showAnswer(questionInfo);
    }


    public void showAnswer(QuestionInfo info) {
        mTvAnswer.setText("（答案：" + info.getContent().getTitle() + "）");
        String point = info.getContent().getPoint();
        // TextUtils.isEmpty treats null and "" alike, so either one clears the label.
        if (TextUtils.isEmpty(point)) {
            mTvType.setText("");
        } else {
            mTvType.setText(point);
        }
        // Any class type other than the three listed leaves the image view as it was, and a null
        // type throws in the String switch.
        switch (info.getClassType()) {
            case "history":
            case "idiom": {
                // ApiUrls turns the stored picture value into a full URL, which Glide then loads
                // center-cropped.
                String imgUrl = ApiUrls.getInstance().buildImageUrl(info.getContent().getQuestionPic());
                Glide.with(this)
                        .load(imgUrl)
                        .apply(new RequestOptions().centerCrop())
                        .into(mIvImg);
                break;
            }
            case "song":
                mIvImg.setImageResource(2131165411);
                break;
        }
    }

}
