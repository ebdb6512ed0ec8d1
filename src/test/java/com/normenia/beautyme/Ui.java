package com.normenia.beautyme;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import app.events.EventBus;
import app.state.AppState;
import lib.ipcam.core.model.DeviceBean;
import object.p2pipcam.nativecaller.NativeCaller;
import shared.camera.app.entity.dao.DeviceDao;

/**
 * Test helpers: the SDK stand-in answers on its own threads, so tests idle the main looper until
 * the screen shows what they wait for.
 */
public final class Ui {
    private Ui() {
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until cond holds; fails after ms. */
    public static void waitFor(String what, BooleanSupplier cond, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (true) {
            idle();
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the stand-in's threads run for ms while the looper keeps idling. */
    public static void pause(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
    }

    public static <T extends Activity> ActivityController<T> start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** The intent the activity started last, checked against the expected screen. */
    public static Intent next(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " but got " + intent);
        }
        return intent;
    }

    public static void click(Activity a, int id) {
        View v = a.findViewById(id);
        if (v == null) {
            throw new AssertionError("no view " + a.getResources().getResourceName(id));
        }
        v.performClick();
        idle();
    }

    /** A back key as the user presses it: popups see it before the activity. */
    public static void back(Activity a) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    /**
     * Waits until the SDK stand-in calls back the current app (MyApp starts it on its own thread),
     * and clears static state an earlier test in this JVM left behind.
     */
    public static void sdkReady() {
        EventBus.subscribers.clear();
        AppState.items.clear();
        waitFor("camera SDK start", () -> {
            try {
                Field f = NativeCaller.class.getDeclaredField("context");
                f.setAccessible(true);
                return f.get(null) == RuntimeEnvironment.getApplication();
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }, 5000);
    }

    /** The first view of that class in the activity's window (popups sit over the content). */
    @SuppressWarnings("unchecked")
    public static <T extends View> T find(Activity a, Class<T> cls) {
        return (T) find(a.getWindow().getDecorView(), cls);
    }

    static View find(View v, Class<?> cls) {
        if (cls.isInstance(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View r = find(g.getChildAt(i), cls);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    public static DeviceBean store(String uid, String password) {
        DeviceBean d = new DeviceBean();
        d.uid = uid;
        d.name = "Camera";
        d.user = "admin";
        d.password = password;
        d.type = 21;
        DeviceDao.getInstance().insert(d);
        MyApp.mDeviceList.add(d);
        return d;
    }

    /** Draws the activity's window into target/screens/name.png. */
    public static File shot(Activity a, String name) throws Exception {
        View root = a.getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File out = new File("target/screens/" + name + ".png").getAbsoluteFile();
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return out;
    }
}
