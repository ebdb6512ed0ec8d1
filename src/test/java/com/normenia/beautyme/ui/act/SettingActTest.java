/*
 * Robolectric tests for SettingAct, the per-camera settings screen. Each test stores BMC123456
 * with password 6666 and marks it online with status 2, since the rows check that status before
 * acting. The tests cover sharing the uid as a QR code through the media store, opening the
 * sub-pages, and reboot, reset and delete through the confirm popup, with the camera's reply shown
 * as a toast. The helpers toast and ask are also used by other activity tests.
 */
package com.normenia.beautyme.ui.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.normenia.beautyme.MyApp;
import com.normenia.beautyme.R;
import com.normenia.beautyme.Ui;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

import lib.ipcam.core.model.DeviceBean;
import object.p2pipcam.nativecaller.CommonUtil;
import object.p2pipcam.nativecaller.NativeCaller;
import shared.camera.app.entity.dao.DeviceDao;

@RunWith(RobolectricTestRunner.class)
public class SettingActTest {
    /**
     * The same bean is put into every intent, so changing its status or password changes what the
     * next opened screen sees.
     */
    DeviceBean d;

    @Before
    public void setUp() {
        Ui.sdkReady();
        d = Ui.store("BMC123456", "6666");
        d.status = 2;
    }

    SettingAct open() {
        return Ui.start(SettingAct.class, new Intent().putExtra("device", d)).get();
    }

    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // Returns null when no toast has been shown since the last reset.
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.toast_text)).getText().toString();
    }

    static void waitToast(String text) {
        // Waits up to 5 s for a toast with exactly this text.
        Ui.waitFor(text, () -> text.equals(toast()), 5000);
    }

    /** Taps the row, then confirm or cancel in the popup it opens. */
    static void ask(Activity a, int row, boolean ok) {
        Ui.click(a, row);
        ConfirmPopupView p = Ui.find(a, ConfirmPopupView.class);
        (ok ? p.tv_confirm : p.tv_cancel).performClick();
        Ui.idle();
    }

    @Test
    public void qrCodeOfUidIsSharedThroughMediaStore() throws Exception {
        SettingAct a = open();
        // The preview bitmap is read pixel by pixel and decoded with ZXing, and it must hold the
        // uid as its text.
        Bitmap b = a.previewBitmap;
        int w = b.getWidth(), h = b.getHeight();
        int[] px = new int[w * h];
        b.getPixels(px, 0, w, 0, 0, w, h);
        assertEquals("BMC123456", new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(w, h, px)))).getText());
        Uri uri = Uri.parse("content://media/external/images/media/1");
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // Writes to this URI go into the byte buffer, so the test can see the JPEG that sharing
        // saved.
        shadowOf(a.getContentResolver()).registerOutputStream(uri, jpeg);
        Ui.click(a, R.id.previewImage);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));
        // More than 1000 bytes shows a real picture was written, not an empty stream.
        assertTrue(jpeg.size() > 1000);
    }

    /** A media store that takes no picture, as when storage is not allowed. */
    public static class RefusingMediaStore extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri u) { return null; }
        /**
         * insert returns null, so the screen gets no URI to write the picture to.
         */
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void qrCodeShareFailsWithErrorToast() {
        // Without a device there is no QR code.
        SettingAct none = Ui.start(SettingAct.class, new Intent()).get();
        Ui.click(none, R.id.previewImage);
        assertEquals("Data error", toast());
        ShadowToast.reset();
        // Registers the refusing provider under the "media" authority. Saving then fails, which
        // gives the same error toast and starts no chooser.
        Robolectric.setupContentProvider(RefusingMediaStore.class, "media");
        SettingAct a = open();
        Ui.click(a, R.id.previewImage);
        assertEquals("Data error", toast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void rowsOpenPagesOnlyForOnlineCamera() {
        SettingAct a = open();
        int[] rows = {R.id.wifiRl, R.id.passwordRl, R.id.timerRl, R.id.sdcardRl};
        // Paired by index with rows: each row should open the page at the same position.
        Class<?>[] pages = {SettingWifiAct.class, EditPwdAct.class, TimerAct.class, SdCardAct.class};
        for (int i = 0; i < rows.length; i++) {
            Ui.click(a, rows[i]);
            assertEquals(d, Ui.next(a, pages[i]).getSerializableExtra("device"));
        }
        // Once the camera is offline, all six rows, reboot and reset included, show only the
        // offline toast: no page and no popup.
        d.status = 0;
        for (int row : new int[]{R.id.wifiRl, R.id.passwordRl, R.id.timerRl, R.id.sdcardRl, R.id.rebootRl, R.id.resetRl}) {
            ShadowToast.reset();
            Ui.click(a, row);
            assertNull(shadowOf(a).getNextStartedActivity());
            assertNull(Ui.find(a, ConfirmPopupView.class));
            assertEquals("The camera is not online", toast());
        }
    }

    @Test
    public void rebootAndResetAskSendCloseAndShowReply() {
        SettingAct a = open();
        ask(a, R.id.rebootRl, false);
        Ui.pause(300);
        assertFalse(a.isFinishing());
        assertNull(toast());
        // A reply for another camera is not taken for this one's.
        a.pendingAction = 1;
        NativeCaller.TransferMessage("BMC234567", CommonUtil.cameraControl("admin", "6666", "reboot", 1), 0);
        Ui.pause(300);
        assertNull(toast());
        assertEquals(1, a.pendingAction);
        a.pendingAction = 0;
        ask(a, R.id.rebootRl, true);
        // The screen closes as soon as the confirm is tapped, and the camera's reply toast arrives
        // afterwards.
        assertTrue(a.isFinishing());
        waitToast("The camera is rebooting");
        ask(open(), R.id.resetRl, true);
        waitToast("Factory settings restored");
        // With the wrong password stored, the camera refuses, and both actions report failure
        // instead.
        d.password = "1111";
        ask(open(), R.id.rebootRl, true);
        waitToast("Reboot failed");
        ask(open(), R.id.resetRl, true);
        waitToast("Restore failed");
    }

    @Test
    public void deleteAsksThenRemovesCamera() {
        // Delete works even while the camera is offline.
        d.status = 0;
        SettingAct a = open();
        ask(a, R.id.deleteRl, false);
        assertEquals(1, DeviceDao.getInstance().deviceBeanDao.count());
        ask(a, R.id.deleteRl, true);
        assertEquals(0, DeviceDao.getInstance().deviceBeanDao.count());
        assertTrue(MyApp.mDeviceList.isEmpty());
        assertTrue(a.isFinishing());
        assertEquals("Camera deleted", toast());
    }

    @Test
    public void timerAndTextPagesShowAndClose() {
        // TimerAct closes from its back button, and TextAct shows the app name and closes on
        // system back.
        TimerAct t = Ui.start(TimerAct.class, new Intent().putExtra("device", d)).get();
        assertEquals("Time calibration", ((TextView) t.findViewById(R.id.title_text)).getText().toString());
        Ui.click(t, R.id.back_button);
        assertTrue(t.isFinishing());
        TextAct x = Ui.start(TextAct.class, null).get();
        assertEquals(x.getString(R.string.app_name), Ui.find(x, TextView.class).getText().toString());
        Ui.back(x);
        assertTrue(x.isFinishing());
    }
}
