/*
 * Tests opening a book from the shelf. A tap first adds a layer to the window and starts
 * ReadActivity only after a delay. The opened book then moves to the top of the shelf, and coming
 * back removes the layer. It also covers a row with a null path and the shelf's double-back exit.
 * Book files are written straight into StoragePaths.BOOK_PATH, so the tap finds the text already
 * in place.
 */
package com.example.newbiechen.ireader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.example.newbiechen.ireader.model.BookList;
import com.example.newbiechen.ireader.ui.activity.MainActivity;
import com.example.newbiechen.ireader.ui.activity.ReadActivity;
import com.example.newbiechen.ireader.utils.StoragePaths;

import huayang.com.myreader.wochixihongshi.books.R;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OpenBookTest {

    @Test
    public void openReadAndComeBack() throws Exception {
        ActivityController<MainActivity> controller = TestShelf.launch();
        MainActivity shelfActivity = controller.get();
        // The file's text is exactly what the reader must show later.
        try (FileOutputStream out = new FileOutputStream(StoragePaths.BOOK_PATH + "盘龙.txt")) {
            out.write("第一章\n盘龙".getBytes("UTF-8"));
        }
        ViewGroup decor = (ViewGroup) shelfActivity.getWindow().getDecorView();
        // The decor's child count before the tap is the baseline for the extra layer that the tap
        // adds.
        int layers = decor.getChildCount();
        GridView shelf = shelfActivity.findViewById(R.id.bookShelf);
        // Cell 3 is the fourth seeded book, the one whose file was just written.
        shelf.performItemClick(shelf.getChildAt(3), 3, 3);
        assertEquals(layers + 1, decor.getChildCount());
        // Nothing has been started yet: the reader waits until the opening delay has passed.
        assertEquals(null, shadowOf(shelfActivity).peekNextStartedActivity());
        // 900 ms of looper time lets the delay pass, after which the read Intent has been queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));

        Intent read = shadowOf(shelfActivity).getNextStartedActivity();
        // The opened book is now the first row in the database.
        assertEquals("盘龙", DataSupport.findAll(BookList.class).get(0).getBookname());
        // The shelf's Intent is replayed into a new ReadActivity, which must show the file's name
        // and its full text.
        ReadActivity reader = Robolectric.buildActivity(ReadActivity.class, read).setup().get();
        assertEquals("盘龙", ((TextView) reader.findViewById(R.id.read_tv_title)).getText());
        assertEquals("第一章\n盘龙",
                ((TextView) reader.findViewById(R.id.read_tv_content)).getText().toString());

        // Returning to the shelf refreshes it, so the opened book is the first cell, and after the
        // delay the added layer is gone.
        controller.pause().stop().restart().resume();
        assertEquals("盘龙", ((TextView) shelf.getChildAt(0).findViewById(R.id.tv_book_name)).getText());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertEquals(layers, decor.getChildCount());
        // Tapping the moved book adds the layer again, so the return left the shelf ready for
        // another open.
        shelf.performItemClick(shelf.getChildAt(0), 0, 0);
        assertEquals(layers + 1, decor.getChildCount());
    }

    @Test
    public void aRowWithoutAPathOpensTheBookOfItsName() throws Exception {
        TestShelf.awaitSeeding();
        DataSupport.deleteAll(BookList.class);
        // The only row left has a null path, so the reader must find the text from the book name
        // under BOOK_PATH.
        DataSupport.saveAll(java.util.Collections.singletonList(new BookList("盘龙", null)));
        try (FileOutputStream out = new FileOutputStream(StoragePaths.BOOK_PATH + "盘龙.txt")) {
            out.write("盘龙".getBytes("UTF-8"));
        }
        MainActivity shelfActivity = TestShelf.launch().get();
        GridView shelf = shelfActivity.findViewById(R.id.bookShelf);
        shelf.performItemClick(shelf.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        Intent read = shadowOf(shelfActivity).getNextStartedActivity();
        ReadActivity reader = Robolectric.buildActivity(ReadActivity.class, read).setup().get();
        assertEquals("盘龙", ((TextView) reader.findViewById(R.id.read_tv_content)).getText().toString());
    }

    @Test
    public void backTwiceWithinTwoSecondsMovesTheTaskBack() throws Exception {
        MainActivity shelf = TestShelf.launch().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        shelf.dispatchKeyEvent(back);
        // The first back press only shows a toast.
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        // Sleeping 2.1 s of real time lets the two-second window lapse, so the next press counts
        // as a first press again and shows a second toast.
        Thread.sleep(2100);
        shelf.dispatchKeyEvent(back);
        assertFalse(shadowOf(shelf).isTaskMovedToBack());
        assertEquals(2, ShadowToast.shownToastCount());
        // A third press, inside the new window, moves the task to the back.
        shelf.dispatchKeyEvent(back);
        assertTrue(shadowOf(shelf).isTaskMovedToBack());
    }
}
