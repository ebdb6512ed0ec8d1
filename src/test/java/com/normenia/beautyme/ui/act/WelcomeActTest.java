/*
 * Checks the start page's permission flow: it requests the four ASKED permissions after its fade.
 * Granting all of them opens HomeAct. A permanent denial shows a dialog listing the missing
 * permissions, whose positive button opens the app's details settings, and the page checks again
 * on return. A denial that still has a rationale closes the page without a dialog. The answer()
 * helper matches results by position to the permissions in the last recorded request.
 */
package com.normenia.beautyme.ui.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.normenia.beautyme.Ui;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActTest {
    /**
     * The order matters: the results passed to answer() are read in this order, first to last.
     */
    static final String[] ASKED = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    Application app;
    WelcomeAct act;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /** Starts the page and waits for its check after the 2 s fade; returns the request made, if any. */
    ShadowActivity.PermissionsRequest startAndAsk() {
        act = Ui.start(WelcomeAct.class, null).get();
        // The request comes after the page's delayed check, so this polls for up to 5000 ms.
        Ui.waitFor("permission request", () -> shadowOf(act).getLastRequestedPermission() != null, 5000);
        return shadowOf(act).getLastRequestedPermission();
    }

    void answer(int... results) {
        ShadowActivity.PermissionsRequest r = shadowOf(act).getLastRequestedPermission();
        act.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, results);
        Ui.idle();
    }

    @Test
    public void allGrantedOpensHome() {
        shadowOf(app).grantPermissions(ASKED);
        act = Ui.start(WelcomeAct.class, null).get();
        Ui.waitFor("home", () -> act.isFinishing(), 5000);
        Ui.next(act, HomeAct.class);
    }

    @Test
    public void deniedForGoodShowsSettingsDialogAndChecksAgain() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
        startAndAsk();
        int d = PackageManager.PERMISSION_DENIED, g = PackageManager.PERMISSION_GRANTED;
        // Camera and storage are denied, so the dialog lists exactly those two, each followed by
        // \r\n.
        answer(d, g, g, d);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView msg = dialog.findViewById(android.R.id.message);
        assertEquals("Camera\r\nStorage\r\n", msg.getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.idle();
        ShadowActivity.IntentForResult settings = shadowOf(act).getNextStartedActivityForResult();
        // The settings screen is started for result with code 72, and its result is what triggers
        // the second check.
        assertEquals(72, settings.requestCode);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals("package:com.normenia.beautyme", settings.intent.getDataString());
        // The user allows them in settings and comes back.
        shadowOf(app).grantPermissions(ASKED);
        // The result code is 0, yet the page still checks again; since all four permissions are
        // now granted, it opens home.
        shadowOf(act).receiveResult(settings.intent, 0, null);
        Ui.idle();
        Ui.next(act, HomeAct.class);
        assertTrue(act.isFinishing());
    }

    @Test
    public void deniedWithRationaleCloses() {
        // Only CAMERA reports a rationale, and that alone is enough for the page to close with no
        // dialog after all four are denied.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        startAndAsk();
        int d = PackageManager.PERMISSION_DENIED;
        answer(d, d, d, d);
        assertTrue(act.isFinishing());
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}
