/*
 * Tracks live activities in one process-wide list that screens join and leave, so exit() can
 * finish all of them at once.
 */
package com.framework.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps every open activity so that exit() can close the whole app.
 */
public class ActivityUtils {
    private static final ActivityUtils instance = new ActivityUtils();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityUtils getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void exit() {
        // Iterates a copy, so the loop stays valid if removeActivity runs while it is iterating.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
