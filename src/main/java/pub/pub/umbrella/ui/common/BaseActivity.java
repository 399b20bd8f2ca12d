/*
 * Gives every screen the MyApp instance and its MyUserManager, through which the current user is
 * read from storage on each call. Screens start other screens plainly or for a result with string
 * extras, and checkLogined sends the user to LoginActivity when no user is stored. A single static
 * ProgressDialog is shared by all screens, and dip2px converts layout sizes to pixels.
 */
package pub.pub.umbrella.ui.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import org.apache.http.message.BasicNameValuePair;

import java.text.DecimalFormat;

import pub.pub.umbrella.bean.User;
import pub.pub.umbrella.ui.register.LoginActivity;
import pub.pub.umbrella.zxing.keypassitem.MyApp;

/**
 * Base of every screen: the logged-in user, screen starts, toasts and the shared progress dialog.
 */
public class BaseActivity extends Activity {
    /**
     * Static, so every screen sees the same dialog and each initProgressDialog call replaces it
     * with one bound to the calling activity.
     */
    public static ProgressDialog progress;
    /**
     * 金额格式，两位小数；不足1元时整数部分为空
     */
    public DecimalFormat df = new DecimalFormat("#.00");

    /**
     * The cast holds only while the manifest names MyApp as the application class.
     */
    public MyApp getMyApplication() {
        return (MyApp) getApplication();
    }

    /**
     * 当前登录的用户，未登录为null
     */
    public User getCurrentUser() {
        // MyUserManager decodes the stored JSON on every call, so each result is a new object;
        // edits to it are kept only after storeUserInfo.
        return getMyApplication().getMyUserManager().getUser();
    }

    public static void start_Activity(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
    }

    /**
     * Each pair becomes a String extra under its name; the answer comes back in the caller's
     * onActivityResult with the same requestCode.
     */
    public void startForResult_Activity(Activity activity, Class<?> cls, int requestCode, BasicNameValuePair... pairs) {
        Intent intent = new Intent(activity, cls);
        for (BasicNameValuePair pair : pairs) {
            intent.putExtra(pair.getName(), pair.getValue());
        }
        activity.startActivityForResult(intent, requestCode);
    }

    public void showErrorToast(String msg) {
        // The application context lets the toast outlive the screen that shows it.
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 未登录时打开登录页并返回false
     */
    public boolean checkLogined() {
        if (getCurrentUser() == null) {
            start_Activity(this, LoginActivity.class);
            return false;
        }
        return true;
    }

    public void initProgressDialog() {
        progress = new ProgressDialog(this);
        progress.setCancelable(false);
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds to nearest: 11 dp at density 1.5 is 16.5, plus 0.5
        // gives 17.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
