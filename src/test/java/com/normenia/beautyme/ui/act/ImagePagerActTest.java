/*
 * Opens ImagePagerAct on three generated JPEGs, starting at position 1, and checks the page
 * indicator and the adapter count. It then sends a synthetic two-finger pinch to the visible
 * page's ImageView and expects the view to switch to matrix scaling. Finally it moves to the last
 * page and checks that the indicator follows.
 */
package com.normenia.beautyme.ui.act;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;
import android.widget.ImageView;

import com.dalvavia.baselib.App;
import com.normenia.beautyme.Ui;
import com.normenia.beautyme.model.GridItem;
import com.normenia.beautyme.ui.fragment.ImageDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ImagePagerActTest {

    /**
     * Builds a two-pointer event with both fingers at y 200, placed symmetrically about x 160. For
     * example, a spread of 20 puts them at x 140 and 180.
     */
    static MotionEvent touch(int action, float spread) {
        PointerProperties[] pp = {new PointerProperties(), new PointerProperties()};
        PointerCoords[] pc = {new PointerCoords(), new PointerCoords()};
        for (int i = 0; i < 2; i++) {
            pp[i].id = i;
            pc[i].x = 160 + (i == 0 ? -spread : spread);
            pc[i].y = 200;
        }
        // ACTION_DOWN reports only the first finger, so the pointer count is 1 there and 2 for
        // every later event. obtain reads just the first n entries of each array.
        int n = action == MotionEvent.ACTION_DOWN ? 1 : 2;
        // Down time is 0 and event time is now. Meta state, button state, device id, edge flags,
        // source and flags are 0, and both precisions are 1.
        return MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, n, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void showsOneZoomablePagePerItemAndTheIndicator() throws Exception {
        ArrayList<GridItem> items = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // Writes three red 64x64 pictures, IMG_0 to IMG_2, into the Snapshot folder for U1,
            // all with the same date label.
            File f = MediaActTest.jpg(new File(App.getMediaPath(), "Snapshot/U1/IMG_" + i + ".jpg"), 0xFFFF0000);
            items.add(new GridItem(f.getPath(), "2024-01-01"));
        }
        ImagePagerAct a = Ui.start(ImagePagerAct.class,
                new Intent().putParcelableArrayListExtra("gridItem", items).putExtra("position", 1)).get();
        // The indicator is one-based, so start position 1 shows "2/3".
        assertEquals("2/3", a.pageIndicator.getText().toString());
        assertEquals(3, a.pagerAdapter.getCount());
        ImageView page = ((ImageDetailFragment) a.fragments.get(1)).imageView;
        // The picture loads asynchronously, so the test waits up to 5 s for a drawable before
        // touching the page.
        Ui.waitFor("picture", () -> page.getDrawable() != null, 5000);

        // Two fingers spreading apart zoom the picture.
        page.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 20));
        // The pointer index 1 is shifted into the action bits so the event reads as the second
        // finger going down.
        page.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 20));
        // Spreads from 40 to 120 in steps of 20, five moves in all. The fingers end 240 px apart,
        // up from 40.
        for (int s = 40; s <= 120; s += 20) {
            page.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, s));
        }
        // A scale type of MATRIX is taken as the sign that the pinch zoomed the image.
        assertEquals(ImageView.ScaleType.MATRIX, page.getScaleType());

        a.viewPager.setCurrentItem(2);
        Ui.idle();
        assertEquals("3/3", a.pageIndicator.getText().toString());
    }
}
