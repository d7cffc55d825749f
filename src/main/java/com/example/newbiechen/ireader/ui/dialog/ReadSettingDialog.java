/*
 * Shows the reader's settings over ReadActivity, writes each change to PreferenceHelper under
 * ReadActivity's keys, then calls the activity's applySettings so the page shows it at once.
 * onCreate first puts every control at its stored value and only then attaches the listeners, so
 * opening the dialog writes nothing. The dialog itself listens for clicks, check changes and the
 * seek bar, and tells the sources apart by comparing the view. BackgroundAdapter lists the page
 * colours and stores the tapped one.
 */
package com.example.newbiechen.ireader.ui.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.newbiechen.ireader.ui.activity.MoreSettingActivity;
import com.example.newbiechen.ireader.ui.activity.ReadActivity;
import com.example.newbiechen.ireader.utils.PreferenceHelper;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import huayang.com.myreader.wochixihongshi.books.R;

import java.util.Arrays;
import java.util.List;

/**
 * The reader's settings: brightness, font size, page mode and page colour, each kept in
 * PreferenceHelper and applied to the reader at once.
 */
public class ReadSettingDialog extends Dialog implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Each tap on the brightness minus or plus moves the seek bar by this much, for example from
     * 50 to 60.
     */
    private static final int BRIGHTNESS_STEP = 10;

    ImageView mIvBrightnessMinus;
    SeekBar mSbBrightness;
    ImageView mIvBrightnessPlus;
    CheckBox mCbBrightnessAuto;
    TextView mTvFontMinus;
    TextView mTvFont;
    TextView mTvFontPlus;
    CheckBox mCbFontDefault;
    RadioGroup mRgPageMode;
    RadioButton mRbSimulation;
    RadioButton mRbCover;
    RadioButton mRbSlide;
    RadioButton mRbScroll;
    RadioButton mRbNone;
    RecyclerView mRvBg;
    TextView mTvMore;

    private final ReadActivity activity;
    private final PreferenceHelper preferences = PreferenceHelper.getInstance();
    private List<RadioButton> pageModes;
    private Unbinder unbinder;

    public ReadSettingDialog(ReadActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_read_setting);
        unbinder = ButterKnife.bind(this);
        mSbBrightness.setProgress(
                preferences.getInt(ReadActivity.KEY_BRIGHTNESS, ReadActivity.DEFAULT_BRIGHTNESS));
        mCbBrightnessAuto.setChecked(preferences.getBoolean(ReadActivity.KEY_BRIGHTNESS_AUTO, true));
        showTextSize(textSize());
        // This order gives the stored page mode: 0 is simulation, then cover, slide, scroll, and 4
        // is none; a stored value outside 0 to 4 makes get throw.
        pageModes = Arrays.asList(mRbSimulation, mRbCover, mRbSlide, mRbScroll, mRbNone);
        pageModes.get(preferences.getInt(ReadActivity.KEY_PAGE_MODE, 0)).setChecked(true);
        mRvBg.setLayoutManager(
                new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mRvBg.setAdapter(new BackgroundAdapter());

        for (View view : new View[]{mIvBrightnessMinus, mIvBrightnessPlus, mTvFontMinus,
                mTvFontPlus, mTvMore}) {
            view.setOnClickListener(this);
        }
        mSbBrightness.setOnSeekBarChangeListener(this);
        mCbBrightnessAuto.setOnCheckedChangeListener(this);
        mCbFontDefault.setOnCheckedChangeListener(this);
        for (RadioButton mode : pageModes) {
            mode.setOnCheckedChangeListener(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // ReadActivity builds a new dialog for each showing, so the binding made in onCreate is
        // released here.
        unbinder.unbind();
    }

    private int textSize() {
        return preferences.getInt(ReadActivity.KEY_TEXT_SIZE, ReadActivity.DEFAULT_TEXT_SIZE);
    }

    private void showTextSize(int size) {
        mTvFont.setText(String.valueOf(size));
        // Keeps the default box in step with the size: going from 17 to 18 checks it, which runs
        // onCheckedChanged and stores 18 once more; going from 18 to 19 unchecks it, which
        // onCheckedChanged ignores.
        mCbFontDefault.setChecked(size == ReadActivity.DEFAULT_TEXT_SIZE);
    }

    private void setTextSize(int size) {
        preferences.putInt(ReadActivity.KEY_TEXT_SIZE, size);
        showTextSize(size);
        activity.applySettings();
    }

    @Override
    public void onClick(View view) {
        if (view == mTvMore) {
            getContext().startActivity(new Intent(getContext(), MoreSettingActivity.class));
            // ReadActivity's onResume applies whatever was changed there when the user comes back.
            dismiss();
        } else if (view == mIvBrightnessMinus || view == mIvBrightnessPlus) {
            int step = view == mIvBrightnessPlus ? BRIGHTNESS_STEP : -BRIGHTNESS_STEP;
            // SeekBar keeps progress between 0 and its max; only when the value changes does
            // setProgress call onProgressChanged, which stores it, so a tap at either end does
            // nothing.
            mSbBrightness.setProgress(mSbBrightness.getProgress() + step);
        } else {
            // Only the two font views reach here. The size never drops below 1: at 1, minus stays
            // at 1; at 18, plus gives 19.
            setTextSize(Math.max(1, textSize() + (view == mTvFontPlus ? 1 : -1)));
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (button == mCbBrightnessAuto) {
            preferences.putBoolean(ReadActivity.KEY_BRIGHTNESS_AUTO, isChecked);
            activity.applySettings();
        } else if (button == mCbFontDefault) {
            // Unchecking does nothing; after that the size changes only through minus and plus.
            if (isChecked) {
                setTextSize(ReadActivity.DEFAULT_TEXT_SIZE);
            }
        } else if (isChecked) {
            // A page mode button also reports being unchecked; only the checked one is stored, as
            // its index in pageModes.
            preferences.putInt(ReadActivity.KEY_PAGE_MODE, pageModes.indexOf(button));
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        preferences.putInt(ReadActivity.KEY_BRIGHTNESS, progress);
        // A chosen brightness takes over from the system's.
        mCbBrightnessAuto.setChecked(false);
        // When auto was on, unchecking it above already applied the settings through
        // onCheckedChanged; this call covers the case where auto was already off.
        activity.applySettings();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /** The page colours, the chosen one marked. */
    private class BackgroundAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int[] colors = ReadActivity.getBackgroundColors(getContext());

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // 40dp in pixels: at density 2.0 each colour cell is 80 by 80 pixels.
            int size = (int) (40 * parent.getResources().getDisplayMetrics().density);
            TextView view = new TextView(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            view.setGravity(Gravity.CENTER);
            // RecyclerView.ViewHolder is abstract, hence the empty subclass.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
            TextView view = (TextView) holder.itemView;
            view.setBackgroundColor(colors[position]);
            // Only the cell at the stored position shows the tick.
            view.setText(position == preferences.getInt(ReadActivity.KEY_BACKGROUND,
                    ReadActivity.DEFAULT_BACKGROUND) ? "✓" : "");
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read from the holder at the tap, because the position passed
                    // at bind time can be stale once cells are rebound.
                    preferences.putInt(ReadActivity.KEY_BACKGROUND, holder.getAdapterPosition());
                    activity.applySettings();
                    // Rebinds every cell so the tick leaves the old colour and shows on the new
                    // one.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return colors.length;
        }
    }
}
