package com.normenia.beautyme;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.data.local.db.helper.DaoHelper;

import com.normenia.beautyme.base.BaseActivity;
import com.normenia.beautyme.model.dao.DaoMaster;
import com.dalvavia.baselib.App;

import lib.ipcam.core.callback.CommonInterface;
import lib.ipcam.core.callback.IpCamClientInterface;
import lib.ipcam.core.model.DeviceBean;
import lib.ipcam.core.model.db.BeautyOpenHelper;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import object.p2pipcam.nativecaller.NativeCaller;

/**
 * Application object that stores the device list, the database helpers and two listeners. Each
 * callback forwards to a listener if one is set, and otherwise drops its data.
 */
public class MyApp extends App {
    public static final String TAG = "----MyApp";
    /**
     * Set in onCreate. Before that, getInstance() returns null.
     */
    public static volatile MyApp instance = null;
    /**
     * Replaced with a new empty list on every onCreate. PPPPMsgNotify looks up devices in this
     * list.
     */
    public static List<DeviceBean> mDeviceList;
    public IpCamClientInterface mIpCamClientInterface;
    public CommonInterface mSHIXCOMMONInterface;

    public void AudioData(byte[] bArr, int i2) {
        IpCamClientInterface ipCamClientInterface = this.mIpCamClientInterface;
        if (ipCamClientInterface != null) {
            ipCamClientInterface.onAudioData(bArr, i2);
        }
    }

    public void CallBackTransferMessage(String str, String str2, int i2) {
        // str2 must be non-null. A message without a "{" before a "}" reaches the listener as it is.
        int indexOf = str2.indexOf("{");
        int indexOf2 = str2.indexOf("}");
        // the part between the braces is cut out but not used
        if (indexOf != -1 && indexOf2 > indexOf) {
            str2.substring(indexOf, indexOf2 + 1);
        }
        if (this.mSHIXCOMMONInterface != null) {
            this.mSHIXCOMMONInterface.onTransferMessage(str, str2);
        }
    }

    private void CallBack_Checkhandle(String str, String str2, String str3, String str4, int i2) {
    }

    public void CallBack_H264Data(String str, byte[] bArr, int i2, int i3, int i4) {
        int length = bArr.length;
        IpCamClientInterface ipCamClientInterface = this.mIpCamClientInterface;
        if (ipCamClientInterface != null) {
            // Only i2 and i3 reach the listener. i4 is dropped.
            ipCamClientInterface.onH264Data(str, bArr, i2, i3);
        }
    }

    private void CallBack_RecordFileSearchResult(String str, String str2, int i2, int i3, int i4, int i5, int i6, int i7) {
    }

    public void CallBack_Snapshot(String str, byte[] bArr, int i2) {
        if (this.mIpCamClientInterface != null) {
            // This cast requires the listener to be a BaseActivity. Any other implementation
            // throws ClassCastException here.
            BaseActivity activity = (BaseActivity) this.mIpCamClientInterface;
            Arrays.toString(bArr);
        }
    }

    public void CallBack_TYPEMODE(String str, String str2) {
    }

    @Override
    public void onTerminate() {
        // Native resources are freed before the framework's own teardown.
        NativeCaller.Free();
        super.onTerminate();
    }

    public void CallBack_AlarmNotify(String str, int i2) {
    }

    public void CallBack_AlarmNotify(String str, String str2) {
    }

    public void CallBack_PlaybackVideoData(String str, byte[] bArr, int i2, int i3, int i4, int i5, int i6, int i7) {
    }


    public void CallBack_PlaybackVideoData(String str, byte[] bArr, int i2, int i3, int i4, int i5, int i6, int i7, int i8, int i9) {
    }

    public void MessageNotify(String str, int i2, int i3) {
    }

    public void MessageNotifyDNS(int i2) {
    }

    private void VideoData(String str, byte[] bArr, int i2, int i3, int i4, int i5, int i6, int i7) {
        int length = bArr.length;
        IpCamClientInterface ipCamClientInterface = this.mIpCamClientInterface;
        if (ipCamClientInterface != null) {
            ipCamClientInterface.onVideoData(str, bArr, i2, i3, i4, i5);
        }
    }

    public void setSHIXCOMMONInterface(CommonInterface commonInterface) {
        this.mSHIXCOMMONInterface = commonInterface;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so code run later in onCreate can already reach getInstance().
        instance = this;
        mDeviceList = new ArrayList<>();
        Context applicationContext = getApplicationContext();
        // both flags are switched on before the database is opened
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;
        // Opened synchronously on the calling thread, so the DAO fields are ready when onCreate
        // returns.
        SQLiteDatabase database = new BeautyOpenHelper(applicationContext, "beauty.db", null).getWritableDatabase();
        DaoHelper.database = database;
        // The master needs the database and the session needs the master, so these three
        // assignments must stay in this order.
        DaoHelper.daoMaster = new DaoMaster(database);
        DaoHelper.daoSession = DaoHelper.daoMaster.newSession();
        // Runs last and on its own thread. onCreate does not wait for the native layer to finish
        // starting.
        initSO();
    }

    public void setIpCamClientInterface(IpCamClientInterface ipCamClientInterface) {
        this.mIpCamClientInterface = ipCamClientInterface;
    }

    public static MyApp getInstance() {
        return instance;
    }


    private void initSO() {
        // The four native calls run in order. If one throws, the later ones are skipped and the
        // exception is swallowed.
        new Thread(() -> {
            try {
                NativeCaller.PPPPInitial("beauty");
                NativeCaller.PPPPNetworkDetect();
                NativeCaller.Init();
                NativeCaller.PPPPSetCallbackContext(getApplicationContext());
            } catch (Exception e1) {
                e1.getMessage();
            }
        }).start();
    }

    public void PPPPMsgNotify(String str, int i2, int i3) {
        if (this.mIpCamClientInterface != null) {
            // The status handling runs only while a listener is set, and that listener must be a
            // BaseActivity.
            Activity activity = (BaseActivity) this.mIpCamClientInterface;
            DeviceBean device = null;
            for (DeviceBean bean : mDeviceList) {
                // The ID match ignores case, and the first match wins.
                if (bean.uid.equalsIgnoreCase(str)) {
                    device = bean;
                    break;
                }
            }
            if (device != null) {
                device.status = i3;
                // device is reassigned inside the loop, so the lambda needs this separate local.
                DeviceBean changedDevice = device;
                activity.runOnUiThread(() -> BaseActivity.onDeviceStatusChanged(changedDevice));
            }
            // these statuses stop the P2P session
            if (i3 == 5 || i3 == 3 || i3 == 6 || i3 == 7 || i3 == 8 || i3 == 9 || i3 == 10 || i3 == 4) {
                NativeCaller.StopPPPP(str);
            }
        }
    }

    public void SearchResult(int i2, String str, String str2, String str3, String str4, int i3) {
        // An empty str3 is dropped before the listener is reached. A null str3 throws here.
        if (str3.length() == 0) {
            return;
        }
        if (this.mSHIXCOMMONInterface != null) {
            this.mSHIXCOMMONInterface.onSearchResult(i2, str, str2, str3, str4, i3);
        }
    }
}
