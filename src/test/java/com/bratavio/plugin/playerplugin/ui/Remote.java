package com.bratavio.plugin.playerplugin.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

/** The TV's remote: each key goes through the window, DOWN then UP, so that focus search runs as on a TV. */
public final class Remote {
    private Remote() {
    }

    /** Takes the app out of touch mode, as a TV without a touch screen is; before the screen's window opens, which keeps the mode it opens in. */
    public static void outOfTouchMode() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void press(Activity activity, int... keys) {
        press(activity.getWindow().getDecorView(), keys);
    }

    /** Presses the keys in turn on the window that holds the view, idling the main looper after each DOWN and UP. */
    public static void press(View inWindow, int... keys) {
        try {
            View root = inWindow.getRootView();
            Object window = View.class.getMethod("getViewRootImpl").invoke(root);
            if (!root.hasWindowFocus()) { // the window in front has the keys, as the window manager gives it on a TV
                window.getClass().getMethod("windowFocusChanged", boolean.class).invoke(window, true);
                shadowOf(Looper.getMainLooper()).idle();
            }
            java.lang.reflect.Method dispatch = window.getClass().getMethod("dispatchInputEvent", InputEvent.class);
            for (int key : keys) {
                long now = SystemClock.uptimeMillis();
                dispatch.invoke(window, new KeyEvent(now, now, KeyEvent.ACTION_DOWN, key, 0));
                shadowOf(Looper.getMainLooper()).idle();
                dispatch.invoke(window, new KeyEvent(now, SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, key, 0));
                shadowOf(Looper.getMainLooper()).idle();
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The view that has focus in the activity's window. */
    public static View focused(Activity activity) {
        return activity.getWindow().getDecorView().findFocus();
    }
}
