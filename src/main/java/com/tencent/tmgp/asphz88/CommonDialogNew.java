/*
 * setLinkMessage writes straight into the inherited message view and adds LinkMovementMethod,
 * without which taps on the text's ClickableSpans would not reach them.
 */
package com.tencent.tmgp.asphz88;

import android.content.Context;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;

/**
 * A CommonDialog whose message keeps its clickable spans.
 */
public class CommonDialogNew extends CommonDialog {

    public CommonDialogNew(Context context) {
        super(context);
    }

    public CommonDialogNew setLinkMessage(SpannableString message) {
        messageView.setText(message);
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        return this;
    }
}
