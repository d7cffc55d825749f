/*
 * Tests the shelf database at app start. The first launch seeds the book rows in the background
 * and records this in the settings; a later start keeps whatever rows remain. The second test
 * checks that the shelf grid shows the seeded books in database order, each with the default
 * cover.
 */
package com.example.newbiechen.ireader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.newbiechen.ireader.model.BookList;
import com.example.newbiechen.ireader.utils.PreferenceHelper;
import com.example.newbiechen.ireader.utils.StoragePaths;

import huayang.com.myreader.wochixihongshi.books.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void firstLaunchSeedsTheBooksAndLaterLaunchesLeaveThem() throws Exception {
        // Seeding runs off the main thread, and the firstLaunch flag turning false is taken as the
        // sign that it has finished.
        TestShelf.idleUntil(() -> !PreferenceHelper.getInstance().getBoolean("firstLaunch", true));
        List<BookList> books = DataSupport.findAll(BookList.class);
        assertEquals(11, books.size());
        assertEquals("雪鹰领主", books.get(0).getBookname());
        // The last of the eleven rows has its path built as BOOK_DIR, then the book name, then
        // .txt.
        assertEquals(StoragePaths.BOOK_DIR + "飞剑问道.txt", books.get(10).getBookpath());
        // A finished first launch also leaves bookversion at 1 and the cover manager initialized.
        assertEquals(1, PreferenceHelper.getInstance().getInt("bookversion", 0));
        assertTrue(BookCoverManager.getInstance().initialized);

        // Deleting one row and calling onCreate again acts as a later start. With firstLaunch
        // already false, the count must stay at 10 instead of being seeded back to 11.
        DataSupport.deleteAll(BookList.class, "bookname = ?", "盘龙");
        RuntimeEnvironment.getApplication().onCreate();
        TestShelf.idleUntil(() -> true);
        assertEquals(10, DataSupport.findAll(BookList.class).size());
    }

    @Test
    public void shelfShowsEveryBookWithItsCover() throws Exception {
        GridView shelf = TestShelf.launch().get().findViewById(R.id.bookShelf);
        assertEquals(11, shelf.getCount());
        // Only the attached children are checked, so this covers the visible cells, each matched
        // by index to the database row.
        for (int i = 0; i < shelf.getChildCount(); i++) {
            TextView name = shelf.getChildAt(i).findViewById(R.id.tv_book_name);
            ImageView cover = shelf.getChildAt(i).findViewById(R.id.iv_book_container);
            System.out.println("shelf: " + name.getText());
            assertEquals(DataSupport.findAll(BookList.class).get(i).getBookname(), name.getText());
            assertEquals(R.mipmap.cover_default_new,
                    shadowOf(cover.getDrawable()).getCreatedFromResId());
        }
        // Makes sure the loop above actually checked at least one cell.
        assertFalse(shelf.getChildCount() == 0);
    }
}
