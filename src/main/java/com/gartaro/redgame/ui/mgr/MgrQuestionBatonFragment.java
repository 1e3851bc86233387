/*
 * Displays one baton question: the question text, four labelled options, a mark beside the correct
 * option, and which group is answering. newInstance stores the QuestionInfo in the arguments under
 * KEY_INFO. initView reads it back and passes it to bindQuestion, so the fragment must be created
 * through newInstance or getArguments will be null.
 */
package com.gartaro.redgame.ui.mgr;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.gartaro.entity.gson.BatonQuestionInfo;
import com.gartaro.entity.gson.QuestionInfo;
import com.gartaro.redgame.R;

import app.ui.base.BaseFragment;
import app.game.session.ScriptProgress;

public class MgrQuestionBatonFragment extends BaseFragment {
    @BindView(2131231579)
    public TextView mTvQuestion;
    @BindView(2131231503)
    public TextView mTvA;
    @BindView(2131231513)
    public TextView mTvB;
    @BindView(2131231515)
    public TextView mTvC;
    @BindView(2131231526)
    public TextView mTvD;
    @BindView(2131231104)
    public ImageView mIvA;
    @BindView(2131231106)
    public ImageView mIvB;
    @BindView(2131231108)
    public ImageView mIvC;
    @BindView(2131231113)
    public ImageView mIvD;
    @BindView(2131231509)
    public TextView mTvAnswerGroup;

    public static MgrQuestionBatonFragment newInstance(QuestionInfo question) {
        MgrQuestionBatonFragment fragment = new MgrQuestionBatonFragment();

        Bundle arguments = new Bundle();
        // Kept as a parcelable in the arguments, so the question is restored along with them when
        // the fragment is recreated.
        arguments.putParcelable("KEY_INFO", question);
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mgr_question_baton;
    }

    @Override
    public void initView() {
        QuestionInfo info = getArguments().getParcelable("KEY_INFO");
        
        bindQuestion(info);
    }

    public void bindQuestion(QuestionInfo question) {
        int answeredGroupId = question.getWhoIsAnswer();
        // getWhoIsAnswer is 1-based while getGroupTitle takes a 0-based index, so group 2 reads
        // the title at index 1.
        String answeredGroupName = ScriptProgress.getInstance().getGroupTitle(answeredGroupId - 1);
        mTvAnswerGroup.setText(answeredGroupName + "正在答题");

        BatonQuestionInfo batonQuestion = question.getQuestionInfo();

        mTvQuestion.setText(batonQuestion.getQuestion());
        mTvA.setText("A.  " + batonQuestion.getOption_A());
        mTvB.setText("B.  " + batonQuestion.getOption_B());
        mTvC.setText("C.  " + batonQuestion.getOption_C());
        mTvD.setText("D.  " + batonQuestion.getOption_D());

        // All four marks are hidden first, so a second call with a new question clears the old
        // mark before setting the new one.
        mIvA.setVisibility(View.INVISIBLE);
        mIvB.setVisibility(View.INVISIBLE);
        mIvC.setVisibility(View.INVISIBLE);
        mIvD.setVisibility(View.INVISIBLE);

        ImageView target = null;
        String answerStr = batonQuestion.getAnswerStr();
        // Only an exact uppercase "A" to "D" shows a mark; any other value leaves all four hidden,
        // and a null answerStr throws in the switch.
        switch (answerStr) {
            case "A":
                target = mIvA;
                break;
            case "B":
                target = mIvB;
                break;
            case "C":
                target = mIvC;
                break;
            case "D":
                target = mIvD;
                break;
        }

        if (target != null) {
            target.setVisibility(View.VISIBLE);
        }
    }
}
