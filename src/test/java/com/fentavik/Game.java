/*
 * Test helper that launches Girls3 in Robolectric and drains its main looper. launch resets
 * QudaoUse.islogin and, if asked, stores consent before the activity is built, so Girls3 skips the
 * dialog and logs in. It then discards activities started and native calls made during the launch,
 * so tests see only their own effects. When consent was given, it waits for the login before
 * returning.
 */
package com.fentavik;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import cn.renratec.ayc3.Girls3;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Launches the game as its launcher does and runs its main looper, for the tests. */
public final class Game {
    /** What the stand-in of the game's native library received since the last call, a line each. */
    public static native String received();

    /**
     * Starts Girls3, its permission request left unanswered; with the consent already given, waits
     * until the login is done.
     */
    public static ActivityController<Girls3> launch(boolean agreed) {
        // Resetting islogin makes waitForLogin wait for this launch's login, not a leftover from
        // an earlier one.
        QudaoUse.islogin = false;
        if (agreed) {
            RuntimeEnvironment.getApplication().getSharedPreferences("first_key", Context.MODE_PRIVATE)
                    .edit().putString("first_key", "aggree").commit();
        }
        ActivityController<Girls3> controller = Robolectric.buildActivity(Girls3.class).setup();
        shadowOf(controller.get()).clearNextStartedActivities();
        // Reading received() empties what the launch sent to the native side.
        received();
        if (agreed) {
            waitForLogin();
        }
        return controller;
    }

    public static void waitForLogin() {
        // Waits for at most 5 seconds. If the login never ends, it returns anyway and the tests
        // check islogin themselves.
        long end = System.currentTimeMillis() + 5000;
        while (!QudaoUse.islogin && System.currentTimeMillis() < end) {
            idle();
            // yield gives the login thread a chance to run between passes of the looper.
            Thread.yield();
        }
        // A last idle runs whatever the finished login posted.
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
