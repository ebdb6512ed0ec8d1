package lib.ipcam.core.model;

import java.io.Serializable;

/**
 * One camera. id, uid, name, user, password and type are stored by DeviceBeanDao; the other fields
 * only live while the app runs. Screens pass it as the "device" extra, so equality is by uid: a
 * deserialized copy still finds its entry in MyApp.mDeviceList.
 */
public class DeviceBean implements Serializable {
    public Long id;
    public String uid;
    public String name;
    public String user;
    public String password;
    public int type;

    public int status;
    public boolean selected;
    public boolean registered;
    public int channel;
    public String model;
    public String address;
    public int port;

    public void setRegistered(boolean registered) {
        this.registered = registered;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DeviceBean && uid != null && uid.equals(((DeviceBean) o).uid);
    }

    @Override
    public int hashCode() {
        return uid == null ? 0 : uid.hashCode();
    }
}
