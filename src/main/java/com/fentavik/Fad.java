/*
 * Drives the ad SDK's banner and rewarded video through one static Handler, so the ad steps run on
 * that handler's looper. Callers post codes: 0 builds the banner window, 1 reloads and shows the
 * banner, 2 hides it, 3 runs the interstitial path, 4 tears the banner down, and 6 loads and plays
 * a rewarded video. Create must run first, since it posts 0 and builds mAdRewardVideo, which later
 * steps read. The handler steps and the SDK callbacks share two flags: canShowBanner gates banner
 * loads, and isShowtv blocks overlapping video requests.
 */
package com.fentavik;

import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.renratec.ayc3.Girls3;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;


public class Fad implements Girls3.LifeCycle {
    public static final String TAG = "AD-all";
    public static final String INS_POSITION_ID = "YOUR_INTERSTITIAL_POSITION_ID";
    public static boolean istest;
    public static final String BANNER_POS_ID = istest ?
            "YOUR_TEST_BANNER_POSITION_ID" : "YOUR_BANNER_POSITION_ID";
    public static final String VIDEO_POSITION_ID = istest ?
            "YOUR_TEST_VIDEO_POSITION_ID" : "YOUR_VIDEO_POSITION_ID";
    /**
     * setValue is LiveData's main-thread setter, so the listener callbacks that fill these holders
     * must arrive on the main thread.
     */
    private static MutableLiveData<MMRewardVideoAd> mAd = new MutableLiveData<>();
    private static MutableLiveData<MMAdError> mAdError = new MutableLiveData<>();
    private static MMAdRewardVideo mAdRewardVideo;
    private static MMBannerAd mBannerAd;
    public static MMAdBanner mAdBanner;//banner广告
    public static ViewGroup mContainer;//用于承载广告的ViewGroup
    public static RelativeLayout bannerContainer;
    public static boolean isShowtv = false;//是否显示广告中
    public static int height;//banner高度
    public static boolean isFirst = true;//广告View高度变化的第一次显示。
    /**
     * Cleared for 30 seconds after the user dismisses a banner; mi_showad does nothing while it is
     * false.
     */
    public static boolean canShowBanner = true;
    LinearLayout.LayoutParams params;
    /**
     * Created during class initialization with no explicit looper, so it dispatches on the looper
     * of the thread that first initializes Fad.
     */
    public static Handler adHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    initAllAd();
                    break;
                case 1:
                    mi_showad();//展示BANNER
                    break;
                case 2:
                    mi_hidead();//隐藏Banner
                    break;
                case 3:
                    mi_showCp();//展示插屏
                    break;
                case 4:
                    mi_closead();//关闭Banner
                    break;
                case 5:
                    break;
                case 6:
                    requestAd();//激励视频
                default:
                    break;
            }
        }
    };

    @Override
    public void Create() {
        // Messages without delay are handled in the order they are sent, so the banner window
        // exists before any later show or close request; mAdRewardVideo is assigned before any
        // video request can be handled.
        adHandler.sendEmptyMessage(0);
        mAdRewardVideo = new MMAdRewardVideo(Base.mActivity,VIDEO_POSITION_ID);
        mAdRewardVideo.onCreate();
    }

    public static void initAllAd() {
        BannerAd();
        ChaPing();
    }

    @Override
    public void Pause() {

    }

    @Override
    public void Resume() {
            // Every resume posts code 3, the same path that and_ShowInterstitialAd uses.
            adHandler.sendEmptyMessage(3);
    }

    @Override
    public void Start() {

    }

    @Override
    public void Stop() {

    }

    @Override
    public void Restart() {

    }

    @Override
    public void Destory() {
        adHandler.sendEmptyMessage(4);
    }

    @Override
    public void ActivityResult(int requestCode, int resultCode, Intent data) {

    }


    private static void loadAd() {
        // Destroys the previous banner and clears its view before loading, so the container holds
        // at most one banner.
        if (mBannerAd != null) {
            mBannerAd.destroy();
        }
        mContainer.removeAllViews();
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageWidth = 640;
        adConfig.imageHeight = 320;
        adConfig.viewWidth = 600;
        adConfig.viewHeight = 90;
        adConfig.setBannerContainer(mContainer);
        adConfig.setBannerActivity(Base.mActivity);
        mAdBanner.load(adConfig, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoadError(MMAdError mmAdError) {

            }

            @Override
            public void onBannerAdLoaded(List<MMBannerAd> list) {
                //广告加载成功
                if (list == null || list.size() <= 0) {
                    return;
                }
                // Only the first banner of a non-empty list is kept and shown; a null or empty
                // list shows nothing.
                mBannerAd = list.get(0);
                showAd();
            }
        });
    }


    private static void showAd() {

        mBannerAd.show(new MMBannerAd.AdBannerActionListener() {
            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdDismissed() {
                //Banner广告被关闭时的回调
                canShowBanner = false;
                Timer timer = new Timer();
                // Example: dismissed at t = 0, the task runs at t = 30 s, restores the flag and
                // cancels its timer, so the 30 s period never produces a second run; show requests
                // in between are ignored.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        canShowBanner = true;
                        timer.cancel();
                    }
                }, 1000 * 30, 1000 * 30);//1000 * 30, 间隔为30秒
            }

            @Override
            public void onAdRenderFail(int i, String s) {

            }
        });


    }

    //拉Banner
    public static void BannerAd() {

        mAdBanner = new MMAdBanner(Base.mActivity, BANNER_POS_ID);
        mAdBanner.onCreate();


        WindowManager windowManager = (WindowManager) Base.mActivity.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // FLAG_NOT_FOCUSABLE keeps key input with the game activity rather than this overlay
        // window.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // The window is 10% of the display height and full width at the bottom: on a 1080x1920
        // display it is 1080x192 pixels.
        layoutParams.height = (int) (windowManager.getDefaultDisplay().getHeight() * 0.1);
        layoutParams.width = windowManager.getDefaultDisplay().getWidth();
        layoutParams.alpha = 1f;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        mContainer = new RelativeLayout(Base.mActivity);
        // mContainer sits in its own window from WindowManager, outside the game's view tree, so
        // showing or hiding it never changes the game layout.
        windowManager.addView(mContainer, layoutParams);
    }


    //展示Banner
    public static void mi_showad() {
        if(canShowBanner) {
            // Making the container visible undoes an earlier mi_hidead; loadAd then destroys the
            // current banner and loads another, so every show request fetches a fresh banner.
            if (mContainer != null && mContainer.getChildCount() > 0) {
                mContainer.setVisibility(View.VISIBLE);
            }
            loadAd();
        }

    }


    private static void mi_hidead() {
        try {
            // Hiding keeps the banner loaded, so a later mi_showad can make it visible again.
            if (mContainer != null && mContainer.getChildCount() > 0) {
                mContainer.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
    }

    //关闭Banner
    private static void mi_closead() {

        // Nothing is destroyed while the container is empty, for example before any banner has
        // loaded.
        if (mContainer != null && mContainer.getChildCount() > 0) {
            try {
                if (mBannerAd != null) {
                    Log.d(TAG, "onDestroy");
                    mBannerAd.destroy();
                }
            } catch (Exception e) {

            }
            mContainer.removeAllViews();
        }

        Log.d(TAG, "=========closeBanner=============");
    }


    //展示插屏
    public static void mi_showCp() {

    }

    public static void ChaPing() {
    }


    public void and_showAd() {

            adHandler.sendEmptyMessage(1);

    }

    public void and_hideAd() {
            adHandler.sendEmptyMessage(2);
    }

    public void and_ShowInterstitialAd() {
            adHandler.sendEmptyMessage(3);
    }

    public void and_loadTV() {
    }

    public void and_showTV() {//发送消息
        // isShowtv keeps a second request from starting while one is loading or playing. It is
        // cleared when an ad loads or fails to load, and again when the video completes, is
        // skipped, is closed, reports an error or grants a reward.
        if (!isShowtv) {
            isShowtv = true;
            adHandler.sendEmptyMessage(6);
            Log.e("showFullad_TV", "adOk");
        } else {
            Log.e("showFullad_TV", "adSwitch is 0,or no Internet");
        }
    }

    public static void requestAd() {
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;
        adConfig.rewardCount = 5;
        adConfig.rewardName = "金币";
        adConfig.userId = "test1234";
        adConfig.setRewardVideoActivity(Base.mActivity);
        // Reads mAdRewardVideo, so Create must have run; the outcome arrives in
        // mRewardVideoAdListener.
        mAdRewardVideo.load(adConfig,mRewardVideoAdListener);
    }

    private static MMAdRewardVideo.RewardVideoAdListener mRewardVideoAdListener = new MMAdRewardVideo.RewardVideoAdListener() {
        @Override
        public void onRewardVideoAdLoaded(MMRewardVideoAd ad) {
            if (ad != null) {
                    mAd.setValue(ad);
                    // Loading is over, so the flag is cleared here; onAdShown sets it again once
                    // playback starts.
                    isShowtv = false;
                    mAd.getValue().setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                        @Override
                        public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {
                            isShowtv = false;
                        }

                        @Override
                        public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {
                            isShowtv = false;
                        }

                        @Override
                        public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
                            isShowtv = false;
                        }

                        @Override
                        public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError mmAdError) {
                            isShowtv = false;
                        }
                        @Override
                        public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {
                            // The game is credited only here and before the flag clears, so a
                            // skipped or early-closed video gives no reward.
                            Base.tvcallback();
                            isShowtv = false;
                        }
                        @Override
                        public void onAdShown(MMRewardVideoAd ad) {
                            isShowtv = true;
                        }
                        @Override
                        public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {

                        }

                    });
                    // The video plays as soon as it loads, without a separate show request.
                    mAd.getValue().showAd(Base.mActivity);
            } else {
                // A success callback with no ad is recorded as an error with code -100, so it
                // reads like a failed load.
                mAdError.setValue(new MMAdError(-100));
                isShowtv = false;
                //广告请求成功 但未返回广告数据
            }
        }

        @Override
        public void onRewardVideoAdLoadError(MMAdError mmAdError) {//激励视频广告请求失败回调
            mAdError.setValue(mmAdError);
            isShowtv = false;
        }
    };
}
