/*
 * Fills MainActivity's header fields from the inflated layout and routes taps on eight of those
 * views to a single handler. Every lookup is required: a missing id or a view of the wrong type
 * makes the constructor throw instead of leaving a field null.
 */
package com.gartaro.redgame.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Assigns the header's bound fields from activity_main and wires the eight clickable views to target.onClick.
 */
public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Runs when the activity binds; source is its root view, and the fields are assigned in the
     * order listed.
     */
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        target.mFlContainer = Utils.findRequiredViewAsType(source, 2131231037, "field 'mFlContainer'", FrameLayout.class);
        target.mTvCity = Utils.findRequiredViewAsType(source, 2131231566, "field 'mTvCity'", TextView.class);
        target.mTvHelp = Utils.findRequiredViewAsType(source, 2131231548, "field 'mTvHelp'", TextView.class);
        target.mIvSetting = Utils.findRequiredViewAsType(source, 2131231128, "field 'mIvSetting'", ImageView.class);
        target.mTvWeather = Utils.findRequiredViewAsType(source, 2131231567, "field 'mTvWeather'", TextView.class);
        target.mTvPeopleNum = Utils.findRequiredViewAsType(source, 2131231529, "field 'mTvPeopleNum'", TextView.class);
        // mLlStatus, mLine, mLlTrial and mLlHelp are kept as plain Views with no cast, so any view
        // type matches them.
        target.mLlStatus = Utils.findRequiredView(source, 2131231570, "field 'mLlStatus'");
        target.mTvPadStatus = Utils.findRequiredViewAsType(source, 2131231571, "field 'mTvPadStatus'", TextView.class);
        target.mTvBindInfo = Utils.findRequiredViewAsType(source, 2131231572, "field 'mTvBindInfo'", TextView.class);
        target.mTvOnlineNum = Utils.findRequiredViewAsType(source, 2131231527, "field 'mTvOnlineNum'", TextView.class);
        target.mLine = Utils.findRequiredView(source, 2131231250, "field 'mLine'");
        target.mTvTime = Utils.findRequiredViewAsType(source, 2131231573, "field 'mTvTime'", TextView.class);
        target.mLlTrial = Utils.findRequiredView(source, 2131231632, "field 'mLlTrial'");
        target.mTvTrialType = Utils.findRequiredViewAsType(source, 2131231635, "field 'mTvTrialType'", TextView.class);
        target.mTvTrialTime = Utils.findRequiredViewAsType(source, 2131231634, "field 'mTvTrialTime'", TextView.class);
        target.mLlHelp = Utils.findRequiredView(source, 2131231538, "field 'mLlHelp'");
        target.mRvHelp = Utils.findRequiredViewAsType(source, 2131231539, "field 'mRvHelp'", RecyclerView.class);
        // One listener for all eight ids of @OnClick; MainActivity.onClick switches on the view id.
        DebouncingOnClickListener click = new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        };
        // The eight views must be bound above before this loop runs, or setOnClickListener would
        // be called on null.
        for (View view : new View[]{target.mTvWeather, target.mTvPeopleNum, target.mLlStatus, target.mTvPadStatus,
                target.mTvHelp, target.mTvTime, target.mIvSetting, target.mTvOnlineNum}) {
            view.setOnClickListener(click);
        }
    }

    @Override
    public void unbind() {

    }
}
