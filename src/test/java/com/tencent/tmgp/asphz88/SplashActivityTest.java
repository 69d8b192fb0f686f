/*
 * Robolectric tests of the launch flow SplashActivity drives, seen from outside: a 3 s splash, an
 * agreement dialog on first launch, and a permission request whose refusal brings a hint dialog.
 * They also cover the hand-over to SplashADActivity or AppActivity. State lives in the "protocol"
 * and "splashState" shared preferences, which tests seed before launching. Helpers launch and wait
 * out the splash, read dialog texts by view id, and check that an activity both started the
 * expected class and is finishing.
 */
package com.tencent.tmgp.asphz88;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Process;
import android.provider.Settings;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Order matters: the tests compare the requested permissions and the grant results index by
     * index against this array.
     */
    private static final String[] PERMISSIONS =
            {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private final Application app = RuntimeEnvironment.getApplication();

    /** Robolectric keeps statics from one test to the next; a new app launch starts without one. */
    @Before
    public void forgetFirstInstance() throws Exception {
        // Relies on the field keeping this name; renaming it makes getDeclaredField throw and
        // every test fail in setup.
        Field first = SplashActivity.class.getDeclaredField("mActivity");
        first.setAccessible(true);
        first.set(null, null);
    }

    private SplashActivity launch() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 3000 ms is the splash delay; the first test shows the next step appears at 3000 and not
        // at 2999.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3000));
        return activity;
    }

    private SharedPreferences prefs(String name) {
        return app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private void agree() {
        // A stored PROTOCOL_MARK of "1" is what agreeing writes, so a launch after this skips the
        // agreement dialog.
        prefs("protocol").edit().putString("PROTOCOL_MARK", "1").commit();
    }

    private static String text(CommonDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static CommonDialog dialog() {
        // Robolectric resets the latest dialog between tests, so null here means no dialog was
        // shown in this test.
        return (CommonDialog) ShadowDialog.getLatestDialog();
    }

    private static void assertStarted(Class<?> expected, Activity from) {
        // getNextStartedActivity removes the intent it returns, so each call checks one start.
        assertEquals(expected.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
        assertTrue(from.isFinishing());
    }

    @Test
    public void splashStaysThreeSecondsAloneAndConsumesBackAndHome() {
        // create() alone, without setup(), is enough to show the name view and schedule the
        // dialog.
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).create().get();
        ViewGroup content = first.findViewById(android.R.id.content);
        // This walks by position: the app name must stay the first child of the root layout.
        TextView name = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals(app.getString(R.string.app_name), name.getText().toString());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2999));
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(dialog().isShowing());

        // While the first instance is alive, a second SplashActivity finishes during onCreate.
        assertTrue(Robolectric.buildActivity(SplashActivity.class).create().get().isFinishing());
        assertTrue(first.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(first.onKeyDown(KeyEvent.KEYCODE_HOME, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME)));
    }

    @Test
    public void firstLaunchShowsAgreementAndAgreeStoresMarkThenAsksPermissions() {
        SplashActivity activity = launch();
        CommonDialog dialog = dialog();
        assertEquals("用户协议及隐私保护", text(dialog, R.id.title));
        assertEquals(activity.getProtocolDesc().toString(), text(dialog, R.id.message));
        assertEquals("同意", text(dialog, R.id.positive));
        assertEquals("拒绝", text(dialog, R.id.negtive));

        // One click must dismiss the dialog, store the mark and request both permissions under
        // code 1024.
        dialog.findViewById(R.id.positive).performClick();

        assertFalse(dialog.isShowing());
        assertEquals("1", prefs("protocol").getString("PROTOCOL_MARK", null));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1024, request.requestCode);
        assertEquals(PERMISSIONS[0], request.requestedPermissions[0]);
        assertEquals(PERMISSIONS[1], request.requestedPermissions[1]);
    }

    @Test
    public void refusingAgreementKillsProcessAndStoresNothing() {
        launch();
        dialog().findViewById(R.id.negtive).performClick();
        // ShadowProcess records the kill instead of ending the test JVM, so the prefs check can
        // still run.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(prefs("protocol").contains("PROTOCOL_MARK"));
    }

    @Test
    public void agreementLinkOpensItsPageInComWebActivity() {
        SplashActivity activity = launch();
        TextView message = dialog().findViewById(R.id.message);
        assertTrue(message.getMovementMethod() instanceof LinkMovementMethod);
        Spanned text = (Spanned) message.getText();
        // The first ClickableSpan in the message must cover the privacy guide title, opening
        // bracket included.
        ClickableSpan privacy = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        assertEquals("《隐私保护指引", text.subSequence(text.getSpanStart(privacy), text.getSpanEnd(privacy)).toString());

        // onClick is called directly, as LinkMovementMethod would call it on a tap.
        privacy.onClick(message);

        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(ComWebActivity.class.getName(), page.getComponent().getClassName());
        String url = "https://game.example/PrivacyPolicy/privacy.html";
        assertEquals(url, page.getStringExtra("url"));
        // The same intent then drives ComWebActivity, tying the extra SplashActivity writes to the
        // one it reads.
        ComWebActivity web = Robolectric.buildActivity(ComWebActivity.class, page).setup().get();
        WebView webView = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
    }

    private SplashActivity refuseBoth() {
        agree();
        SplashActivity activity = launch();
        // -1 is PackageManager.PERMISSION_DENIED for each permission; the 0 in later tests is
        // PERMISSION_GRANTED.
        activity.onRequestPermissionsResult(1024, PERMISSIONS, new int[]{-1, -1});
        // The request time is saved on any result, refused here and granted in
        // grantedResultGoesOnWithoutHint.
        assertTrue(prefs("splashState").getLong("LAST_REQUEST_TIME", 0) > 0);
        CommonDialog dialog = dialog();
        assertEquals("温馨提示", text(dialog, R.id.title));
        String message = text(dialog, R.id.message);
        assertTrue(message, message.contains("\"电话\"、\"存储\"权限") && message.contains(app.getString(R.string.app_name)));
        return activity;
    }

    @Test
    public void refusedPermissionsHintGoesToSettingsAndOnWhenBack() {
        SplashActivity activity = refuseBoth();
        assertEquals("去设置", text(dialog(), R.id.positive));
        dialog().findViewById(R.id.positive).performClick();

        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(100, settings.requestCode);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals("package:com.tencent.tmgp.asphz88", settings.intent.getDataString());
        // RESULT_CANCELED with no data still leads to AppActivity, so the outcome of the settings
        // screen is not checked.
        shadowOf(activity).callOnActivityResult(100, Activity.RESULT_CANCELED, null);
        assertStarted(AppActivity.class, activity);
    }

    @Test
    public void refusedPermissionsHintDismissedGoesOn() {
        SplashActivity activity = refuseBoth();
        assertEquals("我知道了", text(dialog(), R.id.negtive));
        dialog().findViewById(R.id.negtive).performClick();
        assertStarted(AppActivity.class, activity);
    }

    @Test
    public void grantedResultGoesOnWithoutHint() {
        agree();
        SplashActivity activity = launch();
        // Granting on the application as well keeps the permission state consistent with the
        // results passed in.
        shadowOf(app).grantPermissions(PERMISSIONS);
        activity.onRequestPermissionsResult(1024, PERMISSIONS, new int[]{0, 0});
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(prefs("splashState").getLong("LAST_REQUEST_TIME", 0) > 0);
        assertStarted(AppActivity.class, activity);
    }

    @Test
    public void recentRequestGoesOnWithoutAskingAndWithoutStorageSkipsTheAd() {
        agree();
        // One hour ago counts as recent, so no permission request is made. With storage not
        // granted, the open SPLASH_SWITCH still leads straight to AppActivity, not
        // SplashADActivity.
        prefs("splashState").edit().putString("SPLASH_SWITCH", "open")
                .putLong("LAST_REQUEST_TIME", System.currentTimeMillis() - 3600_000).commit();
        SplashActivity activity = launch();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertStarted(AppActivity.class, activity);
    }

    @Test
    public void agreedAndGrantedStartsSdksThenGame() {
        agree();
        shadowOf(app).grantPermissions(PERMISSIONS);
        SplashActivity activity = launch();
        assertNull(ShadowDialog.getLatestDialog());
        // YSDKApi.init and GDTAdSdk.init log under these tags, so the logs show both were called
        // on the agreed-and-granted path.
        assertFalse(ShadowLog.getLogsForTag("YSDKApi").isEmpty());
        assertFalse(ShadowLog.getLogsForTag("GDTAdSdk").isEmpty());
        assertStarted(AppActivity.class, activity);
    }

    @Test
    public void relaunchAfterHandOverInSameProcessRunsSplashAgain() {
        agree();
        shadowOf(app).grantPermissions(PERMISSIONS);
        ActivityController<SplashActivity> first = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertStarted(AppActivity.class, first.get());
        // Destroying the first activity without resetting mActivity by hand checks that the
        // single-instance guard does not block a later launch in the same process.
        first.pause().stop().destroy();

        SplashActivity again = launch();
        assertStarted(AppActivity.class, again);
    }

    @Test
    public void splashSwitchOpenShowsSplashAdThenGame() {
        agree();
        shadowOf(app).grantPermissions(PERMISSIONS);
        prefs("splashState").edit().putString("SPLASH_SWITCH", "open").commit();
        SplashActivity activity = launch();
        // SPLASH_SWITCH "open" with storage granted sends the launch through SplashADActivity.
        Intent ad = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashADActivity.class.getName(), ad.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // SplashAD here answers every fetch with onNoAD, so the ad activity goes straight to
        // AppActivity.
        SplashADActivity adActivity = Robolectric.buildActivity(SplashADActivity.class, ad).setup().get();
        assertStarted(AppActivity.class, adActivity);
    }
}
