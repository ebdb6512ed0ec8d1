/*
 * Clones the DaoConfig that DaoMaster registered, gives the clone its own identity scope, and
 * builds the single DeviceBeanDao.
 */
package com.normenia.beautyme.model.dao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

import lib.ipcam.core.model.DeviceBean;

public class DaoSession extends AbstractDaoSession {
    public final DaoConfig deviceBeanDaoConfig;
    public final DeviceBeanDao deviceBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloned so that each session's identity scope is separate from other sessions made from
        // the same map.
        deviceBeanDaoConfig = daoConfigMap.get(DeviceBeanDao.class).clone();
        deviceBeanDaoConfig.initIdentityScope(type);
        deviceBeanDao = new DeviceBeanDao(deviceBeanDaoConfig, this);
        // Registered so that session-level calls given a DeviceBean are routed to this DAO.
        registerDao(DeviceBean.class, deviceBeanDao);
    }

    public DeviceBeanDao getDeviceBeanDao() {
        return deviceBeanDao;
    }
}
