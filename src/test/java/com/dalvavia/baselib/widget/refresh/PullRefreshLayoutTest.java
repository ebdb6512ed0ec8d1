/*
 * Checks a pull refresh layout around a two-row list: pulling down past the header refreshes once
 * and keeps the header shown, pulling up loads more and keeps the footer shown, and the mode
 * decides which of the two is on. Counters on the listener record each callback. One-pixel drags
 * must set off neither, and a layout with no content child must still lay out.
 */
package com.dalvavia.baselib.widget.refresh;

import static org.junit.Assert.*;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalvavia.baselib.Touch;
import com.normenia.beautyme.Ui;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.lib.ui.widget.refresh.RefreshListener;

@RunWith(RobolectricTestRunner.class)
public class PullRefreshLayoutTest {
    PullRefreshLayout layout;
    int refreshes, loads;

    @Before
    public void setUp() {
        AppCompatActivity host = Touch.host();
        layout = new PullRefreshLayout(host);
        ListView list = new ListView(host);
        list.setAdapter(new ArrayAdapter<>(host, android.R.layout.simple_list_item_1, Arrays.asList("a", "b")));
        layout.addView(list);
        host.setContentView(layout);
        Ui.idle();
        layout.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                refreshes++;
            }

            @Override
            public void onLoadMore() {
                loads++;
            }
        });
    }

    @Test
    public void pullDownPastHeaderRefreshes() {
        // Mode 3 turns on both pulling down and pulling up.
        layout.setMode(3);
        // A short pull springs back without refreshing.
        Touch.drag(layout, 100, 140);
        assertEquals(0, refreshes);
        assertEquals(0, layout.getScrollY());
        Touch.drag(layout, 100, 300);
        assertEquals(1, refreshes);
        assertEquals(RefreshHeaderView.RefreshStatus.REFRESHING, layout.headerView.getRefreshStatus());
        // While refreshing, the layout stays scrolled up by the header's height.
        assertEquals(-layout.headerView.getHeight(), layout.getScrollY());
    }

    @Test
    public void pullUpAtEndLoadsMore() {
        // Mode 1 allows only pulling down, so the upward drag loads nothing; mode 2 below allows
        // only pulling up.
        layout.setMode(1);
        Touch.drag(layout, 300, 50);
        assertEquals(0, loads);
        layout.setMode(2);
        Touch.drag(layout, 100, 300);
        assertEquals(0, refreshes);
        Touch.drag(layout, 300, 50);
        assertEquals(1, loads);
        assertEquals(LoadingFooterView.LoadStatus.LOADING, layout.footerView.getLoadStatus());
        // Loading keeps the layout scrolled down by the footer's height.
        assertEquals(layout.footerView.getHeight(), layout.getScrollY());
    }

    /** DOWN at y, a first move of one pixel that the layout takes, then a move to y + dy. */
    void nudge(float y, float dy) {
        long t = SystemClock.uptimeMillis();
        // The second point is one pixel on in dy's direction, the third is y + dy, and UP repeats
        // it; y 100 with dy 1.01 gives 100, 101, 101.01, 101.01.
        float[] ys = {y, y + Math.signum(dy), y + dy, y + dy};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, actions[i], 10, ys[i], 0));
        }
        Touch.settle();
    }

    @Test
    public void dragsOfBarelyOnePixelNeitherRefreshNorLoad() {
        layout.setMode(3);
        // Only 1.01 px of travel each way, which must leave the scroll at 0 and fire nothing.
        nudge(100, 1.01f);
        assertEquals(0, refreshes);
        assertEquals(0, layout.getScrollY());
        nudge(300, -1.01f);
        assertEquals(0, loads);
        // The footer must stay in its resting PULL_UP_LOAD state rather than move to LOADING.
        assertEquals(LoadingFooterView.LoadStatus.PULL_UP_LOAD, layout.footerView.getLoadStatus());
    }

    @Test
    public void layoutWithoutContentChildLaysOut() {
        AppCompatActivity host = Touch.host();
        PullRefreshLayout empty = new PullRefreshLayout(host);
        host.setContentView(empty);
        Ui.idle();
        // With no content child added, the layout must still lay out and hold exactly two
        // children.
        assertEquals(2, empty.getChildCount());
    }
}
