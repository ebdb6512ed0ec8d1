/*
 * Robolectric tests for SdCardAct, the SD card and recording settings screen for one camera.
 * open() starts the screen for BMC123456 and waits until the camera's settings reply fills the
 * second mode text. The tests then change the inputs through the same pickers and dialogs a user
 * would use, and save or format. Reopening the screen shows what the camera kept, and the toasts
 * show each reply. The helpers at the end wrap the mode popup, the time dialog, format and save so
 * each test reads as a list of steps.
 */
package com.normenia.beautyme.ui.act;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.normenia.beautyme.R;
import com.normenia.beautyme.Ui;
import com.normenia.beautyme.pop.RecordModelPopView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTimePickerDialog;
import org.robolectric.shadows.ShadowToast;

import lib.ipcam.core.model.DeviceBean;

@RunWith(RobolectricTestRunner.class)
public class SdCardActTest {
    /**
     * Opened with the correct password in setUp. Tests that need another state open their own
     * screen.
     */
    SdCardAct act;

    @Before
    public void setUp() {
        Ui.sdkReady();
        act = open("6666");
    }

    @Test
    public void showsCardAndRecordSettings() {
        // These sizes and settings are what the SDK reports for BMC123456 with password 6666.
        assertEquals("30436M", text(act.totalSizeView));
        assertEquals("12800M", text(act.freeSizeView));
        assertEquals("10", text(act.durationEdit));
        assertTrue(act.recordSwitch.isChecked() && act.audioSwitch.isChecked());
        assertEquals(act.getString(R.string.auto), text(act.secondModeText));
        assertEquals("00:00", text(act.startTimeText));
        assertEquals("23:59", text(act.endTimeText));
        assertEquals(View.GONE, act.startTimeRow.getVisibility());
    }

    @Test
    public void durationOutside5To30Warns() {
        // The range is inclusive: 4 and 31 warn, 5 and 30 do not, and an empty field does not warn
        // either.
        String[] in = {"4", "5", "30", "31", ""};
        boolean[] warns = {true, false, false, true, false};
        for (int i = 0; i < in.length; i++) {
            ShadowToast.reset();
            act.durationEdit.setText(in[i]);
            // The input is used as the assertion message, so a failure names the value that went
            // wrong.
            assertEquals(in[i], warns[i] ? act.getString(R.string.myemailtext) : null, toast());
        }
    }

    @Test
    public void modePickersSetTextsAndMode3ShowsTimes() {
        // pick returns the list length. The first mode offers 2 choices and the second offers 4,
        // and choice 3 of the second is the mode that shows the time rows.
        assertEquals(2, pick(R.id.layout_firstModeRow, 1));
        assertEquals(act.getString(R.string.alarm), text(act.firstModeText));
        // Choosing an entry closes the popup.
        assertNull(Ui.find(act, RecordModelPopView.class));
        assertEquals(4, pick(R.id.layout_secondModeRow, 3));
        assertEquals(act.getString(R.string.m3), text(act.secondModeText));
        assertEquals(View.VISIBLE, act.startTimeRow.getVisibility());
        assertEquals(View.VISIBLE, act.endTimeRow.getVisibility());
        // Any other second mode, here choice 1, hides the time rows again.
        pick(R.id.layout_secondModeRow, 1);
        assertEquals(View.GONE, act.endTimeRow.getVisibility());
    }

    @Test
    public void timePickersOpenAtZeroAndWriteTimes() {
        pick(R.id.layout_secondModeRow, 3);
        Ui.click(act, R.id.layout_startTimeRow);
        ShadowTimePickerDialog d = shadowOf((TimePickerDialog) ShadowDialog.getLatestDialog());
        // Neither value can be negative, so a sum of 0 means the dialog opens at 00:00.
        assertEquals(0, d.getHourOfDay() + d.getMinute());
        assertTrue(d.getIs24HourView());
        time(R.id.layout_startTimeRow, 9, 5);
        time(R.id.layout_endTimeRow, 13, 30);
        // Right after picking, the hour is shown unpadded as "9:05". Values read back from the
        // camera come padded, as "08:00" below.
        assertEquals("9:05", text(act.startTimeText));
        assertEquals("13:30", text(act.endTimeText));
    }

    @Test
    public void saveSendsSettingsAndCameraKeepsThem() {
        act.durationEdit.setText("20");
        act.recordSwitch.setChecked(false);
        pick(R.id.layout_secondModeRow, 3);
        time(R.id.layout_startTimeRow, 8, 0);
        time(R.id.layout_endTimeRow, 18, 30);
        // Waits up to 5 s for the success toast, which is shown when the camera replies.
        save(act, R.string.sj1_success);
        // A fresh screen reads the settings back from the camera, so it shows what the camera kept
        // rather than what the old screen held.
        SdCardAct b = open("6666");
        assertEquals("20", text(b.durationEdit));
        assertFalse(b.recordSwitch.isChecked());
        assertTrue(b.audioSwitch.isChecked());
        assertEquals(act.getString(R.string.m3), text(b.secondModeText));
        assertEquals("08:00", text(b.startTimeText));
        assertEquals("18:30", text(b.endTimeText));
    }

    @Test
    public void startAfterEndSavesNothingEqualTimesSave() {
        pick(R.id.layout_secondModeRow, 3);
        time(R.id.layout_startTimeRow, 12, 0);
        // An end one minute before the start is refused: within 500 ms no toast appears at all.
        time(R.id.layout_endTimeRow, 11, 59);
        Ui.click(act, R.id.righticon);
        Ui.pause(500);
        assertNull(toast());
        // Equal start and end times are accepted.
        time(R.id.layout_endTimeRow, 12, 0);
        save(act, R.string.sj1_success);
        assertEquals("12:00", text(open("6666").startTimeText));
    }

    @Test
    public void formatAsksLoadsUntilReplyBackKeepsIt() {
        // Cancel closes the question without formatting, so no loading popup and no toast follow.
        Ui.click(act, R.id.textViewFormat);
        ConfirmPopupView c = Ui.find(act, ConfirmPopupView.class);
        assertEquals(act.getString(R.string.sj1_sd_hint), text(c.tv_content));
        c.tv_cancel.performClick();
        Ui.pause(300);
        assertNull(Ui.find(act, LoadingPopupView.class));
        assertNull(toast());
        format(act);
        LoadingPopupView l = Ui.find(act, LoadingPopupView.class);
        assertEquals(act.getString(R.string.sj1_sd_formatting), text(l.tv_title));
        // The loading popup stays up until the camera replies, then closes and the success toast
        // follows.
        Ui.waitFor("format reply", () -> Ui.find(act, LoadingPopupView.class) == null, 5000);
        assertEquals(act.getString(R.string.sj1_sd_format_success), toast());
        // After formatting, the free size read back equals the total, 30436M.
        assertEquals("30436M", text(open("6666").freeSizeView));
        // No reply ever comes for BMC999999. Back neither closes the loading popup nor finishes
        // the activity.
        SdCardAct gone = start("BMC999999", "6666");
        format(gone);
        Ui.idle();
        Ui.back(gone);
        assertNotNull(Ui.find(gone, LoadingPopupView.class));
        assertFalse(gone.isFinishing());
    }

    @Test
    public void wrongLoginShowsNoSizesAndFailToasts() {
        // With the wrong password the sizes stay empty, and both save and format end in their fail
        // toasts.
        SdCardAct b = open("1111");
        assertEquals("", text(b.totalSizeView));
        save(b, R.string.sj1_fail);
        format(b);
        Ui.waitFor("format fail", () -> b.getString(R.string.sj1_sd_format_fail).equals(toast()), 5000);
        assertNull(Ui.find(b, LoadingPopupView.class));
    }

    /**
     * Builds a throwaway device with user "admin" and the given uid and password. It is passed as
     * the "device" extra.
     */
    static SdCardAct start(String uid, String pwd) {
        DeviceBean d = new DeviceBean();
        d.uid = uid;
        d.user = "admin";
        d.password = pwd;
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SdCardAct.class).putExtra("device", d);
        return Ui.start(SdCardAct.class, i).get();
    }

    /**
     * A non-empty second mode text marks the settings reply as arrived. Toasts are then reset so
     * each test sees only the toasts it causes.
     */
    SdCardAct open(String pwd) {
        SdCardAct a = start("BMC123456", pwd);
        Ui.waitFor("settings", () -> a.secondModeText.length() > 0, 5000);
        ShadowToast.reset();
        return a;
    }

    /**
     * Opens the mode popup for a row and taps an entry. It asserts the popup sits right under or
     * right above the row, comparing window coordinates.
     */
    int pick(int row, int item) {
        Ui.click(act, row);
        RecordModelPopView pop = Ui.find(act, RecordModelPopView.class);
        int[] at = new int[2], p = new int[2];
        View v = act.findViewById(row), impl = pop.getPopupImplView();
        v.getLocationInWindow(at);
        impl.getLocationInWindow(p);
        // Either the popup's top equals the row's bottom, or the popup's bottom equals the row's
        // top.
        assertTrue(p[1] == at[1] + v.getHeight() || p[1] + impl.getHeight() == at[1]);
        ListView list = pop.findViewById(R.id.list_view);
        shadowOf(list).performItemClick(item);
        Ui.idle();
        return list.getCount();
    }

    /**
     * Sets the time on the dialog the row opens, then presses OK so the screen receives it.
     */
    TimePickerDialog time(int row, int hour, int minute) {
        Ui.click(act, row);
        TimePickerDialog d = (TimePickerDialog) ShadowDialog.getLatestDialog();
        d.updateTime(hour, minute);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.idle();
        return d;
    }

    static void format(SdCardAct a) {
        Ui.click(a, R.id.textViewFormat);
        Ui.find(a, ConfirmPopupView.class).tv_confirm.performClick();
    }

    void save(SdCardAct a, int toastId) {
        Ui.click(a, R.id.righticon);
        Ui.waitFor("save reply", () -> a.getString(toastId).equals(toast()), 5000);
    }

    static String text(TextView v) {
        return v.getText().toString();
    }

    /**
     * Toasts here use a custom view, so the text is read from its toast_text child. The result is
     * null when no toast has been shown since the last reset.
     */
    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : text(t.getView().findViewById(R.id.toast_text));
    }
}
