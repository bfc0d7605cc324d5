/*
 * Runs the game's channel SDK integration, mainly the MiCommplatform login and payment SDK plus
 * MiMoNewSdk ads. On Create it shows a privacy consent dialog once. After consent, or when consent
 * is already stored, it posts message 7 to qudaoHandler, which reports agreement, starts login and
 * initialises ad mediation. Purchases go pay_qudao → doPay → xmPayhandler, which calls miUniPay;
 * the result code returns through xmPayProcessListener to the same handler. Each order id is also
 * saved in the pay_request_ids preferences, so checkPay can later ask the SDK about an order whose
 * result never arrived. All state is static and shared by these handlers and their callers.
 */
package com.fentavik;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.renratec.ayc3.Girls3;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.pay.QueryOrderCallback;

import java.lang.reflect.Field;
import java.util.UUID;

//渠道sdk使用
public class QudaoUse implements Girls3.LifeCycle {

    /**
     * Application id passed to MiMoNewSdk.init when qudaoHandler handles message 7.
     */
    private static final String APP_ID = "YOUR_MI_APP_ID";
    /**
     * Message code that asks xmPayhandler to start a payment; it differs from every result code
     * the handler matches, and it is the only code that leaves the cached order in place.
     */
    public static final int ID_PAYMENT = 10000;
    /**
     * Page opened in a WebViewDialog when the first item of the consent dialog is tapped.
     */
    public static final String YINSI_URL = "https://developer.example/website/privacy_guide_hw.html?game=%u300A%u7231%u517B%u62103%u300B&qudao=xm";

    public static int isOnlyLogin = 3;
    /**
     * Session id from the last successful login, set in xmLoginListener.
     */
    public static String session;

    public static boolean isQudaoResume =false;


    @Override
    public void Create() {
        // The SDKs start only after YinSi posts message 7, so the consent check has to run first.
        YinSi();
    }


    private void initSDK () {
    }
    private void initAds() {
    }


    @Override
    public void Resume() {
    }

    @Override
    public void Restart() {

    }

    @Override
    public void Start() {

    }

    @Override
    public void Pause() {

    }

    @Override
    public void Stop() {

    }

    @Override
    public void Destory() {
    }

    @Override
    public void ActivityResult(int requestCode, int resultCode, Intent data) {
    }




    /**
     * Built with no Looper argument, so it runs on the thread that loads this class; message 0
     * runs the SDK exit flow and message 7 runs the start-up that follows consent.
     */
    public static Handler qudaoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: //退出游戏
                    MiCommplatform.getInstance().miAppExit(Base.mActivity, new OnExitListner() {
                        public void onExit(int code) {
                            // Only exit code 10001 finishes the activity and kills the process;
                            // any other code leaves the game running.
                            if (code == 10001) {
                                Base.mActivity.finish();
                                android.os.Process.killProcess(android.os.Process.myPid());
                            }
                        }
                    });
                    break;
                case 7:
                    // Agreement is reported to the SDK before the login request goes out.
                    MiCommplatform.getInstance().onUserAgreed(Base.mActivity);
                    login();
                    // Staging mode follows Fad.istest; Base.iap and Base.ad are created only in
                    // onSuccess, so after onFailed neither is created.
                    MiMoNewSdk.init(Base.mActivity, APP_ID, "cn.renratec.ayc3.mi",
                            new MIMOAdSdkConfig.Builder()
                                    .setDebug(false)
                                    .setStaging(Fad.istest)
                                    .build(),
                            new IMediationConfigInitListener() {
                                @Override
                                public void onSuccess() {
                                    Log.d("TAG", "mediation config init success");
                                    Base.iap.Create();
                                    Base.ad.Create();
                                }
                                @Override
                                public void onFailed(int errorCode) {
                                    Log.d("TAG", "mediation config init failed");
                                }
                            });

                    break;



            }
        }
    };



    //////////////////////////////////////////////////////////////////////
    //小米-------------------
    //////////////////////////////////////////////////////////////////////
    //小米登陆和支付
    public static int payNeedLogin = 0;//购买需要
    /**
     * Account returned by the last login that finished with code 0.
     */
    public static MiAccountInfo accountInfo;
    public static boolean islogin;
    /**
     * Code 0 stores the account and session and posts 30000; -18006 posts 70000, which shows an
     * "in progress" notice, and then logs in again; any other code calls login() again straight
     * away.
     */
    public static OnLoginProcessListener xmLoginListener = new OnLoginProcessListener() {
        @Override
        public void finishLoginProcess(int code, MiAccountInfo account) {
            if(code==0) {
                accountInfo = account;
                session = account.getSessionId();
                XMhandler.sendEmptyMessage(30000);
            }
            else if(-18006==code)
            {
                XMhandler.sendEmptyMessage(70000);
                login();
            }
            else {
                login();
            }
        }//finishLoginProcess

    };

    /**
     * miLogin runs on a new background thread, and its result arrives through xmLoginListener.
     */
    private static void login() {
        new Thread() {
            public void run() {
                MiCommplatform.getInstance().miLogin(Base.mActivity, xmLoginListener);
            }
        }.start();
    }


    /**
     * Hands the raw pay result code to xmPayhandler as msg.what, so result handling runs on that
     * handler's thread.
     */
    public static OnPayProcessListener xmPayProcessListener = new OnPayProcessListener() {

        @Override
        public void finishPayProcess(int code) {
            xmPayhandler.sendEmptyMessage(code);
        }
    };

    public static Handler xmPayhandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // Every result message drops the cached order id, so checkPay won't query an order
            // whose result has already arrived.
            if(msg.what!=ID_PAYMENT)
            {
                removeCacheRequestId();
            }
            switch (msg.what) {
                case 0:
                    // Success posts 7 to Fiap.iapHandler, the same message checkPay sends after a
                    // confirmed trade.
                    Fiap.iapHandler.sendEmptyMessage(7);
                    Fiap.showMessage("提示","购买成功");
                    break;
                // -12 and -18004 both count as a cancelled purchase.
                case -12:
                case -18004:
                    Fiap.showMessage("提示", "取消购买");
                    break;
                case -18003:
                    Fiap.showMessage("提示", "购买失败");
                    break;
                case -102:
                    Fiap.showMessage("提示", "您还没有登录，请先登录");
                    break;
                case -18006:
                    Fiap.showMessage("提示", "正在执行，不要重复操作");
                    break;
                case -18005:
                    Fiap.showMessage("提示", "您已经购买过，无需购买");
                    break;
                case ID_PAYMENT: {
                    // The MiBuyInfo built in doPay travels in msg.obj; if miUniPay throws, the
                    // exception is only printed and the cached order stays for checkPay.
                    MiBuyInfo paymentInfo = (MiBuyInfo) msg.obj;
                    try {
                        MiCommplatform.getInstance().miUniPay(Base.mActivity, paymentInfo, xmPayProcessListener);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
        }
    };

    /**
     * Handles login outcomes posted by xmLoginListener.
     */
    private static Handler XMhandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 30000:
                    islogin = true;
                    // A purchase held back for login is replayed with the item and code saved by
                    // the last pay_qudao call; the flag is cleared first so the replay runs once.
                    if (payNeedLogin == 1) {
                        payNeedLogin = 0;
                        pay_qudao(itemID,price_int,itemID,qudao_code);
                    }
                    break;
                case 40000:
                    islogin = false;
                    Fiap.showMessage("提示", "登录失败");
                    break;
                case 80000:
                    // Message 80000 must carry a Boolean in obj, because the unboxing cast throws
                    // on null or on any other type.
                    boolean flag = (boolean) msg.obj;
                    if (!flag) {
                        Fiap.showMessage("提示", "已经登录了");
                    }
                    break;
                case 70000:
                    Fiap.showMessage("提示", "正在执行，不要重复操作");
                    break;
                default:
                    break;
            }
        }//handleMessage
    };


    //////////////////////////////////////////////////////////////////////
    //百度-----------------------
    //////////////////////////////////////////////////////////////////////

    public static void baidu_exit() {
        // Posts 0, the same as qudao_exit_game, to run the SDK exit flow.
        qudaoHandler.sendEmptyMessage(0);
    }


    /**
     * Last purchase parameters, kept static so XMhandler can replay a purchase after login;
     * checkPay also overwrites itemID from preferences.
     */
    private static String itemID = "";
    private static String amount = "";
    private static String qudao_code;
    public static String qudao_orderID;
    private static int price_int;

    /**
     * Saves the arguments, then calls doPay on the UI thread. For example, pay_qudao("gem", 6,
     * "o1", "c1") ends in doPay("gem", "gem", "c1", "6"), and "c1" becomes the SDK product code.
     */
    public static void pay_qudao(String itemname, int price, String productOrderID, String _qudao_code) {
        itemID = itemname;
        amount = String.valueOf(price);
        qudao_code = _qudao_code;
        price_int = price;
        Base.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                doPay(itemID, itemID, qudao_code, String.valueOf(price_int));
            }
        });
    }
    /**
     * Builds a one-unit MiBuyInfo from productDesc and caches its order id with productCode and
     * the current Fiap.INDEX before posting ID_PAYMENT, so a payment that is cut off can still be
     * checked by checkPay.
     */
    public static void doPay(String productCode, String productName,
                              String productDesc, String price) {
        MiBuyInfo paymentInfo = createMiBuyInfo(productDesc, 1);
        addRequestIdToCache(paymentInfo.getCpOrderId(),productCode, Fiap.INDEX);
        Message msg = xmPayhandler.obtainMessage(ID_PAYMENT, paymentInfo);
        xmPayhandler.sendMessage(msg);
    }

    /**
     * Returns true when the active network is connected or connecting, and false when there is no
     * active network.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getApplicationContext().getSystemService(
                        Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info != null) {
            return info.isConnectedOrConnecting();
        }
        return false;
    }


    /**
     * An empty cached id means no order is pending. Otherwise the SDK is asked for the order's
     * status. TRADE_SUCCESS with a saved index of 0 or more restores Fiap.INDEX and posts 7. Any
     * query result clears the cache, while onError keeps it so a later call can try again.
     */
    public static void checkPay()
    {
        SharedPreferences preferences = Base.mActivity.getSharedPreferences(
                "pay_request_ids", Context.MODE_PRIVATE);
        String cacheRequestId = preferences.getString("pay_request_ids", "");
        // Reads -1 when no index was saved, and -1 blocks the grant below.
        int index = preferences.getInt("payNoIndex",-1);
        if (cacheRequestId.isEmpty()) {
            Log.e("getPayDetail", "checkPay: no pay to check");
        } else {
            itemID = preferences.getString("payNoItem", "");
            MiCommplatform.getInstance().queryOrderStatus(cacheRequestId, new QueryOrderCallback(){
                @Override
                public void queryResult(String result) {
                    if (result.equals("TRADE_SUCCESS")) {
                        if(index>-1) {
                            Fiap.INDEX = index;
                            Fiap.iapHandler.sendEmptyMessage(7);
                        }
                    }
                        removeCacheRequestId();

                }
                @Override
                public void onError(int code) {
                }//onError
            });//callback


        }
    }

    /**
     * Only one pending order is tracked: each call overwrites all three keys, so a newer doPay
     * replaces an earlier order that was never checked.
     */
    private static void addRequestIdToCache(String requestId,String itemName,int index) {
        SharedPreferences preferences = Base.mActivity.getSharedPreferences("pay_request_ids", Context.MODE_PRIVATE);
        preferences.edit().putString("pay_request_ids", requestId).commit();
        preferences.edit().putInt("payNoIndex", index).commit();
        preferences.edit().putString("payNoItem", itemName).commit();
    }



    /**
     * Clears all three keys that addRequestIdToCache writes.
     */
    public static void removeCacheRequestId() {
        SharedPreferences preferences = Base.mActivity.getSharedPreferences("pay_request_ids", Context.MODE_PRIVATE);
        preferences.edit().remove("pay_request_ids").commit();
        preferences.edit().remove("payNoIndex").commit();
        preferences.edit().remove("payNoItem").commit();
    }
public static void qudao_exit_game()
{
    // Posts 0 to run the SDK exit flow on qudaoHandler.
    qudaoHandler.sendEmptyMessage(0);
}

    /**
     * 小米支付信息
     */
    public static MiBuyInfo createMiBuyInfo(String productCode, int count) {
        MiBuyInfo miBuyInfo = new MiBuyInfo();
        miBuyInfo.setProductCode(productCode);
        miBuyInfo.setCount(count);
        // Each call gets a new random UUID, so every payment has its own order id; that id is the
        // key checkPay queries later.
        miBuyInfo.setCpOrderId(UUID.randomUUID().toString());
        return miBuyInfo;
    }


    public static boolean isLogin =false;
    /**
     * Shows the consent dialog until first_key holds "aggree"; once it does, start-up goes
     * straight to message 7.
     */
    public static void YinSi(){
        SharedPreferences preferences = Base.mActivity.getSharedPreferences("first_key", Context.MODE_PRIVATE );
        String qudao_Key = preferences.getString("first_key", "");
        if(!qudao_Key.equals("aggree")){
            AlertDialog.Builder builder = new AlertDialog.Builder(Base.mActivity,android.R.style.Theme_Holo_Light_Dialog);
            builder.setTitle("确认同意隐私协议和用户协议");
            final String[] items = new String[]{"隐私协议","用户协议"};
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // 通过反射拿到mShowing属性改为false表示dialog我自己处理
                    try {
                        // Keeps the dialog open after a list item is tapped, so the user returns
                        // to it after reading a page; if reflection fails, the dialog just closes
                        // as usual.
                        Field field = dialog.getClass().getSuperclass()
                                .getDeclaredField("mShowing");
                        field.setAccessible(true);
                        // 将mShowing变量设为false，表示对话框已关闭
                        field.set(dialog, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Item 0 opens the privacy page and any other item opens the user agreement
                    // page.
                    if(which==0){
                        new WebViewDialog(Base.mActivity, YINSI_URL).show();
                    }else{
                        new WebViewDialog(Base.mActivity, "https://developer.example/website/user_guide.html?game=%u300A%u7231%u517B%u62103%u300B&qudao=xm").show();
                    }
                }
            });
            builder.setPositiveButton("同意", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Consent is saved first, so later launches skip the dialog.
                    preferences.edit().putString("first_key","aggree").commit();

                    try {
                        // mShowing is set back to true so cancel() really closes the dialog, since
                        // an earlier item tap may have set it to false.
                        Field field = dialog.getClass().getSuperclass()
                                .getDeclaredField("mShowing");
                        field.setAccessible(true);
                        field.set(dialog, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    dialog.cancel();
                    //同意隐私协议
                    MiCommplatform.getInstance().requestPermission(Base.mActivity);
                    // Permissions are requested first, then message 7 reports agreement, starts
                    // login and initialises ads.
                    qudaoHandler.sendEmptyMessage(7);
                }
            });
            builder.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //拒绝隐私协议
                    preferences.edit().putString("first_key","").commit();
                    // Refusing clears the key and kills the process, so the dialog appears again
                    // on the next launch.
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            });
            AlertDialog dialog = builder.create();
            // A tap outside the dialog can't close it, so the user has to choose a button.
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.show();
        }
        else{

        qudaoHandler.sendEmptyMessage(7);

        }
    }



}
