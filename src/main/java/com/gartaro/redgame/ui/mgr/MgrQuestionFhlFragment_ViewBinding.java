/*
 * Connects MgrQuestionFhlFragment's fields and click handler to the inflated layout. Each view is
 * looked up by id as a required view and cast to its field's type, and both buttons forward clicks
 * to onClick.
 */
package com.gartaro.redgame.ui.mgr;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartaro.redgame.R;

public class MgrQuestionFhlFragment_ViewBinding implements Unbinder {
    /**
     * Assigns straight into the target's fields, so they must stay non-private. A view that is
     * missing from the layout, or of another type, fails here with the quoted field name.
     */
    public MgrQuestionFhlFragment_ViewBinding(MgrQuestionFhlFragment target, View view) {
        target.mTvPoint = Utils.findRequiredViewAsType(view, R.id.tv_point, "field 'mTvPoint'", TextView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvExample = Utils.findRequiredViewAsType(view, R.id.tv_example, "field 'mTvExample'", TextView.class);
        View stopView = Utils.findRequiredView(view, R.id.btn_stop, "field 'mBtnStop' and method 'onClick'");
        target.mBtnStop = Utils.castView(stopView, R.id.btn_stop, "field 'mBtnStop'", AppCompatButton.class);
        // DebouncingOnClickListener drops rapid repeat taps, so a double tap on stop does not send
        // pause and resume back to back.
        stopView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View nextView = Utils.findRequiredView(view, R.id.btn_next, "field 'mBtnNext' and method 'onClick'");
        target.mBtnNext = Utils.castView(nextView, R.id.btn_next, "field 'mBtnNext'", AppCompatButton.class);
        nextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mRvGroup = Utils.findRequiredViewAsType(view, R.id.rv_group, "field 'mRvGroup'", RecyclerView.class);
    }

    public void unbind() {
    }
}
