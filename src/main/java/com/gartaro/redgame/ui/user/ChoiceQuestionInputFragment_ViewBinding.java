/*
 * Connects ChoiceQuestionInputFragment to its inflated layout: each of the five views is found by
 * id, cast to its field type and assigned to the target. Each view also gets a click listener that
 * forwards the clicked view to target.onClick, which tells options from submit by view id. The
 * constructor must run on the inflated layout before initView touches the fields.
 */
package com.gartaro.redgame.ui.user;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;

import com.gartaro.redgame.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ChoiceQuestionInputFragment_ViewBinding implements Unbinder {

    public ChoiceQuestionInputFragment_ViewBinding(ChoiceQuestionInputFragment target, View source) {
        View view;
        // The description string names the field and method, so a layout missing this id fails
        // with a message pointing at them.
        view = Utils.findRequiredView(source, R.id.tvA,
                "field 'mTvA' and method 'onClick'");
        target.mTvA = Utils.castView(view, R.id.tvA,
                "field 'mTvA'", TextView.class);
        // DebouncingOnClickListener drops rapid repeat clicks, which limits double submissions
        // from fast taps before the request sets isSubmitting.
        view.setOnClickListener(new DebouncingOnClickListener () {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tvB,
                "field 'mTvB' and method 'onClick'");
        target.mTvB = Utils.castView(view, R.id.tvB,
                "field 'mTvB'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener () {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tvC,
                "field 'mTvC' and method 'onClick'");
        target.mTvC = Utils.castView(view, R.id.tvC,
                "field 'mTvC'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener () {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tvD,
                "field 'mTvD' and method 'onClick'");
        target.mTvD = Utils.castView(view, R.id.tvD,
                "field 'mTvD'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener () {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_submit,
                "field 'mBtnSubmit' and method 'onClick'");
        target.mBtnSubmit = Utils.castView(view, R.id.btn_submit,
                "field 'mBtnSubmit'", AppCompatButton.class);
        view.setOnClickListener(new DebouncingOnClickListener () {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * unbind leaves the fields and click listeners in place; the fragment cleans up in its own
     * onDestroyView.
     */
    @Override
    public void unbind() {
    }

}
