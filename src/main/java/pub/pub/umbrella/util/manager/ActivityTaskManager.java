/*
 * Process-wide singleton registry of live activities: screens add themselves with putActivity, and
 * finishActivity(cls) closes each one whose class is exactly cls.
 */
package pub.pub.umbrella.util.manager;

import android.app.Activity;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Keeps the app's main screens that are still alive.
 */
public class ActivityTaskManager {
    private static ActivityTaskManager instance;
    /**
     * Weak keys let a destroyed activity be collected without explicit removal; the set is not
     * synchronized, so use it from the main thread.
     */
    private final Set<Activity> activities = Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());

    public static synchronized ActivityTaskManager getInstance() {
        if (instance == null) {
            instance = new ActivityTaskManager();
        }
        return instance;
    }

    public void putActivity(Activity activity) {
        activities.add(activity);
    }

    public void finishActivity(Class<?> cls) {
        for (Activity activity : activities) {
            // Exact class match: subclasses of cls are not finished.
            if (activity.getClass() == cls) {
                activity.finish();
            }
        }
    }
}
