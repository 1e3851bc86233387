/*
 * Wires MgrScreenSessionFragment to its layout. Each bound view is looked up by id and stored in
 * the fragment's field, and every clickable one gets a DebouncingOnClickListener that forwards to
 * the fragment's single onClick, which dispatches on the view id. Lookups go through
 * findRequiredView or findRequiredViewAsType, which fail with the quoted description when an id is
 * missing, so the layout must contain every id used here, including btn_exit.
 */
package com.gartaro.redgame.ui.mgr;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartaro.redgame.R;

public class MgrScreenSessionFragment_ViewBinding implements Unbinder {
    public MgrScreenSessionFragment_ViewBinding(final MgrScreenSessionFragment target, View source) {
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvGameTip = Utils.findRequiredViewAsType(source, R.id.tv_game_tip, "field 'mTvGameTip'", TextView.class);
        // A single local is reused for each clickable view because it serves both the field
        // assignment and the listener registration.
        View view;
        view = Utils.findRequiredView(source, R.id.btn_stop_music, "field 'mBtnStopMusic' and method 'onClick'");
        // castView checks the view is an AppCompatButton before it is stored; the numbered buttons
        // and the ranking rows are kept as plain Views and need no cast.
        target.mBtnStopMusic = Utils.castView(view, R.id.btn_stop_music, "field 'mBtnStopMusic'", AppCompatButton.class);
        // DebouncingOnClickListener ignores a click that comes in right after another debounced
        // click, before the main thread re-enables clicks, so a quick double tap reaches onClick
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The ranking rows are stored only and get no click handler.
        target.mLlRanking = Utils.findRequiredView(source, R.id.ll_ranking, "field 'mLlRanking'");
        view = Utils.findRequiredView(source, R.id.btn_prize, "field 'mBtnPrize' and method 'onClick'");
        target.mBtnPrize = Utils.castView(view, R.id.btn_prize, "field 'mBtnPrize'", AppCompatButton.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onClick'");
        target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", AppCompatButton.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The numbered buttons are stored uncast to match their View fields, and each one forwards
        // to onClick, which sends that button's round order.
        view = Utils.findRequiredView(source, R.id.btn_one, "field 'mBtnOne' and method 'onClick'");
        target.mBtnOne = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_two, "field 'mBtnTwo' and method 'onClick'");
        target.mBtnTwo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_three, "field 'mBtnThree' and method 'onClick'");
        target.mBtnThree = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_four, "field 'mBtnFour' and method 'onClick'");
        target.mBtnFour = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_five, "field 'mBtnFive' and method 'onClick'");
        target.mBtnFive = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_six, "field 'mBtnSix' and method 'onClick'");
        target.mBtnSix = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The second ranking row is only stored; initView and showUnlockedButtons change its
        // visibility.
        target.mLlRanking2 = Utils.findRequiredView(source, R.id.ll_ranking2, "field 'mLlRanking2'");
        // btn_exit has no field; it is bound only for its click, which onClick turns into the exit
        // confirmation.
        view = Utils.findRequiredView(source, R.id.btn_exit, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
    }

}
