/*
 * Validates phone-number strings; matches must fit the whole string, so a "+86" prefix fails.
 */
package pub.pub.umbrella.util;

public class CheckPhoneNum {

    /**
     * 中国大陆手机号：1开头，第二位3-9，共11位数字
     */
    public static boolean isPhoneNum(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
