/*
 * Reads and writes long values in the app-private preferences file named by Constant.ACCOUNT_NAME.
 */
package pub.pub.umbrella.util;

import android.content.Context;

import pub.pub.umbrella.zxing.keypassitem.Constant;

/**
 * Small values kept in the app's SharedPreferences file.
 */
public class SpTools {

    public static void putLong(Context context, String key, long value) {
        context.getSharedPreferences(Constant.ACCOUNT_NAME, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }

    public static long getLong(Context context, String key, String defValue) {
        // The default comes as a string and is parsed first, so "0" gives 0L, while a non-numeric
        // default throws NumberFormatException even when the key exists.
        return context.getSharedPreferences(Constant.ACCOUNT_NAME, Context.MODE_PRIVATE).getLong(key, Long.parseLong(defValue));
    }
}
