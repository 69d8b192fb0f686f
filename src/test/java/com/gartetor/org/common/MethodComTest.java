/*
 * Robolectric tests of MethodCom's clipboard, picture-sharing and event-log calls, each run after
 * a real AppActivity launch. One test copies text and reads it back through the application's
 * clipboard service. One feeds CopyImage a PNG from the cache directory, then checks the JPEG
 * written to external storage and the media-scanner broadcast. One checks the exact sequence of
 * messages logged under the "sshd" tag.
 */
package com.gartetor.org.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;

import com.tencent.tmgp.asphz88.AppActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Native graphics mode makes Bitmap compress and decode real image bytes, which the JPEG header
 * and size checks depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MethodComTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The game calls MethodCom from AppActivity, which sets the statics that it uses. */
    @Before
    public void startGame() {
        Robolectric.buildActivity(AppActivity.class).setup();
    }

    @Test
    public void copiesTextToClipboard() {
        MethodCom.INSTANCE.setContentClipborad("邀请码 8848");
        // Reading through the application rather than AppActivity.clipboardManager checks that the
        // clip is visible to other components.
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("邀请码 8848", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void savesSharePictureAsJpegAndAsksMediaScanner() throws Exception {
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        File source = new File(app.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(source)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        MethodCom.INSTANCE.CopyImage(source.getPath());

        File saved = new File(Environment.getExternalStorageDirectory(), "dearxy/hnphzopposhare.jpg");
        byte[] head = new byte[2];
        try (FileInputStream in = new FileInputStream(saved)) {
            in.read(head);
        }
        // 0xFF 0xD8 is the JPEG start-of-image marker, so the PNG input must have been re-encoded,
        // and the 40 by 30 checks show it was not scaled.
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8}, head);
        Bitmap decoded = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(40, decoded.getWidth());
        assertEquals(30, decoded.getHeight());

        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        // Only the last broadcast is checked, so the scan request must be the final broadcast
        // CopyImage sends.
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved), scan.getData());
    }

    @Test
    public void logsGameEvents() {
        MethodCom.INSTANCE.onPageStartTD("shop_0");
        MethodCom.INSTANCE.onPageEndTD("shop_0");
        MethodCom.INSTANCE.onClicklable("share_1");
        MethodCom.INSTANCE.onGoldBank("跑胡子", "1", "500", "2");
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("sshd")) {
            messages.add(item.msg);
        }
        // List equality demands exactly one "sshd" line per call, in call order, with fixed texts
        // that do not include the arguments.
        assertEquals(List.of("进入页面", "退出页面", "点击按钮", "破产"), messages);
    }
}
