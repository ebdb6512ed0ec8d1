package com.normenia.beautyme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.widget.TextView;

import com.normenia.beautyme.ui.act.WelcomeAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.data.local.db.helper.DaoHelper;
import lib.ipcam.core.callback.CommonInterface;
import lib.ipcam.core.model.DeviceBean;
import object.p2pipcam.nativecaller.NativeCaller;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void appStartsFromManifestWithDatabaseAndCameraSdk() {
        // The manifest's Application is MyApp, and its onCreate opened beauty.db.
        assertSame(MyApp.getInstance(), RuntimeEnvironment.getApplication());
        assertNotNull(DaoHelper.daoSession.getDeviceBeanDao());
        assertEquals("beauty.db", new java.io.File(DaoHelper.database.getPath()).getName());

        WelcomeAct welcome = Ui.start(WelcomeAct.class, null).get();
        assertEquals("Version 1.0", ((TextView) welcome.findViewById(R.id.versionText)).getText().toString());

        // The SDK started on its own thread: a stored camera connects and reports online.
        DeviceBean device = Ui.store("BMC123456", "6666");
        Ui.sdkReady();
        NativeCaller.StartPPPP(device.uid, device.user, device.password, "", 0);
        Ui.waitFor("camera online", () -> device.status == 2, 5000);

        // A message from the SDK reaches the screen's listener as it is, braces or not.
        String[] got = new String[1];
        MyApp.getInstance().setSHIXCOMMONInterface(new CommonInterface() {
            public void onTransferMessage(String uid, String json) {
                got[0] = json;
            }

            public void onSearchResult(int c, String n, String m, String u, String a, int p) {
            }
        });
        MyApp.getInstance().CallBackTransferMessage(device.uid, "busy", 4);
        assertEquals("busy", got[0]);
    }
}
