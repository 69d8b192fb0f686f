/*
 * Shows the splash layout, waits three seconds, then gates entry on a stored protocol-agreement
 * flag. Without agreement, a consent dialog with clickable policy links appears, and refusing
 * kills the process. With agreement on API 23 and above, missing phone-state and storage
 * permissions are requested at most once per two-day window, timed from the last permission result
 * stored in the "splashState" preferences. A denial shows a dialog that explains how to enable
 * them in settings. The flow then reaches checkJumpSplashAD, which initializes the two SDKs and
 * opens either the splash-ad screen or AppActivity before finishing.
 */
package com.tencent.tmgp.asphz88;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.DateUtils;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.qq.e.comm.managers.GDTAdSdk;
import com.tencent.ysdk.api.YSDKApi;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SplashActivity   extends Activity {

    /**
     * Holds the one instance allowed to run the splash flow; it is set in onCreate and cleared in
     * onDestroy.
     */
    private static Activity mActivity;
    /**
     * Display names of denied permissions, appended by hasAllPermissionsGranted and joined into
     * the settings hint in onRequestPermissionsResult.
     */
    public ArrayList<String> ListPermission = new ArrayList<>();//未赋权权限集合
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Only the live instance is kept in the static field, until its onDestroy. A second
        // SplashActivity closes itself at once, so the splash flow never runs twice in parallel.
        if(mActivity != null &&  !mActivity.equals(this)){
            finish();
            return;
        }else{
            mActivity = this;
        }

        // The Handler is created on the main thread, so the runnable also runs there after the
        // 3000 ms delay and may show dialogs.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if(!checkIsAgreeProtocol()){
                    initProtocolDialog();
                }else{
                 // Runtime permissions only exist from API 23 (M); on older versions permissions
                 // are granted at install, so the flow goes straight on.
                 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        checkAndRequestPermission();
                    } else {
                        checkJumpSplashAD();
                     }
                }
            }
        }, 3000);
    }

    private void checkAndRequestPermission() {
        List<String> lackedPermission = new ArrayList<String>();
        if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        Log.e("sshd","  lackedPermission.size = "+lackedPermission.size());
        // False while the last request result is under two days old, in which case missing
        // permissions are not asked for again and the game starts without them.
        boolean mayRequest = getRequestPermissionsState();
        Log.e("sshd","  getRequestPermissionsState = "+mayRequest);

        // Three outcomes: nothing missing or asked too recently both continue at once; otherwise
        // the system dialog opens and the flow resumes in onRequestPermissionsResult with code
        // 1024.
        if (lackedPermission.size() == 0) {
            // 权限都已经有了，那么直接调用SDK
            checkJumpSplashAD();
        } else if(!mayRequest){
            checkJumpSplashAD();
        }else {
            // 请求所缺少的权限，在onRequestPermissionsResult中再看是否获得权限
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);

            requestPermissions(requestPermissions, 1024);
        }

    }


    /**
     * Re-reads the current state through checkSelfPermission instead of using grantResults, and
     * returns true only when no listed permission is denied; an empty array returns true.
     */
    private boolean hasAllPermissionsGranted(String[] permissions) {
        boolean isFail = false;
        for (String p : permissions) {
            // Each denied permission adds its display name for the settings hint.
            if (checkSelfPermission(p) == PackageManager.PERMISSION_DENIED) {
                if(p.equals(Manifest.permission.READ_PHONE_STATE)){
                    ListPermission.add("电话");
                }else if(p.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                    ListPermission.add("存储");
                }
                isFail = true;
            }
        }
        return  !isFail;
    }

    @Override
    public void onRequestPermissionsResult (int requestCode,
                                            String[] permissions,
                                            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,permissions, grantResults);
        // Stored before the result is checked, so any answer, granted or denied, starts the
        // two-day window that getRequestPermissionsState enforces.
        setRequestPermissionsTime();
        // A request code other than 1024 also falls through to the hint dialog.
        if (requestCode == 1024 && hasAllPermissionsGranted(permissions)) {
            checkJumpSplashAD();
        } else {
            String lacksStr = "";
            if (ListPermission != null && ListPermission.size() > 0) {
                Iterator<String> listper = ListPermission.iterator();
                while (listper.hasNext()) {
                    lacksStr += "\"" + listper.next() + "\"、";
                }
                // Drops the single trailing "、" separator; for ["电话","存储"] the loop builds
                // "\"电话\"、\"存储\"、", which becomes "\"电话\"、\"存储\"". With an empty list the string
                // stays empty.
                lacksStr = lacksStr.substring(0, lacksStr.length() - 1);
            }

            // Arguments 1 and 3 both receive the joined permission names, and argument 2 receives
            // the app label taken from its labelRes resource.
            String tipStr = String.format("　　您拒绝了%1$s权限访问，将影响游戏内部分功能，请前往手机设置-应用-" + "%2$s-权限-打开" + "%3$s权限。\n　",
                    lacksStr, getString(getApplicationInfo().labelRes), lacksStr);
            final CommonDialog dialog = new CommonDialog(SplashActivity.this);
            dialog.setMessage(tipStr).setTitle("温馨提示").setPositive("去设置").setNegtive("我知道了")
                    .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            dialog.dismiss();

                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.parse("package:" + getPackageName()));
                            // Request code 100 is matched in onActivityResult, which continues the
                            // launch when the user returns from settings.
                            startActivityForResult(intent, 100);
                        }

                        @Override
                        public void onNegtiveClick() {
                            dialog.dismiss();
                            // Declining the settings visit still enters the game, without the
                            // missing permissions.
                            checkJumpSplashAD();
                        }
                    }).showDialog(SplashActivity.this, false);
        }

    }

    /**
     * 初始化SDK，并根据存储权限与开屏开关跳转到开屏广告或游戏主界面
     */
    public void checkJumpSplashAD() {
        // Both SDKs are initialized only here, and every caller runs after the protocol flag has
        // been saved, so initialization never precedes consent.
        YSDKApi.init(false);
        GDTAdSdk.init(this.getApplicationContext(), "YOUR_GDT_APP_ID");
        // The splash-ad screen opens only when storage is granted (or on pre-M) and the switch
        // reads "open"; for example, pre-M with no stored switch gives "no_exist" and goes to
        // AppActivity. Each branch finishes this activity.
        if (
                Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                        || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            if (getSplashState().equals("open")) {
                Intent intent = new Intent(this, SplashADActivity.class);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
            }else {
                Intent intent = new Intent(SplashActivity.this, AppActivity.class);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
            }
        } else {
            Intent intent = new Intent(SplashActivity.this, AppActivity.class);
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
        }
    }


    private String getSplashState() {
        SharedPreferences sharedPreferences = this.getApplicationContext().getSharedPreferences("splashState",
                Context.MODE_PRIVATE);
        // A missing key returns "no_exist", which getSplashState's caller treats like any value
        // other than "open".
        String splashState = sharedPreferences.getString("SPLASH_SWITCH", "no_exist");
        Log.e("sshd"," getSplashState ------- " + splashState);
        return splashState;
    }

    private boolean getRequestPermissionsState() {
        SharedPreferences sharedPreferences = this.getApplicationContext().getSharedPreferences("splashState",
                Context.MODE_PRIVATE);
        long check_time = sharedPreferences.getLong("LAST_REQUEST_TIME", 0);
        Log.e("sshd"," LAST_REQUEST_TIME ------- " + check_time);

        long nowTime = System.currentTimeMillis();
       // 2 * DAY_IN_MILLIS is 172,800,000 ms; the default timestamp of 0 makes the difference far
       // larger, so the first launch may always request.
       return nowTime - check_time >= 2 * DateUtils.DAY_IN_MILLIS;
    }

    private  void setRequestPermissionsTime(){
        SharedPreferences sharedPreferences = this.getApplicationContext().getSharedPreferences("splashState",
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();
        long nowTime = System.currentTimeMillis();
        editor.putLong("LAST_REQUEST_TIME", nowTime);
        // commit writes synchronously, so the timestamp is stored before the hint dialog appears.
        editor.commit();
        Log.e("sshd"," SET_LAST_REQUEST_TIME ------- " + nowTime);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the registered instance clears the field; a duplicate finished in onCreate must not
        // drop the live instance's reference.
        if (mActivity == this) {
            mActivity = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming these keys keeps the user from leaving the splash while the delay or dialogs
        // are pending.
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public boolean checkIsAgreeProtocol() {
            SharedPreferences sharedPreferences = this.getApplicationContext().getSharedPreferences("protocol", Context.MODE_PRIVATE);
            // Only the exact value "1" counts as agreed; the default "0" applies when nothing has
            // been saved yet.
            String getProtocolInfo = sharedPreferences.getString("PROTOCOL_MARK", "0");
            return getProtocolInfo.equals("1");
    }

    public SpannableString getProtocolDesc(){
        SpannableString updateAbout = new SpannableString("　　感谢您使用本游戏，在使用本游戏前，请您阅读《隐私保护指引》和《游戏用户协议》的全部内容，了解您的个人信息的使用情况与自主选择的权利。若您拒绝将无法进入游戏。"
                + "\n　　【存储】为了向您提供保存图片、分享图片、提供反馈日志、资源下载等功能，请您允许使用【存储】权限；"
                + "\n　　【电话】为了判断用户与设备的关联关系，并通过技术与风控规则提高登录与交易的安全性，我们需要获取设备的硬件信息，请您允许使用【电话】权限；\n"
                + "　　在您同意隐私政策后，我们将集成SDK的初始化工作，会收集您手机设备的android_id、IMEI、IP，网络状态等，以保障APP正常数据统计和安全风控。");
        // The offsets are character indices into the text above: 23–30 runs from the opening 《 of
        // the privacy title to just before its 》, and 32–39 does the same for the agreement title.
        // Any edit to the leading text shifts them.
        updateAbout.setSpan(new MyURLSpan("https://game.example/PrivacyPolicy/privacy.html"), 23, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        updateAbout.setSpan(new UnderlineSpan(), 23, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        updateAbout.setSpan(new MyURLSpan("http://game.example/PrivacyPolicy/agreement.html"), 32, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        updateAbout.setSpan(new UnderlineSpan(), 32, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return updateAbout;
    }

    /**
     * Refusal ends the process outright, so the launch cannot continue without agreement;
     * acceptance hands off to handlerProtocolAgree.
     */
    private  void initProtocolDialog(){
        final CommonDialogNew dialog = new CommonDialogNew(SplashActivity.this);
        dialog.setLinkMessage(getProtocolDesc()).setTitle("用户协议及隐私保护").setPositive("同意").setNegtive("拒绝")
                .setOnClickBottomListener(new CommonDialogNew.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        dialog.dismiss();
                        handlerProtocolAgree();
                    }

                    @Override
                    public void onNegtiveClick() {
                        dialog.dismiss();
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                }).showDialog(SplashActivity.this, false);
    }
    /**
     * The flag is saved before the permission step, so later launches skip the consent dialog even
     * if the permission flow is interrupted.
     */
    public void handlerProtocolAgree(){
        SharedPreferences sharedPreferences = this.getApplicationContext().getSharedPreferences("protocol", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("PROTOCOL_MARK", "1");
        editor.commit();

        //同意协议的时候开始去申请后续权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRequestPermission();
        } else {
            checkJumpSplashAD();
        }
    }

    /**
     * Opens its URL inside the app's ComWebActivity, passed as the "url" extra, instead of an
     * external browser.
     */
    private class MyURLSpan extends ClickableSpan {

        private String mUrl;

        MyURLSpan(String url) {
            mUrl = url;
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(SplashActivity.this, ComWebActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.putExtra("url", mUrl);
            startActivity(intent);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("sshd", "requestCode =======" + requestCode);
        switch (requestCode) {
            // Code 100 comes from the settings shortcut; the launch continues whatever the user
            // changed there, and checkJumpSplashAD re-reads the storage permission itself.
            case 100:
                checkJumpSplashAD();
                break;
        }
    }
}
