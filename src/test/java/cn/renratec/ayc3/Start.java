/*
 * Smoke run rather than an assertion test: it builds the real launcher activity through the
 * manifest, lets queued work run for a while, then prints the application class, the activity and
 * its first content view, and the latest dialog's title.
 */
package cn.renratec.ayc3;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start: the Application from the manifest, then the manifest's launcher activity with its
 * launch intent, as a launcher starts the app. Runs the main looper for -Dstart.seconds (3 by
 * default) and prints what is on screen. Run it with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Resolves the manifest's MAIN/LAUNCHER activity. Without one, this is null and the next
        // line throws.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Loading the class by name keeps this test free of any compile-time reference to the
        // launcher activity. setup() takes the activity through create, start, resume and visible.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        // Integer.getInteger reads the system property start.seconds. The default of 3 puts the
        // end 3000 ms ahead.
        long end = System.currentTimeMillis() + 1000L * Integer.getInteger("start.seconds", 3);
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // The short sleep lets background threads post work, which the next idle then runs.
            Thread.sleep(50);
        }
        System.out.println("application: " + app.getClass().getName());
        System.out.println("activity: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : "")
                + ", showing " + ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).getClass().getName());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Prints "none" when no alert was ever made or the latest one has been dismissed.
        System.out.println("dialog: " + (dialog != null && dialog.isShowing() ? shadowOf(dialog).getTitle() : "none"));
    }
}
