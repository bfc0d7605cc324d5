/*
 * Hosts the Cocos2d-x game view and passes activity events to the objects held in Base. onCreate
 * publishes this activity as Base.mActivity, builds Base and Fentavik, then requests any of six
 * runtime permissions not yet granted. The result callback rechecks only READ_PHONE_STATE and
 * WRITE_EXTERNAL_STORAGE; if either is missing, it opens the app's settings page and finishes.
 * Every later lifecycle callback calls super first and then the same-named method on Base.iap,
 * Base.ad and Base.qudao, in that order, and onDestroy ends by killing the process.
 */
package cn.renratec.ayc3;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.widget.Toast;

import com.fentavik.Base;
import com.fentavik.Fentavik;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class Girls3 extends Cocos2dxActivity {
    private static final int REQUEST_PERMISSIONS_CODE = 100;
    // 供重复申请权限时，存放需要申请的权限
    private List<String> mNeedRequestPMSList = new ArrayList<String>();

    static {
        // This runs when the class is initialized, so the native game library is loaded before
        // onCreate and before native code calls into Fentavik.
        System.loadLibrary("cocos2dcpp");
    }

    /**
     * Fad implements this callback set; the activity's callbacks call methods with these names on
     * Base.iap, Base.ad and Base.qudao, though onCreate calls Create only on Base.qudao.
     */
    public interface LifeCycle {
        /**
         * 初始化，应用创建时调用
         */
        public void Create();

        /**
         * 暂停，暂停游戏时调用
         */
        public void Pause();

        public void Resume();//回复游戏时调用

        public void Start();

        public void Stop();

        public void Restart();

        public void Destory();//应用退出时销毁时调用

        /**
         * 用于接收活动返回的回调。
         */
        public void ActivityResult(int requestCode, int resultCode, Intent data);//活动返回时调用
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything else runs because Fad and the dialog in hand_base use Base.mActivity
        // as their context.
        Base.mActivity = this;
        new Base();
        Base.qudao.Create();
        new Fentavik();
        checkAndRequestPermissions();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Base.iap.Pause();
        Base.ad.Pause();//广告
        Base.qudao.Pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Base.iap.Resume();
        Base.ad.Resume();
        Base.qudao.Resume();
    }


    private boolean detectOpenGLES20() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo info = am.getDeviceConfigurationInfo();
        // reqGlEsVersion keeps the major version in its upper 16 bits and the minor version in its
        // lower 16, so 0x20000 is 2.0; a 3.0 device reports 0x30000 and passes, while 1.1 reports
        // 0x10001 and fails.
        return (info.reqGlEsVersion >= 0x20000);
    }

    public void creatShortCut(Activity activity, String shortCutName, int icon) {
        Intent target = new Intent();
        target.setClass(activity, activity.getClass());
        target.setAction(Intent.ACTION_MAIN);
        target.addCategory(Intent.CATEGORY_LAUNCHER);

        Intent shortCut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        // A duplicate value of false asks the launcher not to add the same shortcut a second time.
        shortCut.putExtra("duplicate", false);
        shortCut.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortCutName);
        Intent.ShortcutIconResource sr = Intent.ShortcutIconResource.fromContext(
                activity.getApplicationContext(), icon);
        shortCut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, sr);
        shortCut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, target);
        // Sent as a broadcast with no result, so this method cannot tell whether a shortcut was
        // created.
        activity.sendBroadcast(shortCut);
    }

    public void write_preferences(String moregameslist) {
        try {
            // The file is named by the package info's packageName, which is this app's own
            // package; read_preferences opens the same file, so the two must keep matching names.
            SharedPreferences settings = getSharedPreferences(
                    getPackageManager().getPackageInfo(getPackageName(), 0).packageName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("quicklunch", moregameslist);
            // commit writes synchronously; any exception is swallowed and the stored value stays
            // as it was.
            editor.commit();
        } catch (Exception e) {
        }
    }

    public String read_preferences() {
        String quicklunch = "";
        try {
            SharedPreferences settings = getSharedPreferences(
                    getPackageManager().getPackageInfo(getPackageName(), 0).packageName, Context.MODE_PRIVATE);
            // Yields none when the key was never written; an exception instead leaves the empty
            // string set above.
            quicklunch = settings.getString("quicklunch", "none");
        } catch (Exception e) {
        }
        // A null or empty value becomes the empty string, so callers get none, the stored text, or
        // an empty string.
        if (quicklunch == null || quicklunch.equals("")) {
            quicklunch = "";
        }
        return quicklunch;
    }

    @Override
    protected void onStart() {
        super.onStart();
        Base.iap.Start();
        Base.ad.Start();
        Base.qudao.Start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Base.iap.Stop();
        Base.ad.Stop();
        Base.qudao.Stop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Base.iap.Restart();
        Base.ad.Restart();
        Base.qudao.Restart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Base.iap.Destory();
        Base.ad.Destory();
        Base.qudao.Destory();
        // Killing the process after the three Destory calls means no static state in Base or Fad
        // carries over to a later launch.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Base.iap.ActivityResult(requestCode, resultCode, data);
        Base.ad.ActivityResult(requestCode, resultCode, data);
        Base.qudao.ActivityResult(requestCode, resultCode, data);
    }

    /**
     * Bound to the thread that builds the activity; a message whose what is 1 carries an int under
     * points and shows it in a dialog over Base.mActivity, and any other what is ignored.
     */
    Handler hand_base = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                Bundle b = msg.getData();
                int up_points = b.getInt("points");
                new AlertDialog.Builder(Base.mActivity)
                        .setTitle("恭喜")
                        .setMessage("从TapJoy获得" + up_points + "猫币")
                        .setPositiveButton("OK", null).show();
            }
        }
    };

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        // The setEGLConfigChooser arguments are red, green, blue, alpha, depth and stencil bits:
        // RGB 565 with no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // this line is need on some device if we specify an alpha bits
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        return glSurfaceView;
    }

    private void checkAndRequestPermissions() {
        // Each check adds one still-denied permission; if all six are already granted, the list
        // stays empty, no request is made and onRequestPermissionsResult is never called.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR)
                != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.WRITE_CALENDAR);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (mNeedRequestPMSList.size() != 0) {
            String[] permissions = new String[mNeedRequestPMSList.size()];
            mNeedRequestPMSList.toArray(permissions);
            ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS_CODE);
        }
    }

    /**
     * 系统请求权限回调函数,
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_PERMISSIONS_CODE) {
            // grantResults is not read; the two permissions are checked again directly, so denying
            // any of the other four never reaches this branch.
            if (!hasNecessaryPMSGranted()) {

                Toast.makeText(this, "应用缺少SDK运行必须的READ_PHONE_STATE、WRITE_EXTERNAL_STORAGE两个权限！"
                        + "请点击\"应用权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();

                // 打开app详情的界面
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.parse("package:" + getPackageName());
                intent.setData(uri);
                // The package: URI selects this app's details page in system settings, where the
                // user can switch the permissions on.
                startActivity(intent);

                // Finishing leads to onDestroy, which kills the process, so the user must relaunch
                // after granting.
                finish();
            }
        }
    }

    /**
     * True only when both READ_PHONE_STATE and WRITE_EXTERNAL_STORAGE are granted; the other four
     * requested permissions are optional here.
     */
    private boolean hasNecessaryPMSGranted() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }
}
