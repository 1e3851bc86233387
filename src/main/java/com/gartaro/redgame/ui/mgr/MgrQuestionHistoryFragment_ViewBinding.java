/*
 * Assigns the history fragment's one RecyclerView field from the inflated layout by id, and throws
 * with the quoted field description if that view is missing or is not a RecyclerView.
 */
package com.gartaro.redgame.ui.mgr;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class MgrQuestionHistoryFragment_ViewBinding implements Unbinder {
    public MgrQuestionHistoryFragment_ViewBinding(MgrQuestionHistoryFragment fragment, View view) {
        fragment.mRvGroup = Utils.findRequiredViewAsType(view, 2131231369, "field 'mRvGroup'", RecyclerView.class);
    }

    @Override
    public void unbind() {

    }
}
