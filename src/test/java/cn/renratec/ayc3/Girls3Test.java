/*
 * Robolectric tests of the Application and of Girls3's own duties: the SDK starts only in the main
 * process, the permissions are asked for and the answers handled, the shortcut broadcast is sent,
 * the quick-launch preference is kept, and lifecycle calls reach the ad part and the process. Most
 * tests launch through Game.launch(true), so consent is stored and the login has finished before
 * any assertion.
 */
package cn.renratec.ayc3;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;
import android.provider.Settings;

import com.fentavik.Fad;
import com.fentavik.Fentavik;
import com.fentavik.Game;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** The Application, and Girls3's own jobs. */
@RunWith(RobolectricTestRunner.class)
public class Girls3Test {
    /**
     * The answer these tests feed back names only these two of the permissions asked for.
     */
    private static final String[] REQUIRED = {
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE };

    @Test
    public void appStartInitializesTheSdkInTheMainProcessOnly() {
        Application app = RuntimeEnvironment.getApplication();
        // Clearing appInfo first means the assertion sees what this onCreate set, not what an
        // earlier run left.
        MyApplication.appInfo = null;
        app.onCreate();
        assertEquals("YOUR_MI_APP_ID", MyApplication.appInfo.getAppId());

        MyApplication.appInfo = null;
        // Registers the current pid under a ":remote" process name. onCreate then sees a secondary
        // process, skips the SDK setup and leaves appInfo null.
        ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo();
        other.pid = Process.myPid();
        other.processName = app.getPackageName() + ":remote";
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(other));
        app.onCreate();
        assertNull(MyApplication.appInfo);
    }

    @Test
    public void launchAsksForTheMissingPermissionsInOneRequest() {
        ShadowActivity.PermissionsRequest request =
                shadowOf(Game.launch(true).get()).getLastRequestedPermission();
        // A fresh Robolectric app holds none of the permissions, so all six missing ones go out in
        // one request under code 100.
        assertEquals(100, request.requestCode);
        assertEquals(6, request.requestedPermissions.length);
    }

    @Test
    public void grantedRequiredPermissionsKeepTheGame() {
        Girls3 activity = Game.launch(true).get();
        // Grants them in the app's permission state as well, so a check of that state agrees with
        // the results passed below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(REQUIRED);
        activity.onRequestPermissionsResult(100, REQUIRED, new int[] {
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED });
        assertFalse(activity.isFinishing());
    }

    @Test
    public void deniedRequiredPermissionsOpenSettingsAndFinish() {
        Girls3 activity = Game.launch(true).get();
        activity.onRequestPermissionsResult(100, REQUIRED, new int[] {
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED });
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("应用缺少SDK运行必须的"));
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings page is opened for this app's own package, named by a package: URI.
        assertEquals("package:cn.renratec.ayc3.mi", settings.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shortcutBroadcastOpensGirls3() {
        Girls3 activity = Game.launch(true).get();
        activity.creatShortCut(activity, "Girls3", android.R.drawable.sym_def_app_icon);
        Intent broadcast = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", broadcast.getAction());
        assertEquals("Girls3", broadcast.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        // The "duplicate" extra is false so the launcher is asked not to add a second icon for the
        // same shortcut.
        assertFalse(broadcast.getBooleanExtra("duplicate", true));
        assertNotNull(broadcast.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE));
        Intent target = broadcast.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        // The shortcut must reopen Girls3 itself, as a launcher entry.
        assertEquals(Girls3.class.getName(), target.getComponent().getClassName());
        assertTrue(target.hasCategory(Intent.CATEGORY_LAUNCHER));
    }

    @Test
    public void quicklunchPreference() {
        Girls3 activity = Game.launch(true).get();
        // "none" is the answer before anything has been written.
        assertEquals("none", activity.read_preferences());
        activity.write_preferences("games");
        assertEquals("games", activity.read_preferences());
    }

    @Test
    public void lifecycleReachesTheParts() {
        ActivityController<Girls3> controller = Game.launch(true);
        Fentavik.c2d_showAd();
        controller.pause();
        Game.idle();
        controller.resume();
        // After a pause and a resume, message 3 waits on Fad's handler; FentavikTest shows
        // c2d_ShowInterstitialAd posting to that same slot.
        assertTrue(Fad.adHandler.hasMessages(3));
        controller.pause().stop().restart().start().resume().pause().stop().destroy();
        Game.idle();
        // The full teardown must take the banner out of its container and end the process.
        assertEquals(0, Fad.mContainer.getChildCount());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
