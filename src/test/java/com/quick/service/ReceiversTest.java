/*
 * Checks the app's broadcast receivers under Robolectric through the service starts and stops
 * recorded on the shadow application. boot() sends BOOT_COMPLETED and then idles the main looper,
 * and the saved start-touch flag decides whether BubblesService is started. BroadCastOpen is
 * called directly and must stop BubblesService and then start it again.
 */
package com.quick.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.quick.bubble.BubblesService;
import com.quick.ultils.SaveShare;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void boot() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Receivers for BOOT_COMPLETED run when the main looper is idled, not inside sendBroadcast
        // itself.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bootStartsTheButtonOnlyWhenTouchIsOn() {
        SaveShare.addStartTouch(app, false);
        boot();
        assertNull(shadowOf(app).getNextStartedService());
        SaveShare.addStartTouch(app, true);
        boot();
        assertEquals(BubblesService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void broadCastOpenStopsThenStartsTheButton() {
        // Calling onReceive directly skips broadcast delivery, and the stop and the start are read
        // back as separately recorded entries.
        new BroadCastOpen().onReceive(app, new Intent(app, BroadCastOpen.class));
        assertEquals(BubblesService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(BubblesService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
