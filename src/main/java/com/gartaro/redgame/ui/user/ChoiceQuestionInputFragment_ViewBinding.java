package com.gartaro.redgame.ui.user;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;

import com.gartaro.redgame.R;

import u783.u620.u620;
import u783.u620.u780_2;

public class ChoiceQuestionInputFragment_ViewBinding implements Unbinder {

    public ChoiceQuestionInputFragment_ViewBinding(ChoiceQuestionInputFragment target, View source) {
        View view;
        view = u780_2.ؠ(source, R.id.tvA,
                "field 'mTvA' and method 'onClick'");
        target.mTvA = u780_2.֏(view, R.id.tvA,
                "field 'mTvA'", TextView.class);
        view.setOnClickListener(new u620 () {
            @Override
            public void ֏(View p0) {
                target.onClick(p0);
            }
        });

        view = u780_2.ؠ(source, R.id.tvB,
                "field 'mTvB' and method 'onClick'");
        target.mTvB = u780_2.֏(view, R.id.tvB,
                "field 'mTvB'", TextView.class);
        view.setOnClickListener(new u620 () {
            @Override
            public void ֏(View p0) {
                target.onClick(p0);
            }
        });

        view = u780_2.ؠ(source, R.id.tvC,
                "field 'mTvC' and method 'onClick'");
        target.mTvC = u780_2.֏(view, R.id.tvC,
                "field 'mTvC'", TextView.class);
        view.setOnClickListener(new u620 () {
            @Override
            public void ֏(View p0) {
                target.onClick(p0);
            }
        });

        view = u780_2.ؠ(source, R.id.tvD,
                "field 'mTvD' and method 'onClick'");
        target.mTvD = u780_2.֏(view, R.id.tvD,
                "field 'mTvD'", TextView.class);
        view.setOnClickListener(new u620 () {
            @Override
            public void ֏(View p0) {
                target.onClick(p0);
            }
        });

        view = u780_2.ؠ(source, R.id.btn_submit,
                "field 'mBtnSubmit' and method 'onClick'");
        target.mBtnSubmit = u780_2.֏(view, R.id.btn_submit,
                "field 'mBtnSubmit'", AppCompatButton.class);
        view.setOnClickListener(new u620 () {
            @Override
            public void ֏(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
    }

}
