/*
 * Initializes the MiCommplatform SDK in the app's main process only. Application.onCreate runs in
 * every process the app starts, so onCreate compares the package name with the name that
 * getCurProcessName finds for the current pid, and it skips initialization elsewhere.
 */
package cn.renratec.ayc3;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.List;

public class MyApplication extends Application {
    private static final String APP_ID = "YOUR_MI_APP_ID";
    private static final String APP_KEY = "YOUR_MI_APP_KEY";
    private static final String APP_TOKEN = "YOUR_MI_APP_TOKEN";
    public static MiAppInfo appInfo;

    @Override
    public void onCreate() {
        super.onCreate();

        // Example: in a process named with a suffix after the package, or when no entry matches
        // and null comes back, equals is false and the SDK is not initialized.
        if (getApplicationInfo().packageName.equals(getCurProcessName(this))) {
            //用户有无同意过
            SharedPreferences preferences = getSharedPreferences("first_key", Context.MODE_PRIVATE);
            String result = preferences.getString("first_key", "");
            result.equals("aggree");
            //联动SDK 相关信息
            appInfo = new MiAppInfo();
            appInfo.setAppId(APP_ID);
            appInfo.setAppKey(APP_KEY);

            // The listener only logs, so code after this call cannot assume initialization has
            // finished.
            MiCommplatform.Init(this, appInfo, new OnInitProcessListener() {// 注册接口回调
                public void finishInitProcess(List<String> loginMethod, int code) {
                    Log.i("Demo", "Init success");
                }

                public void onMiSplashEnd() {

                }
            });
        }
    }

    // 获取进程号对应的进程名
    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A linear scan for the running-process entry with this process's pid; null is returned if
        // none matches.
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }
}
