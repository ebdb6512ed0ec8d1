/*
 * Places MyImageView in a row at 120 by 40 pixels and checks that it measures itself square from
 * its width and passes that size to its measure listener.
 */
package com.normenia.beautyme.stickygridheaders;

import static org.junit.Assert.assertEquals;

import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.dalvavia.baselib.Touch;
import com.normenia.beautyme.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyImageViewTest {

    @Test
    public void measuresSquareAndReportsSize() {
        AppCompatActivity host = Touch.host();
        MyImageView view = new MyImageView(host, null);
        int[] reported = new int[2];
        view.setOnMeasureListener((w, h) -> {
            reported[0] = w;
            reported[1] = h;
        });
        LinearLayout row = new LinearLayout(host);
        // Height 40 is asked for, but the assertions below expect 120, the width, so the view
        // replaces the height it is given.
        row.addView(view, 120, 40);
        host.setContentView(row);
        Ui.idle();
        assertEquals(120, view.getHeight());
        assertEquals("120x120", reported[0] + "x" + reported[1]);
    }
}
