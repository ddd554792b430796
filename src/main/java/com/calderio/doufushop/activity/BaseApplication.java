/*
 * Application subclass holding process-wide state: a static self-reference set in onCreate, an
 * in-memory login flag, and the static list of open activities. BaseActivity maintains that list,
 * and exit() uses it to close them all.
 */
package com.calderio.doufushop.activity;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口: 保存全局Context, 登录状态和打开的Activity(用于退出应用)
 */
public class BaseApplication extends Application {

    public static BaseApplication context;

    /**
     * 当前打开的Activity, BaseActivity创建时加入, 销毁时移除
     */
    private static final List<Activity> activityList = new ArrayList<>();

    /**
     * 是否已登录
     */
    private boolean isLogin;

    @Override
    public void onCreate() {
        super.onCreate();
        // Until this runs, getContext() returns null.
        context = this;
    }

    public static BaseApplication getContext() {
        return context;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public static void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * 退出应用: 关闭所有Activity并结束进程
     */
    public static void exit() {
        // Iterates over a copy so that removeActivity calls from onDestroy cannot modify the list
        // being looped over. The process is then killed, so nothing after exit() runs.
        for (Activity activity : new ArrayList<>(activityList)) {
            activity.finish();
        }
        activityList.clear();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
