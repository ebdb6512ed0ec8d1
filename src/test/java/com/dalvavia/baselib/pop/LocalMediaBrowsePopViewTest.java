/*
 * Pages a media browser popup over an image, a video and an audio file, checking its n/total
 * indicator and type icon on each page, the video's play and stop toggle, and that back closes it.
 * The files are empty; ShadowMediaPlayer is told the video lasts 500 ms with no preparation delay,
 * so the player can run it.
 */
package com.dalvavia.baselib.pop;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.dalvavia.baselib.R;
import com.dalvavia.baselib.Touch;
import com.normenia.beautyme.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocalMediaBrowsePopViewTest {

    @Test
    public void pagesOverFilesAndPlaysVideo() throws Exception {
        AppCompatActivity host = Touch.host();
        List<File> files = new ArrayList<>();
        for (String name : new String[]{"a.jpg", "b.mp4", "c.mp3"}) {
            File f = new File(host.getCacheDir(), name);
            f.createNewFile();
            files.add(f);
        }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(files.get(1).getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(500, 0));
        // Opening at index 1, the video, makes the indicator read 2/3.
        LocalMediaBrowsePopView pop = new LocalMediaBrowsePopView(host, files, 1);
        pop.show();
        Ui.idle();
        ViewPager pager = pop.findViewById(R.id.hvpImage);
        assertEquals("2/3", pop.pagerIndicator.getText().toString());
        assertEquals(R.mipmap.video_big, shadowOf(pop.typeIcon.getDrawable()).getCreatedFromResId());

        // The type icon toggles the video on the texture; it stops by itself at its end.
        pop.typeIcon.performClick();
        assertTrue(pop.mediaPlayer.isPlaying());
        assertEquals(View.VISIBLE, pop.videoTexture.getVisibility());
        // A second click stops playback, clears the player field and makes the texture INVISIBLE.
        pop.typeIcon.performClick();
        assertNull(pop.mediaPlayer);
        assertEquals(View.INVISIBLE, pop.videoTexture.getVisibility());
        // A third click plays again; a second of looper time runs past the 500 ms clip, after
        // which playing is false and the player is cleared without another click.
        pop.typeIcon.performClick();
        Touch.settle();
        assertFalse(pop.playing);
        assertNull(pop.mediaPlayer);

        pager.setCurrentItem(2);
        assertEquals("3/3", pop.pagerIndicator.getText().toString());
        assertEquals(R.mipmap.audio_big, shadowOf(pop.typeIcon.getDrawable()).getCreatedFromResId());
        pager.setCurrentItem(0);
        assertEquals("1/3", pop.pagerIndicator.getText().toString());
        // An image page gets no type icon at all: GONE, not INVISIBLE.
        assertEquals(View.GONE, pop.typeIcon.getVisibility());

        Ui.back(host);
        assertNull(pop.getParent());
    }
}
