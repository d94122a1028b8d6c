/*
 * Tracks every live BaseActivity in one shared stack. BaseActivity pushes itself in onCreate and
 * removes itself in onDestroy, so other code can reach the newest activity or finish every open
 * instance of one class.
 */
package com.zalveria.com.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 打开的Activity栈
 */
public class AppManager {
    private static final AppManager instance = new AppManager();
    private final Stack<Activity> activityStack = new Stack<>();

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public Activity currentActivity() {
        // Throws NoSuchElementException when no activity is open.
        return activityStack.lastElement();
    }

    /**
     * 结束指定类名的Activity
     */
    public void finishActivity(Class<?> cls) {
        // Loops over a copy so that changes to the stack during the loop cannot break iteration.
        // Every matching instance is finished, not just the top one.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }
}
