/*
 * Application object that opens the app's database, starts the camera library on a background
 * thread and passes that library's callbacks on to two listeners. onCreate publishes the instance,
 * creates the shared device list, fills DaoHelper's static database, DaoMaster and session, then
 * calls initSO. Media and status callbacks go to mIpCamClientInterface, and transfer and search
 * callbacks go to mSHIXCOMMONInterface. Each callback is dropped while its listener is null.
 * PPPPMsgNotify also updates the matching entry of mDeviceList and stops the session for failure
 * statuses.
 */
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

public class MyApp extends App {
    public static final String TAG = "----MyApp";
    /**
     * Set in onCreate and null before it runs.
     */
    public static volatile MyApp instance = null;
    /**
     * Shared device list, null until onCreate creates it. PPPPMsgNotify finds entries in it by
     * uid, ignoring case.
     */
    public static List<DeviceBean> mDeviceList;
    /**
     * PPPPMsgNotify and CallBack_Snapshot cast this listener to BaseActivity, so whatever is set
     * here must be a BaseActivity, or those calls throw ClassCastException.
     */
    public IpCamClientInterface mIpCamClientInterface;
    public CommonInterface mSHIXCOMMONInterface;

    public void AudioData(byte[] data, int length) {
        // The field is read once into a local, so the null check and the call use the same
        // listener even if setIpCamClientInterface runs in between.
        IpCamClientInterface ipCamClientInterface = this.mIpCamClientInterface;
        if (ipCamClientInterface != null) {
            ipCamClientInterface.onAudioData(data, length);
        }
    }

    public void CallBackTransferMessage(String uid, String message, int length) {
        // message must be non-null. A message without a "{" before a "}" reaches the listener as is.
        int openBrace = message.indexOf("{");
        int closeBrace = message.indexOf("}");
        // the part between the braces is cut out but not used
        if (openBrace != -1 && closeBrace > openBrace) {
            message.substring(openBrace, closeBrace + 1);
        }
        if (this.mSHIXCOMMONInterface != null) {
            this.mSHIXCOMMONInterface.onTransferMessage(uid, message);
        }
    }

    private void CallBack_Checkhandle(String str, String str2, String str3, String str4, int i2) {
    }

    public void CallBack_H264Data(String uid, byte[] data, int type, int length, int i4) {
        IpCamClientInterface ipCamClientInterface = this.mIpCamClientInterface;
        if (ipCamClientInterface != null) {
            // Only type and length reach the listener. i4 is dropped.
            ipCamClientInterface.onH264Data(uid, data, type, length);
        }
    }

    private void CallBack_RecordFileSearchResult(String str, String str2, int i2, int i3, int i4, int i5, int i6, int i7) {
    }

    public void CallBack_Snapshot(String str, byte[] bArr, int i2) {
        if (this.mIpCamClientInterface != null) {
            BaseActivity activity = (BaseActivity) this.mIpCamClientInterface;
            Arrays.toString(bArr);
        }
    }

    public void CallBack_TYPEMODE(String str, String str2) {
    }

    @Override
    public void onTerminate() {
        // Native resources are released before the base class finishes terminating.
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

    /**
     * Width and height are passed on, while i6 and i7 are dropped.
     */
    private void VideoData(String uid, byte[] data, int type, int length, int width, int height, int i6, int i7) {
        IpCamClientInterface ipCamClientInterface = this.mIpCamClientInterface;
        if (ipCamClientInterface != null) {
            ipCamClientInterface.onVideoData(uid, data, type, length, width, height);
        }
    }

    public void setSHIXCOMMONInterface(CommonInterface commonInterface) {
        this.mSHIXCOMMONInterface = commonInterface;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mDeviceList = new ArrayList<>();
        Context applicationContext = getApplicationContext();
        // both flags are switched on before the database is opened
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;
        // Opens or creates beauty.db synchronously, on the thread running onCreate.
        SQLiteDatabase database = new BeautyOpenHelper(applicationContext, "beauty.db", null).getWritableDatabase();
        DaoHelper.database = database;
        // The master wraps the same database and the session comes from the master, so these three
        // assignments must stay in this order.
        DaoHelper.daoMaster = new DaoMaster(database);
        DaoHelper.daoSession = DaoHelper.daoMaster.newSession();
        // Runs last, after the database is ready. It returns at once because the native setup
        // happens on its own thread.
        initSO();
    }

    public void setIpCamClientInterface(IpCamClientInterface ipCamClientInterface) {
        this.mIpCamClientInterface = ipCamClientInterface;
    }

    public static MyApp getInstance() {
        return instance;
    }


    private void initSO() {
        // The four native calls run in order on a new thread, so code that runs right after
        // onCreate may find the library not yet set up. If any call throws an Exception, the later
        // calls are skipped and the error is not passed on.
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

    public void PPPPMsgNotify(String uid, int msgType, int status) {
        if (this.mIpCamClientInterface != null) {
            Activity activity = (BaseActivity) this.mIpCamClientInterface;
            DeviceBean device = null;
            // This is a linear search by uid that ignores case, so "abc" matches "ABC". The first
            // match wins, and a bean with a null uid throws NullPointerException.
            for (DeviceBean bean : mDeviceList) {
                if (bean.uid.equalsIgnoreCase(uid)) {
                    device = bean;
                    break;
                }
            }
            if (device != null) {
                device.status = status;
                DeviceBean changedDevice = device;
                // The status is written on the calling thread, while the UI notification is posted
                // to the activity's main thread. changedDevice is an effectively final copy that
                // the lambda can capture.
                activity.runOnUiThread(() -> BaseActivity.onDeviceStatusChanged(changedDevice));
            }
            // these statuses stop the P2P session
            if (status == 5 || status == 3 || status == 6 || status == 7 || status == 8 || status == 9 || status == 10 || status == 4) {
                // The check covers every value from 3 through 10, which
                // CameraAdapter.getStatusText shows as failure, offline, timeout, password and
                // session-limit texts. Statuses 0, 1 and 2 keep the session. A uid not found in
                // mDeviceList is still stopped, but none of this runs while mIpCamClientInterface
                // is null.
                NativeCaller.StopPPPP(uid);
            }
        }
    }

    public void SearchResult(int chn, String name, String model, String uid, String address, int port) {
        // An empty uid is dropped before the listener is reached. A null uid throws here.
        if (uid.length() == 0) {
            return;
        }
        if (this.mSHIXCOMMONInterface != null) {
            this.mSHIXCOMMONInterface.onSearchResult(chn, name, model, uid, address, port);
        }
    }
}
