/*
 * Robolectric tests of the calls the native game makes through Fentavik, each on a game launched
 * with consent and a finished login. The billing stub answers every pay with the code given to
 * MiCommplatform.setPayResult. Game.received reports, one line per call, what reached the native
 * pay and tvcallback since the last check, so a test can assert both the alert and what the game
 * was told. @Before clears Fiap's one-time gift flags. @After sets the pay result back to -18003,
 * which the first purchase test treats as unpaid.
 */
package com.fentavik;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.view.View;

import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

/** The calls that the C++ game makes, on a launched game whose consent was given. */
@RunWith(RobolectricTestRunner.class)
public class FentavikTest {
    private Activity activity;

    @Before
    public void launch() {
        // The gift flags are static, so they are reset to keep an earlier purchase from making a
        // gift look already owned.
        Fiap.pro10used = Fiap.pro11used = Fiap.pro12used = false;
        activity = Game.launch(true).get();
    }

    @After
    public void unpaid() {
        MiCommplatform.setPayResult(-18003);
    }

    private static String message() {
        // Reads the latest alert and throws if none was shown.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static void pay(int id) {
        Fentavik.c2d_pay(id);
        // Runs the UI work that the pay call posts, such as the result alert.
        Game.idle();
    }

    @Test
    public void purchaseIsUnpaidUnlessTheBillingSaysPaid() {
        pay(10);
        // With the default -18003 result, the game is told nothing and the gift flag stays false.
        assertEquals("购买失败", message());
        assertEquals("", Game.received());
        assertFalse(Fiap.pro10used);

        MiCommplatform.setPayResult(0);
        pay(4);
        assertEquals("pay(4, 1)\n", Game.received());
        assertEquals("购买成功", message());
        pay(99);
        assertEquals("pay(99, 1)\n", Game.received());
        // The first buy of gift 10 is delivered and shows its gift text.
        pay(10);
        assertEquals("pay(10, 1)\n", Game.received());
        assertTrue(message().startsWith("您购买的魔兽装礼包（男孩）"));
        pay(11);
        assertTrue(message().startsWith("您购买的魔兽装礼包（女孩）"));
        pay(12);
        assertTrue(message().startsWith("您购买的头饰大礼包"));
        pay(10);
        // A second buy of 10 only says it is owned and sends nothing, so received holds just the
        // lines for 11 and 12.
        assertEquals("您已获得此商品！", message());
        assertEquals("pay(11, 1)\npay(12, 1)\n", Game.received());
    }

    @Test
    public void eachPayResultGivesItsMessage() {
        // Each failing code gets its own text, and none of them reaches the native pay.
        Object[][] answers = { { -12, "取消购买" }, { -18004, "取消购买" }, { -102, "您还没有登录，请先登录" },
                { -18006, "正在执行，不要重复操作" }, { -18005, "您已经购买过，无需购买" } };
        for (Object[] answer : answers) {
            MiCommplatform.setPayResult((Integer) answer[0]);
            pay(1);
            assertEquals(answer[1], message());
        }
        assertEquals("", Game.received());
    }

    private SharedPreferences cache(String order, int index) {
        // Writes the pending-order state that restore reads: the order id, payNoIndex and
        // payNoItem.
        SharedPreferences cache = activity.getSharedPreferences("pay_request_ids", Context.MODE_PRIVATE);
        cache.edit().putString("pay_request_ids", order).putInt("payNoIndex", index)
                .putString("payNoItem", "ayc3.moshounan").commit();
        return cache;
    }

    @Test
    public void restoreDeliversACachedPaidOrderOnce() {
        SharedPreferences cache = cache("unpaid-order", 9);
        Fentavik.c2d_restore();
        Game.idle();
        assertEquals("", Game.received());
        // An unpaid cached order delivers nothing, yet the cache is cleared anyway.
        assertFalse(cache.contains("pay_request_ids"));

        cache("paid-order", 9);
        MiCommplatform.markPaid("paid-order");
        Fentavik.c2d_restore();
        Game.idle();
        // The order was cached with index 9 and is delivered as pay(10, 1), one above the index.
        assertEquals("pay(10, 1)\n", Game.received());
        assertFalse(cache.contains("pay_request_ids"));
        // The cache was emptied after delivery, so a second restore sends nothing.
        Fentavik.c2d_restore();
        Game.idle();
        assertEquals("", Game.received());
    }

    @Test
    public void prices() {
        // c2d_get_price wraps the amount as "￥N元", while c2d_localprice gives the bare number. For
        // example, id 10 gives ￥18元 and "18".
        assertEquals("￥2元", Fentavik.c2d_get_price(1));
        assertEquals("￥18元", Fentavik.c2d_get_price(10));
        assertEquals("￥1元", Fentavik.c2d_get_price(99));
        assertEquals("2", Fentavik.c2d_localprice(1));
        assertEquals("18", Fentavik.c2d_localprice(10));
        assertEquals("1", Fentavik.c2d_localprice(99));
    }

    @Test
    public void bannerShowsHidesAndClosesOnDestroy() {
        Fentavik.c2d_showAd();
        Game.idle();
        assertEquals(1, Fad.mContainer.getChildCount());
        assertTrue(Fad.mContainer.isAttachedToWindow());
        Fentavik.c2d_hideAd();
        Game.idle();
        // Hiding sets the container GONE rather than removing the banner, so showing again reuses
        // it and the child count stays at 1.
        assertEquals(View.GONE, Fad.mContainer.getVisibility());
        Fentavik.c2d_showAd();
        Game.idle();
        assertEquals(View.VISIBLE, Fad.mContainer.getVisibility());
        assertEquals(1, Fad.mContainer.getChildCount());
        Base.ad.Destory();
        Game.idle();
        assertEquals(0, Fad.mContainer.getChildCount());
    }

    @Test
    public void rewardedVideoGrantsOnceAndOneAtATime() {
        assertTrue(Fentavik.c2d_canshowTV());
        Fentavik.c2d_showTV();
        // A video now counts as showing. The second c2d_showTV below must not give a second
        // tvcallback.
        assertFalse(Fentavik.c2d_canshowTV());
        Fentavik.c2d_showTV();
        Game.idle();
        assertEquals("tvcallback()\n", Game.received());
        assertTrue(Fentavik.c2d_canshowTV());
    }

    @Test
    public void rewardedVideoCanBeAskedAgainAfterItFailsToLoad() {
        ConnectivityManager manager =
                (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = manager.getActiveNetworkInfo();
        ShadowConnectivityManager network = shadowOf(manager);
        // Without an active network the video fails to load and the game gets no callback.
        network.setActiveNetworkInfo(null);
        Fentavik.c2d_showTV();
        Game.idle();
        assertEquals("", Game.received());

        network.setActiveNetworkInfo(connected);
        // Once the network is back, c2d_canshowTV must be true again after the failed load.
        assertTrue(Fentavik.c2d_canshowTV());
        Fentavik.c2d_showTV();
        Game.idle();
        assertEquals("tvcallback()\n", Game.received());
    }

    @Test
    public void interstitialPostsToItsSlot() {
        // Runs what the launch queued first, so that hasMessages(3) reflects only this call.
        Game.idle();
        Fentavik.c2d_ShowInterstitialAd();
        assertTrue(Fad.adHandler.hasMessages(3));
        Game.idle();
    }

    @Test
    public void exitFinishesAndEndsTheProcess() {
        Fentavik.c2d_exit_game();
        Game.idle();
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void alertAndPrivacyPage() {
        Fentavik.c2d_alert("标题", "内容");
        Game.idle();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("标题", shadowOf(alert).getTitle());
        assertEquals("内容", message());
        Fentavik.c2d_goYinsi();
        Game.idle();
        assertEquals(QudaoUse.YINSI_URL, ConsentTest.pageOf(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void nameShield() {
        assertTrue(Fentavik.c2d_NameShield("我是GM"));
        // Both 官方 and 客服 occur as substrings here, and either one alone would block the name.
        assertTrue(Fentavik.c2d_NameShield("官方客服"));
        assertFalse(Fentavik.c2d_NameShield("小花"));
    }

    @Test
    public void gameFacts() {
        TelephonyManager phone = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        String[][] operators = { { "46000", "1" }, { "46003", "2" }, { "46001", "3" }, { "310260", "0" } };
        for (String[] operator : operators) {
            // Sets the SIM operator digits on the shadow telephony service before each read.
            shadowOf(phone).setSimOperator(operator[0]);
            assertEquals(Integer.parseInt(operator[1]), Fentavik.c2d_get_operator());
        }
        assertEquals("xiaomi", Fentavik.c2d_get_umeng_channel());
        assertEquals("1.6.0", Fentavik.c2d_get_game_version());
        assertEquals("160", Fentavik.c2d_get_game_code());
        assertEquals(4, Fentavik.c2d_qudao());
        assertEquals(0, Fentavik.c2d_isGameExitAlert());
        assertEquals(1, Fentavik.c2d_get_ismusic());
    }

    @Test
    public void shareBothForms() {
        Fentavik.c2d_goShare();
        Fentavik.c2d_goShare(3);
        // Each share call queues one started chooser, read back in call order. This shows that the
        // id given to c2d_goShare(3) changes nothing.
        for (int i = 0; i < 2; i++) {
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals("text/plain", share.getType());
            assertEquals("Girls3 market://details?id=cn.renratec.ayc3.mi", share.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void commentNeedsAMarketApp() {
        // A fresh Robolectric device has no store app, so nothing resolves the market intent until
        // one is registered below.
        assertFalse(Fentavik.c2d_canComment());
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=cn.renratec.ayc3.mi"));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new android.content.pm.ActivityInfo();
        store.activityInfo.packageName = "com.xiaomi.market";
        store.activityInfo.name = "Store";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(market, store);
        assertTrue(Fentavik.c2d_canComment());
        Fentavik.c2d_comment();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(market.getData(), opened.getData());
    }

    @Test
    public void dailyBoxOncePerDay() {
        assertTrue(Fentavik.everyDayPopBoxOnOff());
        assertTrue(Fentavik.c2d_canEveryDay());
        Fentavik.everyDayPopBox();
        // Once today is marked, both checks stay false for the rest of the day.
        assertFalse(Fentavik.everyDayPopBoxOnOff());
        assertFalse(Fentavik.c2d_canEveryDay());
    }

    @Test
    public void hooksWithoutAServiceDoNothing() {
        assertEquals(0, Fentavik.c2d_howManyqiang());
        assertEquals(0, Fentavik.c2d_canShowQiang());
        assertEquals(0, Fentavik.c2d_canShowGBA());
        Fentavik.c2d_showWhichQiang(1);
        Fentavik.c2d_showGBA();
        Fentavik.c2d_facebookAttention();
        Fentavik.c2d_redeem();
        Fentavik.c2d_goContact();
        Fentavik.c2d_moregames();
        Game.idle();
        // The hooks with no service behind them must neither start an activity nor open a dialog.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
