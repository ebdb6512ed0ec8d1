/*
 * Builds a started AppCompatActivity to host widgets and feeds views made-up touch streams: a slow
 * vertical drag and a tap on a named key. Each gesture ends by running the main looper for one
 * second, so animations and posted work finish before the caller checks the result.
 */
package com.dalvavia.baselib;

import static org.robolectric.Shadows.shadowOf;

import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import org.robolectric.Robolectric;

import java.time.Duration;

/** A host activity for the widgets, and a user's finger on them. */
public final class Touch {
    public static AppCompatActivity host() {
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /** A slow drag from y0 to y1 in ten moves, held still before lifting (no fling). */
    public static void drag(View v, float y0, float y1) {
        long t = SystemClock.uptimeMillis();
        // Touches land on the view's horizontal middle; an unlaid-out view has width 0, giving x =
        // 0.
        float x = v.getWidth() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y0, 0));
        for (int i = 1; i <= 10; i++) {
            // Move i sits i tenths of the way along, 100 ms apart; from 100 to 300 the moves run
            // 120, 140, up to 300.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x, y0 + (y1 - y0) * i / 10, 0));
        }
        // A last move at the end point, 900 ms after the tenth, keeps the release speed near zero
        // so no fling starts.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1900, MotionEvent.ACTION_MOVE, x, y1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x, y1, 0));
        settle();
    }

    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Taps the key labelled label. */
    public static void key(KeyboardView kv, String label) {
        for (Keyboard.Key k : kv.getKeyboard().getKeys()) {
            if (label.equals(String.valueOf(k.label))) {
                // Key positions are relative to the keyboard's content, so the padding is added to
                // hit the key's centre.
                float x = kv.getPaddingLeft() + k.x + k.width / 2f, y = kv.getPaddingTop() + k.y + k.height / 2f;
                long t = SystemClock.uptimeMillis();
                kv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                kv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
                settle();
                return;
            }
        }
        // A label with no key fails the test instead of typing nothing.
        throw new AssertionError("no key " + label);
    }
}
