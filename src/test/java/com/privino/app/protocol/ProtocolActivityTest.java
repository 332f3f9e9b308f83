/*
 * Tests the privacy gate. On first launch it shows the agreement dialog, and the tip opens the
 * privacy page without closing the dialog. Confirming dismisses the dialog, logs consent once,
 * stores the flag, starts MainActivity and finishes the gate; a second launch skips the dialog.
 * Cancelling finishes the gate with nothing started and nothing stored.
 */
package com.privino.app.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.lorsabex.menghuan.mi.R;
import com.privino.app.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Job 1: the privacy gate. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolActivityTest {
    @Test
    public void firstLaunchAsksConfirmGoesOnAndNextLaunchGoesStraight() {
        ProtocolActivity gate = Robolectric.buildActivity(ProtocolActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(gate.getString(R.string.protocol_title),
                ((TextView) dialog.findViewById(R.id.uniform_dialog_title)).getText().toString());

        // Tapping the tip opens the policy address as a VIEW intent and leaves the dialog showing.
        dialog.findViewById(R.id.agree_tip).performClick();
        Intent page = shadowOf(gate).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://privacy.example/privacy.html", page.getDataString());
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.base_okBtn3).performClick();
        assertFalse(dialog.isShowing());
        // Exactly one "user agreed" line under this tag, so confirming notifies the SDK once.
        assertEquals(1, ShadowLog.getLogsForTag("MiCommplatform").stream()
                .filter(item -> item.msg.startsWith("user agreed")).count());
        assertTrue(gate.getSharedPreferences("privacy_file", Context.MODE_PRIVATE).getBoolean("privacy_key", false));
        assertEquals(MainActivity.class.getName(), shadowOf(gate).getNextStartedActivity().getComponent().getClassName());
        assertTrue(gate.isFinishing());

        // Within the same test the stored flag persists, so this launch shows no new dialog and
        // the latest dialog is still the first one.
        ProtocolActivity next = Robolectric.buildActivity(ProtocolActivity.class).setup().get();
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
        assertTrue(next.isFinishing());
    }

    @Test
    public void backOnTheAgreementFinishesTheGate() {
        ProtocolActivity gate = Robolectric.buildActivity(ProtocolActivity.class).setup().get();
        // cancel acts like pressing Back on the dialog.
        ShadowDialog.getLatestDialog().cancel();
        assertTrue(gate.isFinishing());
        // null means the gate started no activity.
        assertNull(shadowOf(gate).getNextStartedActivity());
        assertFalse(gate.getSharedPreferences("privacy_file", Context.MODE_PRIVATE).getBoolean("privacy_key", false));
    }
}
