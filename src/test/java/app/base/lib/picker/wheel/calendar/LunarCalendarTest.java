package app.base.lib.picker.wheel.calendar;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class LunarCalendarTest {
    static String solar(int y, int m, int d, boolean leap) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(LunarCalendar.lunarToSolar(y, m, d, leap).getTime());
    }

    @Test
    public void knownDates() {
        assertEquals("2024-02-10", solar(2024, 1, 1, false));
        assertEquals("2023-01-22", solar(2023, 1, 1, false));
        // 2023 repeats month 2 (29 days), 2020 month 4; a leap month follows its month.
        assertEquals(2, LunarDate.leapMonth(2023));
        assertEquals(29, LunarDate.leapDays(2023));
        assertEquals("2023-03-21", solar(2023, 2, 30, false));
        assertEquals("2023-03-22", solar(2023, 2, 1, true));
        assertEquals("2023-04-20", solar(2023, 3, 1, false));
        assertEquals("2020-05-23", solar(2020, 4, 1, true));
        assertEquals(0, LunarDate.leapMonth(2024));
        assertEquals("2025-01-28", solar(2024, 12, 29, false));
        // The picker finds the lunar year of a solar date by this packing: 2024-02-10.
        assertEquals(2024 << 9 | 2 << 5 | 10, LunarCalendar.solarNewYearDates[2024 - 1899]);
    }

    @Test
    public void monthsBeginOnBeijingNewMoons() {
        // New moons close to Beijing midnight fall on either side of it.
        assertEquals("2027-02-06", solar(2027, 1, 1, false));
        assertEquals("2030-02-17", solar(2030, 1, 15, false));
        assertEquals("2018-11-08", solar(2018, 10, 1, false));
        assertEquals("1906-04-23", solar(1906, 4, 1, false));
        // A moved start leaves the next new year where it was.
        assertEquals("2028-01-26", solar(2028, 1, 1, false));
        assertEquals("2031-01-23", solar(2031, 1, 1, false));
    }
}
