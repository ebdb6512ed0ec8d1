/*
 * Drives the Wi-Fi settings page for one stored camera under Robolectric. The test opens the page
 * with the camera in the "device" extra and waits for a three-network scan. It then rescans, tries
 * a short key and a valid key on the second network, and reopens the page to read the new SSID.
 * The fields a and d are shared by open() and join(), so d must be set before open() runs.
 */
package com.normenia.beautyme.ui.act;

import static com.normenia.beautyme.ui.act.SettingActTest.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.normenia.beautyme.R;
import com.normenia.beautyme.Ui;
import com.normenia.beautyme.pop.ConnWifiPopView;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import lib.camera.app.model.WifiInfo;
import lib.ipcam.core.model.DeviceBean;

@RunWith(RobolectricTestRunner.class)
public class SettingWifiActTest {
    SettingWifiAct a;
    DeviceBean d;

    /** The refresh header animates on the looper's clock: let it run while the camera answers. */
    static void run(String what, BooleanSupplier cond) throws Exception {
        // Each round moves the main looper 50 ms and then sleeps 20 ms of real time, so work off
        // the main thread can answer. After 201 failed checks (about 10 s of looper time) the test
        // gives up.
        for (int i = 0; !cond.getAsBoolean(); i++) {
            if (i > 200) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    SettingWifiAct open() throws Exception {
        a = Ui.start(SettingWifiAct.class, new Intent().putExtra("device", d)).get();
        // Both conditions are needed: the count shows the scan arrived, and state None shows the
        // refresh header has finished its animation.
        run("scan list", () -> a.wifiList.getCount() == 3 && a.refreshLayout.getState() == RefreshState.None);
        return a;
    }

    void join(int row, String psk) {
        // No row view is passed; the position and the id are both the row index.
        a.wifiList.performItemClick(null, row, row);
        Ui.idle();
        ConnWifiPopView p = Ui.find(a, ConnWifiPopView.class);
        ((EditText) p.findViewById(R.id.wifi_pwd)).setText(psk);
        p.findViewById(R.id.btn_confirm).performClick();
        Ui.idle();
    }

    @Test
    public void showsWifiRefreshesAndJoinsTappedNetwork() throws Exception {
        Ui.sdkReady();
        d = Ui.store("BMC123456", "6666");
        open();
        assertEquals("HomeNet", a.ssidText.getText().toString());
        assertEquals("Connected", a.connModeText.getText().toString());
        assertEquals("Office-5G", ((WifiInfo) a.wifiList.getItemAtPosition(1)).ssid);
        // Pulling again scans again.
        a.wifiAdapter.setData(new ArrayList<>());
        a.refreshLayout.autoRefresh();
        run("rescan", () -> a.wifiList.getCount() == 3 && a.refreshLayout.getState() == RefreshState.None);
        // A secured network refuses a short key: the page stays.
        join(1, "short");
        waitToast("Setting the Wi-Fi failed");
        assertFalse(a.isFinishing());
        join(1, "password1");
        waitToast("Wi-Fi set, the camera restarts");
        // Only a successful join closes the page, so reopening it shows the network just joined as
        // the current SSID.
        assertTrue(a.isFinishing());
        open();
        assertEquals("Office-5G", a.ssidText.getText().toString());
    }
}
