/*
 * Assigns the poetry fragment's title, author, question list and answer fields from the inflated
 * layout by resource id, casting each to its widget type. A missing id or wrong type throws an
 * exception naming the quoted field, so all four views must be present.
 */
package com.gartaro.redgame.ui.mgr;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class MgrQuestionPoetryFragment_ViewBinding implements Unbinder {
    public MgrQuestionPoetryFragment_ViewBinding(MgrQuestionPoetryFragment fragment, View view) {
        fragment.mTvTitle = Utils.findRequiredViewAsType(view, 2131231604, "field 'mTvTitle'", TextView.class);
        fragment.mTvAuthor = Utils.findRequiredViewAsType(view, 2131231511, "field 'mTvAuthor'", TextView.class);
        fragment.mRvQuestion = Utils.findRequiredViewAsType(view, 2131231376, "field 'mRvQuestion'", RecyclerView.class);
        fragment.mTvAnswer = Utils.findRequiredViewAsType(view, 2131231508, "field 'mTvAnswer'", TextView.class);
    }

    @Override
    public void unbind() {

    }
}
