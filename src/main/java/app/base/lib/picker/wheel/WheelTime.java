package app.base.lib.picker.wheel;

import android.view.View;

import com.dalvavia.baselib.PickerView.wheelView.view.WheelView;

import app.base.lib.picker.wheel.adapter.ArrayWheelAdapter;
import app.base.lib.picker.wheel.adapter.NumericWheelAdapter;
import app.base.lib.picker.wheel.calendar.LunarCalendar;
import app.base.lib.picker.wheel.calendar.LunarDate;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * State of the six time wheels (year to second) that TimePickerPopView builds in view: the
 * allowed span, the calendar, and the re-filling of the month and day wheels when year or month
 * change.
 */
public class WheelTime {

    public View view;
    /** Which wheels show: year, month, day, hour, minute, second. */
    public boolean[] type;
    public int gravity;
    public int textSize;
    public boolean lunar;
    public int startYear = 1900, endYear = 2100;
    public int startMonth = 1, endMonth = 12;
    public int startDay = 1, endDay = 31;
    public int currentYear;
    public WheelView yearWheel, monthWheel, dayWheel, hourWheel, minuteWheel, secondWheel;

    public WheelTime(View view, boolean[] type, int gravity, int textSize) {
        this.view = view;
        this.type = type;
        this.gravity = gravity;
        this.textSize = textSize;
    }

    public void setContentTextSize() {
        for (WheelView wheel : new WheelView[]{yearWheel, monthWheel, dayWheel, hourWheel, minuteWheel, secondWheel}) {
            wheel.setTextSize(textSize);
        }
    }

    public static int value(WheelView wheel) {
        return (Integer) wheel.adapter.items.get(wheel.currentItem);
    }

    /** Solar year picked: the months narrow at the ends of the span, then the days follow. */
    public void onYearSelected(List<String> bigMonths, List<String> littleMonths, int index) {
        currentYear = startYear + index;
        int first = currentYear == startYear ? startMonth : 1;
        int last = currentYear == endYear ? endMonth : 12;
        int month = value(monthWheel);
        monthWheel.setAdapter(new NumericWheelAdapter(first, last));
        monthWheel.setCurrentItem(month - first);
        onMonthSelected(bigMonths, littleMonths, monthWheel.currentItem);
    }

    /** Solar month picked: the day wheel gets that month's days, within the span. */
    public void onMonthSelected(List<String> bigMonths, List<String> littleMonths, int index) {
        int month = (Integer) monthWheel.adapter.items.get(index);
        boolean leapYear = (currentYear % 4 == 0 && currentYear % 100 != 0) || currentYear % 400 == 0;
        int max = bigMonths.contains(String.valueOf(month)) ? 31
                : littleMonths.contains(String.valueOf(month)) ? 30 : leapYear ? 29 : 28;
        int first = currentYear == startYear && month == startMonth ? startDay : 1;
        int last = currentYear == endYear && month == endMonth ? Math.min(endDay, max) : max;
        int day = value(dayWheel);
        dayWheel.setAdapter(new NumericWheelAdapter(first, last));
        dayWheel.setCurrentItem(day - first);
    }

    /**
     * Lunar year picked: its month list (with any leap month) keeps the picked month, and a leap
     * month that the new year lacks becomes the month it repeats; then the days follow.
     */
    public void onLunarYearSelected(int index) {
        String month = (String) monthWheel.adapter.items.get(monthWheel.currentItem);
        List<String> months = LunarDate.getMonths(startYear + index);
        monthWheel.setAdapter(new ArrayWheelAdapter<>(months));
        monthWheel.setCurrentItem(months.contains(month) ? months.indexOf(month) : months.indexOf(month.substring(1)));
        onLunarMonthSelected(monthWheel.currentItem);
    }

    /** Lunar month picked; index counts the leap month, which follows the month it repeats. */
    public void onLunarMonthSelected(int index) {
        int year = startYear + yearWheel.currentItem;
        int leap = LunarDate.leapMonth(year);
        int days = leap != 0 && index == leap ? LunarDate.leapDays(year)
                : LunarDate.monthDays(year, leap != 0 && index > leap ? index - 1 : index);
        dayWheel.setAdapter(new ArrayWheelAdapter<>(LunarDate.getLunarDays(days)));
    }

    /** The picked time as a solar "yyyy-MM-dd HH:mm:ss", also when the wheels are lunar. */
    public String getTime() {
        int year, month, day;
        if (lunar) {
            int lunarYear = startYear + yearWheel.currentItem, index = monthWheel.currentItem;
            int leap = LunarDate.leapMonth(lunarYear);
            Calendar solar = LunarCalendar.lunarToSolar(lunarYear, leap != 0 && index >= leap ? index : index + 1,
                    dayWheel.currentItem + 1, leap != 0 && index == leap);
            year = solar.get(Calendar.YEAR);
            month = solar.get(Calendar.MONTH) + 1;
            day = solar.get(Calendar.DAY_OF_MONTH);
        } else {
            year = value(yearWheel);
            month = value(monthWheel);
            day = value(dayWheel);
        }
        return String.format(Locale.US, "%d-%02d-%02d %02d:%02d:%02d", year, month, day,
                hourWheel.currentItem, minuteWheel.currentItem, secondWheel.currentItem);
    }
}
