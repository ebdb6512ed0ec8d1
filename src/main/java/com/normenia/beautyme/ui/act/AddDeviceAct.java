/*
 * Screen for adding a camera by joining its Wi-Fi network. On start it offers to open the location
 * settings when GPS is off. The location button checks coarse-location permission on API 23 and
 * up, then opens the system Wi-Fi settings with request code 117. When the user returns,
 * onActivityResult reads the current SSID and, if CommonUtil.isMjProject accepts it, derives a uid
 * from it and stores a new DeviceBean unless that uid already exists, then reloads
 * MyApp.mDeviceList. A refused permission shows a dialog that opens this app's settings page or
 * closes the screen.
 */
package com.normenia.beautyme.ui.act;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.normenia.beautyme.MyApp;
import com.normenia.beautyme.R;
import com.normenia.beautyme.base.BaseActivity;

import lib.ipcam.core.model.DeviceBean;
import shared.camera.app.entity.dao.DeviceDao;

import app.toast.ToastUtils;

import object.p2pipcam.nativecaller.CommonUtil;

public class AddDeviceAct extends BaseActivity {
    public TextView titleView;
    public ImageView backButton;
    public TextView locationButton;
    /**
     * Set in initData from DeviceDao.getInstance(); used to check for an existing uid and to
     * insert new devices.
     */
    public DeviceDao deviceManager;
    @Override
    public int getLayoutId() {
        return R.layout.act_add_device;
    }
    @Override
    public void initData(Bundle savedInstanceState) {

        // titleView is assigned in initView, so initView must already have run when this is
        // called.
        titleView.setText(R.string.add_device_title);
        deviceManager = DeviceDao.getInstance();
        // Below API 23 the location check is skipped and gpsOff stays false, so the prompt never
        // shows there.
        boolean gpsOff = Build.VERSION.SDK_INT >= 23
                && !((LocationManager) hostActivity.getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER);
        // Ask the user to turn on location when GPS is off
        if (gpsOff) {
            PopupInfo popupInfo = new PopupInfo();
            popupInfo.borderRadius = (int) hostActivity.getResources().getDimension(R.dimen.popup_radius);
            String title = getString(R.string.open_location_title);
            String content = getString(R.string.open_location_text);
            // Confirming only opens the system location settings; nothing here checks GPS again
            // when the user comes back.
            OnConfirmListener confirmListener = () -> startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            ConfirmPopupView popupView = new ConfirmPopupView(hostActivity)
                    .setTitleContent(title, content, null)
                    .setCancelText(null)
                    .setConfirmText(null)
                    .setListener(confirmListener, null);
            popupView.popupInfo = popupInfo;
            popupView.show();
        }
    }

    @Override
    public void initView() {
        backButton = findViewById(R.id.backButton);
        titleView = findViewById(R.id.titleView);
        locationButton = findViewById(R.id.locationButton);
        backButton.setOnClickListener(this);
        locationButton.setOnClickListener(this);
    }

    /**
     * Request code 117 ties this launch to the branch in onActivityResult.
     */
    public final void openWifiSettings() {
        startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), 117);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // resultCode is not checked; only the Wi-Fi connection at the moment of return decides
        // what happens.
        if (requestCode == 117) {

            WifiManager wifiManager = (WifiManager) hostActivity.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();

            if (wifiInfo != null) {
                String ssid = wifiInfo.getSSID();
                if (CommonUtil.isMjProject(ssid)) {
                    // Strip the surrounding quotes of the SSID
                    String uid = ssid.substring(1, ssid.length() - 1).replace("-", "");
                    // A uid that is already stored only shows a toast; the stored entry is left as
                    // it is.
                    if (deviceManager.exists(uid)) {
                        ToastUtils.showInfo(R.string.device_exists).show();
                    } else {
                        // A new entry gets fixed default name, login and type values rather than
                        // anything read from the camera.
                        DeviceBean deviceBean = new DeviceBean();
                        deviceBean.uid = uid;
                        deviceBean.name = "Camera";
                        deviceBean.user = "admin";
                        deviceBean.password = "6666";
                        deviceBean.type = 21;
                        deviceManager.deviceBeanDao.insertOrReplace(deviceBean);
                        // MyApp.mDeviceList is replaced by a fresh load of every stored device,
                        // the one just inserted included.
                        MyApp.mDeviceList = DeviceDao.getInstance().deviceBeanDao.loadAll();
                    }
                }
            }
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backButton:
                finish();
                break;
            case R.id.locationButton:
                // Below API 23 no runtime permission check is made and the Wi-Fi settings open
                // directly.
                if (Build.VERSION.SDK_INT >= 23) {
                    int permission = ContextCompat.checkSelfPermission(hostActivity,
                            Manifest.permission.ACCESS_COARSE_LOCATION);
                    if (permission != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(AddDeviceAct.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                            // Request code 89 routes the user's answer to
                            // onRequestPermissionsResult.
                            ActivityCompat.requestPermissions(AddDeviceAct.this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 89);
                        } else {
                            ActivityCompat.requestPermissions(AddDeviceAct.this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 89);
                        }
                    } else {
                        openWifiSettings();
                    }
                }else{
                    openWifiSettings();
                }
                break;
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // A different request code, an empty result array or a refusal all lead to the dialog
        // branch.
        if (requestCode == 89 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openWifiSettings();
        } else {
            new AlertDialog.Builder(hostActivity)
                    .setTitle(R.string.location_permission_title)
                    .setMessage(getString(R.string.location_permission_text))
                    .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                            intent.setData(uri);
                            // Request code 72 has no branch in onActivityResult, so returning from
                            // the app settings page does nothing further here.
                            startActivityForResult(intent,72);
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Both the cancel button and dismissing the dialog close this screen.
                            finish();
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            finish();
                        }
                    }).create().show();
        }
    }

}
