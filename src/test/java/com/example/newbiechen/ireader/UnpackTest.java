/*
 * Tests the first tap on a book whose file does not exist yet. A progress dialog shows while the
 * book is unpacked into BOOK_PATH, and free space is checked before unpacking. ShadowStatFs sets
 * the block counts that the book folder reports, given as total, free and available.
 */
package com.example.newbiechen.ireader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.GridView;

import com.example.newbiechen.ireader.utils.StoragePaths;

import huayang.com.myreader.wochixihongshi.books.R;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UnpackTest {

    private Dialog tapBook(int position) throws Exception {
        GridView shelf = TestShelf.launch().get().findViewById(R.id.bookShelf);
        shelf.performItemClick(shelf.getChildAt(position), position, position);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void firstTapUnpacksTheBook() throws Exception {
        // 100 blocks, all of them free and available.
        ShadowStatFs.registerStats(StoragePaths.BOOK_PATH, 100, 100, 100);
        long tap = SystemClock.uptimeMillis();
        Dialog progress = tapBook(3);
        assertTrue(progress.isShowing());
        // Each round also moves the looper clock 100 ms forward, so delayed work posted to the
        // main looper can run.
        TestShelf.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return !progress.isShowing();
        });
        // The dialog must have stayed up for at least two seconds of looper time after the tap.
        assertTrue(SystemClock.uptimeMillis() - tap >= 2000);
        assertTrue(new File(StoragePaths.BOOK_PATH + "盘龙.txt").exists());
        assertEquals("《盘龙》解压完成", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tooLittleSpaceToastsAndUnpacksNothing() throws Exception {
        // With no free or available blocks, the unpack must end with a toast and leave no file
        // behind.
        ShadowStatFs.registerStats(StoragePaths.BOOK_PATH, 100, 0, 0);
        Dialog progress = tapBook(0);
        TestShelf.idleUntil(() -> !progress.isShowing());
        assertEquals("存储空间不足", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(StoragePaths.BOOK_PATH + "雪鹰领主.txt").exists());
    }
}
