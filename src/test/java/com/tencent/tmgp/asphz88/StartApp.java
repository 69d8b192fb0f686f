/*
 * Resolves the launcher activity from the manifest through the package manager instead of naming a
 * class, so it follows whatever the manifest declares. It runs that activity through create, start
 * and resume, then waits out the splash. It then prints the showing dialog's visible texts or,
 * with no dialog up, the class of the next started activity. Having no assertions, it passes
 * whatever the screen shows unless something throws.
 */
package com.tencent.tmgp.asphz88;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The app's start, not a test: Robolectric plays the phone. It launches the manifest's launcher
 * activity as a launcher would, lets the 3 s splash pass and prints what the screen then shows.
 * Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the launcher component is not an Activity.
        Class<? extends Activity> main =
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(main, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog on screen:");
            print(dialog.getWindow().getDecorView());
        } else {
            Intent next = shadowOf(activity).getNextStartedActivity();
            System.out.println("Next activity: " + (next == null ? "none" : next.getComponent().getClassName()));
        }
    }

    private static void print(View view) {
        // A hidden view is skipped with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons are TextViews, so their labels print too, tagged with the simple class name;
        // other leaf views print nothing.
        if (view instanceof TextView) {
            System.out.println("[" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
