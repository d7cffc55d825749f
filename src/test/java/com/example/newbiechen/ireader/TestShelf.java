package com.example.newbiechen.ireader;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.example.newbiechen.ireader.ui.activity.MainActivity;
import com.example.newbiechen.ireader.utils.PreferenceHelper;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Waits for the app's background work and opens the shelf, as the host would. */
public final class TestShelf {

    /** Runs the main looper until the condition holds, while background threads do their part. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // A condition that is already true returns without idling at all.
        for (int i = 0; !condition.getAsBoolean(); i++) {
            // 1000 rounds of at least 10 ms each give about ten seconds before it gives up.
            if (i == 1000) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            // Sleeps so background threads, which idle does not run, can make progress.
            Thread.sleep(10);
        }
    }

    /** Waits for the first launch's seeding, so that it ends within its own test. */
    public static void awaitSeeding() throws InterruptedException {
        idleUntil(() -> !PreferenceHelper.getInstance().getBoolean("firstLaunch", true));
    }

    public static ActivityController<MainActivity> launch() throws InterruptedException {
        awaitSeeding();
        return Robolectric.buildActivity(MainActivity.class).setup();
    }
}
