/*
 * Shows a camera's SD-card capacity and recording settings, lets the user edit and save them, and
 * can format the card. Every request goes out through NativeCaller.TransferMessage, and replies
 * arrive in onTransferMessage, told apart by the numeric cmd field: 109 carries card info or a
 * format result, 199 the record settings, and 122 the result of a save. The settings are parsed
 * into recordConfig and shown by showConfig. They are then changed in place by the switch
 * listeners and the save click, and sent back with setRDParams. The formatting flag decides how a
 * 109 reply is read: 0 means card info, 1 means a format result.
 */
package com.normenia.beautyme.ui.act;

import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.normenia.beautyme.R;
import com.normenia.beautyme.base.BaseActivity;
import com.normenia.beautyme.pop.RecordModelPopView;

import app.toast.ToastUtils;
import app.util.MiscUtils;
import lib.ipcam.core.model.DeviceBean;
import app.cam.core.model.RecordConfig;

import java.util.ArrayList;
import java.util.List;

import object.p2pipcam.nativecaller.CommonUtil;
import object.p2pipcam.nativecaller.NativeCaller;

/**
 * SD卡页
 */
public class SdCardAct extends BaseActivity {

    public ImageView backButton;
    public TextView titleView;
    public TextView saveButton;


    /**
     * Taken from the "device" extra. Its uid filters incoming messages, and its user and password
     * go into every request.
     */
    public DeviceBean device;
    /**
     * Set only by formatSdCard, and dismissed when the next 109 reply arrives.
     */
    public BasePopupView loadingPopup;


    /**
     * 总容量
     */
    public TextView totalSizeView;

    /**
     * 剩余容量
     */
    public TextView freeSizeView;

    /**
     * 录像配置信息
     */
    public RecordConfig recordConfig;

    /**
     * 录像时长（分钟）
     */
    public EditText durationEdit;

    /**
     * Tapping this row opens a picker over secondModeNames and stores the choice in
     * firstModeText's tag, which the save click does not read.
     */
    public LinearLayout firstModeRow;
    public TextView firstModeText;

    /**
     * Tapping this row opens a picker over firstModeNames. The chosen index, kept in
     * secondModeText's tag, is what the save click sends as modeIndex.
     */
    public LinearLayout secondModeRow;
    public TextView secondModeText;

    // 开始时间
    public LinearLayout startTimeRow;
    /**
     * Holds the time as H:MM, either from formatSeconds or from the time picker; the save click
     * parses it back to seconds.
     */
    public TextView startTimeText;

    // 结束时间
    public LinearLayout endTimeRow;
    /**
     * Same format as startTimeText. The save click refuses to send when the start time is later
     * than this one.
     */
    public TextView endTimeText;


    // 开启录像
    public Switch recordSwitch;

    // 录制音频
    public Switch audioSwitch;

    // 格式化SD卡
    public TextView formatButton;

    /**
     * Four entries are filled in initData. showConfig uses modeIndex to pick a label from this
     * list, so modeIndex is expected to lie between 0 and 3.
     */
    public List<String> firstModeNames;

    /**
     * Two entries, offered by the picker on firstModeRow.
     */
    public List<String> secondModeNames;

    /**
     * 1=正在格式化SD卡
     */
    public int formatting = 0;

    @Override
    public int getLayoutId() {
        return R.layout.act_deviceset_sdcard;
    }

    @Override
    public void initView() {
        backButton = findViewById(R.id.lefticon);
        titleView = findViewById(R.id.headertv);
        // The right header icon acts as the save button, although initData gives it the cancel
        // string as its label.
        saveButton = findViewById(R.id.righticon);
        totalSizeView = findViewById(R.id.textViewTotal);
        freeSizeView = findViewById(R.id.textViewAvailable);
        durationEdit = findViewById(R.id.editDelayTime);
        firstModeRow = findViewById(R.id.layout_firstModeRow);
        firstModeText = findViewById(R.id.textViewFirstMode);
        secondModeRow = findViewById(R.id.layout_secondModeRow);
        secondModeText = findViewById(R.id.textViewSecondMode);
        startTimeRow = findViewById(R.id.layout_startTimeRow);
        startTimeText = findViewById(R.id.textViewStartTime);
        endTimeRow = findViewById(R.id.layout_endTimeRow);
        endTimeText = findViewById(R.id.textViewEndTime);
        recordSwitch = findViewById(R.id.switchSchedule);
        audioSwitch = findViewById(R.id.switchFullTimeRec);
        formatButton = findViewById(R.id.textViewFormat);

        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        firstModeRow.setOnClickListener(this);
        secondModeRow.setOnClickListener(this);
        startTimeRow.setOnClickListener(this);
        endTimeRow.setOnClickListener(this);
        formatButton.setOnClickListener(this);
        saveButton.setVisibility(View.VISIBLE);


        // The duration box is only checked and never corrected: a value outside 5 to 30 minutes
        // shows an info toast but stays in the field, and an empty field is ignored.
        durationEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (TextUtils.isEmpty(text)) {
                    return;
                }

                int minutes = Integer.parseInt(text);
                if (minutes < 5 || minutes > 30) {
                    ToastUtils.showInfo(R.string.myemailtext).show();
                }
            }
        });

        // These listeners write 1 or 0 into recordConfig. The setChecked calls in showConfig can
        // trigger them too, which writes back the value just read.
        recordSwitch.setOnCheckedChangeListener(this::onRecordSwitchChanged);
        audioSwitch.setOnCheckedChangeListener(this::onAudioSwitchChanged);
    }

    @Override
    public void initData(Bundle bundle) {
        // Every request below reads user, password and uid from this object.
        device = (DeviceBean) getIntent().getSerializableExtra("device");

        titleView.setText(R.string.sj1_sd);
        saveButton.setText(R.string.cancel);

        firstModeNames = new ArrayList();
        firstModeNames.add(this.hostActivity.getString(R.string.auto));
        firstModeNames.add(this.hostActivity.getString(R.string.m1));
        firstModeNames.add(this.hostActivity.getString(R.string.m2));
        firstModeNames.add(this.hostActivity.getString(R.string.m3));
        secondModeNames = new ArrayList<String>();
        secondModeNames.add(this.hostActivity.getString(R.string.hand));
        secondModeNames.add(this.hostActivity.getString(R.string.alarm));

        // Puts the cursor at the end of whatever text the duration field holds.
        Selection.setSelection(this.durationEdit.getText(), this.durationEdit.getText().toString().length());

        // Two requests go out together: SD card info and the record settings. Replies come back
        // through onTransferMessage. Saving does nothing until the settings have arrived.
        String sdInfoParams = CommonUtil.getSDInfo(device.user, this.device.password);
        NativeCaller.TransferMessage(this.device.uid, sdInfoParams, 0);

        String rdParams = CommonUtil.getRDParams(device.user, this.device.password);
        NativeCaller.TransferMessage(this.device.uid, rdParams, 0);
    }

    /**
     * Does nothing until a 199 reply has created recordConfig, so flipping the switch earlier has
     * no effect on what is saved.
     */
    public void onRecordSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        if (recordConfig != null) {
            recordConfig.recordEnabled = isChecked ? 1 : 0;
        }
    }

    public void onAudioSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        if (recordConfig != null) {
            recordConfig.audioEnabled = isChecked ? 1 : 0;
        }
    }

    /**
     * The flag is set before the request goes out, so that the 109 reply is read as a format
     * result. The loading popup cannot be closed by back or by an outside touch; only that reply
     * dismisses it.
     */
    public void formatSdCard() {
        this.formatting = 1;
        String formatParams = CommonUtil.formatSDParams(this.device.user, this.device.password);
        NativeCaller.TransferMessage(this.device.uid, formatParams, 0);

        Context context = this.hostActivity;
        PopupInfo popupInfo = new PopupInfo();
        popupInfo.isDismissOnBackPressed = Boolean.FALSE;
        popupInfo.isDismissOnTouchOutside = Boolean.FALSE;
        String content = getString(R.string.sj1_sd_formatting);
        LoadingPopupView loadingPopupView = new LoadingPopupView(context)
                .setTitle(content);
        loadingPopupView.popupInfo = popupInfo;
        loadingPopupView.show();

        this.loadingPopup = loadingPopupView;
    }

    public void showConfig() {
        // The device stores the duration in seconds and the field shows minutes, with integer
        // division: 600 shows "10", and 90 shows "1".
        this.durationEdit.setText("" + (this.recordConfig.duration / 60));

        this.recordSwitch.setChecked(this.recordConfig.recordEnabled == 1);
        this.audioSwitch.setChecked(this.recordConfig.audioEnabled == 1);

        this.startTimeText.setText(MiscUtils.formatSeconds(this.recordConfig.startTime));
        this.endTimeText.setText(MiscUtils.formatSeconds(this.recordConfig.endTime));

        // The tag carries modeIndex so the save click can read it back with parseInt even if the
        // picker is never opened.
        this.secondModeText.setTag(this.recordConfig.modeIndex);
        this.secondModeText.setText(this.firstModeNames.get(this.recordConfig.modeIndex));
    }

    @Override
    public void onTransferMessage(String uid, String message) {
        // Replies that are empty or belong to another device are ignored. Parsing happens on the
        // calling thread, and only the view work is posted to the UI thread.
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(message) && uid.equals(this.device.uid)) {
            JSONObject jsonObject = JSON.parseObject(message);
            int cmd = jsonObject.getIntValue("cmd");
            if (cmd == 109) {
                int result = jsonObject.getIntValue("result");
                runOnUiThread(() -> {
                    if (this.loadingPopup != null) {
                        this.loadingPopup.dismiss();
                    }
                    // Sizes are shown only when sdstatu is 1, with "M" appended to the raw
                    // strings; with any other status the labels stay as they were.
                    if (this.formatting == 0) {
                        int status = jsonObject.getIntValue("sdstatu");
                        if (status == 1) {
                            this.totalSizeView.setText(jsonObject.getString("total") + "M");
                            this.freeSizeView.setText(jsonObject.getString("free") + "M");
                        }
                    } else {
                        if (result == 0) {
                            ToastUtils.showSuccess(R.string.sj1_sd_format_success).show();
                        } else {
                            ToastUtils.showErrorResource(R.string.sj1_sd_format_fail).show();
                        }
                    }
                    // Reset after either kind of 109 reply, so the next one is read as card info
                    // again.
                    this.formatting = 0;
                });

            } else if (cmd == 199) {
                // The whole reply is mapped onto RecordConfig. From this point the save click and
                // the switch listeners can act.
                this.recordConfig = JSON.parseObject(message, RecordConfig.class);
                runOnUiThread(this::showConfig);

            } else if (cmd == 122) {
                int result = jsonObject.getIntValue("result");
                runOnUiThread(() -> {
                    if (result == 0) {
                        ToastUtils.showSuccess(R.string.sj1_success).show();
                    } else {
                        ToastUtils.showErrorResource(R.string.sj1_fail).show();
                    }
                });
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.righticon:
                // Nothing can be saved before the settings have loaded, and the click returns
                // without any message.
                if (this.recordConfig == null) {
                    return;
                }
                String duration = this.durationEdit.getText().toString();
                if (TextUtils.isEmpty(duration)) {
                    this.recordConfig.duration = 0;
                } else {
                    // Minutes are converted to seconds: "10" becomes 600, and an empty field
                    // becomes 0.
                    this.recordConfig.duration = Integer.parseInt(duration) * 60;
                }

                String startTime = this.startTimeText.getText().toString();
                if (TextUtils.isEmpty(startTime)) {
                    this.recordConfig.startTime = 0;
                } else {
                    this.recordConfig.startTime = MiscUtils.parseTimeToSeconds(startTime);
                }

                String endTime = this.endTimeText.getText().toString();
                if (TextUtils.isEmpty(endTime)) {
                    this.recordConfig.endTime = 0;
                } else {
                    this.recordConfig.endTime = MiscUtils.parseTimeToSeconds(endTime);
                }

                // A start time later than the end time aborts the save silently; equal times are
                // allowed. The fields set above remain changed in recordConfig even though nothing
                // is sent.
                if (this.recordConfig.startTime > this.recordConfig.endTime) {
                    return;
                }

                // The tag is an Integer set by showConfig or by the second-mode picker; its string
                // form is parsed back.
                int modeIndex = Integer.parseInt(this.secondModeText.getTag().toString());
                this.recordConfig.modeIndex = modeIndex;
                String rdData = CommonUtil.setRDParams(this.device.user, this.device.password, this.recordConfig);
                NativeCaller.TransferMessage(this.device.uid, rdData, 0);
                break;

            case R.id.lefticon:
                finish();
                break;

            case R.id.layout_firstModeRow:
                PopupInfo popupInfo = new PopupInfo();
                popupInfo.atView = this.firstModeRow;
                BasePopupView popupView = new RecordModelPopView(this.hostActivity, this.secondModeNames, (position, item) -> {
                    this.firstModeText.setTag(position);
                    this.firstModeText.setText(item);
                });

                popupView.popupInfo = popupInfo;
                popupView.show();
                break;

            case R.id.textViewFormat:
                // Formatting needs a device. Confirming calls formatSdCard, which sends the
                // request and blocks the screen until the reply arrives.
                if (this.device != null) {
                    Context context = this.hostActivity;
                    PopupInfo popupInfo2 = new PopupInfo();
                    popupInfo2.borderRadius = (int) hostActivity.getResources().getDimension(R.dimen.radius_corner);

                    String title = getString(R.string.sj1_sd_format_hint);
                    String content = getString(R.string.sj1_sd_hint);
                    ConfirmPopupView popupView2 = new ConfirmPopupView(context)
                            .setTitleContent(title, content, null)
                            .setCancelText(null)
                            .setConfirmText(null)
                            .setListener(this::formatSdCard, null);
                    popupView2.popupInfo = popupInfo2;
                    popupView2.show();
                }
                break;

            case R.id.layout_secondModeRow:
                PopupInfo popupInfo2 = new PopupInfo();
                popupInfo2.atView = this.secondModeRow;
                BasePopupView popupView2 = new RecordModelPopView(this.hostActivity, this.firstModeNames, (position, item) -> {
                    this.secondModeText.setTag(position);
                    this.secondModeText.setText(item);

                    // Only the fourth entry, at position 3, shows the start and end time rows;
                    // every other choice hides them.
                    this.startTimeRow.setVisibility(position == 3 ? View.VISIBLE : View.GONE);
                    this.endTimeRow.setVisibility(position == 3 ? View.VISIBLE : View.GONE);
                });

                popupView2.popupInfo = popupInfo2;
                popupView2.show();
                break;

            case R.id.layout_endTimeRow:
                // The picker opens at 0:00 in 24-hour mode. Minutes are zero-padded but hours are
                // not: 9:05 stays "9:05", and 14:30 stays "14:30".
                new TimePickerDialog(this.hostActivity, (view2, hour, minute) -> {
                    if (minute < 10) {
                        this.endTimeText.setText(hour + ":0" + minute);
                    } else {
                        this.endTimeText.setText(hour + ":" + minute);
                    }
                }, 0, 0, true).show();
                break;

            case R.id.layout_startTimeRow:
                new TimePickerDialog(this.hostActivity, (view3, hour, minute) -> {
                    if (minute < 10) {
                        this.startTimeText.setText(hour + ":0" + minute);
                    } else {
                        this.startTimeText.setText(hour + ":" + minute);
                    }
                }, 0, 0, true).show();
                break;
        }
    }
}
