/*
 * Searches the phone's Wi-Fi network for cameras, lists them, and adds a chosen one to the saved
 * devices. startSearch clears the list, shows a loading popup that cannot be dismissed, and on a
 * worker thread runs the native search against the broadcast address for five seconds. During that
 * time onSearchResult appends matching devices to devices, and the list on screen is refreshed
 * only after the search stops. Tapping an unregistered device asks for confirmation, then stores
 * it through DeviceDao and MyApp.mDeviceList and closes the screen; tapping a registered one just
 * closes it.
 */
package com.normenia.beautyme.ui.act;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.normenia.beautyme.MyApp;
import com.normenia.beautyme.R;
import com.normenia.beautyme.adapter.DeviceAdapter;
import com.normenia.beautyme.base.BaseActivity;

import app.toast.ToastUtils;
import app.util.MiscUtils;
import lib.ipcam.core.model.DeviceBean;
import shared.camera.app.entity.dao.DeviceDao;

import java.util.ArrayList;
import java.util.List;

import object.p2pipcam.nativecaller.CommonUtil;
import object.p2pipcam.nativecaller.NativeCaller;

public class SearchAct extends BaseActivity {

    public ImageView backButton;
    public TextView titleView;
    public TextView rescanButton;
    public TextView emptyView;
    public RecyclerView deviceList;

    /**
     * The broadcast address of the phone's Wi-Fi network (x.x.x.255), passed to the native search.
     */
    public String broadcastAddress;
    public WifiManager wifiManager;
    /**
     * Filled by onSearchResult while a search runs and handed to the adapter with replaceData.
     * onDeviceClick indexes into this same list by row position.
     */
    public List<DeviceBean> devices;
    public DeviceAdapter deviceAdapter;


    @Override
    public int getLayoutId() {
        return R.layout.act_search;
    }

    @Override
    public void initView() {
        backButton = findViewById(R.id.lefticon);
        titleView = findViewById(R.id.headertv);
        rescanButton = findViewById(R.id.righticon);
        deviceList = findViewById(R.id.rv_news);
        emptyView = findViewById(R.id.tv_no_newsdata);

        rescanButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        rescanButton.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle bundle) {
        titleView.setText(R.string.search_devices);

        // The WifiManager comes from the application context; only the current connection's IPv4
        // address is read from it.
        wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // getIpAddress gives the address as an int; the last byte of the dotted form becomes 255.
        this.broadcastAddress = MiscUtils.intToBroadcastAddress(wifiInfo.getIpAddress());

        this.devices = new ArrayList<>();
        this.deviceAdapter = new DeviceAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(deviceList.getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        deviceList.setLayoutManager(linearLayoutManager);
        deviceList.setAdapter(deviceAdapter);

        this.startSearch();
        // The click listener is attached after startSearch, which returns at once because the scan
        // runs on its own thread.
        this.deviceAdapter.setOnItemClickListener(this::onDeviceClick);
    }

    public void onDeviceClick(RecyclerView rv, View view, int position) {
        DeviceBean device = devices.get(position);
        if (!device.registered) {
            Context context = this.hostActivity;
            PopupInfo popupInfo = new PopupInfo();
            popupInfo.borderRadius = (int) hostActivity.getResources().getDimension(R.dimen.radius_corner);
            String title = "";
            String content = getString(R.string.register);
            // On confirm the device is saved to the database, marked registered, added to the
            // app-wide list, its row is refreshed, and then the screen closes.
            OnConfirmListener listener = () -> {
                runOnUiThread(() -> {
                    DeviceDao.getInstance().insert(device);
                    device.setRegistered(true);

                    MyApp.mDeviceList.add(device);
                    deviceAdapter.notifyItemChanged(position);

                    ToastUtils.showSuccess(R.string.AddSuccess).show();
                    finish();
                });
            };

            ConfirmPopupView popupView = new ConfirmPopupView(context)
                    .setTitleContent(title, content, null)
                    .setCancelText(null)
                    .setConfirmText(null)
                    .setListener(listener, null);
            popupView.popupInfo = popupInfo;
            popupView.show();

        } else {
            // An already registered device shows the success toast and closes the screen without
            // storing anything.
            ToastUtils.showInfo(R.string.AddSuccess).show();
            finish();
        }
    }

    public final void startSearch() {
        // The old results are cleared from both the list and the adapter before the new scan
        // starts.
        this.devices.clear();
        this.deviceAdapter.replaceData(devices);

        Context context = this.hostActivity;
        PopupInfo popupInfo = new PopupInfo();
        popupInfo.isDismissOnBackPressed = Boolean.FALSE;
        popupInfo.isDismissOnTouchOutside = Boolean.FALSE;
        LoadingPopupView loadingPopupView = new LoadingPopupView(context)
                .setTitle(null);
        // Kept in a local so the worker thread can dismiss the popup when the scan ends.
        BasePopupView popupView = loadingPopupView;
        loadingPopupView.popupInfo = popupInfo;
        loadingPopupView.show();

        new Thread(() -> {
            // The scan runs for a fixed 5000 ms on a worker thread while onSearchResult fills
            // devices. An interrupt only ends the wait early; the search is still stopped.
            NativeCaller.StartSearch(this.broadcastAddress);
            try {
                Thread.sleep(5000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            NativeCaller.StopSearch();

            runOnUiThread(() -> {
                popupView.dismiss();
                // The empty view and the list are mutually exclusive, decided by whether the scan
                // found anything.
                if (devices.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    deviceList.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    deviceList.setVisibility(View.GONE);
                }
                deviceAdapter.replaceData(devices);
            });
        }).start();
    }

    @Override
    public void onSearchResult(int chn, String name, String model, String uid, String address, int port) {
        // Results for which CommonUtil.isMjProject returns false are dropped.
        if (!CommonUtil.isMjProject(uid)) {
            return;
        }
        DeviceBean device = new DeviceBean();
        device.channel = chn;

        device.name = name;
        device.model = model;
        // Dashes are stripped from the UID, so "ABCD-123456-XYZ" is stored as "ABCD123456XYZ".
        // That stripped form is used for the duplicate check and the registered lookup.
        device.uid = uid.replace("-", "");
        device.address = address;
        device.port = port;

        // Every found device gets the same fixed default login.
        device.user = "admin";
        device.password = "6666";

        // Duplicates are skipped as decided by DeviceBean.equals. The registered flag is looked up
        // once, when a device is first added.
        if (!this.devices.contains(device)) {
            device.registered = DeviceDao.getInstance().exists(device.uid);
            this.devices.add(device);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Rescanning restarts the whole five-second search and empties the current list.
        if (id == R.id.righticon) {
            this.startSearch();

        } else if (id == R.id.lefticon) {
            finish();
        }
    }

}
