/*
 * Process-wide registry of live activities, kept as a stack with the newest on top.
 */
package com.ixnetra.xkxsns.global;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * The stack of open activities; the base activities add and remove themselves.
 */
public class AppManager {
    /**
     * Created eagerly, so getInstance needs no locking.
     */
    private static final AppManager instance = new AppManager();
    private final Stack<Activity> activities = new Stack<>();

    public static AppManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.push(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishActivity(Class<?> cls) {
        // Iterates a copy so the stack can change, for example through removeActivity, without
        // disturbing the loop; only exact class matches are finished, not subclasses.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }

    public void finishAllActivities() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        // Empties the stack at once rather than waiting for each finished activity to remove
        // itself.
        activities.clear();
    }
}
