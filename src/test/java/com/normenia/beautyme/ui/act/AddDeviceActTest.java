/*
 * Tests adding a camera by joining its Wi-Fi, and the location prompts around that. join taps the
 * location button, expects Wi-Fi settings, sets the connected SSID and hands back the result.
 * After that the activity stores a camera for a camera SSID in the DAO and in MyApp.mDeviceList.
 */
package com.normenia.beautyme.ui.act;

import static com.normenia.beautyme.ui.fragment.CameraFragmentTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.location.LocationManager;
import android.net.wifi.*;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.lxj.xpopup.impl.ConfirmPopupView;
import com.normenia.beautyme.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import java.util.List;

import lib.ipcam.core.model.DeviceBean;
import shared.camera.app.entity.dao.DeviceDao;

@RunWith(RobolectricTestRunner.class)
public class AddDeviceActTest {
    static final String[] LOCATION = {"android.permission.ACCESS_COARSE_LOCATION"};
    AddDeviceAct act;

    @Before
    public void setUp() {
        Ui.sdkReady();
    }

    /** Location button, Wi-Fi settings (117), join that network, back. */
    void join(String ssid) {
        Ui.click(act, R.id.locationButton);
        ShadowActivity.IntentForResult wifi = shadowOf(act).getNextStartedActivityForResult();
        // Action and request code are joined into one string so that a single assertion checks
        // both: the Wi-Fi settings action followed by 117.
        assertEquals(Settings.ACTION_WIFI_SETTINGS + 117, wifi.intent.getAction() + wifi.requestCode);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf((WifiManager) act.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        // The result is RESULT_CANCELED, as when the user simply goes back, and the SSID is still
        // read.
        shadowOf(act).receiveResult(wifi.intent, Activity.RESULT_CANCELED, null);
        Ui.idle();
    }

    @Test
    public void cameraWifiBecomesDeviceOnce() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        act = Ui.start(AddDeviceAct.class, null).get();
        assertNull(Ui.find(act, ConfirmPopupView.class));
        // SSID BMC-123456 becomes uid BMC123456 with the dash dropped, and the other fields take
        // the defaults checked below.
        join("BMC-123456");
        List<DeviceBean> all = DeviceDao.getInstance().deviceBeanDao.loadAll();
        DeviceBean d = all.get(0);
        assertEquals("BMC123456 Camera admin 6666 21", d.uid + " " + d.name + " " + d.user + " " + d.password + " " + d.type);
        assertEquals(all, MyApp.mDeviceList);
        // Joining the same camera again only shows device_exists. HomeNet is no camera SSID, so
        // the table keeps one row.
        join("BMC-123456");
        assertEquals(act.getString(R.string.device_exists), toast());
        join("HomeNet");
        assertEquals(1, DeviceDao.getInstance().deviceBeanDao.count());
    }

    @Test
    public void gpsPromptAndDeniedLocation() {
        // With GPS off, the activity opens with a confirm popup whose confirm button starts
        // location source settings.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        act = Ui.start(AddDeviceAct.class, null).get();
        Ui.find(act, ConfirmPopupView.class).tv_confirm.performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(act).getNextStartedActivity().getAction());

        Ui.click(act, R.id.locationButton);
        assertArrayEquals(LOCATION, shadowOf(act).getLastRequestedPermission().requestedPermissions);
        // Drops the starts recorded so far, so the reads below see only what the dialogs start.
        shadowOf(act).clearNextStartedActivities();
        // -1 is PERMISSION_DENIED for request code 89. The dialog's positive button then opens
        // this app's details settings with request code 72.
        act.onRequestPermissionsResult(89, LOCATION, new int[]{-1});
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.idle();
        ShadowActivity.IntentForResult app = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS + 72, app.intent.getAction() + app.requestCode);
        // An empty result brings the dialog again, and its negative button finishes the activity.
        act.onRequestPermissionsResult(89, new String[0], new int[0]);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Ui.idle();
        assertTrue(act.isFinishing());
    }
}
