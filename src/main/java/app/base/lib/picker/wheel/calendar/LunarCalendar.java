package app.base.lib.picker.wheel.calendar;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Lunar year tables for 1900 to 2100. Element 0 of each table is the year before the first one
 * (1899), so lunar year y sits at index y - 1899.
 */
public class LunarCalendar {

    /**
     * Per lunar year: the leap month number in 4 bits from bit 13 up (0 = none), and one length bit
     * per month in calendar order, leap month included, from bit 12 down: set means 30 days, clear
     * means 29. A month begins on the date of its new moon in Beijing time (UTC+8 from 1929,
     * Beijing local time UTC+7:46 before).
     */
    public static final int[] lunarMonthDays = {1899,
            0x1096d, 0x95c, 0x14ae, 0xaa4d, 0x1a4c, 0x1b2a, 0x8b55, 0xad4, 0x135a, 0x495d, 0x95c, 0xd49b,
            0x149a, 0x1a4a, 0xbaa5, 0x16a8, 0x1ad4, 0x72da, 0x12b6, 0xe937, 0x92e, 0x1496, 0xd64b, 0xd4a,
            0xda8, 0x95b5, 0x56c, 0x12ae, 0x492f, 0x92e, 0xcc96, 0x1a94, 0x1d4a, 0xada9, 0xb5a, 0x56c,
            0x726e, 0x125c, 0xf92d, 0x192a, 0x1a94, 0xdb4a, 0x16aa, 0xad4, 0x955b, 0x4ba, 0x125a, 0x592b,
            0x152a, 0xf695, 0xd94, 0x16aa, 0xaab5, 0x9b4, 0x14b6, 0x6a57, 0xa56, 0x1152a, 0x1d2a, 0xd54,
            0xd5aa, 0x156a, 0x96c, 0x94ae, 0x14ae, 0xa4c, 0x7d26, 0x1b2a, 0xeb55, 0xad4, 0x12da, 0xa95d,
            0x95a, 0x149a, 0x9a4d, 0x1a4a, 0x11aa5, 0x16a8, 0x16d4, 0xd2da, 0x12b6, 0x936, 0x9497, 0x1496,
            0x1564b, 0xd4a, 0xda8, 0xf5b4, 0x156c, 0x12ae, 0xa92f, 0x92e, 0xc96, 0x6d4a, 0x1d4a, 0x10d65,
            0xb58, 0x156c, 0xb26d, 0x125c, 0x192c, 0x9a95, 0x1a94, 0x1b4a, 0x4b55, 0xad4, 0xf55b, 0x4ba,
            0x125a, 0xb92b, 0x152a, 0x1694, 0x96aa, 0x15aa, 0x12ab5, 0x974, 0x14b6, 0xca57, 0xa56, 0x1526,
            0x8e95, 0xd54, 0x15aa, 0x49b5, 0x96c, 0xd4ae, 0x149c, 0x1a4c, 0xbd26, 0x1aa6, 0xb54, 0x6d6a,
            0x12da, 0x1695d, 0x95a, 0x149a, 0xda4b, 0x1a4a, 0x1aa4, 0xbb54, 0x16b4, 0xada, 0x495b, 0x936,
            0xf497, 0x1496, 0x154a, 0xb6a5, 0xda4, 0x15b4, 0x6ab6, 0x126e, 0x1092f, 0x92e, 0xc96, 0xcd4a,
            0x1d4a, 0xd64, 0x956c, 0x155c, 0x125c, 0x792e, 0x192c, 0xfa95, 0x1a94, 0x1b4a, 0xab55, 0xad4,
            0x14da, 0x8a5d, 0xa5a, 0x1152b, 0x152a, 0x1694, 0xd6aa, 0x15aa, 0xab4, 0x94ba, 0x14b6, 0xa56,
            0x7527, 0xd26, 0xee53, 0xd54, 0x15aa, 0xa9b5, 0x96c, 0x14ae, 0x8a4e, 0x1a2c, 0x11d26, 0x1aa4,
            0x1b54, 0xcd6a, 0xada, 0x95c, 0x949d, 0x145a, 0x1a2a, 0x5b25, 0x1aa4};

    /** Per lunar year: the solar date of its new year's day, packed as year<<9 | month<<5 | day. */
    public static final int[] solarNewYearDates = new int[lunarMonthDays.length];

    static {
        // Lunar new year 1900 fell on 1900-01-31; each later one follows the year's month lengths.
        solarNewYearDates[0] = lunarMonthDays[0];
        Calendar date = new GregorianCalendar(1900, Calendar.JANUARY, 31);
        for (int i = 1; i < lunarMonthDays.length; i++) {
            solarNewYearDates[i] = date.get(Calendar.YEAR) << 9 | (date.get(Calendar.MONTH) + 1) << 5
                    | date.get(Calendar.DAY_OF_MONTH);
            int info = lunarMonthDays[i];
            date.add(Calendar.DAY_OF_MONTH, daysBefore(info, getBitInt(info, 4, 13) == 0 ? 12 : 13));
        }
    }

    /** Reads size bits of num from bit pos up. */
    public static int getBitInt(int num, int size, int pos) {
        return (num >> pos) & ((1 << size) - 1);
    }

    /** Day count of a solar date, from a year starting in March so the leap day comes last. */
    public static long solarToInt(int y, int m, int d) {
        m = (m + 9) % 12;
        y = y - m / 10;
        return 365L * y + y / 4 - y / 100 + y / 400 + (m * 306 + 5) / 10 + (d - 1);
    }

    /** Days in the first count months (leap month included) of a lunarMonthDays entry. */
    public static int daysBefore(int info, int count) {
        int days = 0;
        for (int m = 0; m < count; m++) {
            days += getBitInt(info, 1, 12 - m) == 1 ? 30 : 29;
        }
        return days;
    }

    /** Solar date of a lunar date: month 1 to 12, leap set for that year's leap month. */
    public static Calendar lunarToSolar(int year, int month, int day, boolean leap) {
        int index = year - solarNewYearDates[0], info = lunarMonthDays[index];
        int leapMonth = getBitInt(info, 4, 13), newYear = solarNewYearDates[index];
        // The leap month comes right after the month it repeats.
        int before = month - 1 + (leapMonth != 0 && (month > leapMonth || leap) ? 1 : 0);
        // GregorianCalendar is lenient, so a day past the month's end rolls into the next months.
        return new GregorianCalendar(getBitInt(newYear, 12, 9), getBitInt(newYear, 4, 5) - 1,
                getBitInt(newYear, 5, 0) + daysBefore(info, before) + day - 1);
    }
}
