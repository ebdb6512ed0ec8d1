/*
 * Lets the user pick a date and time on up to six wheels in a bottom popup, and reports the result
 * to OnTimeSelectListener on confirm. onCreate builds a WheelTime over this view, reads the
 * current time and fills every wheel so the popup opens on now. In lunar mode it first converts
 * today to a lunar year, month, day and leap flag from LunarCalendar's tables; otherwise it sizes
 * the month and day wheels within WheelTime's start and end limits. Both paths hide wheels by
 * type, and a shared tail styles all six; later year and month changes go to WheelTime's handlers.
 */
package com.dalvavia.baselib.pop;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BottomPopupView;
import com.dalvavia.baselib.R;

import app.base.lib.picker.wheel.WheelTime;
import app.base.lib.picker.wheel.adapter.ArrayWheelAdapter;
import app.base.lib.picker.wheel.adapter.NumericWheelAdapter;
import app.base.lib.picker.wheel.calendar.LunarCalendar;
import app.base.lib.picker.wheel.calendar.LunarDate;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Bottom popup with six WheelView columns, from year to second. It is built in onCreate() for either the
 * lunar or the solar calendar, and wheelPicker.type decides which columns show.
 */
public class TimePickerPopView extends BottomPopupView implements View.OnClickListener {

    /**
     * Created in onCreate and holds every wheel; onClick reads the picked time from it.
     */
    public WheelTime wheelPicker;
    /**
     * Handed to WheelTime; it must hold exactly six flags, or onCreate throws after building the
     * wheels.
     */
    public boolean[] type;
    /**
     * Copied to wheelPicker.lunar before onCreate picks its branch.
     */
    public boolean lunar;
    /**
     * Called only on confirm; cancel dismisses without calling it.
     */
    public OnTimeSelectListener listener;

    /** Gets the picked time as a solar "yyyy-MM-dd HH:mm:ss" (see WheelTime.getTime()). */
    public interface OnTimeSelectListener {
        void onTimeSelect(String time);
    }

    /**
     * Cancel and confirm are told apart by view id. Both get this listener in onCreate().
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvCancel) {
            dismiss();
        } else if (v.getId() == R.id.tvSure) {
            // Reports before dismissing, so the listener gets the wheels as they are at the tap.
            listener.onTimeSelect(wheelPicker.getTime());
            dismiss();
        }
    }

    /**
     * @param type six flags, which wheels show: year, month, day, hour, minute, second
     * @param lunar true for lunar year, month and day wheels
     */
    public TimePickerPopView(Context context, boolean[] type, boolean lunar, OnTimeSelectListener listener) {
        super(context);
        this.type = type;
        this.lunar = lunar;
        this.listener = listener;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.picker_time_view;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        findViewById(R.id.tvCancel).setOnClickListener(this);
        findViewById(R.id.tvSure).setOnClickListener(this);
        wheelPicker = new WheelTime(this, type, 17, 18);
        wheelPicker.lunar = lunar;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int currentYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based; the code adds 1 wherever it needs the month number.
        int currentMonth = calendar.get(Calendar.MONTH);
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        // HOUR_OF_DAY runs 0 to 23, matching the hour adapter, so each value is also its wheel
        // index; minute and second work the same way.
        int hour = calendar.get(Calendar.HOUR_OF_DAY), minute = calendar.get(Calendar.MINUTE),
                second = calendar.get(Calendar.SECOND);
        if (wheelPicker.lunar) {
            // 1 to 12, the form taken by the packed compare and by solarToInt.
            int solarMonth = currentMonth + 1;
            int[] lunarDate = new int[4];
            int[] newYearDates = LunarCalendar.solarNewYearDates;
            // The table's first entry acts as the base year, here and again when lunarYear is
            // rebuilt from the index.
            int currentYearIndex = currentYear - newYearDates[0];//0开始的相对下标
            // 早于当年农历新年时属于上一农历年
            if (newYearDates[currentYearIndex] > ((currentYear << 9) | (solarMonth << 5) | currentDay)) {
                currentYearIndex--;
            }
            int newYearInfo = LunarCalendar.solarNewYearDates[currentYearIndex];
            // Unpacks the new-year date in that same layout: 12 bits from bit 9 for the year, 4
            // from bit 5 for the month, and 5 from bit 0 for the day.
            int newYearYear = LunarCalendar.getBitInt(newYearInfo, 12, 9);
            int newYearMonth = LunarCalendar.getBitInt(newYearInfo, 4, 5);
            int newYearDay = LunarCalendar.getBitInt(newYearInfo, 5, 0);
            // Days from the lunar new year to today, 0 on the new-year day itself.
            long offset = LunarCalendar.solarToInt(currentYear, solarMonth, currentDay) -
                    LunarCalendar.solarToInt(newYearYear, newYearMonth, newYearDay);
            int monthDaysInfo = LunarCalendar.lunarMonthDays[currentYearIndex];
            // 0 here means the year has no leap month, which the test below relies on.
            int leapMonth = LunarCalendar.getBitInt(monthDaysInfo, 4, 13);
            int lunarYear = currentYearIndex + LunarCalendar.solarNewYearDates[0];
// 当前阳历剩余总天数
            long remainDays = offset + 1L;
            int lunarMonth = 1;
// 1~12月 or 1~13月 (闰月)
            for (int m = 0; m < 13; m++) {
// 当前最大农历日序数 29或30
                long maxLunarDay = LunarCalendar.getBitInt(monthDaysInfo, 1, 12 - m) == 1 ? 30 : 29;
                // Each pass takes off one month of 29 or 30 days, read from bit 12 - m, until the
                // rest fits. For example, 41 with a 30-day first month leaves 11, giving
                // sequential month 2, day 11.
                if (remainDays <= maxLunarDay) {
                    break;
                }
                lunarMonth++;
                remainDays -= maxLunarDay;
            }
            int lunarDay = (int) remainDays;
            lunarDate[0] = lunarYear;
            lunarDate[1] = lunarMonth;
            int leapFlag;
            // lunarMonth counts the leap month in sequence, so past it the named month is one
            // less. With leapMonth 4, sequential 5 is the leap 4th month (flag 1) and sequential 6
            // is month 5 (flag 0).
            if (leapMonth != 0 && lunarMonth > leapMonth) {
                lunarDate[1] = lunarMonth - 1;
                leapFlag = lunarMonth == leapMonth + 1 ? 1 : 0;
            } else {
                leapFlag = 0;
            }
            lunarDate[2] = lunarDay;
            lunarDate[3] = leapFlag;
            // Year wheel items are offsets from this first year.
            int year_start = wheelPicker.startYear;
            final int held_year = lunarDate[0];
            // held_month is 0-based; held_day stays 1-based until the day wheel subtracts 1.
            final int held_month = lunarDate[1] - 1;
            final int held_day = lunarDate[2];
            boolean isLeapMonth = lunarDate[3] == 1;

            // 设置农历
            wheelPicker.yearWheel = wheelPicker.view.findViewById(R.id.wvYear);
            wheelPicker.yearWheel.setAdapter(new ArrayWheelAdapter<>(LunarDate.getYears(year_start, wheelPicker.endYear)));// 设置"年"的显示数据
            wheelPicker.yearWheel.setLabel("");
            // A year 5 after year_start opens on item 5.
            wheelPicker.yearWheel.setCurrentItem(held_year - year_start);// 初始化时显示的数据
            wheelPicker.yearWheel.setGravity(wheelPicker.gravity);

            wheelPicker.monthWheel = wheelPicker.view.findViewById(R.id.wvMonth);
            wheelPicker.monthWheel.setAdapter(new ArrayWheelAdapter<>(LunarDate.getMonths(held_year)));
            wheelPicker.monthWheel.setLabel("");
            // In a year with a leap month, the leap month and every later month sit one item
            // further on. With leap month 4, ordinary month 4 (held_month 3) is item 3, the leap
            // 4th month is item 4, and month 5 is item 5.
            int leapMonthLunar = LunarDate.leapMonth(held_year);
            if (leapMonthLunar != 0) {
                if (held_month > (leapMonthLunar - 1) || isLeapMonth) {
                    wheelPicker.monthWheel.setCurrentItem(held_month + 1);
                } else {
                    wheelPicker.monthWheel.setCurrentItem(held_month);
                }
            } else {
                wheelPicker.monthWheel.setCurrentItem(held_month);
            }
            wheelPicker.monthWheel.setGravity(wheelPicker.gravity);

            // 设置"日"的显示数据
            wheelPicker.dayWheel = wheelPicker.view.findViewById(R.id.wvDay);
            // A leap month takes its length from leapDays; any other month takes it from monthDays
            // with the 0-based held_month.
            if (!isLeapMonth) {
                wheelPicker.dayWheel.setAdapter(new ArrayWheelAdapter<>(LunarDate.getLunarDays(LunarDate.monthDays(held_year, held_month))));
            } else {
                wheelPicker.dayWheel.setAdapter(new ArrayWheelAdapter<>(LunarDate.getLunarDays(LunarDate.leapDays(held_year))));
            }
            wheelPicker.dayWheel.setLabel("");
            // Days are 1-based and items 0-based, so day 1 is item 0.
            wheelPicker.dayWheel.setCurrentItem(held_day - 1);
            wheelPicker.dayWheel.setGravity(wheelPicker.gravity);

            // 添加"时"
            wheelPicker.hourWheel = wheelPicker.view.findViewById(R.id.wvHour);
            wheelPicker.hourWheel.setAdapter(new NumericWheelAdapter(0, 23));
            wheelPicker.hourWheel.setCurrentItem(hour);
            wheelPicker.hourWheel.setGravity(wheelPicker.gravity);

            // 添加"分"
            wheelPicker.minuteWheel = wheelPicker.view.findViewById(R.id.wvMinute);
            wheelPicker.minuteWheel.setAdapter(new NumericWheelAdapter(0, 59));
            wheelPicker.minuteWheel.setCurrentItem(minute);
            wheelPicker.minuteWheel.setGravity(wheelPicker.gravity);

            // 添加"秒"
            wheelPicker.secondWheel = wheelPicker.view.findViewById(R.id.wvSeconds);
            wheelPicker.secondWheel.setAdapter(new NumericWheelAdapter(0, 59));
            wheelPicker.secondWheel.setCurrentItem(second);
            wheelPicker.secondWheel.setGravity(wheelPicker.gravity);

            // Only year and month changes reach WheelTime's lunar handlers; the day and time
            // wheels get no listener here.
            wheelPicker.yearWheel.setOnItemSelectedListener(index -> wheelPicker.onLunarYearSelected(index));
            wheelPicker.monthWheel.setOnItemSelectedListener(index -> wheelPicker.onLunarMonthSelected(index));

            boolean[] type = wheelPicker.type;
            // The length is checked before the six index reads below.
            if (type.length != 6) {
                throw new RuntimeException("type[] length is not 6");
            }
            wheelPicker.yearWheel.setVisibility(type[0] ? View.VISIBLE : View.GONE);
            wheelPicker.monthWheel.setVisibility(wheelPicker.type[1] ? View.VISIBLE : View.GONE);
            wheelPicker.dayWheel.setVisibility(wheelPicker.type[2] ? View.VISIBLE : View.GONE);
            wheelPicker.hourWheel.setVisibility(wheelPicker.type[3] ? View.VISIBLE : View.GONE);
            wheelPicker.minuteWheel.setVisibility(wheelPicker.type[4] ? View.VISIBLE : View.GONE);
            wheelPicker.secondWheel.setVisibility(wheelPicker.type[5] ? View.VISIBLE : View.GONE);

        } else {

            // 31-day and 30-day months, held as strings because the checks look up String.valueOf
            // of the 1-based month; any other month is treated as February.
            String[] monthNumbers = {"1", "3", "5", "7", "8", "10", "12"};
            String[] months_little = {"4", "6", "9", "11"};

            final List<String> list_big = Arrays.asList(monthNumbers);
            final List<String> list_little = Arrays.asList(months_little);

            // 添加"年"
            wheelPicker.currentYear = currentYear;
            wheelPicker.yearWheel = wheelPicker.view.findViewById(R.id.wvYear);
            // The item is the year's offset from startYear.
            wheelPicker.yearWheel.setAdapter(new NumericWheelAdapter(wheelPicker.startYear, wheelPicker.endYear));// 设置"年"的显示数据
            wheelPicker.yearWheel.setCurrentItem(currentYear - wheelPicker.startYear);// 初始化时显示的数据
            wheelPicker.yearWheel.setGravity(wheelPicker.gravity);

            // 添加"月"
            wheelPicker.monthWheel = wheelPicker.view.findViewById(R.id.wvMonth);
            // The month range narrows only in a limit year. With startMonth 3 and Calendar month
            // 4, the item is 4 + 1 - 3 = 2, which shows 5.
            if (wheelPicker.startYear == wheelPicker.endYear) {//开始年等于终止年
                wheelPicker.monthWheel.setAdapter(new NumericWheelAdapter(wheelPicker.startMonth, wheelPicker.endMonth));
                wheelPicker.monthWheel.setCurrentItem(currentMonth + 1 - wheelPicker.startMonth);
            } else if (currentYear == wheelPicker.startYear) {//起始日期的月份
                wheelPicker.monthWheel.setAdapter(new NumericWheelAdapter(wheelPicker.startMonth, 12));
                wheelPicker.monthWheel.setCurrentItem(currentMonth + 1 - wheelPicker.startMonth);
            } else if (currentYear == wheelPicker.endYear) {//终止日期的月份
                wheelPicker.monthWheel.setAdapter(new NumericWheelAdapter(1, wheelPicker.endMonth));
                // This range starts at 1, so the 0-based Calendar month is the item directly.
                wheelPicker.monthWheel.setCurrentItem(currentMonth);
            } else {//中间日期
                wheelPicker.monthWheel.setAdapter(new NumericWheelAdapter(1, 12));
                wheelPicker.monthWheel.setCurrentItem(currentMonth);
            }
            wheelPicker.monthWheel.setGravity(wheelPicker.gravity);

            // 添加"日"
            wheelPicker.dayWheel = wheelPicker.view.findViewById(R.id.wvDay);
            // Gregorian rule: divisible by 4 and not by 100, or divisible by 400, so a year
            // divisible by 100 but not by 400 is not leap.
            boolean isLeapYear = (currentYear % 4 == 0 && currentYear % 100 != 0) || (currentYear % 400 == 0);
            // Four cases, by how today's month meets the limits. When start and end share a year
            // and month, endDay is clamped in place to the month's length, so WheelTime keeps the
            // clamped value, and the wheel runs from startDay to endDay.
            if (wheelPicker.startYear == wheelPicker.endYear && wheelPicker.startMonth == wheelPicker.endMonth) {//起始日期和终止日期的年月相等的情况

                if (list_big.contains(String.valueOf(currentMonth + 1))) {

                    if (wheelPicker.endDay > 31) {
                        wheelPicker.endDay = 31;
                    }
                    wheelPicker.dayWheel.setAdapter(new NumericWheelAdapter(wheelPicker.startDay, wheelPicker.endDay));//判断大小月及是否闰年,用来确定"日"的数据

                } else if (list_little.contains(String.valueOf(currentMonth + 1))) {
                    if (wheelPicker.endDay > 30) {
                        wheelPicker.endDay = 30;
                    }
                    wheelPicker.dayWheel.setAdapter(new NumericWheelAdapter(wheelPicker.startDay, wheelPicker.endDay));
                } else {
                    // 闰年
                    if (isLeapYear) {
                        if (wheelPicker.endDay > 29) {
                            wheelPicker.endDay = 29;
                        }
                        wheelPicker.dayWheel.setAdapter(new NumericWheelAdapter(wheelPicker.startDay, wheelPicker.endDay));
                    } else {
                        if (wheelPicker.endDay > 28) {
                            wheelPicker.endDay = 28;
                        }
                        wheelPicker.dayWheel.setAdapter(new NumericWheelAdapter(wheelPicker.startDay, wheelPicker.endDay));
                    }
                }
                wheelPicker.dayWheel.setCurrentItem(currentDay - wheelPicker.startDay);
            } else if (currentYear == wheelPicker.startYear && currentMonth + 1 == wheelPicker.startMonth) {//起始日期的月份

                // In the start month, days run from startDay to the month's end, so startDay 10
                // and day 15 give item 5.
                if (list_big.contains(String.valueOf(currentMonth + 1))) {
                    wheelPicker.dayWheel.setAdapter(new NumericWheelAdapter(wheelPicker.startDay, 31));
                } else if (list_little.contains(String.valueOf(currentMonth + 1))) {
                    wheelPicker.dayWheel.setAdapter(new NumericWheelAdapter(wheelPicker.startDay, 30));
                } else {
                    if (isLeapYear) {
                        wheelPicker.dayWheel.setAdapter(new NumericWheelAdapter(wheelPicker.startDay, 29));
                    } else {
                        wheelPicker.dayWheel.setAdapter(new NumericWheelAdapter(wheelPicker.startDay, 28));
                    }
                }
                wheelPicker.dayWheel.setCurrentItem(currentDay - wheelPicker.startDay);
            } else if (currentYear == wheelPicker.endYear && currentMonth + 1 == wheelPicker.endMonth) {//终止日期的月份

                // In the end month, days run from 1 to endDay, which is again clamped in place to
                // the month's length.
                if (list_big.contains(String.valueOf(currentMonth + 1))) {
                    if (wheelPicker.endDay > 31) {
                        wheelPicker.endDay = 31;
                    }
                    wheelPicker.dayWheel.setAdapter(new NumericWheelAdapter(1, wheelPicker.endDay));
                } else if (list_little.contains(String.valueOf(currentMonth + 1))) {
                    if (wheelPicker.endDay > 30) {
                        wheelPicker.endDay = 30;
                    }
                    wheelPicker.dayWheel.setAdapter(new NumericWheelAdapter(1, wheelPicker.endDay));
                } else {
                    // 闰年
                    if (isLeapYear) {
                        if (wheelPicker.endDay > 29) {
                            wheelPicker.endDay = 29;
                        }
                        wheelPicker.dayWheel.setAdapter(new NumericWheelAdapter(1, wheelPicker.endDay));
                    } else {
                        if (wheelPicker.endDay > 28) {
                            wheelPicker.endDay = 28;
                        }
                        wheelPicker.dayWheel.setAdapter(new NumericWheelAdapter(1, wheelPicker.endDay));
                    }
                }

                wheelPicker.dayWheel.setCurrentItem(currentDay - 1);
            } else {

                // Any other month shows its full length from day 1.
                if (list_big.contains(String.valueOf(currentMonth + 1))) {
                    wheelPicker.dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
                } else if (list_little.contains(String.valueOf(currentMonth + 1))) {
                    wheelPicker.dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
                } else {
                    // 闰年
                    if (isLeapYear) {
                        wheelPicker.dayWheel.setAdapter(new NumericWheelAdapter(1, 29));

                    } else {
                        wheelPicker.dayWheel.setAdapter(new NumericWheelAdapter(1, 28));

                    }
                }
                wheelPicker.dayWheel.setCurrentItem(currentDay - 1);
            }
            wheelPicker.dayWheel.setGravity(wheelPicker.gravity);

            // 添加"时"
            wheelPicker.hourWheel = wheelPicker.view.findViewById(R.id.wvHour);
            wheelPicker.hourWheel.setAdapter(new NumericWheelAdapter(0, 23));
            wheelPicker.hourWheel.setCurrentItem(hour);
            wheelPicker.hourWheel.setGravity(wheelPicker.gravity);

            // 添加"分"
            wheelPicker.minuteWheel = wheelPicker.view.findViewById(R.id.wvMinute);
            wheelPicker.minuteWheel.setAdapter(new NumericWheelAdapter(0, 59));
            wheelPicker.minuteWheel.setCurrentItem(minute);
            wheelPicker.minuteWheel.setGravity(wheelPicker.gravity);

            // 添加"秒"
            wheelPicker.secondWheel = wheelPicker.view.findViewById(R.id.wvSeconds);
            wheelPicker.secondWheel.setAdapter(new NumericWheelAdapter(0, 59));
            wheelPicker.secondWheel.setCurrentItem(second);
            wheelPicker.secondWheel.setGravity(wheelPicker.gravity);

            //监听选择项
            wheelPicker.yearWheel.setOnItemSelectedListener(index -> wheelPicker.onYearSelected(list_big, list_little, index));
            // Year and month changes pass the same two month lists to WheelTime's solar handlers.
            wheelPicker.monthWheel.setOnItemSelectedListener(index -> wheelPicker.onMonthSelected(list_big, list_little, index));

            boolean[] type = wheelPicker.type;
            if (type.length != 6) {
                // The same six-flag rule as the lunar path, checked before indexing.
                throw new IllegalArgumentException("type[] length is not 6");
            }
            wheelPicker.yearWheel.setVisibility(type[0] ? View.VISIBLE : View.GONE);
            wheelPicker.monthWheel.setVisibility(wheelPicker.type[1] ? View.VISIBLE : View.GONE);
            wheelPicker.dayWheel.setVisibility(wheelPicker.type[2] ? View.VISIBLE : View.GONE);
            wheelPicker.hourWheel.setVisibility(wheelPicker.type[3] ? View.VISIBLE : View.GONE);
            wheelPicker.minuteWheel.setVisibility(wheelPicker.type[4] ? View.VISIBLE : View.GONE);
            wheelPicker.secondWheel.setVisibility(!wheelPicker.type[5] ? View.GONE : View.VISIBLE);
        }
        // Runs after either branch; both assign all six wheel fields, which the calls below need.
        wheelPicker.setContentTextSize();

        // Every wheel gets the same look: five visible items, fading edges and double line
        // spacing.
        wheelPicker.dayWheel.setItemsVisibleCount(5);
        wheelPicker.monthWheel.setItemsVisibleCount(5);
        wheelPicker.yearWheel.setItemsVisibleCount(5);
        wheelPicker.hourWheel.setItemsVisibleCount(5);
        wheelPicker.minuteWheel.setItemsVisibleCount(5);
        wheelPicker.secondWheel.setItemsVisibleCount(5);

        wheelPicker.dayWheel.setAlphaGradient(true);
        wheelPicker.monthWheel.setAlphaGradient(true);
        wheelPicker.yearWheel.setAlphaGradient(true);
        wheelPicker.hourWheel.setAlphaGradient(true);
        wheelPicker.minuteWheel.setAlphaGradient(true);
        wheelPicker.secondWheel.setAlphaGradient(true);

        wheelPicker.dayWheel.setLineSpacingMultiplier(2.0F);
        wheelPicker.monthWheel.setLineSpacingMultiplier(2.0F);
        wheelPicker.yearWheel.setLineSpacingMultiplier(2.0F);
        wheelPicker.hourWheel.setLineSpacingMultiplier(2.0F);
        wheelPicker.minuteWheel.setLineSpacingMultiplier(2.0F);
        wheelPicker.secondWheel.setLineSpacingMultiplier(2.0F);

    }
}
