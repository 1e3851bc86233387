/*
 * Attaches AuditionBankingFragment to its inflated layout. The constructor writes each found view
 * into the fragment's public fields, so it must run before initView reads them.
 */
package com.gartaro.redgame.ui.mgr;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.gartaro.redgame.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the layout views to the fragment's fields. It routes the next, back and upload buttons
 * through DebouncingOnClickListener to the single onClick, which tells them apart by view id, so ids
 * here must match its cases.
 */
public class AuditionBankingFragment_ViewBinding implements Unbinder {
    /**
     * Each lookup is a required one, so the layout passed as source must contain every id used
     * here.
     */
    public AuditionBankingFragment_ViewBinding(final AuditionBankingFragment target, View source) {

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvPager = Utils.findRequiredViewAsType(source, R.id.tv_pager, "field 'mTvPager'", TextView.class);
        target.mRvScore = Utils.findRequiredViewAsType(source, R.id.rv_score, "field 'mRvScore'", RecyclerView.class);
        target.mFlPager = Utils.findRequiredView(source, R.id.fl_pager, "field 'mFlPager'");
        target.mRvPager = Utils.findRequiredViewAsType(source, R.id.rv_pager, "field 'mRvPager'", RecyclerView.class);
        // One lookup serves both the mBtnNext field and its click listener.
        View nextView = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' "
                + "and method 'onClick'");
        target.mBtnNext = Utils.castView(nextView, R.id.btn_next, "field 'mBtnNext'", Button.class);
        nextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        Utils.findRequiredView(source, R.id.btn_upload, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    /**
     * Empty: the fields and listeners set in the constructor are left in place.
     */
    @Override
    public void unbind() {
    }
}
