/*
 * Turns distances and durations into short Chinese display strings.
 */
package pub.pub.umbrella.util;

public class Utils {

    /**
     * 距离格式化：不足1000米显示米，否则显示公里
     */
    public static String distanceFormatter(float distance) {
        if (distance < 1000) {
            // The cast truncates: 999.9 m shows "999米", while 1234 m gives "1.2公里".
            return (int) distance + "米";
        }
        return String.format("%.1f公里", distance / 1000);
    }

    /**
     * 时间格式化：分钟数显示为分钟或小时分钟
     */
    public static String timeFormatter(int minute) {
        if (minute < 1) {
            return "小于1分钟";
        } else if (minute < 60) {
            return minute + "分钟";
        }
        // For example, 125 minutes gives "2小时5分钟".
        return minute / 60 + "小时" + minute % 60 + "分钟";
    }
}
