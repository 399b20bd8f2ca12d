/*
 * Opens the system chooser to share plain text built from a title, a text and a link.
 */
package pub.pub.umbrella.util;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

public class ShareUtil {

    /**
     * 调用系统分享：文字、标题和链接
     */
    public static void intShare(Activity activity, View view, String text, String title, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // The body puts title, text and url on three lines, so the title appears both as the
        // subject and as the first line.
        intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + text + "\n" + url);
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
