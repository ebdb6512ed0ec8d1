package app.base.lib.picker.wheel.calendar;

import java.util.ArrayList;
import java.util.List;

/**
 * Lunar month and day facts and the labels of the lunar wheels, read from LunarCalendar.
 */
public class LunarDate {

    public static final String[] MONTH_NAMES = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    public static final String[] DAY_TENS = {"初", "十", "廿"};
    public static final String[] DAY_UNITS = {"", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    public static int info(int year) {
        return LunarCalendar.lunarMonthDays[year - LunarCalendar.lunarMonthDays[0]];
    }

    /** The leap month of the year (1 to 12), or 0 when it has none. */
    public static int leapMonth(int year) {
        return LunarCalendar.getBitInt(info(year), 4, 13);
    }

    /** Length of the month at this place in calendar order (0 = first, leap month counted). */
    public static int daysAt(int year, int place) {
        return LunarCalendar.getBitInt(info(year), 1, 12 - place) == 1 ? 30 : 29;
    }

    /** Length of a regular month; month is zero-based (0 = 正月). */
    public static int monthDays(int year, int month) {
        int leap = leapMonth(year);
        return daysAt(year, leap != 0 && month >= leap ? month + 1 : month);
    }

    /** Length of the leap month, or 0 when the year has none. */
    public static int leapDays(int year) {
        int leap = leapMonth(year);
        return leap == 0 ? 0 : daysAt(year, leap);
    }

    public static List<String> getYears(int startYear, int endYear) {
        List<String> years = new ArrayList<>();
        for (int y = startYear; y <= endYear; y++) {
            years.add(String.valueOf(y));
        }
        return years;
    }

    /** The month labels of the year; a leap month follows the month it repeats, as "闰四月". */
    public static List<String> getMonths(int year) {
        List<String> months = new ArrayList<>();
        int leap = leapMonth(year);
        for (int m = 1; m <= 12; m++) {
            months.add(MONTH_NAMES[m - 1] + "月");
            if (m == leap) {
                months.add("闰" + MONTH_NAMES[m - 1] + "月");
            }
        }
        return months;
    }

    /** Day labels 初一 to 二十九 or 三十. */
    public static List<String> getLunarDays(int maxDay) {
        List<String> days = new ArrayList<>();
        for (int d = 1; d <= maxDay; d++) {
            days.add(d == 10 ? "初十" : d == 20 ? "二十" : d == 30 ? "三十" : DAY_TENS[d / 10] + DAY_UNITS[d % 10]);
        }
        return days;
    }
}
