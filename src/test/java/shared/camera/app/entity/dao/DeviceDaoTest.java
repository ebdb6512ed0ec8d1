/*
 * Tests device persistence and identity. reopen() builds a fresh open helper on beauty.db and
 * loads every row, as the next app start would. copy() serializes a device the way an intent extra
 * does. The tests show that rows are keyed by id, so a copy updates, replaces and deletes the same
 * row. Lists compare devices by uid.
 */
package shared.camera.app.entity.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.normenia.beautyme.MyApp;
import com.normenia.beautyme.Ui;
import com.normenia.beautyme.model.dao.DaoMaster;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import lib.ipcam.core.model.DeviceBean;
import lib.ipcam.core.model.db.BeautyOpenHelper;

@RunWith(RobolectricTestRunner.class)
public class DeviceDaoTest {

    /** The "device" extra as the next screen gets it: a serialized copy. */
    static DeviceBean copy(DeviceBean d) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(d);
        // The round trip gives a distinct object with the same field values, id included.
        return (DeviceBean) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
    }

    static List<DeviceBean> reopen() {
        // The helper is closed once the rows are loaded.
        try (BeautyOpenHelper h = new BeautyOpenHelper(RuntimeEnvironment.getApplication(), "beauty.db", null)) {
            return new DaoMaster(h.getWritableDatabase()).newSession().getDeviceBeanDao().loadAll();
        }
    }

    @Test
    public void storedDeviceComesBackOnNextStart() {
        DeviceBean d = Ui.store("BMC123456", "6666");
        d.status = 2;
        List<DeviceBean> all = reopen();
        assertEquals(1, all.size());
        DeviceBean back = all.get(0);
        assertEquals(d.id, back.id);
        assertEquals("BMC123456 Camera admin 6666 21", back.uid + " " + back.name + " " + back.user + " " + back.password + " " + back.type);
        // The status was changed only in memory after storing, and the loaded row comes back with
        // 0.
        assertEquals(0, back.status);
    }

    @Test
    public void keyedByIdAndEqualByUid() throws Exception {
        DeviceDao dao = DeviceDao.getInstance();
        DeviceBean d = Ui.store("BMC123456", "6666");
        assertNotNull(d.id);
        assertTrue(dao.exists("BMC123456"));
        assertFalse(dao.exists("BMC234567"));

        // Screens change and delete the copy they were handed.
        DeviceBean c = copy(d);
        c.password = "1234";
        c.name = "Door";
        // The copy keeps the stored id, so the update hits the same row.
        dao.deviceBeanDao.update(c);
        DeviceBean back = reopen().get(0);
        assertEquals("Door 1234", back.name + " " + back.password);
        c.uid = "BMC345678";
        // With the same id but a new uid, the row is replaced rather than added, so the count
        // stays 1 and only the new uid exists.
        dao.deviceBeanDao.insertOrReplace(c);
        assertEquals(1, reopen().size());
        assertTrue(dao.exists("BMC345678") && !dao.exists("BMC123456"));
        dao.deviceBeanDao.delete(c);
        assertTrue(reopen().isEmpty());

        DeviceBean other = new DeviceBean();
        other.uid = "BMC234567";
        MyApp.mDeviceList.add(other);
        assertNotEquals(d, other);
        // Removing a distinct copy succeeds because list equality goes by uid; afterwards only
        // other remains, so the list held the stored device before.
        assertTrue(MyApp.mDeviceList.remove(copy(d)));
        assertEquals(1, MyApp.mDeviceList.size());
        assertEquals(other, MyApp.mDeviceList.get(0));
    }
}
