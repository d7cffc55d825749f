/*
 * Tests AppOpenAdManager's app-open ads against the ads SDK used here, whose load posts a new ad
 * to the main looper and whose show reports the ad as shown and then dismissed at once. Private
 * fields are read and written by reflection, so renaming appOpenAd, loadTime or adManager breaks
 * these tests. The first test drives the shared process lifecycle between foreground and
 * background. The second calls showAdIfAvailable directly and makes its ad stale by moving
 * loadTime back.
 */
package com.example.newbiechen.ireader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.example.newbiechen.ireader.ui.activity.MainActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppOpenAdTest {

    /**
     * getDeclaredField finds only fields declared on owner itself, not inherited ones, and
     * setAccessible opens private ones for reading and writing.
     */
    private static Field field(String name, Class<?> owner) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private static Object loadedAd(AppOpenAdManager manager) throws Exception {
        // Idling first lets any posted load callback run, so the value read reflects every load
        // that was pending.
        shadowOf(Looper.getMainLooper()).idle();
        return field("appOpenAd", AppOpenAdManager.class).get(manager);
    }

    @Test
    public void firstForegroundLoadsAnAdAndTheNextShowsIt() throws Exception {
        // Registers the process lifecycle provider under the app's authority, so
        // ProcessLifecycleOwner follows activity starts and stops in this test.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class,
                "huayang.com.myreader.wochixihongshi.books.lifecycle-process");
        AppOpenAdManager manager = (AppOpenAdManager) field("adManager", App.class)
                .get(RuntimeEnvironment.getApplication());
        ActivityController<MainActivity> shelf = TestShelf.launch();
        Object first = loadedAd(manager);
        assertNotNull(first);

        shelf.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After moving to the background, the very same ad must still be held: it is neither
        // reloaded nor dropped.
        assertTrue(loadedAd(manager) == first);
        // Returning to the foreground shows the held ad. Because it is shown and dismissed at
        // once, isShowingAd is false again and a different ad has been loaded in its place.
        shelf.restart().resume();
        assertFalse(manager.isShowingAd);
        Object next = loadedAd(manager);
        assertNotNull(next);
        assertNotSame(first, next);
        // The process lifecycle is shared by the tests that follow: leave it stopped.
        shelf.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void anAdOlderThanFourHoursIsReplacedInsteadOfShown() throws Exception {
        TestShelf.awaitSeeding();
        AppOpenAdManager manager = new AppOpenAdManager();
        Activity activity = Robolectric.buildActivity(MainActivity.class).get();
        int[] told = {0};
        // With no ad loaded yet, the callback must still run once.
        manager.showAdIfAvailable(activity, () -> told[0]++);
        assertEquals(1, told[0]);
        Object old = loadedAd(manager);
        // Backdates loadTime by exactly four hours, an age this test expects to count as expired.
        field("loadTime", AppOpenAdManager.class).set(manager, new Date().getTime() - 4 * 3600000L);
        // The stale ad is not shown: the callback still runs, isShowingAd stays false and a
        // different ad replaces the old one.
        manager.showAdIfAvailable(activity, () -> told[0]++);
        assertEquals(2, told[0]);
        assertFalse(manager.isShowingAd);
        assertNotSame(old, loadedAd(manager));
    }
}
