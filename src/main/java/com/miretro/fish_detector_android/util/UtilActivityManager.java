package com.miretro.fish_detector_android.util;

import android.app.Activity;

import java.util.Stack;

/**
 * Stack of the screens that registered themselves. finishCurrentActivity closes the top one, so
 * a screen that pushed itself in onCreate is closed by its own back controls.
 */
public class UtilActivityManager {
    private static final Stack<Activity> activityStack = new Stack<>();

    public static void pushActivity(Activity activity) {
        activityStack.push(activity);
    }

    /**
     * Finishes and pops the top activity. Entries already destroyed (closed by some other path)
     * are dropped first; an empty stack does nothing.
     */
    public static void finishCurrentActivity() {
        while (!activityStack.isEmpty() && activityStack.peek().isDestroyed()) {
            activityStack.pop();
        }
        if (activityStack.isEmpty()) {
            return;
        }
        activityStack.pop().finish();
    }
}
