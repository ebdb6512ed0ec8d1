/*
 * Tests the home screen's device list. Rows show the name, uid and a stored snapshot or a
 * placeholder. Status text and colour change as camera notices arrive. Each tappable part of a row
 * opens its own screen, passing the device and an isVideo flag that tap() reads back. The
 * list-mode button adds edit and delete buttons. An empty list shows a hint that leads to adding a
 * device, and the media tab's image and video lists open MediaAct. Devices stored before start()
 * appear at once; one stored later appears after the add screen returns.
 */
package com.normenia.beautyme.ui.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalvavia.baselib.App;
import com.normenia.beautyme.*;
import com.normenia.beautyme.ui.act.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.io.*;

import lib.ipcam.core.model.DeviceBean;
import object.p2pipcam.nativecaller.*;

@RunWith(RobolectricTestRunner.class)
public class CameraFragmentTest {
    ActivityController<HomeAct> ctl;
    HomeAct home;
    RecyclerView list;

    void start() {
        Ui.sdkReady();
        ctl = Ui.start(HomeAct.class, null);
        home = ctl.get();
        list = home.findViewById(R.id.device_list);
    }

    View row(int i) {
        return list.getChildAt(i);
    }

    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    String status(View row) {
        return text(row, R.id.tv_ip_address);
    }

    public static String toast() {
        return text(ShadowToast.getLatestToast().getView(), R.id.toast_text);
    }

    static void fixLogin() {
        // BMC345678 shows the wrong-password status until this message is sent; after it, a
        // reconnect brings the row online.
        NativeCaller.TransferMessage("BMC345678", CommonUtil.editUser("admin", "8888", "admin", "admin", "6666"), 0);
    }

    /** Device and isVideo of the screen the part opens. */
    String tap(View row, int id, Class<?> screen) {
        row.findViewById(id).performClick();
        Intent i = Ui.next(home, screen);
        DeviceBean d = (DeviceBean) i.getSerializableExtra("device");
        // Reads the uid from the "device" extra, or from the "deviceID" string when that extra is
        // absent, and appends isVideo, which defaults to false; for example, "BMC123456 true".
        return (d != null ? d.uid : i.getStringExtra("deviceID")) + " " + i.getBooleanExtra("isVideo", false);
    }

    @Test
    public void rowsShowDevicesAndOpenByPart() throws Exception {
        Ui.store("BMC123456", "6666");
        Ui.store("BMC345678", "6666");
        // A 64×48 JPEG stored under picid/<uid>.jpg becomes the row image. Row 0 then shows a
        // bitmap 64 wide, and row 1, with no file, shows the placeholder.
        File pic = new File(App.getMediaPath(), "picid/BMC123456.jpg");
        pic.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(pic)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        start();
        assertEquals("Camera BMC123456", text(row(0), R.id.tv_name) + " " + text(row(0), R.id.tv_id));
        assertEquals(64, ((BitmapDrawable) ((ImageView) row(0).findViewById(R.id.iv)).getDrawable()).getBitmap().getWidth());
        assertEquals(R.drawable.device_placeholder, shadowOf(((ImageView) row(1).findViewById(R.id.iv)).getDrawable()).getCreatedFromResId());
        // The camera's notices redraw the rows.
        String online = home.getString(R.string.status_online), wrong = home.getString(R.string.status_wrong_password);
        // Status notices arrive asynchronously, so this polls for up to 8 s until both rows match.
        Ui.waitFor("statuses", () -> status(row(0)).equals(online) && status(row(1)).equals(wrong), 8000);
        assertEquals(home.getColor(R.color.online_text), ((TextView) row(0).findViewById(R.id.tv_ip_address)).getCurrentTextColor());
        assertEquals(home.getColor(R.color.offline_text), ((TextView) row(1).findViewById(R.id.tv_ip_address)).getCurrentTextColor());

        // An offline row reconnects and shows its status ("connecting" may come first).
        fixLogin();
        row(1).findViewById(R.id.lin_bg).performClick();
        // Either toast is accepted, depending on whether the reconnect has begun when the toast is
        // read.
        assertTrue(toast().equals(wrong) || toast().equals(home.getString(R.string.status_connecting)));
        // An offline row only reconnects; it must not open a screen.
        assertNull(shadowOf(home).getNextStartedActivity());
        Ui.waitFor("online", () -> status(row(1)).equals(online), 3000);

        // An online row opens by the part tapped.
        assertEquals("BMC123456 false", tap(row(0), R.id.lin_bg, CameraAct.class));
        assertEquals("BMC123456 false", tap(row(0), R.id.check_state, SettingAct.class));
        // The edit and delete buttons exist only after the list-mode button is pressed.
        assertNull(row(0).findViewById(R.id.btn_edit));
        Ui.click(home, R.id.list_mode_button);
        // In list mode, edit opens media with isVideo true, and delete opens it with false.
        assertEquals("BMC123456 true", tap(row(0), R.id.btn_edit, MediaAct.class));
        assertEquals("BMC123456 false", tap(row(0), R.id.btn_del, MediaAct.class));
        row(0).findViewById(R.id.lin_bg).performLongClick();
        assertEquals("BMC123456", ((DeviceBean) Ui.next(home, EditUserAct.class).getSerializableExtra("device")).uid);
    }

    @Test
    public void emptyListAddsAndTabsOpenMedia() {
        start();
        assertEquals(View.VISIBLE, home.findViewById(R.id.empty_hint_text).getVisibility());
        Ui.click(home, R.id.search_button);
        Ui.next(home, SearchAct.class);
        Ui.click(home, R.id.empty_hint_text);
        Ui.next(home, AddDeviceAct.class);
        Ui.click(home, R.id.add_device_button);
        ShadowActivity.IntentForResult add = shadowOf(home).getNextStartedActivityForResult();
        // Keeps the low 16 bits, so any bits the host adds above the request code are ignored.
        assertEquals(117, add.requestCode & 0xffff);
        // After home's first connect round, back from the add screen (117).
        Ui.pause(3500);
        Ui.store("BMC345678", "6666");
        // Even a cancelled result makes home reload the list, which now holds the device stored
        // just before.
        shadowOf(home).receiveResult(add.intent, Activity.RESULT_CANCELED, null);
        Ui.idle();
        assertEquals(View.GONE, home.findViewById(R.id.empty_hint_text).getVisibility());
        assertEquals("BMC345678", text(row(0), R.id.tv_id));

        // Resumed home connects (wrong login); a tab tap opens media and reconnects.
        ctl.pause().resume();
        // Pausing and resuming starts a connect; this waits until the first device's status is 8.
        Ui.waitFor("wrong login", () -> MyApp.mDeviceList.get(0).status == 8, 3000);
        fixLogin();
        ((ViewPager) home.findViewById(R.id.frame_content_id)).setCurrentItem(1);
        RecyclerView images = home.findViewById(R.id.image_list), videos = home.findViewById(R.id.video_list);
        assertEquals("BMC345678 false", tap(images.getChildAt(0), R.id.lin_bg, MediaAct.class));
        Ui.waitFor("online", () -> status(images.getChildAt(0)).equals(home.getString(R.string.status_online)), 3000);
        assertEquals("BMC345678 true", tap(videos.getChildAt(0), R.id.check_state, MediaAct.class));
    }
}
