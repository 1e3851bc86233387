/*
 * Connects the fragment's annotated fields and click handler to its layout. The constructor looks
 * up each view by id and assigns it straight into the target's public fields, so the layout must
 * contain all five ids. Both buttons route to the same target.onClick, which tells them apart by
 * id.
 */
package com.gartaro.redgame.ui.user;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartaro.redgame.R;

public class QuickAnswerInputFragment_ViewBinding implements Unbinder {

    /**
     * Each required lookup fails with the quoted field description if the id is missing or the
     * view has the wrong type.
     */
    public QuickAnswerInputFragment_ViewBinding(final QuickAnswerInputFragment target, View source) {

        target.mLlInput1 = Utils.findRequiredViewAsType(source, R.id.ll_input_1, "field 'mLlInput1'", LinearLayout.class);
        target.mLlInput2 = Utils.findRequiredViewAsType(source, R.id.ll_input_2, "field 'mLlInput2'", LinearLayout.class);
        target.mRvText = Utils.findRequiredViewAsType(source, R.id.rv_text, "field 'mRvText'", RecyclerView.class);
        final View viewsource = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClick'");
        target.mBtnSubmit = Utils.castView(viewsource, R.id.btn_submit, "field 'mBtnSubmit'", AppCompatButton.class);
        // The debouncing listener drops repeat taps that arrive too close together, so a rapid
        // double press triggers one submit.
        viewsource.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {

                target.onClick(v);

            }

        });

        final View viewsource2 = Utils.findRequiredView(source, R.id.btn_clear, "field 'mBtnClear' and method 'onClick'");
        target.mBtnClear = Utils.castView(viewsource2, R.id.btn_clear, "field 'mBtnClear'", AppCompatButton.class);
        viewsource2.setOnClickListener(new DebouncingOnClickListener() {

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
