/*
 * Robolectric tests of BubblesService. setUp saves an icon, size and alpha, creates and starts the
 * service, and takes the single view it added to the window manager. The tests send raw
 * MotionEvents to that view and then check its layout params, whether the service stopped itself
 * and which service was started next.
 */
package com.quick.bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.quick.service.MainTouch;
import com.quick.ultils.SaveShare;
import com.quick.ultils.Var;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BubblesServiceTest {
    private Application app;
    private BubblesService service;
    private ImageView button;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // These are saved before the service is built, because onCreate reads them only once.
        SaveShare.addIcon(app, 3);
        SaveShare.addSize(app, 100);
        SaveShare.addAlpha(app, 5);
        // startCommand runs onStartCommand after create, as a real start would.
        service = Robolectric.buildService(BubblesService.class).create().startCommand(0, 1).get();
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        // The shadow lists views added through WindowManager, and exactly one is expected.
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
        assertEquals(1, views.size());
        button = (ImageView) views.get(0);
    }

    private void touch(int action, float x, float y) {
        // MotionEvent.obtain applies no offset here, so the raw coordinates equal x and y.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void buttonShowsSavedIconSizeAndAlphaAndATapOpensThePanel() {
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) button.getLayoutParams();
        // The expected side comes from the same Var.setSize call and screen height that the
        // service uses, so the test does not depend on the formula.
        int side = Var.setSize(100, app.getResources().getDisplayMetrics().heightPixels);
        assertEquals(side, params.width);
        assertEquals(side, params.height);
        assertEquals(WindowManager.LayoutParams.TYPE_PHONE, params.type);
        // The saved alpha of 5 tenths gives 0.5.
        assertEquals(0.5f, button.getAlpha(), 0.001f);
        assertEquals(Var.arrIcon[3], shadowOf(button.getDrawable()).getCreatedFromResId());

        // The ACTION_UP position does not matter, because no ACTION_MOVE is sent and moved stays
        // false, so this counts as a tap.
        touch(MotionEvent.ACTION_DOWN, 10, 10);
        touch(MotionEvent.ACTION_UP, 11, 10);
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals(MainTouch.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void dragMovesTheButtonWithoutOpeningThePanel() {
        touch(MotionEvent.ACTION_DOWN, 10, 10);
        // This gives dx = 110 - 10 = 100 and dy = 60 - 10 = 50, past the slop, so the button moves
        // from 0,0 to 100,50.
        touch(MotionEvent.ACTION_MOVE, 110, 60);
        touch(MotionEvent.ACTION_UP, 110, 60);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) button.getLayoutParams();
        assertEquals(100, params.x);
        assertEquals(50, params.y);
        assertFalse(shadowOf(service).isStoppedBySelf());
        // A drag must not start MainTouch.
        assertNull(shadowOf(app).getNextStartedService());
    }
}
