/*
 * Static entry points for the native game code. Most methods forward to a static method of Base,
 * or to the object in Base.ad or Base.iap, and return that result unchanged. c2d_isGameExitAlert
 * and c2d_qudao return constants instead, and a few methods log before forwarding.
 */
package com.fentavik;

import android.util.Log;

public class Fentavik {
    //C++调用
    public static int c2d_get_operator() {
            return Base.android_operator();
    }

    public static void c2d_alert(String title, String message) {
        Base.android_alert(title, message);
    }

    public static boolean c2d_NameShield(String inputName) {
        return Base.equalsName(inputName);
    }

    public static boolean c2d_canEveryDay() {
            return Base.and_canEveryDay();
    }

    public static boolean c2d_canComment() {
            return Base.and_canComment();
    }

    public static void c2d_goShare() {
        Log.e("c2d_goShare","c2d_goShare");
        Base.android_goShare();
    }

    /**
     * The id is passed on; the no-argument form calls Base.android_goShare without one.
     */
    public static void c2d_goShare(int id) {
        Log.e("c2d_goShare","c2d_goShare");
        Base.android_goShare(id);
    }

    public static void c2d_restore() {
        Log.e("c2d_restore","c2d_restore");
        Base.android_restore();
    }



    public static void c2d_showAd() {
        Base.ad.and_showAd();
    }
    public static void c2d_hideAd() {
        Base.ad.and_hideAd();
    }
    public static void c2d_ShowInterstitialAd() {
        Base.ad.and_ShowInterstitialAd();
    }

    public static int c2d_howManyqiang() {
        return Base.and_howManyQiang();
    }

    public static void c2d_showWhichQiang(int which) {
        // The which argument is not passed on, so every index opens the same Base.android_open_ow.
        Base.android_open_ow();
    }

    public static int c2d_canShowQiang() {
        return Base.and_canShowQiang();
    }

    public static String c2d_get_umeng_channel() {
        return Base.android_get_umeng_channel();
    }

    public static String c2d_get_game_version() {
        return Base.android_get_game_version();
    }

    public static String c2d_get_game_code() {
        return Base.android_get_game_code();
    }

    public static void c2d_redeem() {
        Base.android_redeem();
    }

    public static void c2d_goContact() {
        Base.and_goContact();
    }

    /**
     * Logs the product id before forwarding, so every purchase request shows in logcat.
     */
    public static void c2d_pay(int id) {
        Log.e("c2d_pay","productId:"+id);
        Base.iap.android_pay(id);
    }

    public static String c2d_get_price(int iid) {
        return Base.iap.get_price(iid);
    }

    /**
     * Forwards to only_price, a different Base.iap method from the get_price that c2d_get_price
     * uses.
     */
    public static String c2d_localprice(int iid) {
        return Base.iap.only_price(iid);
    }

    public static void c2d_moregames() {
        Base.and_mgame();
    }

    public static void c2d_comment() {
        Base.and_comment();
    }


    public static void c2d_exit_game(){

        Base.and_exit_game();
    }

    public static void c2d_facebookAttention() {
        Base.and_facebookAttention();
    }

    public static int c2d_canShowGBA() {
        return Base.and_canShowGBA();
    }

    public static void c2d_showGBA() {
        Base.and_showGBA();
    }

    public static void everyDayPopBox() {
        Base.showDayPopBox();
    }

    public static boolean everyDayPopBoxOnOff() {

            return Base.canShowPopBox();
    }

    public static int c2d_isGameExitAlert() {

        return 0;//0 写一个武单b页面,判断对话框编号,1,使用原生弹窗，弹起后处理自己的业务逻辑。
    }
    /**
     * The sound setting comes from the Base.iap object, not from a static Base method.
     */
    public static int c2d_get_ismusic() {
        return Base.iap.and_sound();
    }

    public static int c2d_qudao(){
        // A fixed value returned without consulting Base or any SDK.
        return  4 ;//渠道
    }

    public static boolean c2d_canshowTV() {
        return Base.and_canshowTV();
    }

    public static void c2d_showTV() {
        Base.ad.and_showTV();
    }

    public static void c2d_goYinsi() {
        Base.android_goYinSi();
    }



}
