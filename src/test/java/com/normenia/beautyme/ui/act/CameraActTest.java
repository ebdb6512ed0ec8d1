package com.normenia.beautyme.ui.act;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dalvavia.baselib.App;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.normenia.beautyme.MyApp;
import com.normenia.beautyme.R;
import com.normenia.beautyme.Ui;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;

import lib.ipcam.core.callback.CommonInterface;
import lib.ipcam.core.model.DeviceBean;
import object.p2pipcam.nativecaller.CommonUtil;
import object.p2pipcam.nativecaller.NativeCaller;

@RunWith(RobolectricTestRunner.class)
public class CameraActTest {
    DeviceBean dev;
    ActivityController<CameraAct> ctl;
    CameraAct act;
    File media;
    /**
     * Start time of setUp, used by tearDown to let WelcomeAct's delayed permission check finish
     * before the next test.
     */
    long started;

    @Before
    public void setUp() {
        started = System.currentTimeMillis();
        Ui.start(WelcomeAct.class, null);
        dev = Ui.store("BMC123456", "6666");
        Ui.sdkReady();
        NativeCaller.StartPPPP(dev.uid, dev.user, dev.password, "", 0);
        Ui.waitFor("online", () -> dev.status == 2, 5000);
        ctl = Ui.start(CameraAct.class, new Intent(RuntimeEnvironment.getApplication(), CameraAct.class).putExtra("device", dev));
        act = ctl.get();
        media = App.getMediaPath();
        Ui.waitFor("frames", () -> act.snapshotButton.getDrawable() instanceof BitmapDrawable, 10000);
    }

    /** WelcomeAct checks permissions 2 s after its start: that runs within this test, not the next. */
    @After
    public void tearDown() {
        // Pauses only for what is left of 2.5 s since setUp: a test that took 1 s waits 1.5 s, and
        // one that took over 2.5 s waits 0.
        Ui.pause(Math.max(0, 2500 - (System.currentTimeMillis() - started)));
    }

    @Test
    public void framesReachScreenWhileResumed() {
        Bitmap b = ((BitmapDrawable) act.snapshotButton.getDrawable()).getBitmap();
        assertEquals(640, b.getWidth());
        ctl.pause().stop();
        // The 300 ms pause lets frames already in flight land before lastFrame is cleared. The 500
        // ms after that would then catch any frame delivered while stopped.
        Ui.pause(300);
        act.lastFrame = null;
        Ui.pause(500);
        assertNull(act.lastFrame);
        ctl.restart().resume();
        Ui.waitFor("frames again", () -> act.lastFrame != null, 5000);
    }

    @Test
    public void recordLeavesAviAndCover() throws Exception {
        Ui.click(act, R.id.recordButton);
        assertEquals(icon(R.drawable.record_on), icon(act.recordButton));
        // idleFor advances the looper clock by a second without real waiting, so the timer reads
        // 00:01 and the indicator has blinked off. After another second it is back on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("00:01", act.timer.getText().toString());
        assertEquals(View.INVISIBLE, act.recordIndicator.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, act.recordIndicator.getVisibility());
        // The cover takes the video's file name with avi turned into jpg and an IMG_ prefix, under
        // videohead/<uid>.
        File cover = new File(media, "videohead/" + dev.uid + "/IMG_" + act.recorder.getFileName().replace("avi", "jpg"));
        Ui.waitFor("cover", () -> cover.length() > 0, 5000);
        Ui.pause(500);
        Ui.click(act, R.id.recordButton);
        assertEquals(View.GONE, act.timer.getVisibility());
        assertEquals(View.GONE, act.recordIndicator.getVisibility());
        assertEquals(icon(R.drawable.record_off), icon(act.recordButton));
        assertNotNull(jpg(cover));
        // MediaAct's mapping from a cover to its video
        File avi = new File(cover.getPath().replace("videohead", "video").replace("IMG_", "").replace(".jpg", ".avi"));
        byte[] a = Files.readAllBytes(avi.toPath());
        ByteBuffer le = ByteBuffer.wrap(a).order(ByteOrder.LITTLE_ENDIAN);
        String s = new String(a, "ISO-8859-1");
        assertEquals("RIFF", s.substring(0, 4));
        assertEquals("AVI ", s.substring(8, 12));
        assertEquals(a.length - 8, le.getInt(4));
        // Offset 48 is the total frame count in the main AVI header, and "movi" marks where the
        // chunk data starts.
        int frames = le.getInt(48), movi = s.indexOf("movi");
        assertTrue("frames " + frames, frames >= 5);
        // Played at CameraAct's 15 frames a second, the video lasts as long as its sound.
        assertEquals(le.getInt(264) / 8000.0, frames / 15.0, 0.2);
        int dc = s.indexOf("00dc", movi);
        assertTrue(dc > movi);
        // The first 00dc chunk is a video frame: its 4-byte size follows the tag, and its data
        // from dc + 8 decodes as an image. 01wb marks data of the second stream.
        assertNotNull(BitmapFactory.decodeByteArray(a, dc + 8, le.getInt(dc + 4)));
        assertTrue(s.contains("01wb"));
    }

    @Test
    public void cutSavesSnapshotWithToast() throws Exception {
        Ui.click(act, R.id.cutButton);
        Ui.waitFor("toast", () -> ShadowToast.getLatestToast() != null, 5000);
        TextView t = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
        assertEquals(act.getString(R.string.snapshot_saved), t.getText().toString());
        File[] shots = new File(media, "Snapshot/" + dev.uid).listFiles();
        assertEquals(1, shots.length);
        assertTrue(shots[0].getName().matches("IMG_\\d{8}_\\d{6}\\.jpg"));
        assertEquals(480, jpg(shots[0]).getHeight());
    }

    @Test
    public void mirrorAndFlipSendRotateModesAndSwitchIcons() {
        int[] ids = {R.id.mirrorButton, R.id.flipButton, R.id.mirrorButton, R.id.flipButton};
        // Expected rotmir after each click: mirror alone gives 2, both give 3, flip alone gives 1
        // and neither gives 0, so mirror adds 2 and flip adds 1.
        int[] modes = {2, 3, 1, 0};
        int[][] icons = {{R.drawable.mirror_on, R.drawable.flip_off}, {R.drawable.mirror_on, R.drawable.flip_on},
                {R.drawable.mirror_off, R.drawable.flip_on}, {R.drawable.mirror_off, R.drawable.flip_off}};
        for (int i = 0; i < 4; i++) {
            Ui.click(act, ids[i]);
            assertEquals(icon(icons[i][0]), icon(act.mirrorButton));
            assertEquals(icon(icons[i][1]), icon(act.flipButton));
            int mode = modes[i];
            // the 101 reply to onResume's own request may still be on its way: ask until it fits
            Ui.waitFor("rotate mode " + mode, () -> rotmir() == mode, 5000);
        }
    }

    @Test
    public void fullScreenToggles() {
        Ui.click(act, R.id.fullscreenButton);
        // Full screen stretches the video container, hides the control bar and turns to landscape.
        // The second click restores the video_height dimension, the bar and portrait.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, act.videoContainer.getLayoutParams().height);
        assertEquals(View.GONE, act.controlBar.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, act.getRequestedOrientation());
        Ui.click(act, R.id.fullscreenButton);
        assertEquals(act.getResources().getDimensionPixelSize(R.dimen.video_height), act.videoContainer.getLayoutParams().height);
        assertEquals(View.VISIBLE, act.controlBar.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, act.getRequestedOrientation());
    }

    @Test
    public void backAsksThenSavesPictureAndCloses() throws Exception {
        File pic = new File(media, "picid/" + dev.uid + ".jpg");
        Ui.back(act);
        ConfirmPopupView p = Ui.find(act, ConfirmPopupView.class);
        assertEquals(act.getString(R.string.exit_live_view_hint), p.tv_content.getText().toString());
        p.tv_cancel.performClick();
        Ui.pause(300);
        assertFalse(act.isFinishing());
        assertFalse(pic.exists());
        Ui.back(act);
        Ui.find(act, ConfirmPopupView.class).tv_confirm.performClick();
        Ui.idle();
        assertTrue(act.isFinishing());
        Ui.waitFor("picid", () -> pic.length() > 0, 5000);
        assertEquals(640, jpg(pic).getWidth());
    }

    @Test
    public void yuvFramePictureServesSnapshotAndDevicePicture() throws Exception {
        // Stopping the stream and waiting keeps JPEG frames from replacing the YUV frame fed
        // below.
        NativeCaller.StopPPPPLivestream(dev.uid);
        Ui.pause(300);
        Ui.click(act, R.id.cutButton);
        // A grey 4x2 YUV420 frame (type 1), as a camera may send instead of JPEG.
        byte[] yuv = new byte[12];
        // A 4x2 YUV420 frame needs 8 luma bytes plus 2 for each chroma plane, 12 in all. 128
        // everywhere gives mid grey with no colour.
        java.util.Arrays.fill(yuv, (byte) 128);
        act.onVideoData(dev.uid, yuv, 1, yuv.length, 4, 2);
        Ui.idle();
        assertEquals(4, act.lastFrame.getWidth());
        // The converted frame becomes both lastFrame and the snapshot button's bitmap. It is 4
        // pixels wide, like the picid picture written on exit.
        assertSame(act.lastFrame, ((BitmapDrawable) act.snapshotButton.getDrawable()).getBitmap());
        File pic = new File(media, "picid/" + dev.uid + ".jpg");
        Ui.back(act);
        Ui.find(act, ConfirmPopupView.class).tv_confirm.performClick();
        Ui.waitFor("picid", () -> pic.length() > 0, 5000);
        assertEquals(4, jpg(pic).getWidth());
    }

    Bitmap jpg(File f) throws Exception {
        byte[] b = Files.readAllBytes(f.toPath());
        return BitmapFactory.decodeByteArray(b, 0, b.length);
    }

    Object icon(int res) {
        // Compares drawables by the resource they were created from, because two loads of one
        // resource are different objects.
        return shadowOf(act.getDrawable(res)).getCreatedFromResId();
    }

    Object icon(TextView v) {
        return shadowOf(v.getCompoundDrawables()[1]).getCreatedFromResId();
    }

    /** The camera's mirror/flip state, asked with a 101 (camera params) request. */
    int rotmir() {
        JSONObject[] reply = new JSONObject[1];
        MyApp.getInstance().setSHIXCOMMONInterface(new CommonInterface() {
            public void onTransferMessage(String uid, String json) {
                JSONObject o = JSONObject.parseObject(json);
                if (o.getIntValue("cmd") == 101) reply[0] = o;
            }

            public void onSearchResult(int c, String n, String m, String u, String a, int p) {
            }
        });
        NativeCaller.TransferMessage(dev.uid, CommonUtil.getCameraParams(dev.user, dev.password), 0);
        Ui.waitFor("101 reply", () -> reply[0] != null, 5000);
        // Gives the listener back to the activity; without this, later SDK messages would go to
        // this one-off listener.
        MyApp.getInstance().setSHIXCOMMONInterface(act);
        return reply[0].getIntValue("rotmir");
    }
}
