/*
 * Walks the real launch path as a test: it gets the manifest's launcher intent from the package
 * manager, builds that activity with the intent, prints the agreement dialog's title, content and
 * tip, and presses confirm. It then builds the activity the gate started and prints the class and
 * layout size of each view in its content frame. Nothing is asserted, and the printed lines are
 * the result. A missing dialog or intent ends the run with a NullPointerException.
 */
package com.privino.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorsabex.menghuan.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command (README): starts the app as Android would, from the manifest's launcher
 * activity with MyApplication, prints what it shows, confirms the agreement and prints the game.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The intent comes from the manifest, so the run starts whichever activity is declared as
        // launcher, not a fixed class.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("application: " + app.getClass().getName());
        System.out.println("launcher: " + launch.getComponent().getClassName());
        // Class.forName with asSubclass builds the class the intent names, and passing the intent
        // makes getIntent return it inside the activity.
        Activity gate = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("dialog: " + ((TextView) dialog.findViewById(R.id.uniform_dialog_title)).getText());
        System.out.println("  " + ((TextView) dialog.findViewById(R.id.center_content_age)).getText());
        System.out.println("  " + ((TextView) dialog.findViewById(R.id.agree_tip)).getText());
        TextView confirm = dialog.findViewById(R.id.base_okBtn3);
        System.out.println("  [" + confirm.getText() + "] pressed");
        confirm.performClick();

        // Robolectric records started intents instead of launching them, so the next activity is
        // built by hand from this intent.
        Intent next = shadowOf(gate).getNextStartedActivity();
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        System.out.println("gate finished: " + gate.isFinishing() + ", started: " + next.getComponent().getClassName());
        Activity game = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        ViewGroup content = game.findViewById(android.R.id.content);
        System.out.println(game.getLocalClassName() + " shows:");
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            // Width and height are raw layout values, so -1 means MATCH_PARENT and -2 means
            // WRAP_CONTENT.
            System.out.println("  " + child.getClass().getName() + " " + lp.width + "x" + lp.height);
        }
    }
}
