package com.normenia.beautyme.ui.act;

import static com.normenia.beautyme.ui.act.SettingActTest.toast;
import static com.normenia.beautyme.ui.act.SettingActTest.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.normenia.beautyme.R;
import com.normenia.beautyme.Ui;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import lib.ipcam.core.model.DeviceBean;
import object.p2pipcam.nativecaller.CommonUtil;
import object.p2pipcam.nativecaller.NativeCaller;
import shared.camera.app.entity.dao.DeviceDao;

@RunWith(RobolectricTestRunner.class)
public class EditPwdActTest {
    /**
     * Message for a new password outside 4 to 31 characters. The cases below hit both ends with
     * "abc" at 3 characters and l32 at 32.
     */
    static final String LIMIT = "The password must have 4 to 31 characters";

    @Before
    public void setUp() {
        Ui.sdkReady();
    }

    static String stored(DeviceBean d) {
        // detachAll drops cached entities, so load reads the row again instead of returning the
        // object the test already holds.
        DeviceDao.getInstance().deviceBeanDao.detachAll();
        return DeviceDao.getInstance().deviceBeanDao.load(d.id).password;
    }

    static EditPwdAct open(DeviceBean d) {
        return Ui.start(EditPwdAct.class, new Intent().putExtra("device", d)).get();
    }

    static void save(EditPwdAct a, String old, String pwd, String confirm) {
        a.oldPwdInput.setText(old);
        a.newPwdInput.setText(pwd);
        a.confirmPwdInput.setText(confirm);
        Ui.click(a, R.id.tv_modify_pwd_id);
    }

    @Test
    public void changesCameraPassword() {
        DeviceBean d = Ui.store("BMC123456", "6666");
        save(open(d), "6666", "12345", "12345");
        waitToast("Password changed");
        assertEquals("12345", stored(d));
    }

    @Test
    public void eachCheckHasItsOwnMessage() {
        DeviceBean d = Ui.store("BMC123456", "6666");
        EditPwdAct a = open(d);
        // A reply for another camera is not this change's result.
        NativeCaller.TransferMessage("BMC234567", CommonUtil.getWifiParams("admin", "6666"), 0);
        String l32 = "abcdefghijklmnopqrstuvwxyz012345";
        String[][] cases = {{"6667", "12345", "12345", "The old password is wrong"},
                {"6666", "12345", "12346", "The new passwords do not match"},
                {"6666", "", "", "The new password must not be empty"},
                {"6666", "abc", "abc", LIMIT}, {"6666", l32, l32, LIMIT}};
        for (String[] c : cases) {
            save(a, c[0], c[1], c[2]);
            assertEquals(c[3], toast());
        }
        // After 600 ms the latest toast is still the last check's LIMIT and the bean keeps 6666,
        // so nothing was taken from that reply.
        Ui.pause(600);
        assertEquals(LIMIT, toast());
        assertEquals("6666", d.password);

        // The show-password box switches all three inputs between plain and masked text together.
        a.showPwdCheckBox.performClick();
        for (EditText e : new EditText[]{a.oldPwdInput, a.newPwdInput, a.confirmPwdInput}) {
            assertTrue(e.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        }
        a.showPwdCheckBox.performClick();
        for (EditText e : new EditText[]{a.oldPwdInput, a.newPwdInput, a.confirmPwdInput}) {
            assertTrue(e.getTransformationMethod() instanceof PasswordTransformationMethod);
        }

        // The camera refuses a login it does not know: the stored password stays.
        DeviceBean wrong = Ui.store("BMC345678", "6666");
        save(open(wrong), "6666", "12345", "12345");
        waitToast("Changing the password failed");
        // stored reads the row again, showing that the failed change wrote nothing.
        assertEquals("6666", stored(wrong));
    }
}
