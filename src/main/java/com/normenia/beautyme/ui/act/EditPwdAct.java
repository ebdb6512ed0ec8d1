/*
 * Lets the user change the password of the device passed in the "device" intent extra. onClick
 * checks the three inputs against the stored password and against each other, then sends an edit
 * command with NativeCaller.TransferMessage. The device's reply arrives in onTransferMessage,
 * which is filtered by uid and passed to handleUpdateResult on the UI thread. The newPassword
 * field carries the typed value from onClick to that later reply. The checkbox switches all three
 * fields between masked and plain text together.
 */
package com.normenia.beautyme.ui.act;

import android.os.Bundle;
import android.text.Selection;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.normenia.beautyme.R;
import com.normenia.beautyme.base.BaseActivity;

import app.toast.ToastUtils;

import lib.ipcam.core.model.DeviceBean;
import shared.camera.app.entity.dao.DeviceDao;

import object.p2pipcam.nativecaller.CommonUtil;
import object.p2pipcam.nativecaller.NativeCaller;

/**
 * package:com.normenia.beautyme.ui.act.
 * description：修改密码
 */
public class EditPwdAct extends BaseActivity {
    public DeviceBean device;
    public TextView saveButton;
    public ImageView backButton;
    public TextView titleView;
    public EditText oldPwdInput;
    public EditText newPwdInput;
    public EditText confirmPwdInput;
    public CheckBox showPwdCheckBox;
    /**
     * Set each time save is pressed and read when the reply arrives, so a second press before a
     * reply overwrites the value that will be stored.
     */
    public String newPassword;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_pwd_layout;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // initData reads titleView, which is assigned only in initView, so initView must have run
        // first.
        device = (DeviceBean) getIntent().getSerializableExtra("device");
        titleView.setText(R.string.title_edit_password);
    }

    @Override
    public void initView() {
        backButton = findViewById(R.id.act_title_back_id);
        titleView = findViewById(R.id.app_title);
        oldPwdInput = findViewById(R.id.edit_old_pwd_id);
        newPwdInput = findViewById(R.id.device_new_pwd_id);
        confirmPwdInput = findViewById(R.id.device_confirm_new_pwd_id);
        showPwdCheckBox = findViewById(R.id.device_cb_show_pwd_id);
        saveButton = findViewById(R.id.tv_modify_pwd_id);
        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        // Checked shows plain text and unchecked masks the characters, applied to all three fields
        // at once.
        showPwdCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!isChecked) {
                oldPwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                newPwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                confirmPwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                oldPwdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                newPwdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                confirmPwdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
            // 切换后将EditText光标置于末尾
            if (oldPwdInput.hasFocusable()) {
                Selection.setSelection(oldPwdInput.getText(), oldPwdInput.getText().toString().length());
            }
            if (newPwdInput.hasFocusable()) {
                Selection.setSelection(newPwdInput.getText(), newPwdInput.getText().toString().length());
            }
            if (confirmPwdInput.hasFocusable()) {
                Selection.setSelection(confirmPwdInput.getText(), confirmPwdInput.getText().toString().length());
            }
        });
    }

    /**
     * A result of 0 counts as success and any other value as failure. Only on success are the
     * password and the DAO record updated.
     */
    public void handleUpdateResult(int result) {
        if (result == 0) {
            ToastUtils.showSuccess(R.string.modify_pwd_success).show();
            device.password = newPassword;
            DeviceDao.getInstance().deviceBeanDao.update(device);
        } else {
            ToastUtils.showErrorResource(R.string.modify_pwd_fail).show();
        }
    }

    @Override
    public void onTransferMessage(String did, String json) {
        // Messages with an empty did or body, or from another device, are ignored.
        if (!TextUtils.isEmpty(did) && !TextUtils.isEmpty(json) && did.equals(device.uid)) {
            final JSONObject resultJson = JSON.parseObject(json);
            // fastjson's getIntValue yields 0 when the key is absent, so a reply with no "result"
            // field is handled as success.
            int result = resultJson.getIntValue("result");
            // The toast and DAO update are posted to the main thread, so they work whatever thread
            // delivers the message.
            runOnUiThread(() -> handleUpdateResult(result));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_title_back_id:
                finish();
                break;
            case R.id.tv_modify_pwd_id:
                if (null == device) {
                    return;
                }
                String oldPassword = oldPwdInput.getText().toString();
                newPassword = newPwdInput.getText().toString();
                String confirmNewPassword = confirmPwdInput.getText().toString();
                // Checks run in this order, each stopping at its first failure: old password
                // matches, new equals confirm, not empty, then length.
                if (!oldPassword.equals(device.password)) {
                    ToastUtils.showErrorResource(R.string.pwd_input_err_2).show();
                    return;
                }
                if (!newPassword.equals(confirmNewPassword)) {
                    ToastUtils.showErrorResource(R.string.pwd_input_same).show();
                    return;
                }
                // Both values are already equal here, so this catches the case where both fields
                // were left blank.
                if (TextUtils.isEmpty(newPassword) && TextUtils.isEmpty(confirmNewPassword)) {
                    ToastUtils.showErrorResource(R.string.pwd_input_not_empty).show();
                    return;
                }
                // Allowed length is 4 to 31 characters. For example "abc" (3) and a 32-character
                // value are both rejected.
                if (newPassword.length() < 4 || newPassword.length() > 31) {
                    ToastUtils.showErrorResource(R.string.pwd_input_limit).show();
                    return;
                }
                // device.password still holds the old password at this point, because it is
                // replaced only in handleUpdateResult.
                String content = CommonUtil.editUser(device.user, device.password, device.user, device.user, newPassword);
                // The local record is not changed here; the device's reply is handled in onTransferMessage.
                NativeCaller.TransferMessage(device.uid, content, 0);
                break;
        }
    }
}
