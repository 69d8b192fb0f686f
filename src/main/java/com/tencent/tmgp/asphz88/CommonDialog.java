/*
 * The constructor inflates dialog_common, keeps the title, message and two button views, and
 * routes both button clicks to one OnClickBottomListener. The setters fill in texts and return
 * this, so a caller chains them and ends with showDialog. A click only calls the listener and
 * never dismisses the dialog, so the listener has to dismiss it; with no listener set, the buttons
 * do nothing.
 */
package com.tencent.tmgp.asphz88;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

/**
 * A dialog with a title, a message and two buttons, set up by chained calls.
 */
public class CommonDialog extends Dialog {

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }

    /**
     * Protected so CommonDialogNew can put spanned text in it.
     */
    protected final TextView messageView;
    private final TextView titleView;
    private final Button positiveButton;
    private final Button negtiveButton;
    private OnClickBottomListener listener;

    public CommonDialog(Context context) {
        super(context);
        // Must come before setContentView, as Android rejects a window feature requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_common);
        // A layout without these ids gives null views, which fail here for the buttons and at the
        // first setter for the texts.
        titleView = findViewById(R.id.title);
        messageView = findViewById(R.id.message);
        positiveButton = findViewById(R.id.positive);
        negtiveButton = findViewById(R.id.negtive);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPositiveClick();
                }
            }
        });
        negtiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNegtiveClick();
                }
            }
        });
    }

    public CommonDialog setMessage(String message) {
        messageView.setText(message);
        return this;
    }

    public CommonDialog setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public CommonDialog setPositive(String text) {
        positiveButton.setText(text);
        return this;
    }

    public CommonDialog setNegtive(String text) {
        negtiveButton.setText(text);
        return this;
    }

    public CommonDialog setOnClickBottomListener(OnClickBottomListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * cancelable is applied even when nothing is shown; a finishing activity gets no dialog.
     */
    public void showDialog(Activity activity, boolean cancelable) {
        setCancelable(cancelable);
        if (!activity.isFinishing()) {
            show();
        }
    }
}
