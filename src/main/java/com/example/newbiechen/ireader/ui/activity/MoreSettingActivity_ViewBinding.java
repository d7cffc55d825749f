/*
 * Fills six view fields of a MoreSettingActivity from views looked up by id in a source view, and
 * unbind sets those fields back to null. The target is kept only between construction and unbind,
 * so a second unbind call throws IllegalStateException.
 */
package com.example.newbiechen.ireader.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import huayang.com.myreader.wochixihongshi.books.R;

public class MoreSettingActivity_ViewBinding implements Unbinder {
    private MoreSettingActivity target;

    public MoreSettingActivity_ViewBinding(MoreSettingActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is absent or the view has another type; the
        // quoted string names the field in that failure.
        target.mRlVolume = Utils.findRequiredViewAsType(source, R.id.more_setting_rl_volume, "field 'mRlVolume'", RelativeLayout.class);
        target.mScVolume = Utils.findRequiredViewAsType(source, R.id.more_setting_sc_volume, "field 'mScVolume'", SwitchCompat.class);
        target.mRlFullScreen = Utils.findRequiredViewAsType(source, R.id.more_setting_rl_full_screen, "field 'mRlFullScreen'", RelativeLayout.class);
        target.mScFullScreen = Utils.findRequiredViewAsType(source, R.id.more_setting_sc_full_screen, "field 'mScFullScreen'", SwitchCompat.class);
        target.mRlConvertType = Utils.findRequiredViewAsType(source, R.id.more_setting_rl_convert_type, "field 'mRlConvertType'", RelativeLayout.class);
        // This field is bound as a Spinner, unlike the two SwitchCompat fields above.
        target.mScConvertType = Utils.findRequiredViewAsType(source, R.id.more_setting_sc_convert_type, "field 'mScConvertType'", Spinner.class);
    }

    @Override
    public void unbind() {
        MoreSettingActivity target = this.target;
        // A null target means unbind already ran, so a repeat call fails here before any field is
        // touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRlVolume = null;
        target.mScVolume = null;
        target.mRlFullScreen = null;
        target.mScFullScreen = null;
        target.mRlConvertType = null;
        target.mScConvertType = null;
    }
}
