/*
 * Drives the time picker popup with all six wheels shown, in solar and lunar mode, and checks the
 * yyyy-MM-dd HH:mm:ss string it hands its callback. Wheels are turned by real drags; the date part
 * is checked exactly, the time part is read back from the hour, minute and second wheels after
 * confirming. An unchanged confirm must give the current time, cancel must give nothing, and lunar
 * mode must handle leap months both when picking and when the year changes.
 */
package com.dalvavia.baselib.pop;

import static org.junit.Assert.*;

import android.os.SystemClock;

import androidx.appcompat.app.AppCompatActivity;

import com.dalvavia.baselib.PickerView.wheelView.view.WheelView;
import com.dalvavia.baselib.R;
import com.dalvavia.baselib.Touch;
import com.normenia.beautyme.Ui;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.Locale;

import app.base.lib.picker.wheel.WheelTime;

@RunWith(RobolectricTestRunner.class)
public class TimePickerPopViewTest {
    AppCompatActivity host;
    String picked;
    WheelTime w;

    @Before
    public void setUp() {
        host = Touch.host();
    }

    TimePickerPopView show(boolean lunar) {
        // Cleared so a cancel can be told apart from an earlier pick.
        picked = null;
        TimePickerPopView p = new TimePickerPopView(host, new boolean[]{true, true, true, true, true, true}, lunar, t -> picked = t);
        p.show();
        Ui.idle();
        w = p.wheelPicker;
        return p;
    }

    static void turn(WheelView v, int to) {
        float y = v.getHeight() / 2f;
        // Dragging up one item height per step moves the wheel forward; from item 3 to item 5 the
        // finger rises two item heights.
        Touch.drag(v, y, y - (to - v.currentItem) * v.itemHeight);
        assertEquals(to, v.currentItem);
    }

    /** Confirms; returns the wheels' time of day. */
    String sure(TimePickerPopView p) {
        p.findViewById(R.id.tvSure).performClick();
        assertNull(p.getParent());
        // The time wheels' index is taken as the value itself, so index 7 reads as 07.
        return String.format(Locale.US, "%02d:%02d:%02d", w.hourWheel.currentItem, w.minuteWheel.currentItem, w.secondWheel.currentItem);
    }

    void assertNow() throws Exception {
        long at = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(picked).getTime();
        // Five seconds covers the time between opening the picker and confirming.
        assertTrue(picked, Math.abs(System.currentTimeMillis() - at) < 5000);
    }

    @Test
    public void solarPickReachesCaller() throws Exception {
        sure(show(false));
        assertNow();

        TimePickerPopView p = show(false);
        // Year items count from 1900 and month and day items from 0, so 2024, 1 and 28 mean
        // 2024-02-29.
        turn(w.yearWheel, 2024 - 1900);
        turn(w.monthWheel, 1);
        // 2024 is a leap year, so February offers 29 days.
        assertEquals(29, w.dayWheel.adapter.items.size());
        turn(w.dayWheel, 28);
        assertEquals("2024-02-29 " + sure(p), picked);

        p = show(false);
        p.findViewById(R.id.tvCancel).performClick();
        assertNull(p.getParent());
        assertNull(picked);
    }

    @Test
    public void lunarPickReachesCaller() throws Exception {
        sure(show(true));
        assertNow();

        // Lunar 2023 repeats its second month: 闰二月初一 is 2023-03-22.
        TimePickerPopView p = show(true);
        turn(w.yearWheel, 2023 - 1900);
        assertEquals(Arrays.asList("正月", "二月", "闰二月", "三月"), w.monthWheel.adapter.items.subList(0, 4));
        turn(w.monthWheel, 2);
        assertEquals(29, w.dayWheel.adapter.items.size());
        turn(w.dayWheel, 0);
        assertEquals("2023-03-22 " + sure(p), picked);
    }

    @Test
    public void lunarYearTurnKeepsTheMonth() throws Exception {
        TimePickerPopView p = show(true);
        // 2025 repeats its sixth month, so 八月 sits one place further on than in 2026.
        turn(w.yearWheel, 2025 - 1900);
        // In 2025, index 8 is 八月 because 闰六月 takes index 6; in 2026 八月 falls back to index 7.
        turn(w.monthWheel, 8);
        turn(w.yearWheel, 2026 - 1900);
        assertEquals("八月", w.monthWheel.adapter.items.get(w.monthWheel.currentItem));
        // 闰六月 becomes 六月 in a year without it.
        turn(w.yearWheel, 2025 - 1900);
        // Index 6 in 2025 is 闰六月; turning to 2026 must select 六月, whose first day is 2026-07-14.
        turn(w.monthWheel, 6);
        turn(w.yearWheel, 2026 - 1900);
        turn(w.dayWheel, 0);
        assertEquals("2026-07-14 " + sure(p), picked);
    }

    /** The picker reads the clock, which Robolectric sets only in instrumented classes. */
    @Test
    @Config(instrumentedPackages = "com.dalvavia.baselib.pop")
    public void lunarDayWheelOpensWithTheHeldMonthsLength() throws Exception {
        // 2025-09-21 is 七月三十 (30 days) of a year whose 闰六月 has 29.
        SystemClock.setCurrentTimeMillis(new GregorianCalendar(2025, 8, 21, 12, 0).getTimeInMillis());
        TimePickerPopView p = show(true);
        // The day wheel must open with the 30 days of 七月, not the 29 of the leap month before it.
        assertEquals(30, w.dayWheel.adapter.items.size());
        assertEquals("2025-09-21 " + sure(p), picked);
    }
}
