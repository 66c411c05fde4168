package com.telnetro.bus.app;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/**
 * The stack of open activities; BaseActivity pushes itself when created and pops when destroyed.
 */
public class AppManager {
    /**
     * Static, so the stack is shared by the whole process; the top is the activity added last.
     */
    private static Stack<Activity> activityStack = new Stack<>();
    private static AppManager instance;

    private AppManager() {
    }

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * The activity on top, or null when none is open.
     */
    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    public void finishAllActivity() {
        // Works on a copy, so the stack may change while the activities are finished.
        for (Activity activity : activityStack.toArray(new Activity[0])) {
            activity.finish();
        }
        // Cleared at once, so currentActivity returns null before the finished activities are
        // destroyed, and their later removeActivity calls find nothing.
        activityStack.clear();
    }

    /**
     * Ends the app by finishing every open activity.
     */
    public void AppExit(Context context) {
        finishAllActivity();
    }
}
