/*
 * Keeps the most recently created activity and its clipboard service in statics, so code holding
 * no instance can reach a Context and the clipboard through this class.
 */
package com.tencent.tmgp.asphz88;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;

/**
 * The game's activity. In the full product it hosts the game engine, which is not part of this
 * project; here it holds only what MethodCom uses.
 */
public class AppActivity extends Activity {

    /**
     * Both statics stay null until an AppActivity has run onCreate.
     */
    public static ClipboardManager clipboardManager;
    private static Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public static Context getContext() {
        return context;
    }
}
