/*
 * Drives the Splash launcher activity under Robolectric. It checks that Splash opens MainActivity
 * no sooner than two seconds after starting and that it seeds the panel and favourite tables only
 * once. startSplash() polls in real time, sleeping and then draining the main looper on each
 * round, because the test measures the delay against the wall clock. The test starts Splash twice
 * and edits a row in between, to show that the second start leaves the existing rows alone.
 */
package com.quick.easytouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.quick.database.DbEasyTouch;
import com.quick.model.ItemPanel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Starts the launcher activity as a user does and waits for the screen it opens. */
    static Intent startSplash() throws InterruptedException {
        // setup() runs create, start, resume and visible, which leaves the activity in the state a
        // user's launch does.
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        Intent next = null;
        // Polls for at most 400 rounds of 25 ms, about ten seconds, and stops as soon as an
        // activity start has been recorded.
        for (int i = 0; i < 400 && next == null; i++) {
            Thread.sleep(25);
            // Each round sleeps in real time and then runs the work posted to the main looper, so
            // both a background wait and any work it hands back to the main thread can move
            // forward.
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        // Returns null if nothing started within the limit, and a caller that dereferences it then
        // fails with a NullPointerException.
        return next;
    }

    @Test
    public void splashSeedsOnceThenOpensMainScreenAfterTwoSeconds() throws Exception {
        long start = System.currentTimeMillis();
        Intent next = startSplash();
        // The elapsed time covers setup plus polling, so a value of at least 2000 ms shows that
        // Splash did not open the next screen early.
        assertTrue(System.currentTimeMillis() - start >= 2000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        DbEasyTouch db = new DbEasyTouch(RuntimeEnvironment.getApplication());
        // These are the counts a first start writes: 22 catalogue items, 9 each in the main and
        // setting panels, and 9 favourites.
        assertEquals(22, db.getPanel("all_panel").size());
        assertEquals(9, db.getPanel("main_panel").size());
        assertEquals(9, db.getPanel("setting_panel").size());
        assertEquals(9, db.getAllFavor().size());

        // Rewrites id 1 of main_panel, which getPanel returns at index 0, with the wifi key. If
        // the second start reseeded the table, this key would be lost or the counts below would
        // grow.
        db.updatePanel(new ItemPanel(1, "Wi-Fi", "wifi", 0, 0, 1), "main_panel");
        // The intent from the second start is ignored; only its effect on the tables is checked.
        startSplash();
        assertEquals("wifi", db.getPanel("main_panel").get(0).getKey());
        assertEquals(22, db.getPanel("all_panel").size());
        assertEquals(9, db.getAllFavor().size());
    }
}
