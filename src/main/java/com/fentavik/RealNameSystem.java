/*
 * Real-name verification bridge: its native methods pass results back to native code, and the Java
 * entry points post an empty UI task or only log.
 */
package com.fentavik;

import android.util.Log;

public class RealNameSystem {
    public static void showRealNameBox(){
        Base.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });

    }
    public static native void realNameBoxCall(boolean a);
    public static native void certificationInfoCall(int isCertificate,int isAdult);
    public static void getCertificationInfo(){
        Log.e("获取实名认证状态", "获取实名认证状态");
    }
}
