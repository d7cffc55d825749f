package com.example.newbiechen.ireader.ui.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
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

/**
 * The reader's settings: brightness, font size, page mode and page colour, each kept in
 * PreferenceHelper and applied to the reader at once.
 */
public class ReadSettingDialog extends Dialog {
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
        initBrightness();
        initFont();
        initPageMode();
        mRvBg.setLayoutManager(
                new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mRvBg.setAdapter(new BackgroundAdapter());
        mTvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(getContext(), MoreSettingActivity.class));
                dismiss();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        unbinder.unbind();
    }

    private void initBrightness() {
        mSbBrightness.setMax(100);
        mSbBrightness.setProgress(
                preferences.getInt(ReadActivity.KEY_BRIGHTNESS, ReadActivity.DEFAULT_BRIGHTNESS));
        mCbBrightnessAuto.setChecked(preferences.getBoolean(ReadActivity.KEY_BRIGHTNESS_AUTO, true));
        mSbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                preferences.putInt(ReadActivity.KEY_BRIGHTNESS, progress);
                // A chosen brightness takes over from the system's.
                mCbBrightnessAuto.setChecked(false);
                activity.applySettings();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        mCbBrightnessAuto.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                preferences.putBoolean(ReadActivity.KEY_BRIGHTNESS_AUTO, isChecked);
                activity.applySettings();
            }
        });
        mIvBrightnessMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSbBrightness.setProgress(mSbBrightness.getProgress() - BRIGHTNESS_STEP);
            }
        });
        mIvBrightnessPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSbBrightness.setProgress(mSbBrightness.getProgress() + BRIGHTNESS_STEP);
            }
        });
    }

    private void initFont() {
        final int size = preferences.getInt(ReadActivity.KEY_TEXT_SIZE, ReadActivity.DEFAULT_TEXT_SIZE);
        mTvFont.setText(String.valueOf(size));
        mCbFontDefault.setChecked(size == ReadActivity.DEFAULT_TEXT_SIZE);
        mTvFontMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTextSize(Math.max(1, Integer.parseInt(mTvFont.getText().toString()) - 1));
            }
        });
        mTvFontPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTextSize(Integer.parseInt(mTvFont.getText().toString()) + 1);
            }
        });
        mCbFontDefault.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    setTextSize(ReadActivity.DEFAULT_TEXT_SIZE);
                }
            }
        });
    }

    private void setTextSize(int size) {
        preferences.putInt(ReadActivity.KEY_TEXT_SIZE, size);
        mTvFont.setText(String.valueOf(size));
        mCbFontDefault.setChecked(size == ReadActivity.DEFAULT_TEXT_SIZE);
        activity.applySettings();
    }

    private void initPageMode() {
        final RadioButton[] modes = {mRbSimulation, mRbCover, mRbSlide, mRbScroll, mRbNone};
        modes[preferences.getInt(ReadActivity.KEY_PAGE_MODE, 0)].setChecked(true);
        mRgPageMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < modes.length; i++) {
                    if (modes[i].getId() == checkedId) {
                        preferences.putInt(ReadActivity.KEY_PAGE_MODE, i);
                    }
                }
            }
        });
    }

    /** The page colours, the chosen one marked. */
    private class BackgroundAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int[] colors = ReadActivity.getBackgroundColors(getContext());

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            int size = (int) (40 * parent.getResources().getDisplayMetrics().density);
            TextView view = new TextView(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            view.setGravity(android.view.Gravity.CENTER);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
            TextView view = (TextView) holder.itemView;
            view.setBackgroundColor(colors[position]);
            boolean chosen = position == preferences.getInt(
                    ReadActivity.KEY_BACKGROUND, ReadActivity.DEFAULT_BACKGROUND);
            view.setText(chosen ? "✓" : "");
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    preferences.putInt(ReadActivity.KEY_BACKGROUND, holder.getAdapterPosition());
                    activity.applySettings();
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
