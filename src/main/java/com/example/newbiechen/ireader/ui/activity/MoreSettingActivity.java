/*
 * Shows three reading options and writes each change straight to PreferenceHelper under
 * ReadActivity's keys, so the reader can pick them up later. onCreate builds the screen, hands
 * each switch row to initSwitch, and fills the convert type spinner from the array convert_type at
 * its stored position. Each control is set to its stored value before its listener is attached, so
 * opening the screen writes nothing back.
 */
package com.example.newbiechen.ireader.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.appcompat.widget.SwitchCompat;

import com.example.newbiechen.ireader.utils.PreferenceHelper;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import huayang.com.myreader.wochixihongshi.books.R;

/**
 * More reading settings: volume keys turn pages, full screen, and the convert type. A tap on a row
 * toggles its switch or opens its spinner.
 */
public class MoreSettingActivity extends BaseActivity {
    RelativeLayout mRlVolume;
    SwitchCompat mScVolume;
    RelativeLayout mRlFullScreen;
    SwitchCompat mScFullScreen;
    RelativeLayout mRlConvertType;
    Spinner mScConvertType;

    /**
     * Kept from bind so that onDestroy can release the binding.
     */
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_setting);
        unbinder = ButterKnife.bind(this);
        initSwitch(mRlVolume, mScVolume, ReadActivity.KEY_VOLUME_TURN_PAGE);
        initSwitch(mRlFullScreen, mScFullScreen, ReadActivity.KEY_FULL_SCREEN);

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                this, R.array.convert_type, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mScConvertType.setAdapter(adapter);
        // The stored value is a position in the array convert_type; 0, the first entry, is used
        // when none is stored.
        mScConvertType.setSelection(
                PreferenceHelper.getInstance().getInt(ReadActivity.KEY_CONVERT_TYPE, 0));
        mScConvertType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                PreferenceHelper.getInstance().putInt(ReadActivity.KEY_CONVERT_TYPE, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        mRlConvertType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the spinner's list, so a tap anywhere on the row works like a tap on the
                // spinner itself.
                mScConvertType.performClick();
            }
        });
    }

    private void initSwitch(View row, final SwitchCompat switchView, final String key) {
        // Set before the listener below is attached, so restoring the stored value does not write
        // it back.
        switchView.setChecked(PreferenceHelper.getInstance().getBoolean(key, false));
        switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PreferenceHelper.getInstance().putBoolean(key, isChecked);
            }
        });
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toggle fires the listener above, so a tap on the row is stored the same way as a
                // tap on the switch itself.
                switchView.toggle();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
