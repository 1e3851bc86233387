/*
 * Wires a question fragment's views and clicks. It assigns the title, scoring, six total-score,
 * count and group-list fields plus a button container, and routes three clickable views to the
 * fragment's single onClick(View). Two of the clickable views are also kept as AppCompatButton
 * fields; the third only receives a listener. Each listener is a Butter Knife
 * DebouncingOnClickListener, which ignores further clicks until the current one has been
 * dispatched, so a quick double tap reaches onClick once.
 */
package com.gartaro.redgame.ui.mgr;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MgrQuestionFragment_ViewBinding implements Unbinder {
    public MgrQuestionFragment_ViewBinding(MgrQuestionFragment target, View view) {
        target.mTvTitle = Utils.findRequiredViewAsType(view, 2131231604, "field 'mTvTitle'", TextView.class);
        target.mTvScoring = Utils.findRequiredViewAsType(view, 2131231593, "field 'mTvScoring'", TextView.class);
        target.mTvTotalScore1 = Utils.findRequiredViewAsType(view, 2131231608, "field 'mTvTotalScore1'", TextView.class);
        target.mTvTotalScore2 = Utils.findRequiredViewAsType(view, 2131231609, "field 'mTvTotalScore2'", TextView.class);
        target.mTvTotalScore3 = Utils.findRequiredViewAsType(view, 2131231610, "field 'mTvTotalScore3'", TextView.class);
        target.mTvTotalScore4 = Utils.findRequiredViewAsType(view, 2131231611, "field 'mTvTotalScore4'", TextView.class);
        target.mTvTotalScore5 = Utils.findRequiredViewAsType(view, 2131231612, "field 'mTvTotalScore5'", TextView.class);
        target.mTvTotalScore6 = Utils.findRequiredViewAsType(view, 2131231613, "field 'mTvTotalScore6'", TextView.class);
        target.mTvNum = Utils.findRequiredViewAsType(view, 2131231566, "field 'mTvNum'", TextView.class);
        // findRequiredView followed by castView keeps an untyped reference for attaching the
        // listener while the field gets the typed button. The description names both the field and
        // the method for any missing-view error.
        View scoreView = Utils.findRequiredView(view, 2131230865, "field 'mBtnScore' and method 'onClick'");
        target.mBtnScore = Utils.castView(scoreView, 2131230865, "field 'mBtnScore'", AppCompatButton.class);
        scoreView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All three clickable views call this same handler, so onClick must tell them
                // apart by the view it receives.
                target.onClick(v);
            }
        });
        View nextQuestionView = Utils.findRequiredView(view, 2131230851, "field 'mBtnNextQuestion' and method 'onClick'");
        target.mBtnNextQuestion = Utils.castView(nextQuestionView, 2131230851, "field 'mBtnNextQuestion'", AppCompatButton.class);
        nextQuestionView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // mLlBtn is stored as a plain View, so no cast is made and any widget type with this id is
        // accepted.
        target.mLlBtn = Utils.findRequiredView(view, 2131231178, "field 'mLlBtn'");
        target.mRvGroup = Utils.findRequiredViewAsType(view, 2131231369, "field 'mRvGroup'", RecyclerView.class);
        // This view has no field; the listener is the only thing attached to it.
        Utils.findRequiredView(view, 2131230828, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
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
