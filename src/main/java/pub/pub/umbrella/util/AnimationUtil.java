/*
 * Two one-shot view animations, each started at once on the given view.
 */
package pub.pub.umbrella.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

public class AnimationUtil {

    /**
     * 地图中心图标跳动一次
     */
    public static void jumpAnimation(View view) {
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -40);
        animation.setDuration(300);
        // One repeat in REVERSE mode moves the view 40 px up over 300 ms and back down over
        // another 300 ms.
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animation);
    }

    /**
     * 加载图标旋转一周
     */
    public static void rotaAnimation(View view) {
        // Pivots at half the view's own width and height, so it spins about its centre for one
        // second.
        RotateAnimation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000);
        view.startAnimation(animation);
    }
}
