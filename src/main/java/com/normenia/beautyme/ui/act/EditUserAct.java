/*
 * Edits the name, uid and password of a device record passed in the "device" extra, or deletes it
 * after a confirmation popup. Saving writes the edited bean back through the DAO and closes the
 * screen. Deleting stops the device's connection, removes the DAO record and the in-memory list
 * entry, then closes.
 */
package com.normenia.beautyme.ui.act;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.normenia.beautyme.MyApp;
import com.normenia.beautyme.R;
import com.normenia.beautyme.base.BaseActivity;

import app.toast.ToastUtils;

import lib.ipcam.core.model.DeviceBean;
import shared.camera.app.entity.dao.DeviceDao;

import object.p2pipcam.nativecaller.NativeCaller;

/**
 * package:com.normenia.beautyme.ui.act
 * description：编辑设备
 */
public class EditUserAct extends BaseActivity {

    public ImageView backButton;
    public TextView titleView;
    public EditText nameInput;
    public EditText uidInput;
    public EditText passwordInput;
    public DeviceBean device;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_user_layout;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        titleView.setText(R.string.device_edit);
        // initView must run first, since this fills its fields. A device extra is required here,
        // because its fields are read without a null check.
        device = (DeviceBean) getIntent().getSerializableExtra("device");
        nameInput.setText(device.name);
        uidInput.setText(device.uid);
        passwordInput.setText(device.password);
    }

    @Override
    public void initView() {
        backButton = findViewById(R.id.act_title_back_id);
        titleView = findViewById(R.id.app_title);
        nameInput = findViewById(R.id.et_device_name_id);
        uidInput = findViewById(R.id.et_device_id_id);
        passwordInput = findViewById(R.id.et_device_pwd_id);
        backButton.setOnClickListener(this);
        findViewById(R.id.act_save_id).setOnClickListener(this);
        findViewById(R.id.btn_delete_device_id).setOnClickListener(this);
    }


    /**
     * The connection for device.uid is stopped before the record is removed. HomeAct reloads
     * MyApp.mDeviceList from the DAO when it resumes.
     */
    public void deleteDevice() {
        NativeCaller.StopPPPP(device.uid);
        DeviceDao.getInstance().deviceBeanDao.delete(device);
        MyApp.mDeviceList.remove(device);
        ToastUtils.showSuccess(R.string.delete_success).show();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_title_back_id:
                finish();
                break;
            case R.id.act_save_id:
                // All three inputs are trimmed, so spaces around a password are not saved.
                String name = nameInput.getText().toString().trim();
                String did = uidInput.getText().toString().trim();
                String pwd = passwordInput.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showInfo(R.string.input_device_name).show();
                    return;
                }
                if (TextUtils.isEmpty(did)) {
                    ToastUtils.showInfo(R.string.device_id_hint).show();
                    return;
                }
                // The uid comparison ignores case, so an edit that only changes its letter case is
                // not applied. Name and password changes are applied whatever the case.
                if (!TextUtils.isEmpty(name) && !name.equals(device.name)) {
                    device.name = name;
                }
                if (!TextUtils.isEmpty(did) && !did.equalsIgnoreCase(device.uid)) {
                    device.uid = did;
                }
                // The password is not checked for emptiness, so a blank field saves an empty
                // password.
                if (!pwd.equals(device.password)) {
                    device.password = pwd;
                }
                // The bean is written back even when no field changed.
                DeviceDao.getInstance().deviceBeanDao.insertOrReplace(device);
                finish();
                break;
            case R.id.btn_delete_device_id:
                if (null == device) {
                    return;
                }
                // Confirming runs deleteDevice. No cancel action is registered.
                Context context = hostActivity;
                PopupInfo popupInfo = new PopupInfo();
                popupInfo.borderRadius = (int) hostActivity.getResources().getDimension(R.dimen.popup_radius);
                String title = getString(R.string.device_delete);
                String content = getString(R.string.delete_device);
                OnConfirmListener confirmListener = this::deleteDevice;
                ConfirmPopupView popupView = new ConfirmPopupView(context)
                        .setTitleContent(title, content, null)
                        .setCancelText(null)
                        .setConfirmText(null)
                        .setListener(confirmListener, null);
                // popupInfo is assigned before show, so the configured corner radius takes effect.
                popupView.popupInfo = popupInfo;
                popupView.show();
                break;
        }
    }
}
