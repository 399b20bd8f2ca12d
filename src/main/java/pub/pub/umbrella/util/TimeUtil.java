/*
 * Formats a millisecond time as year-month-day hour:minute in the device's default time zone.
 */
package pub.pub.umbrella.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

    /**
     * 毫秒时间戳转为日期时间
     */
    public static String getDate(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
    }
}
