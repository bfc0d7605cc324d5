/*
 * Bridges the native game and the Android side. It keeps the current activity and the iap, ad and
 * qudao parts in static fields, hands most calls on to QudaoUse, Fiap or Fad, and answers the rest
 * itself from the package manager, telephony, shared preferences and store intents. pay and
 * tvcallback run the other way, into the native game. Every method that reads mActivity needs it
 * set first. Methods that open dialogs or start activities post that work to mActivity's UI
 * thread.
 */
package com.fentavik;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.Log;

import cn.renratec.ayc3.mi.BuildConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The hub between the C++ game and the Android parts: it holds the activity and the three parts
 * (iap, ad, qudao) and answers Fentavik. Calls from the game arrive on the game's thread, so UI work
 * goes to the UI thread.
 */
public class Base {
    public static Activity mActivity;
    public static Fiap iap;
    public static Fad ad;
    public static QudaoUse qudao;
    public static int config_paymethod = 0;//0 渠道自己的支付

    // 玩家不能使用的名字
    private static final String[] SHIELD_NAMES = { "GM", "管理员", "客服", "官方" };

    /**
     * Creates the three parts only. Girls3 starts qudao, and qudao creates iap and ad once the ads
     * SDK is up.
     */
    public Base() {
        // Each construction replaces all three static parts, so a second Base drops the parts made
        // by the first.
        iap = new Fiap();
        ad = new Fad();
        qudao = new QudaoUse();
    }

    //调用C++
    public static native void pay(int id, int result);

    /**
     * Implemented in the game's native library. FentavikTest expects exactly one call after each
     * rewarded video that was shown.
     */
    public static native void tvcallback();

    public static boolean is_can_internet(Context context) {
        return QudaoUse.isNetworkConnected(context);
    }

    public static void android_alert(String title, String message) {
        Fiap.showMessage(title, message);
    }

    public static void and_exit_game() {
        QudaoUse.qudao_exit_game();
    }

    public static void android_restore() {
        QudaoUse.checkPay();
    }

    public static boolean and_canshowTV() {
        // True only while Fad.isShowtv is false and a network is connected. FentavikTest sees it
        // turn false right after c2d_showTV and true again once the video's callback has come.
        return !Fad.isShowtv && is_can_internet(mActivity);
    }

    public static void android_goYinSi() {
        // The dialog must be built on the UI thread, but the game calls in from its own thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new WebViewDialog(mActivity, QudaoUse.YINSI_URL).show();
            }
        });
    }

    public static String android_get_game_version() {
        return BuildConfig.VERSION_NAME;
    }

    public static String android_get_game_code() {
        return String.valueOf(BuildConfig.VERSION_CODE);
    }

    public static String android_get_umeng_channel() {
        try {
            // Reads UMENG_CHANNEL from the meta-data of the manifest's application element.
            return mActivity.getPackageManager().getApplicationInfo(mActivity.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("umeng_channel", "no application info", e);
            return "";
        }
    }

    /**
     * 运营商: 1 移动, 2 电信, 3 联通 (the numbering of Fiap.doPayYYS), 0 for anything else.
     */
    public static int android_operator() {
        TelephonyManager tm = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
        // getSimOperator gives the SIM's operator digits. For example, 46003 falls to case 2,
        // while 310260 matches no case and gives 0, as FentavikTest checks.
        switch (tm.getSimOperator()) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return 1;
            case "46003":
            case "46005":
            case "46011":
                return 2;
            case "46001":
            case "46006":
            case "46009":
                return 3;
            default:
                return 0;
        }
    }

    public static boolean equalsName(String inputName) {
        for (String name : SHIELD_NAMES) {
            // This is a case-sensitive substring test: "我是GM" is blocked, but "gm" is not.
            if (inputName.contains(name)) {
                return true;
            }
        }
        return false;
    }

    private static Intent marketIntent() {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl()));
    }

    private static String marketUrl() {
        return "market://details?id=" + mActivity.getPackageName();
    }

    public static boolean and_canComment() {
        return marketIntent().resolveActivity(mActivity.getPackageManager()) != null;
    }

    public static void and_comment() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mActivity.startActivity(marketIntent());
            }
        });
    }

    public static void android_goShare() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String label = mActivity.getApplicationInfo().loadLabel(mActivity.getPackageManager()).toString();
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, label + " " + marketUrl());
                mActivity.startActivity(Intent.createChooser(intent, label));
            }
        });
    }

    public static void android_goShare(int id) {
        // The id is ignored, so every form of the call shares the same text.
        android_goShare();
    }

    //每日弹框: 记下今天已弹过, 框由游戏自己画
    private static String today() {
        // Locale.US keeps the digits ASCII on any device locale. The default time zone is used, so
        // the day turns over at local midnight.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    private static SharedPreferences dayPrefs() {
        return mActivity.getSharedPreferences("every_day", Context.MODE_PRIVATE);
    }

    public static boolean canShowPopBox() {
        // The "" default makes a first run show the box. Once showDayPopBox has stored today, the
        // answer stays false until the date string changes.
        return !today().equals(dayPrefs().getString("pop_box_day", ""));
    }

    public static void showDayPopBox() {
        // commit writes the value synchronously, so a canShowPopBox call made right after already
        // sees today.
        dayPrefs().edit().putString("pop_box_day", today()).commit();
    }

    public static boolean and_canEveryDay() {
        return canShowPopBox();
    }

    // 小米渠道包没有积分墙、GBA、Facebook、兑换码、联系我们和更多游戏的服务，这些都不做事
    public static int and_howManyQiang() {
        return 0;
    }

    public static int and_canShowQiang() {
        return 0;
    }

    public static void android_open_ow() {
    }

    public static int and_canShowGBA() {
        return 0;
    }

    public static void and_showGBA() {
    }

    public static void and_facebookAttention() {
    }

    public static void android_redeem() {
    }

    public static void and_goContact() {
    }

    public static void and_mgame() {
    }
}
