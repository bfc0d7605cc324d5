/*
 * Robolectric tests of the first launch. Without stored consent, the game view must appear under a
 * two-item consent dialog. The items open agreement pages and leave the dialog up. Agreeing stores
 * consent, then logs in and starts iap. Refusing clears consent and kills the process. Later
 * launches skip the dialog. Consent is kept in the first_key preferences file under the key
 * first_key.
 */
package com.fentavik;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Process;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.renratec.ayc3.Girls3;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

/** Launch, the privacy consent and the login that follows it. */
@RunWith(RobolectricTestRunner.class)
public class ConsentTest {
    private static String consent() {
        // Gives null when consent was never written, "aggree" (as the code stores it) after
        // agreeing, and "" after refusing.
        return RuntimeEnvironment.getApplication().getSharedPreferences("first_key", Context.MODE_PRIVATE)
                .getString("first_key", null);
    }

    static String pageOf(Dialog dialog) {
        // Relies on WebViewDialog's layout, where the WebView is the only child of the content
        // view. FentavikTest also uses this helper.
        ViewGroup content = dialog.findViewById(android.R.id.content);
        return shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl();
    }

    @Test
    public void launchShowsTheGameAndAsksForConsent() {
        Girls3 activity = Game.launch(false).get();
        assertSame(activity, Base.mActivity);
        assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)
                instanceof Cocos2dxGLSurfaceView);
        assertNotNull(Base.iap);
        assertNotNull(Base.ad);
        assertNotNull(Base.qudao);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("确认同意隐私协议和用户协议", shadowOf(dialog).getTitle());
        assertArrayEquals(new CharSequence[] {"隐私协议", "用户协议"}, shadowOf(dialog).getItems());
    }

    @Test
    public void itemsOpenTheAgreementsAndKeepTheDialog() {
        Game.launch(false);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 is the privacy page. The consent dialog stays open afterwards so the user can
        // still decide.
        shadowOf(dialog).clickOnItem(0);
        assertEquals(QudaoUse.YINSI_URL, pageOf(ShadowDialog.getLatestDialog()));
        assertTrue(dialog.isShowing());
        shadowOf(dialog).clickOnItem(1);
        // Only the start of the address is compared, because the user agreement address carries
        // more after it.
        assertTrue(pageOf(ShadowDialog.getLatestDialog()).startsWith("https://developer.example/website/user_guide.html"));
        assertTrue(dialog.isShowing());
    }

    @Test
    public void agreeStoresConsentThenLogsInAndStartsIapAndAds() {
        Game.launch(false);
        // Clearing the session means the assertNotNull below proves that this login set it.
        QudaoUse.session = null;
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click handler posts its work, so the looper must run before the preference is read.
        Game.idle();
        assertEquals("aggree", consent());
        // The login ends asynchronously, so the test waits for islogin before checking the
        // session.
        Game.waitForLogin();
        assertFalse(dialog.isShowing());
        assertNotNull(QudaoUse.session);
        assertEquals(QudaoUse.session, QudaoUse.accountInfo.getSessionId());
        // A price can only be answered once Fiap has been started after the login.
        assertEquals("￥2元", Fentavik.c2d_get_price(1));
    }

    @Test
    public void refuseClearsConsentAndEndsTheProcess() {
        Game.launch(false);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Game.idle();
        // A refusal stores "" rather than removing the key, so consent() gives "" and not null.
        assertEquals("", consent());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void laterRunSkipsTheDialog() {
        Game.launch(true);
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(QudaoUse.islogin);
    }

    @Test
    public void loginBusySaysSoAndTriesAgain() {
        Game.launch(true);
        QudaoUse.islogin = false;
        // Feeds the listener the busy code -18006 with islogin reset. The alert text and islogin
        // turning true again show that a retry followed.
        QudaoUse.xmLoginListener.finishLoginProcess(-18006, null);
        Game.waitForLogin();
        assertEquals("正在执行，不要重复操作", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertTrue(QudaoUse.islogin);
    }
}
