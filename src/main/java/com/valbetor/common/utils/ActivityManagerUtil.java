package com.valbetor.common.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open activities in start order (BaseApplication adds and removes them from its
 * lifecycle callbacks); the last one is the current page.
 */
public class ActivityManagerUtil {

    private static final ActivityManagerUtil INSTANCE = new ActivityManagerUtil();

    private final List<Activity> activities = new ArrayList<>();

    private ActivityManagerUtil() {
    }

    public static ActivityManagerUtil getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** The most recently started activity still open, or null. */
    public synchronized Activity currentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /** Finishes every tracked activity that is not an instance of keep. */
    public synchronized void popAllExceptionOne(Class<?> keep) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (keep == null || !keep.isInstance(activity)) {
                activity.finish();
                activities.remove(activity);
            }
        }
    }

    /** As popAllExceptionOne(Class), for the activity class of that name (as a launch intent's component gives it). */
    public void popAllExceptionOne(String keepClassName) {
        try {
            popAllExceptionOne(Class.forName(keepClassName));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public synchronized void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    /** Leaves the app by closing all its pages. */
    public void AppExit() {
        finishAllActivity();
    }
}
