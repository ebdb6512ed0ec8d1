/*
 * Tests the LAN search screen against cameras the SDK reports. The cameras can be changed by
 * pointing the camera.stub.config system property at a temporary properties file and calling
 * NativeCaller.PPPPInitial. tearDown puts the property back as it was so later tests see the usual
 * cameras. The tests read each result row's id and status, then check the confirm popup and what
 * lands in DeviceDao and MyApp.mDeviceList.
 */
package com.normenia.beautyme.ui.act;

import static com.normenia.beautyme.ui.fragment.CameraFragmentTest.*;
import static org.junit.Assert.*;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.impl.*;
import com.normenia.beautyme.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import lib.ipcam.core.model.DeviceBean;
import object.p2pipcam.nativecaller.NativeCaller;
import shared.camera.app.entity.dao.DeviceDao;

@RunWith(RobolectricTestRunner.class)
public class SearchActTest {
    /**
     * Read once when the test instance is created, before any test changes the property.
     */
    final String config = System.getProperty("camera.stub.config");
    SearchAct act;
    RecyclerView list;

    @Before
    public void setUp() {
        Ui.sdkReady();
    }

    @After
    public void tearDown() {
        // System.setProperty rejects a null value, so a property that was unset before is cleared
        // instead.
        if (config == null) {
            System.clearProperty("camera.stub.config");
        } else {
            System.setProperty("camera.stub.config", config);
        }
    }

    /** Restarts the SDK stand-in with these cameras. */
    static void cameras(String lines) throws Exception {
        // Each call writes a new temporary file and points the property at it before the SDK is
        // started again.
        File f = File.createTempFile("cameras", ".properties");
        Files.write(f.toPath(), lines.getBytes());
        System.setProperty("camera.stub.config", f.getPath());
        NativeCaller.PPPPInitial("");
    }

    /**
     * The first call opens the screen and finds its list. Later calls reuse both and just wait, up
     * to 8 s, for the loading popup of the current scan to close.
     */
    void search() {
        if (act == null) {
            act = Ui.start(SearchAct.class, null).get();
            list = act.findViewById(R.id.rv_news);
        }
        Ui.waitFor("search", () -> Ui.find(act, LoadingPopupView.class) == null, 8000);
    }

    /**
     * Joins the visible rows as "id status," with a trailing comma after each row.
     */
    String rows() {
        String r = "";
        for (int i = 0; i < list.getChildCount(); i++) {
            r += text(list.getChildAt(i), R.id.tv_id) + " " + text(list.getChildAt(i), R.id.tv_status) + ",";
        }
        return r;
    }

    @Test
    public void searchListsCamerasAndStoresConfirmedOne() {
        // Stored before the scan, so its row shows "Added" and the store already holds row 1.
        Ui.store("BMC234567", "6666");
        search();
        assertEquals("BMC123456 Not added,BMC234567 Added,BMC345678 Not added,", rows());

        list.getChildAt(0).performClick();
        Ui.find(act, ConfirmPopupView.class).tv_cancel.performClick();
        Ui.idle();
        assertNull(Ui.find(act, ConfirmPopupView.class));
        assertEquals(1, DeviceDao.getInstance().deviceBeanDao.count());
        assertFalse(act.isFinishing());

        list.getChildAt(0).performClick();
        Ui.find(act, ConfirmPopupView.class).tv_confirm.performClick();
        Ui.idle();
        // The newly confirmed camera gets row id 2, after the one stored first.
        DeviceBean d = DeviceDao.getInstance().deviceBeanDao.load(2L);
        assertEquals("BMC123456 admin 6666", d.uid + " " + d.user + " " + d.password);
        assertTrue(MyApp.mDeviceList.contains(d));
        assertEquals(act.getString(R.string.AddSuccess), toast());
        assertTrue(act.isFinishing());
    }

    @Test
    public void rescanSkipsDuplicatesAndShowsEmptyText() throws Exception {
        cameras("");
        search();
        assertEquals(View.VISIBLE, act.findViewById(R.id.tv_no_newsdata).getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        // One camera twice (with and without dash), and no camera uid.
        cameras("camera.1 = BMC-123456, admin, 6666, A, localhost, 1\ncamera.2 = BMC123456, admin, 6666, B, localhost, 2\n"
                + "camera.3 = PRINTER-1, admin, 6666, C, localhost, 3");
        Ui.store("BMC123456", "6666");
        // righticon starts a new scan with the cameras just configured.
        Ui.click(act, R.id.righticon);
        // The loading popup ignores back.
        Ui.back(act);
        assertNotNull(Ui.find(act, LoadingPopupView.class));
        assertFalse(act.isFinishing());
        search();
        assertEquals(View.GONE, act.findViewById(R.id.tv_no_newsdata).getVisibility());
        assertEquals("BMC123456 Added,", rows());
        // An added one only toasts and closes.
        list.getChildAt(0).performClick();
        assertNull(Ui.find(act, ConfirmPopupView.class));
        assertEquals(1, DeviceDao.getInstance().deviceBeanDao.count());
        assertTrue(act.isFinishing());
    }
}
