/*
 * Robolectric tests for the camera edit screen. Each test stores one camera, BMC123456 with
 * password 6666, and opens EditUserAct with it as the "device" extra. The tests then type into its
 * inputs and tap save or delete, and read the row back through DeviceBeanDao to see what was
 * written. Blank input and the delete confirmation reuse the toast and popup helpers from
 * SettingActTest.
 */
package com.normenia.beautyme.ui.act;

import static com.normenia.beautyme.ui.act.SettingActTest.ask;
import static com.normenia.beautyme.ui.act.SettingActTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.normenia.beautyme.MyApp;
import com.normenia.beautyme.R;
import com.normenia.beautyme.Ui;
import com.normenia.beautyme.model.dao.DeviceBeanDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import lib.ipcam.core.model.DeviceBean;
import shared.camera.app.entity.dao.DeviceDao;

@RunWith(RobolectricTestRunner.class)
public class EditUserActTest {
    DeviceBean d;
    EditUserAct a;
    DeviceBeanDao dao;

    @Before
    public void setUp() {
        Ui.sdkReady();
        d = Ui.store("BMC123456", "6666");
        a = Ui.start(EditUserAct.class, new Intent().putExtra("device", d)).get();
        // The DAO comes from the DeviceDao singleton, the same store Ui.store wrote the camera
        // into.
        dao = DeviceDao.getInstance().deviceBeanDao;
    }

    @Test
    public void savesEditedCamera() {
        assertEquals("Camera", a.nameInput.getText().toString());
        assertEquals("BMC123456", a.uidInput.getText().toString());
        assertEquals("6666", a.passwordInput.getText().toString());
        a.nameInput.setText(" Porch ");
        a.passwordInput.setText("pass7");
        Ui.click(a, R.id.act_save_id);
        assertTrue(a.isFinishing());
        // Clears the DAO's cached entities, so load builds a fresh bean from the stored row
        // instead of returning an object the screen may have changed in memory.
        dao.detachAll();
        DeviceBean saved = dao.load(d.id);
        assertEquals("Porch", saved.name);
        assertEquals("pass7", saved.password);
        // The count stays at 1, so saving updates the existing row rather than inserting a second
        // camera.
        assertEquals(1, dao.count());
        // An edit of letter case alone is saved too.
        EditUserAct b = Ui.start(EditUserAct.class, new Intent().putExtra("device", saved)).get();
        b.nameInput.setText("PORCH");
        b.passwordInput.setText("PASS7");
        Ui.click(b, R.id.act_save_id);
        dao.detachAll();
        assertEquals("PORCH", dao.load(d.id).name);
        assertEquals("PASS7", dao.load(d.id).password);
    }

    @Test
    public void emptyNameOrUidGivesHintAndDeleteAsks() {
        // A single space counts as no name, because the name is trimmed before the check.
        a.nameInput.setText(" ");
        Ui.click(a, R.id.act_save_id);
        assertEquals("Enter the camera name", toast());
        a.nameInput.setText("Porch");
        a.uidInput.setText("");
        Ui.click(a, R.id.act_save_id);
        assertEquals("Enter the camera ID", toast());
        // Neither refused save closes the screen or writes anything, so the stored name is still
        // the original "Camera".
        assertFalse(a.isFinishing());
        dao.detachAll();
        assertEquals("Camera", dao.load(d.id).name);

        // Cancelling the confirm popup keeps the row. Only confirming removes it from both the DAO
        // and MyApp.mDeviceList.
        ask(a, R.id.btn_delete_device_id, false);
        assertEquals(1, dao.count());
        ask(a, R.id.btn_delete_device_id, true);
        assertEquals(0, dao.count());
        assertTrue(MyApp.mDeviceList.isEmpty());
        assertEquals("Deleted", toast());
        assertTrue(a.isFinishing());
    }
}
