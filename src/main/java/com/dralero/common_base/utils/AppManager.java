/*
 * A process-wide registry of open activities behind a single instance. Every method is
 * synchronized on that instance, so registration and finishing from different threads do not
 * interleave.
 */
package com.dralero.common_base.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** The open screens (every BaseActivity adds itself in onCreate and leaves in onDestroy). */
public class AppManager {
    private static final AppManager INSTANCE = new AppManager();
    private final List<Activity> activities = new ArrayList<>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        // Null and duplicate activities are ignored, so each activity is listed at most once.
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** Finishes every open screen of the given class. */
    public synchronized void finishActivity2(Class<?> cls) {
        // Looping over a copy allows removal during the loop without a
        // ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activities)) {
            // Only an exact class match counts; subclasses of cls are left open.
            if (activity.getClass().equals(cls)) {
                activities.remove(activity);
                // Activities that are already finishing are not asked to finish again.
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }

    /** Finishes every open screen. */
    public synchronized void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // finish() is asynchronous, so the list is cleared here rather than relying on each
        // onDestroy to remove its own entry.
        activities.clear();
    }
}
