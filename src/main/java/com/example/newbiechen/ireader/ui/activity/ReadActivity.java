/*
 * Shows one book as a title over its whole text in a scroll view, and styles the page from the
 * settings kept in PreferenceHelper. start puts the book in a static field and launches the
 * screen; onCreate reads it back and closes at once if it is missing. applySettings runs on every
 * resume and is also called by ReadSettingDialog after each change, so changes show at once. The
 * KEY_ constants are the preference names shared with the two settings screens.
 */
package com.example.newbiechen.ireader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.newbiechen.ireader.model.local.LocalBookInfo;
import com.example.newbiechen.ireader.ui.dialog.ReadSettingDialog;
import com.example.newbiechen.ireader.utils.PreferenceHelper;

import huayang.com.myreader.wochixihongshi.books.R;

/**
 * The reader: the book's name and its whole text, scrollable, in the reading settings. A tap on
 * the page or the menu key opens the settings.
 */
public class ReadActivity extends BaseActivity {
    public static final String KEY_TEXT_SIZE = "textSize";
    public static final String KEY_BRIGHTNESS = "brightness";
    public static final String KEY_BRIGHTNESS_AUTO = "brightnessAuto";
    public static final String KEY_PAGE_MODE = "pageMode";
    public static final String KEY_BACKGROUND = "background";
    public static final String KEY_VOLUME_TURN_PAGE = "volumeTurnPage";
    public static final String KEY_FULL_SCREEN = "fullScreen";
    public static final String KEY_CONVERT_TYPE = "convertType";
    public static final int DEFAULT_TEXT_SIZE = 18;
    public static final int DEFAULT_BRIGHTNESS = 50;
    /** Paper yellow in the array read_setting_bg. */
    public static final int DEFAULT_BACKGROUND = 1;

    /** The book to show: its text can be several MB, more than an Intent extra can carry. */
    private static LocalBookInfo openingBook;

    private View pageView;
    private ScrollView scrollView;
    private TextView contentView;
    private int[] backgroundColors;

    /** Opens the book; isCollected tells that it is on the shelf. */
    public static void start(Context context, LocalBookInfo book, boolean isCollected) {
        // A static field lives as long as the process, so a screen recreated in the same process
        // finds the book again; in a new process it is null and onCreate finishes.
        openingBook = book;
        context.startActivity(new Intent(context, ReadActivity.class));
    }

    /** The page colours of the array read_setting_bg. */
    public static int[] getBackgroundColors(Context context) {
        TypedArray array = context.getResources().obtainTypedArray(R.array.read_setting_bg);
        int[] colors = new int[array.length()];
        for (int i = 0; i < colors.length; i++) {
            // An entry that is not a colour gives 0; recycle then returns the typed array, and the
            // copied ints stay valid.
            colors[i] = array.getColor(i, 0);
        }
        array.recycle();
        return colors;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (openingBook == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_read);
        pageView = findViewById(R.id.read_ll_page);
        scrollView = findViewById(R.id.read_sv_page);
        contentView = findViewById(R.id.read_tv_content);
        backgroundColors = getBackgroundColors(this);
        ((TextView) findViewById(R.id.read_tv_title)).setText(openingBook.getBookname());
        contentView.setText(openingBook.getContent());
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSettings();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs in onResume rather than onCreate so that changes made in MoreSettingActivity, such
        // as full screen, apply on return.
        applySettings();
    }

    private void showSettings() {
        new ReadSettingDialog(this).show();
    }

    /** Applies the kept settings: text size, page colour, brightness and full screen. */
    public void applySettings() {
        PreferenceHelper preferences = PreferenceHelper.getInstance();
        // setTextSize(float) takes scaled pixels, so the default of 18 gives 18sp.
        contentView.setTextSize(preferences.getInt(KEY_TEXT_SIZE, DEFAULT_TEXT_SIZE));
        // The stored position must lie within read_setting_bg, or the array lookup throws.
        pageView.setBackgroundColor(
                backgroundColors[preferences.getInt(KEY_BACKGROUND, DEFAULT_BACKGROUND)]);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // Brightness is stored as 0 to 100 and the window takes 0 to 1, so 50 becomes 0.5f; with
        // auto on, BRIGHTNESS_OVERRIDE_NONE leaves the system's level.
        attributes.screenBrightness = preferences.getBoolean(KEY_BRIGHTNESS_AUTO, true)
                ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
                : preferences.getInt(KEY_BRIGHTNESS, DEFAULT_BRIGHTNESS) / 100f;
        // The changed parameters take effect only once they are set on the window again.
        getWindow().setAttributes(attributes);
        if (preferences.getBoolean(KEY_FULL_SCREEN, false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            showSettings();
            return true;
        }
        // Read on each key press, so turning the option on in MoreSettingActivity works without
        // reopening the book; returning true below also leaves the volume unchanged.
        if (PreferenceHelper.getInstance().getBoolean(KEY_VOLUME_TURN_PAGE, false)) {
            // Volume down moves one screen forward, volume up one screen back.
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                // One view height per press; ScrollView keeps the position within the content, so
                // a press at either end does nothing.
                scrollView.scrollBy(0, scrollView.getHeight());
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                scrollView.scrollBy(0, -scrollView.getHeight());
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
