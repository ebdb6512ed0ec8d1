/*
 * Checks that the app's activity list follows activities as they are created and destroyed, and
 * that gotoStart finishes the ones left, clears the stored token and starts the given activity in
 * a new task.
 */
package com.dalvavia.baselib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.common.base.prefs.PrefsHelper;
import com.normenia.beautyme.MyApp;
import com.normenia.beautyme.Ui;
import com.normenia.beautyme.ui.act.TextAct;
import com.normenia.beautyme.ui.act.TimerAct;
import com.normenia.beautyme.ui.act.WelcomeAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void activityListFinishAllAndGotoStart() {
        // Statics an earlier test's app left behind.
        App.actList.clear();
        // Cleared so the helper is built again over this test's app.
        PrefsHelper.instance = null;
        // Each activity started here must show up in App.actList, which gives the count of 2.
        ActivityController<TextAct> text = Ui.start(TextAct.class, null);
        ActivityController<TimerAct> timer = Ui.start(TimerAct.class, null);
        assertEquals(2, App.actList.size());
        timer.get().finish();
        // The finished activity is driven through pause, stop and destroy, after which it must be
        // gone from the list.
        timer.pause().stop().destroy();
        assertEquals(1, App.actList.size());
        assertTrue(App.actList.contains(text.get()));

        PrefsHelper.getInstance().editor.putString("token", "abc").commit();
        MyApp.getInstance().gotoStart(WelcomeAct.class);
        assertTrue(text.get().isFinishing());
        // The token must be an empty string rather than removed, since getString would return the
        // default null for a missing key.
        assertEquals("", MyApp.getInstance().getSharedPreferences("prefs", 0).getString("token", null));
        Intent start = shadowOf(MyApp.getInstance()).getNextStartedActivity();
        assertEquals(WelcomeAct.class.getName(), start.getComponent().getClassName());
        assertTrue((start.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
