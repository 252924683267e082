package sina.mobile.skin;

import java.util.Calendar;

import com.ibm.icu.util.ChineseCalendar;

/**
 * Fills Lunar (whose constructor is package-private) from ICU's Chinese calendar.
 */
final class LunarHelper {

    private LunarHelper() {
    }

    /**
     * The lunar date of the given day: year as its place in the 60-year cycle (0 = 甲子, so the
     * heavenly stem is year % 10 and the earthly branch year % 12), month index 0..11, day 1..30.
     */
    static Lunar getLunar(Calendar day) {
        ChineseCalendar cc = new ChineseCalendar(day.getTime());
        Lunar lunar = new Lunar();
        lunar.m_yearNum = (byte) (cc.get(ChineseCalendar.YEAR) - 1);
        lunar.m_monthIdx = (byte) cc.get(ChineseCalendar.MONTH);
        lunar.m_dayNum = (byte) cc.get(ChineseCalendar.DAY_OF_MONTH);
        lunar.m_isLeapMonth = cc.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
        return lunar;
    }
}
