/*
 * Binds the fragment's fourteen inputs and fourteen radio buttons to their fields and connects the
 * save button to the fragment's onClick. The constructor does all of this at once. unbind does
 * nothing, so the fields and the click listener stay in place after it.
 */
package com.gartaro.redgame.ui.mgr;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import butterknife.Unbinder;

import com.gartaro.redgame.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MgrGroupSettingFragment_ViewBinding implements Unbinder {


    /**
     * Each view is looked up by id in source with findRequiredViewAsType, which fails when the
     * view is absent or of another type, so the layout must contain every one of these ids.
     * initView copies these fields into lists, so they need to be set before it runs.
     */
    public MgrGroupSettingFragment_ViewBinding(final MgrGroupSettingFragment target, View source) {


        target.mRbEnable1 = Utils.findRequiredViewAsType(source, R.id.rb_enable1, "field 'mRbEnable1'", RadioButton.class);
        target.mRbUnenable1 = Utils.findRequiredViewAsType(source, R.id.rb_unenable1, "field 'mRbUnenable1'", RadioButton.class);
        target.mEtName1 = Utils.findRequiredViewAsType(source, R.id.et_name1, "field 'mEtName1'", EditText.class);
        target.mEtGroup1 = Utils.findRequiredViewAsType(source, R.id.et_group1, "field 'mEtGroup1'", EditText.class);
        target.mEtName2 = Utils.findRequiredViewAsType(source, R.id.et_name2, "field 'mEtName2'", EditText.class);
        target.mRbEnable2 = Utils.findRequiredViewAsType(source, R.id.rb_enable2, "field 'mRbEnable2'", RadioButton.class);
        target.mRbUnenable2 = Utils.findRequiredViewAsType(source, R.id.rb_unenable2, "field 'mRbUnenable2'", RadioButton.class);
        target.mEtGroup2 = Utils.findRequiredViewAsType(source, R.id.et_group2, "field 'mEtGroup2'", EditText.class);
        target.mEtName3 = Utils.findRequiredViewAsType(source, R.id.et_name3, "field 'mEtName3'", EditText.class);
        target.mRbEnable3 = Utils.findRequiredViewAsType(source, R.id.rb_enable3, "field 'mRbEnable3'", RadioButton.class);
        target.mRbUnenable3 = Utils.findRequiredViewAsType(source, R.id.rb_unenable3, "field 'mRbUnenable3'", RadioButton.class);
        target.mEtGroup3 = Utils.findRequiredViewAsType(source, R.id.et_group3, "field 'mEtGroup3'", EditText.class);
        target.mEtName4 = Utils.findRequiredViewAsType(source, R.id.et_name4, "field 'mEtName4'", EditText.class);
        target.mRbEnable4 = Utils.findRequiredViewAsType(source, R.id.rb_enable4, "field 'mRbEnable4'", RadioButton.class);
        target.mRbUnenable4 = Utils.findRequiredViewAsType(source, R.id.rb_unenable4, "field 'mRbUnenable4'", RadioButton.class);
        target.mEtGroup4 = Utils.findRequiredViewAsType(source, R.id.et_group4, "field 'mEtGroup4'", EditText.class);
        target.mEtName5 = Utils.findRequiredViewAsType(source, R.id.et_name5, "field 'mEtName5'", EditText.class);
        target.mRbEnable5 = Utils.findRequiredViewAsType(source, R.id.rb_enable5, "field 'mRbEnable5'", RadioButton.class);
        target.mRbUnenable5 = Utils.findRequiredViewAsType(source, R.id.rb_unenable5, "field 'mRbUnenable5'", RadioButton.class);
        target.mEtGroup5 = Utils.findRequiredViewAsType(source, R.id.et_group5, "field 'mEtGroup5'", EditText.class);
        target.mEtName6 = Utils.findRequiredViewAsType(source, R.id.et_name6, "field 'mEtName6'", EditText.class);
        target.mRbEnable6 = Utils.findRequiredViewAsType(source, R.id.rb_enable6, "field 'mRbEnable6'", RadioButton.class);
        target.mRbUnenable6 = Utils.findRequiredViewAsType(source, R.id.rb_unenable6, "field 'mRbUnenable6'", RadioButton.class);
        target.mEtGroup6 = Utils.findRequiredViewAsType(source, R.id.et_group6, "field 'mEtGroup6'", EditText.class);
        target.mEtName7 = Utils.findRequiredViewAsType(source, R.id.et_name7, "field 'mEtName7'", EditText.class);
        target.mRbEnable7 = Utils.findRequiredViewAsType(source, R.id.rb_enable7, "field 'mRbEnable7'", RadioButton.class);
        target.mRbUnenable7 = Utils.findRequiredViewAsType(source, R.id.rb_unenable7, "field 'mRbUnenable7'", RadioButton.class);
        target.mEtGroup7 = Utils.findRequiredViewAsType(source, R.id.et_group7, "field 'mEtGroup7'", EditText.class);
        View view;
        // The button itself is not stored; only its listener is set. DebouncingOnClickListener
        // ignores clicks that come too close after one another, so a quick double tap does not
        // start the save chain twice.
        view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {

    }
}
