/*
 * Robolectric tests for MediaAct, the per-camera grid of snapshots or video covers. Each test
 * starts from two covers under videohead/U1 plus matching empty .avi files under video/U1, all
 * inside App.getMediaPath(). The tests drive the grid's selection mode, share and delete through
 * the bottom bar, and the MediaBrowsePopView that opens on a tap. After each step they check the
 * files left on disk and the grid's child count, and for playback they advance the main looper
 * against ShadowMediaPlayer timings.
 */
package com.normenia.beautyme.ui.act;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.dalvavia.baselib.App;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.normenia.beautyme.R;
import com.normenia.beautyme.Ui;
import com.normenia.beautyme.pop.MediaBrowsePopView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MediaActTest {
    /**
     * Root media folder. Every path in these tests is built under it.
     */
    File media;

    /**
     * Creates any missing parent folders, then writes a 64x64 bitmap filled with one colour as a
     * quality-90 JPEG. It returns the same File, and ImagePagerActTest reuses it.
     */
    static File jpg(File f, int color) throws Exception {
        f.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        new Canvas(b).drawColor(color);
        try (FileOutputStream os = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        return f;
    }

    /** Two video covers of U1, each with its recording, as live view leaves them. */
    @Before
    public void setUp() throws Exception {
        media = App.getMediaPath();
        for (String n : new String[]{"a", "b"}) {
            // A cover named IMG_a.jpg pairs with the recording a.avi. The share and playback tests
            // rebuild the .avi path from the cover path by that rule.
            jpg(new File(media, "videohead/U1/IMG_" + n + ".jpg"), 0xFF0000FF);
            new File(media, "video/U1").mkdirs();
            // The recordings are empty files, since only their presence and paths are checked.
            new FileOutputStream(new File(media, "video/U1/" + n + ".avi")).close();
        }
    }

    /**
     * Opens the grid for one camera uid, with isVideo choosing covers or photos. It idles so the
     * grid is filled before the test inspects it.
     */
    MediaAct open(String uid, boolean video) {
        MediaAct a = Ui.start(MediaAct.class, new Intent().putExtra("deviceID", uid).putExtra("isVideo", video)).get();
        Ui.idle();
        return a;
    }

    /**
     * Passes i as both the position and the id, matching one cell per item.
     */
    void tap(MediaAct a, int i) {
        a.gridView.performItemClick(a.gridView.getChildAt(i), i, i);
        Ui.idle();
    }

    /**
     * File.list gives no fixed order, so the names are sorted before comparison. For a missing
     * folder list returns null and the sort throws.
     */
    String[] list(String dir) {
        String[] l = new File(media, dir).list();
        Arrays.sort(l);
        return l;
    }

    @Test
    public void gridShowsTheDevicesCoversOrTheEmptyText() {
        MediaAct a = open("U1", true);
        assertEquals("Videos", a.titleView.getText().toString());
        // Two covers give two cells, and video cells show the play badge.
        assertEquals(2, a.gridView.getChildCount());
        View cell = a.gridView.getChildAt(0);
        assertEquals(View.VISIBLE, cell.findViewById(R.id.iv_play).getVisibility());
        Ui.waitFor("cover", () -> ((ImageView) cell.findViewById(R.id.iv_pic)).getDrawable() != null, 5000);
        assertEquals(View.GONE, a.emptyView.getVisibility());

        // U2 has no files at all, so in photo mode the empty text replaces the grid.
        MediaAct none = open("U2", false);
        assertEquals(View.VISIBLE, none.emptyView.getVisibility());
        assertEquals("No photos yet", none.emptyView.getText().toString());
        assertEquals(View.GONE, none.gridView.getVisibility());
    }

    @Test
    public void sharesTheTickedVideosAsTheirAvi() {
        MediaAct a = open("U1", true);
        // righticon turns on selection mode, which shows the bottom bar.
        Ui.click(a, R.id.righticon);
        assertEquals(View.VISIBLE, a.bottomBar.getVisibility());
        tap(a, 0);
        tap(a, 1);
        // Tapping cell 1 a second time unticks it, so only cell 0 stays selected.
        tap(a, 1);
        assertTrue(((android.widget.CheckBox) a.gridView.getChildAt(0).findViewById(R.id.cb_select)).isChecked());
        Ui.click(a, R.id.bottom_share);
        // The share intent is started asynchronously, so the test waits up to 5 s for the chooser.
        Ui.waitFor("chooser", () -> shadowOf(a).peekNextStartedActivity() != null, 5000);
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals("video/*", send.getType());
        ArrayList<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // Maps the selected cover to its recording. For example, media/videohead/U1/IMG_a.jpg
        // becomes media/video/U1/a.avi.
        String avi = a.selectedItems.get(0).path.replace("videohead", "video").replace("IMG_", "").replace(".jpg", ".avi");
        assertEquals(1, uris.size());
        // The stream URI goes through the app's FileProvider under the "media" root, with the path
        // taken relative to the media folder.
        assertEquals("content://com.normenia.beautyme.fileprovider/media/" + avi.substring(media.getPath().length() + 1), uris.get(0).toString());
    }

    @Test
    public void deletesTheSelectionOnlyAfterConfirm() {
        MediaAct a = open("U1", true);
        Ui.click(a, R.id.righticon);
        // With nothing selected, delete opens no confirm popup and shows exactly one toast.
        Ui.click(a, R.id.bottom_delete);
        assertNull(Ui.find(a, ConfirmPopupView.class));
        assertEquals(1, ShadowToast.shownToastCount());

        tap(a, 0);
        String cover = new File(a.selectedItems.get(0).path).getName();
        Ui.click(a, R.id.bottom_delete);
        Ui.find(a, ConfirmPopupView.class).tv_cancel.performClick();
        Ui.idle();
        // Cancel leaves both recordings in place.
        assertEquals(2, list("video/U1").length);
        Ui.click(a, R.id.bottom_delete);
        Ui.find(a, ConfirmPopupView.class).tv_confirm.performClick();
        Ui.idle();
        // Grid order decides which cover sits in cell 0, so the expected survivor is worked out
        // from the name actually selected.
        String left = cover.equals("IMG_a.jpg") ? "b" : "a";
        assertArrayEquals(new String[]{"IMG_" + left + ".jpg"}, list("videohead/U1"));
        assertArrayEquals(new String[]{left + ".avi"}, list("video/U1"));
        assertEquals(1, a.gridView.getCount());
    }

    @Test
    public void aReloadAfterTheBrowserDropsAnUnshownSelection() throws Exception {
        for (int i = 0; i < 2; i++) {
            jpg(new File(media, "Snapshot/U1/IMG_" + i + ".jpg"), 0xFF00FF00);
        }
        MediaAct a = open("U1", false);
        // The tick on cell 0 is made first. The second righticon click leaves selection mode, so
        // tapping cell 1 opens the browser, and drawer_btn closes it.
        Ui.click(a, R.id.righticon);
        tap(a, 0);
        Ui.click(a, R.id.righticon);
        tap(a, 1);
        Ui.click(a, R.id.drawer_btn);
        Ui.click(a, R.id.righticon);
        // After the browser closes, the reloaded grid shows cell 0 unticked even though it was
        // selected before.
        assertFalse(((android.widget.CheckBox) a.gridView.getChildAt(0).findViewById(R.id.cb_select)).isChecked());
        // Nothing shows a tick, so Delete asks nothing and deletes nothing.
        Ui.click(a, R.id.bottom_delete);
        assertNull(Ui.find(a, ConfirmPopupView.class));
        assertEquals(2, list("Snapshot/U1").length);
    }

    @Test
    public void browserDeletesTheCurrentPictureAndTheGridReloads() throws Exception {
        for (int i = 0; i < 3; i++) {
            jpg(new File(media, "Snapshot/U1/IMG_" + i + ".jpg"), 0xFF00FF00);
        }
        MediaAct a = open("U1", false);
        tap(a, 1);
        // Tapping the middle of three pictures opens the browser at "2/3". The play icon stays
        // hidden for a still picture.
        MediaBrowsePopView p = Ui.find(a, MediaBrowsePopView.class);
        assertEquals("2/3", p.pageIndicator.getText().toString());
        assertEquals(View.GONE, p.playIcon.getVisibility());
        Ui.click(a, R.id.btn_delete);
        Ui.find(a, ConfirmPopupView.class).tv_cancel.performClick();
        Ui.click(a, R.id.btn_delete);
        Ui.find(a, ConfirmPopupView.class).tv_confirm.performClick();
        Ui.idle();
        // After the middle picture is deleted, the browser stays on the same slot, which is now
        // the last of two, so it shows "2/2".
        assertEquals("2/2", p.pageIndicator.getText().toString());
        assertEquals(2, list("Snapshot/U1").length);
        Ui.click(a, R.id.drawer_btn);
        assertNull(Ui.find(a, MediaBrowsePopView.class));
        assertEquals(2, a.gridView.getCount());

        // Deleting the last picture closes the browser and the grid shows the empty text.
        for (int i = 0; i < 2; i++) {
            tap(a, 0);
            Ui.click(a, R.id.btn_delete);
            Ui.find(a, ConfirmPopupView.class).tv_confirm.performClick();
            Ui.idle();
            if (i == 0) {
                Ui.click(a, R.id.drawer_btn);
            }
        }
        assertNull(Ui.find(a, MediaBrowsePopView.class));
        assertEquals(View.VISIBLE, a.emptyView.getVisibility());
    }

    @Test
    public void browserPlaysTheCoversVideoUntilItEnds() {
        MediaAct a = open("U1", true);
        tap(a, 0);
        MediaBrowsePopView p = Ui.find(a, MediaBrowsePopView.class);
        assertEquals(View.VISIBLE, p.playIcon.getVisibility());
        String avi = p.items.get(0).path.replace("videohead", "video").replace("IMG_", "").replace(".jpg", ".avi");
        // ShadowMediaPlayer plays only sources registered in advance. This clip runs 1000 ms after
        // a 10 ms preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(avi), new ShadowMediaPlayer.MediaInfo(1000, 10));
        p.playIcon.performClick();
        // 100 ms is past the preparation delay, so playback has started and the video container
        // has replaced the play icon.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.GONE, p.playIcon.getVisibility());
        assertEquals(View.VISIBLE, p.videoContainer.getVisibility());
        assertTrue(p.isPlaying);
        // Another 1000 ms runs past the end of the clip, so the completion handler has cleared
        // isPlaying and hidden the container.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(p.isPlaying);
        assertEquals(View.GONE, p.videoContainer.getVisibility());
    }

    @Test
    public void browserPlaysASoundFile() throws Exception {
        // An empty .mp3 in the Snapshot folder is listed in the photo grid and is played as sound.
        File mp3 = new File(media, "Snapshot/U1/note.mp3");
        mp3.getParentFile().mkdirs();
        new FileOutputStream(mp3).close();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mp3.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 10));
        MediaAct a = open("U1", false);
        tap(a, 0);
        MediaBrowsePopView p = Ui.find(a, MediaBrowsePopView.class);
        p.playIcon.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.GONE, p.playIcon.getVisibility());
        // Sound playback hides the play icon but never shows the video container.
        assertEquals(View.GONE, p.videoContainer.getVisibility());
        assertTrue(p.isPlaying);
    }
}
