/*
 * Tests the reader's settings dialog and the more-settings screen. Each change must act on the
 * open ReadActivity at once and must still hold when a new reader is built. Each reader gets a
 * long text built in memory, and the dialog opens from a tap on the content. Settings are kept
 * between readers within one test, so each read-back check depends on the steps before it.
 */
package com.example.newbiechen.ireader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.newbiechen.ireader.model.local.LocalBookInfo;
import com.example.newbiechen.ireader.ui.activity.MainActivity;
import com.example.newbiechen.ireader.ui.activity.MoreSettingActivity;
import com.example.newbiechen.ireader.ui.activity.ReadActivity;

import huayang.com.myreader.wochixihongshi.books.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ReadSettingsTest {

    private static ActivityController<ReadActivity> openReader() throws Exception {
        // Seeding must finish first, so that its background work ends inside this test.
        TestShelf.awaitSeeding();
        LocalBookInfo book = new LocalBookInfo();
        book.setBookname("盘龙");
        // new char[2000] holds 2000 NUL chars, and replacing each one with 盘龙\n gives 2000 lines,
        // long enough for the page to scroll.
        book.setContent(new String(new char[2000]).replace("\0", "盘龙\n"));
        ReadActivity.start(Robolectric.buildActivity(MainActivity.class).get(), book, true);
        // The reader is built with a default Intent, so the test relies on the reader finding the
        // book given to start without it arriving in that Intent.
        return Robolectric.buildActivity(ReadActivity.class).setup();
    }

    private static Dialog openSettings(ReadActivity reader) {
        reader.findViewById(R.id.read_tv_content).performClick();
        // Idling lets the dialog show before getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static float textSize(ReadActivity reader) {
        // getTextSize is in px, and dividing by scaledDensity turns it back into sp, so 19 here
        // means 19 sp.
        float density = reader.getResources().getDisplayMetrics().scaledDensity;
        return ((TextView) reader.findViewById(R.id.read_tv_content)).getTextSize() / density;
    }

    private static int pageColor(ReadActivity reader) {
        return ((ColorDrawable) reader.findViewById(R.id.read_ll_page).getBackground()).getColor();
    }

    @Test
    public void fontBrightnessAndBackgroundReachTheReaderAndAreKept() throws Exception {
        ReadActivity reader = openReader().get();
        // The page's default colour, before any change is made.
        assertEquals(0xFFF5EDD6, pageColor(reader));
        Dialog settings = openSettings(reader);
        settings.findViewById(R.id.read_setting_tv_font_plus).performClick();
        // One step up from the default of 18 gives 19.
        assertEquals(19, textSize(reader), 0.01);
        settings.findViewById(R.id.read_setting_iv_brightness_plus).performClick();
        // One brightness step gives 0.6 on the window, which appears as 60 on the seek bar later.
        assertEquals(0.6f, reader.getWindow().getAttributes().screenBrightness, 0.001);
        RecyclerView colors = settings.findViewById(R.id.read_setting_rv_bg);
        colors.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The first colour swatch turns the page white.
        assertEquals(0xFFFFFFFF, pageColor(reader));
        ((CompoundButton) settings.findViewById(R.id.read_setting_cb_brightness_auto)).setChecked(true);
        // Auto brightness hands control back to the system through BRIGHTNESS_OVERRIDE_NONE.
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE,
                reader.getWindow().getAttributes().screenBrightness, 0.001);
        settings.dismiss();

        reader = openReader().get();
        // A fresh reader must start with the saved size and colour.
        assertEquals(19, textSize(reader), 0.01);
        assertEquals(0xFFFFFFFF, pageColor(reader));
        settings = openSettings(reader);
        assertEquals("19", ((TextView) settings.findViewById(R.id.read_setting_tv_font)).getText());
        // The dialog shows the saved size, and the seek bar still holds the manual level of 60
        // even though auto brightness was checked.
        assertEquals(60, ((SeekBar) settings.findViewById(R.id.read_setting_sb_brightness)).getProgress());
        ((CompoundButton) settings.findViewById(R.id.read_setting_cb_font_default)).setChecked(true);
        // Checking the default-font box sets the size back to 18.
        assertEquals(18, textSize(reader), 0.01);
    }

    @Test
    public void moreSettingsChangeWhatTheReaderDoes() throws Exception {
        ActivityController<ReadActivity> reader = openReader();
        openSettings(reader.get()).findViewById(R.id.read_setting_tv_more).performClick();
        Intent started = shadowOf(reader.get()).getNextStartedActivity();
        // The more link starts MoreSettingActivity, which is then built from that same Intent.
        assertEquals(MoreSettingActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<MoreSettingActivity> more =
                Robolectric.buildActivity(MoreSettingActivity.class, started).setup();
        more.get().findViewById(R.id.more_setting_rl_volume).performClick();
        // Clicking these rows turns on volume-key paging and full screen, and the conversion
        // spinner is set to item 1.
        more.get().findViewById(R.id.more_setting_rl_full_screen).performClick();
        ((Spinner) more.get().findViewById(R.id.more_setting_sc_convert_type)).setSelection(1);
        // Idling lets the spinner's selection callback run before the screen is destroyed.
        shadowOf(Looper.getMainLooper()).idle();
        more.pause().stop().destroy();

        // Pausing and resuming makes the reader apply the changed settings, after which the window
        // must be full screen.
        reader.pause().resume();
        int flags = reader.get().getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        reader.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        // Volume down must scroll the page down.
        assertTrue(reader.get().findViewById(R.id.read_sv_page).getScrollY() > 0);

        // A new settings screen must show the saved choices.
        more = Robolectric.buildActivity(MoreSettingActivity.class).setup();
        assertTrue(((CompoundButton) more.get().findViewById(R.id.more_setting_sc_volume)).isChecked());
        assertEquals(1, ((Spinner) more.get().findViewById(R.id.more_setting_sc_convert_type))
                .getSelectedItemPosition());
    }
}
