package shared.camera.app.entity.dao;

import app.data.local.db.helper.DaoHelper;

import com.normenia.beautyme.model.dao.DeviceBeanDao;

import lib.ipcam.core.model.DeviceBean;

/**
 * The screens' access to the stored devices, over the session MyApp opened.
 */
public class DeviceDao {
    public static DeviceDao instance;
    public DeviceBeanDao deviceBeanDao;

    public static synchronized DeviceDao getInstance() {
        if (instance == null) {
            instance = new DeviceDao();
        }
        // The session is taken anew each time, so a reopened database is followed.
        instance.deviceBeanDao = DaoHelper.daoSession.getDeviceBeanDao();
        return instance;
    }

    public boolean exists(String uid) {
        return deviceBeanDao.queryBuilder().where(DeviceBeanDao.Properties.Uid.eq(uid)).count() > 0;
    }

    public void insert(DeviceBean device) {
        deviceBeanDao.insert(device);
    }
}
