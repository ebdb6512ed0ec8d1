/*
 * Application subclass that stores itself in a static field during onCreate and offers static
 * helpers that read strings, drawables, version data, the debug flag and external media folders
 * through that instance. A static block runs when the class loads and registers global
 * SmartRefreshLayout header and footer builders, before any instance exists. Screens register
 * themselves in the shared actList through addActivity and removeActivity, and finishAll and
 * gotoStart close every tracked screen. Every static helper depends on onCreate having set
 * instance; only sharedInstance checks this and throws.
 */
package com.dalvavia.baselib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.common.base.prefs.PrefsHelper;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class App extends MultiDexApplication {

    public static final String TAG = "----App";

    public static App instance;
    /**
     * Throws IllegalStateException if called before onCreate has assigned instance; otherwise it
     * returns the running Application.
     */
    public static App sharedInstance(){
        if (instance == null) {
            throw new IllegalStateException("app not init...");
        }

        return   instance;
    }



    /**
     * Runs once at class load, so every SmartRefreshLayout built later gets a MaterialHeader
     * tinted white on color666666 and a ClassicsFooter, unless that layout sets its own.
     */
    static
    {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            layout.setPrimaryColorsId(R.color.white, R.color.color666666);//全局设置主题颜色
            return new MaterialHeader(context);
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            //指定为经典Footer
            ClassicsFooter classicsFooter = new ClassicsFooter(context);
            classicsFooter.setDrawableSize(20);

            return classicsFooter;
        });
    }

    /**
     * Order matters: the token is blanked and committed synchronously, open screens are finished,
     * and only then is target launched.
     */
    public void gotoStart(Class<?> target) {
        PrefsHelper prefs = PrefsHelper.getInstance();
        prefs.editor.putString("token", "");
        prefs.editor.commit();
        finishAll();
        Intent intent = new Intent(App.this, target);
        // NEW_TASK is required because the start comes from the Application context, not from an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }



    public static void addActivity(Activity activity)
    {
        actList.add(activity);
    }



    public static void removeActivity(Activity activity)
    {
        actList.remove(activity);
    }

    public static void finishAll()
    {
        // Activities already finishing are skipped so finish is not called twice; entries stay in
        // actList until removeActivity drops them.
        for(Activity act: actList)
        {
            if (act.isFinishing())
            {
                continue;
            }
            act.finish();
        }
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public static String getStrings(@StringRes int id, Object... params) {
        return instance.getString(id, params);
    }

    public static String getStrings(@StringRes int id) {
        return instance.getString(id);
    }

    public static Drawable getDrawables(@DrawableRes int id) {
        return instance.getResources().getDrawable(id);
    }



    private void crashReport(Context context) {
    }

    private void initLeakCanary() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        crashReport(getApplicationContext());
        initLeakCanary();

        MultiDex.install(this);
    }


    /**
     * Shared static list that addActivity, removeActivity and finishAll all work on.
     */
    public static List<Activity> actList = new ArrayList<>();

    public static int getVersionCode()
    {
        // Stays 0 when the package lookup throws NameNotFoundException.
        int versionCode = 0;
        try
        {
            versionCode = instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException ignored)
        {

        }
        return versionCode;
    }

    public static String getVersionName()
    {
        // Stays null if the lookup throws any exception.
        String versionName = null;
        try
        {
            versionName = instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0).versionName;
        } catch (Exception e1)
        {

        }
        return versionName;
    }

    public static boolean isApkInDebug()
    {
        try
        {
            ApplicationInfo info = instance.getApplicationInfo();
            // True only when the manifest's debuggable flag is set; any exception yields false.
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e)
        {
        }
        return false;
    }

    public static File getMediaPath() {
        // May be null when external storage is unavailable; getSplitPath nests "Split" under the
        // same "media" folder.
        return getContext().getExternalFilesDir("media");
    }

    public static File getSplitPath() {
        return getContext().getExternalFilesDir("media/Split");
    }
}
