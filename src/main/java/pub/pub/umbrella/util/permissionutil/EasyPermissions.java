/*
 * Helpers for Android runtime permissions. hasPermissions checks that every listed permission is
 * already granted. onRequestPermissionsResult splits the platform's answer and calls the host's
 * PermissionCallbacks once for the granted group and once for the denied one, skipping an empty
 * group. checkDeniedPermissionsNeverAskAgain shows a dialog leading to the app's settings page if
 * any denied permission can no longer be requested.
 */
package pub.pub.umbrella.util.permissionutil;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * Sorts runtime permission answers into granted and denied, and sends the user to the app's
 * settings when a permission was denied for good.
 */
public class EasyPermissions {

    public interface PermissionCallbacks {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    /**
     * True for an empty list; Context.checkSelfPermission needs API 23.
     */
    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (context.checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Object object) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // permissions and grantResults are parallel arrays from the platform; a cancelled request
        // gives both empty, and then neither callback runs.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        // object must implement PermissionCallbacks, or the cast throws ClassCastException.
        PermissionCallbacks callbacks = (PermissionCallbacks) object;
        // Granted comes first: with camera granted and location denied,
        // onPermissionsGranted([camera]) runs before onPermissionsDenied([location]).
        if (!granted.isEmpty()) {
            callbacks.onPermissionsGranted(requestCode, granted);
        }
        if (!denied.isEmpty()) {
            callbacks.onPermissionsDenied(requestCode, denied);
        }
    }

    /**
     * 权限被永久拒绝时，提示用户到应用设置中开启
     */
    public static boolean checkDeniedPermissionsNeverAskAgain(Object object, String rationale, int positiveButton,
                                                              int negativeButton, List<String> deniedPerms) {
        // object must be an Activity, which is needed here for the dialog and the settings screen.
        final Activity activity = (Activity) object;
        for (String perm : deniedPerms) {
            // Right after a denial, false here means the user chose not to be asked again.
            if (!activity.shouldShowRequestPermissionRationale(perm)) {
                new AlertDialog.Builder(activity)
                        .setMessage(rationale)
                        .setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Opens this app's details page in system settings, where its
                                // permissions can be switched on.
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.fromParts("package", activity.getPackageName(), null));
                                activity.startActivity(intent);
                            }
                        })
                        .setNegativeButton(negativeButton, null)
                        .create()
                        .show();
                // Returns after the first such permission, so at most one dialog is shown per
                // call.
                return true;
            }
        }
        return false;
    }
}
