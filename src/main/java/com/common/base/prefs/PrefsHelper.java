/*
 * Keeps one lazily made instance over the private SharedPreferences file named "prefs", opened
 * from App's context, with a single editor that all users of the instance share.
 */
package com.common.base.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalvavia.baselib.App;

/**
 * The app's one SharedPreferences file; callers write through editor and commit.
 */
public class PrefsHelper {
    public static PrefsHelper instance;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public PrefsHelper(Context context) {
        prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * Synchronized, so two threads calling this first at the same time still make only one
     * instance.
     */
    public static synchronized PrefsHelper getInstance() {
        if (instance == null) {
            instance = new PrefsHelper(App.getContext());
        }
        return instance;
    }
}
