/*
 * Shows the settings for one camera, which arrives in the Intent as the "device" extra. The page
 * displays the camera's uid as text and as a QR code bitmap that can be shared through the system
 * chooser. The Wi-Fi, password, timer and SD card rows each open their own page with the same
 * device, but only when the device status is 2. Reboot, reset and delete first ask for
 * confirmation in a popup. Reboot and reset send a control command through NativeCaller, record it
 * in pendingAction and close the page, and onTransferMessage turns a later reply into a success or
 * failure toast.
 */
package com.normenia.beautyme.ui.act;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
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
import object.p2pipcam.nativecaller.NativeCaller;

/**
 * 摄像机属性设置行页面
 */
public class SettingAct extends BaseActivity {


    public ImageView previewImage;
    public TextView titleText, deviceNameText;

    /**
     * Records which command is awaiting a reply: 0 none, 1 reboot, 2 reset. It is set just before
     * the command is sent, and onTransferMessage reads it to choose the toast.
     */
    public int pendingAction = 0;
    /**
     * Read from the "device" extra in initData. It is null when the extra is missing; most rows
     * then show an error toast, and the reboot, reset and delete rows return silently.
     */
    public DeviceBean device;
    /**
     * QR code of the device uid, built in initData. It stays null when there is no device, which
     * the share branch checks before inserting it.
     */
    public Bitmap previewBitmap;


    @Override
    public int getLayoutId() {
        return R.layout.act_setting;
    }

    /**
     * Uses titleText, deviceNameText and previewImage, so initView must already have bound them.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        titleText.setText(R.string.setting);
        device = (DeviceBean) getIntent().getSerializableExtra("device");
        if (device != null) {
            deviceNameText.setText(device.uid);
            // dp2px turns 150 dp into pixels for the screen density, for example 450 px at density
            // 3.0. The QR code is encoded synchronously on the calling thread.
            previewBitmap = QRCodeEncoder.syncEncodeQRCode(device.uid, BGAQRCodeUtil.dp2px(this, 150.0F));
            previewImage.setImageBitmap(previewBitmap);
        }
    }

    @Override
    public void initView() {
        previewImage = findViewById(R.id.previewImage);
        titleText = findViewById(R.id.title_text);
        deviceNameText = findViewById(R.id.deviceNameText);
        // Every clickable row routes to this activity's onClick, which picks the action by view
        // id.
        findViewById(R.id.back_button).setOnClickListener(this);
        findViewById(R.id.wifiRl).setOnClickListener(this);
        previewImage.setOnClickListener(this);
        findViewById(R.id.passwordRl).setOnClickListener(this);
        findViewById(R.id.timerRl).setOnClickListener(this);
        findViewById(R.id.sdcardRl).setOnClickListener(this);
        findViewById(R.id.rebootRl).setOnClickListener(this);
        findViewById(R.id.resetRl).setOnClickListener(this);
        findViewById(R.id.deleteRl).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                finish();
                break;
            case R.id.previewImage:
                // Sharing needs the preview bitmap loaded in initData, and the media store must
                // take it. Otherwise only an error toast is shown.
                if(previewBitmap==null){
                    ToastUtils.showErrorMessage("Data error").show();
                    return;
                }
                // insertImage writes the bitmap into the shared image store and returns a content
                // URI string, or null when the insert fails.
                String s = MediaStore.Images.Media.insertImage(getContentResolver(), previewBitmap, null, null);
                if (s == null) {
                    ToastUtils.showErrorMessage("Data error").show();
                    return;
                }
                Uri contentUri = Uri.parse(s);
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                // An ACTION_SEND intent with EXTRA_STREAM and an image MIME type lets the chooser
                // offer apps that accept an image.
                sendIntent.setType("image/*");
                startActivity(Intent.createChooser(sendIntent, getString(R.string.share_image_hint)));
                break;
            case R.id.wifiRl:
                if (device != null) {
                    // Only a device whose status is 2 may open this page; any other status shows
                    // the not-supported hint and returns.
                    if (device.status != 2) {
                        ToastUtils.showInfo(R.string.camera_not_support_hint).show();
                        return;
                    }
                    // The device is passed on under the same "device" key that this page reads.
                    startActivity(new Intent(hostActivity,SettingWifiAct.class).putExtra("device",device));
                } else {
                    ToastUtils.showErrorMessage("Data error").show();
                }
                break;

            case R.id.passwordRl:
                if (device != null) {
                    // Same status-2 gate as the Wi-Fi row.
                    if (device.status != 2) {
                        ToastUtils.showInfo(R.string.camera_not_support_hint).show();
                        return;
                    }
                    startActivity(new Intent(hostActivity,EditPwdAct.class).putExtra("device",device));
                } else {
                    ToastUtils.showErrorMessage("Data error").show();
                }
                break;
            case R.id.timerRl:
                if (device != null) {
                    if (device.status != 2) {
                        ToastUtils.showInfo(R.string.camera_not_support_hint).show();
                        return;
                    }
                    startActivity(new Intent(hostActivity,TimerAct.class).putExtra("device",device));
                } else {
                    ToastUtils.showErrorMessage("Data error").show();
                }

                break;
            case R.id.sdcardRl:
                if (device != null) {
                    if (device.status != 2) {
                        ToastUtils.showInfo(R.string.camera_not_support_hint).show();
                        return;
                    }
                    startActivity(new Intent(hostActivity,SdCardAct.class).putExtra("device",device));
                } else {
                    ToastUtils.showErrorMessage("Data error").show();
                }
                break;
            case R.id.resetRl: {
                // With no device the reset row returns without a toast, unlike the navigation
                // rows.
                if (device == null) {
                    return;
                }
                if (device.status != 2) {
                    ToastUtils.showInfo(R.string.camera_not_support_hint).show();
                    return;
                }
                PopupInfo popupInfo = new PopupInfo();
                // getDimension returns pixels as a float; the cast truncates it to an int corner
                // radius.
                popupInfo.borderRadius = (int) hostActivity.getResources().getDimension(R.dimen.popup_radius);
                String title = getString(R.string.camera_restore_setting_hint);
                String content = getString(R.string.restore_camera_content_hint);
                // Nothing is sent unless the user confirms, because no cancel listener is passed.
                OnConfirmListener confirmListener = this::resetDevice;
                ConfirmPopupView confirmView = new ConfirmPopupView(hostActivity)
                        .setTitleContent(title, content, null)
                        .setCancelText(null)
                        .setConfirmText(null)
                        .setListener(confirmListener, null);
                // The rounded corner takes effect by replacing the popup's PopupInfo before
                // show().
                confirmView.popupInfo = popupInfo;
                confirmView.show();

                break;
            }
            case R.id.rebootRl: {
                if (device == null) {
                    return;
                }
                if (device.status != 2) {
                    ToastUtils.showInfo(R.string.camera_not_support_hint).show();
                    return;
                }
                PopupInfo popupInfo = new PopupInfo();
                popupInfo.borderRadius = (int) hostActivity.getResources().getDimension(R.dimen.popup_radius);
                String title = getString(R.string.device_reboot_hint);
                String content = getString(R.string.confirm_reboot_device_hint);
                // Same confirmation flow as reset, but a confirm runs reboot instead.
                OnConfirmListener confirmListener = this::reboot;
                ConfirmPopupView confirmView = new ConfirmPopupView(hostActivity)
                        .setTitleContent(title, content, null)
                        .setCancelText(null)
                        .setConfirmText(null)
                        .setListener(confirmListener, null);
                confirmView.popupInfo = popupInfo;
                confirmView.show();

                break;
            }
            case R.id.deleteRl: {
                if (device == null) {
                    return;
                }
                // Delete has no status check, so it works for a camera in any status.
                PopupInfo popupInfo = new PopupInfo();
                popupInfo.borderRadius = (int) hostActivity.getResources().getDimension(R.dimen.popup_radius);
                String title = getString(R.string.delete_camera_hint);
                String content = getString(R.string.confirm_delete_camera_hint);
                OnConfirmListener confirmListener = this::deleteDevice;
                ConfirmPopupView confirmView = new ConfirmPopupView(hostActivity)
                        .setTitleContent(title, content, null)
                        .setCancelText(null)
                        .setConfirmText(null)
                        .setListener(confirmListener, null);
                confirmView.popupInfo = popupInfo;
                confirmView.show();
                break;
            }

        }
    }

    public void reboot() {
        // Builds the reboot command from the stored user and password. pendingAction is set before
        // sending so that the reply handler finds it.
        String rebootCmd = CommonUtil.cameraControl(device.user, device.password, "reboot", 1);
        pendingAction = 1;
        NativeCaller.TransferMessage(device.uid, rebootCmd, 0);
        // The page closes right after sending, without waiting for the reply.
        finish();
    }

    public void resetDevice() {
        // Same sequence as reboot, with the reset command and pendingAction 2.
        String resetCmd = CommonUtil.cameraControl(device.user, device.password, "reset", 1);
        pendingAction = 2;
        NativeCaller.TransferMessage(device.uid, resetCmd, 0);
        finish();
    }

    public void deleteDevice() {
        // Calls StopPPPP for this uid before the record is removed from the DAO and from
        // MyApp.mDeviceList.
        NativeCaller.StopPPPP(device.uid);
        DeviceDao.getInstance().deviceBeanDao.delete(device);
        MyApp.mDeviceList.remove(device);
        ToastUtils.showSuccess(R.string.delete_success_hint).show();
        finish();
    }

    @Override
    public void onTransferMessage(final String did, final String json) {
        // Empty replies, replies for any other device id, and all replies when no device was
        // passed are ignored.
        if (!TextUtils.isEmpty(did) && !TextUtils.isEmpty(json)) {
            if(device != null && did.equals(device.uid)){
                // The pending action is read and then cleared at once, so a second reply for the
                // same device finds 0 and shows no toast.
                final int action = pendingAction;
                pendingAction=0;
                final JSONObject jsonObject = JSON.parseObject(json);
                // getIntValue returns 0 when "result" is missing, so such a reply counts as
                // success.
                final int result = jsonObject.getIntValue("result");
                // A one-element array lets the UI-thread lambda read a value that the switch
                // assigns after the declaration.
                final int[] titleId = {0};
                // For example, after a reboot (action 1) a reply with result 0 gives
                // reboot_success_hint, while result 5 gives reboot_error_hint, shown as an error.
                // Action 0 leaves the id at 0, and no toast follows.
                switch (action){
                    case 1:
                        titleId[0] =result==0? R.string.reboot_success_hint:R.string.reboot_error_hint;
                        break;
                    case 2:
                        titleId[0] =result==0? R.string.reset_sucess_hint:R.string.reset_failed_hint;
                        break;
                }
                // Toasts are posted to the UI thread because this callback is not guaranteed to
                // run there.
                runOnUiThread(()->{
                    if(titleId[0]>0){
                        if(result==0){
                            ToastUtils.showSuccess(titleId[0]).show();
                        }else{
                            ToastUtils.showErrorResource(titleId[0]).show();
                        }

                    }
                });
            }
        }
    }


}
