/*
 * Shows the touch button as a square ImageView overlay and lets the user drag or tap it. onCreate
 * reads the saved size, icon and alpha through SaveShare, builds one LayoutParams object and adds
 * the view. onTouch edits that same params object in place to move the window, and onDestroy
 * removes the view, so onCreate must run before either of them. A drag measures the finger's
 * travel from the touch-down point and adds it to where the window was at that moment. The moved
 * flag is reset on every touch-down, and it is what tells a drag from a tap.
 */
package com.quick.bubble;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;

import com.quick.service.MainTouch;
import com.quick.ultils.SaveShare;
import com.quick.ultils.Var;

/**
 * The floating touch button: an overlay that can be dragged. A tap without a drag closes it and
 * opens the touch panel, MainTouch, which starts this service again when it closes.
 */
public class BubblesService extends Service implements View.OnTouchListener {
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams params;
    private ImageView imgTouch;
    /**
     * startX and startY hold the window position at touch-down, and touchX and touchY hold the raw
     * finger position at that moment; moved latches once the finger passes the slop.
     */
    private int startX, startY;
    private float touchX, touchY;
    private boolean moved;

    @Override
    public void onCreate() {
        super.onCreate();
        mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int size = Var.setSize(SaveShare.getSize(this), getResources().getDisplayMetrics().heightPixels);
        // The same value is used for width and height, so the button is square.
        params = new WindowManager.LayoutParams(size, size,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        // With a top-left origin, params.x and params.y are plain offsets from the screen corner,
        // which the drag arithmetic adds to directly.
        params.gravity = Gravity.TOP | Gravity.LEFT;
        imgTouch = new ImageView(this);
        imgTouch.setImageResource(Var.arrIcon[SaveShare.getIcon(this)]);
        // Alpha is saved in tenths, so a saved 5 becomes 0.5.
        imgTouch.setAlpha(SaveShare.getAlpha(this) / 10f);
        imgTouch.setOnTouchListener(this);
        mWindowManager.addView(imgTouch, params);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each move is measured from these start values rather than from the previous
                // event, so rounding to int does not build up during a long drag.
                startX = params.x;
                startY = params.y;
                touchX = event.getRawX();
                touchY = event.getRawY();
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) (event.getRawX() - touchX);
                int dy = (int) (event.getRawY() - touchY);
                int slop = ViewConfiguration.get(this).getScaledTouchSlop();
                // Once moved is set, it stays set until the next touch-down, so small moves back
                // under the slop still follow the finger. For example, from a window at 0,0, a
                // finger going from 10,10 to 110,60 gives dx 100 and dy 50, and the button is
                // placed at 100,50.
                if (moved || Math.abs(dx) > slop || Math.abs(dy) > slop) {
                    moved = true;
                    params.x = startX + dx;
                    params.y = startY + dy;
                    mWindowManager.updateViewLayout(imgTouch, params);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Only ACTION_MOVE can set moved, so a press with no move past the slop counts as
                // a tap. stopSelf leads to onDestroy, which removes this button while MainTouch
                // starts.
                if (!moved) {
                    stopSelf();
                    startService(new Intent(this, MainTouch.class));
                }
                return true;
        }
        // Actions not listed above, such as ACTION_CANCEL, are not consumed.
        return false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service if it kills it, which runs onCreate
        // again and re-adds the button.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // This removeView pairs with the addView in onCreate.
        mWindowManager.removeView(imgTouch);
        super.onDestroy();
    }
}
