/*
 * Keeps a static stack of live activities, filled and trimmed by MyApplication's lifecycle
 * callbacks, so any code can finish the newest activity or all of them to leave the app. All stack
 * access goes through synchronized methods of the single instance.
 */
package com.lanterex.sfrzmobile;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 应用程序Activity管理类：用于Activity管理和应用程序退出
 */
public class AppManager {

    private static final Stack<Activity> activityStack = new Stack<>();
    private static AppManager instance;

    private AppManager() {
    }

    /**
     * 单一实例
     */
    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * 添加Activity到堆栈，已在栈中的不重复添加
     */
    public synchronized void addActivity(Activity activity) {
        if (activity != null && !activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    /**
     * 从堆栈移除Activity（不结束它）
     */
    public synchronized void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 结束当前Activity（堆栈中最后一个压入的）
     */
    public synchronized void finishActivity() {
        if (activityStack.isEmpty()) {
            return;
        }
        // pop takes the activity off the stack first, so the removeActivity call from
        // onActivityDestroyed later finds nothing to remove.
        Activity activity = activityStack.pop();
        // An activity that is already finishing is dropped without a second finish call.
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * 结束所有Activity
     */
    public synchronized void finishAllActivity() {
        // Copies the stack and clears it before finishing, so the loop works on a fixed list and
        // later removeActivity calls find nothing.
        List<Activity> activities = new ArrayList<>(activityStack);
        activityStack.clear();
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
