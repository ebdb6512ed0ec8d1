/*
 * Live-view screen for one stored camera, received in the Intent as a DeviceBean under "device".
 * The native layer pushes data through onVideoData, onH264Data and onAudioData: type 1 YUV frames
 * set the frame size and serve snapshots, every accepted frame goes to showFrame on the UI thread,
 * and while recording is set frames and audio go to a VideoRecorder. Buttons send control commands
 * through NativeCaller.TransferMessage, toggle fullscreen, and start or stop recording. onResume
 * starts the stream; onStop sets stopped and ends it. Pictures are written as JPEG on background
 * threads under App.getMediaPath().
 */
package com.normenia.beautyme.ui.act;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.normenia.beautyme.R;
import com.normenia.beautyme.base.BaseActivity;
import com.dalvavia.baselib.App;

import lib.ipcam.core.model.DeviceBean;
import module.camera.core.record.VideoRecorder;

import app.toast.ToastUtils;
import app.util.MiscUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import object.p2pipcam.nativecaller.CommonUtil;
import object.p2pipcam.nativecaller.MyRender;
import object.p2pipcam.nativecaller.NativeCaller;
import object.p2pipcam.nativecaller.util.AudioPlayer;
import object.p2pipcam.nativecaller.util.CustomAudioRecorder;
import object.p2pipcam.nativecaller.util.CustomBuffer;

public class CameraAct extends BaseActivity {
    public View controlBar;
    public ImageView backButton;
    public TextView titleView;
    public GLSurfaceView glSurfaceView;
    public MyRender renderer;
    /**
     * Handed to the AudioPlayer created in initData.
     */
    public CustomBuffer audioBuffer;
    /**
     * Only while this is true does the microphone callback in initData send audio to the device.
     */
    public boolean talking = false;
    /**
     * Set in onStop and cleared in onResume; while true, onVideoData drops every frame before
     * touching any other field.
     */
    public boolean stopped = false;
    /**
     * Also cleared in onDestroy, so no pending request outlives the screen.
     */
    public boolean snapshotRequested = false;
    public ImageView snapshotButton;
    public TextView recordButton, cutButton, mirrorButton, flipButton;
    /**
     * Holds mirror and flip together: 0 neither, 1 flip only, 2 mirror only, 3 both. It is sent as
     * the value of the "rotmir" command.
     */
    public int rotateMode = 0;

    public Chronometer timer;
    public ImageView recordIndicator;
    public ImageView fullscreenButton;
    public FrameLayout videoContainer;
    /**
     * Frame size defaults to 640x480 until the first type 1 frame reports its own; recording and
     * video covers use whatever is current.
     */
    public int frameHeight = 480;
    public int frameWidth = 640;
    public VideoRecorder recorder;
    public boolean recording = false;
    /**
     * Last picture decoded in showFrame or built from a YUV frame for a snapshot; it stays null
     * until one of those happens, and saveSnapshotAndExit writes it out.
     */
    public Bitmap lastFrame;
    public boolean mirrored = false,flipped = false;
    public DeviceBean device;
    /**
     * Buffer of the newest frame of any type, stored before the type check in onVideoData and read
     * by saveVideoCover.
     */
    public byte[] lastYuvFrame = null;
    /**
     * Whole seconds since the current recording started, updated on each chronometer tick.
     */
    public long elapsedSeconds;
    public boolean fullScreen = false;

    @Override
    public int getLayoutId() {
        return R.layout.act_camera;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        titleView.setText(R.string.live_view_title);
        // device must be present in the Intent; nearly every later method reads device.uid, user
        // or password.
        device = (DeviceBean) getIntent().getSerializableExtra("device");
        renderer = new MyRender(glSurfaceView);
        glSurfaceView.setRenderer(renderer);
        audioBuffer = new CustomBuffer();
        new AudioPlayer(audioBuffer);
        new CustomAudioRecorder((audioData, audioDataLength) -> {
            // The microphone callback runs for each captured chunk but sends only while talking is
            // set and the chunk is not empty.
            if (talking && audioDataLength > 0) {
                NativeCaller.PPPPTalkAudioData(device.uid, audioData, audioDataLength);
            }
        });

    }

    @Override
    public void initView() {
        controlBar = findViewById(R.id.controlBar);
        backButton = findViewById(R.id.backButton);
        titleView = findViewById(R.id.titleView);
        glSurfaceView = findViewById(R.id.glSurfaceView);
        snapshotButton = findViewById(R.id.snapshotButton);

        recordButton = findViewById(R.id.recordButton);
        cutButton = findViewById(R.id.cutButton);
        mirrorButton = findViewById(R.id.mirrorButton);
        flipButton = findViewById(R.id.flipButton);

        timer = findViewById(R.id.timer);
        recordIndicator = findViewById(R.id.recordIndicator);
        fullscreenButton = findViewById(R.id.fullscreenButton);
        videoContainer = findViewById(R.id.videoContainer);

        backButton.setOnClickListener(this);

        recordButton.setOnClickListener(this);
        cutButton.setOnClickListener(this);
        mirrorButton.setOnClickListener(this);
        flipButton.setOnClickListener(this);
        fullscreenButton.setOnClickListener(this);
    }


    /**
     * Runs on the UI thread. When decoding fails and returns null, as for a type 1 YUV frame,
     * lastFrame keeps the last picture. A pending snapshot is then handed to saveSnapshot, which
     * reports failure by toast.
     */
    public void showFrame(byte[] buffer, int length) {
        final Bitmap b = BitmapFactory.decodeByteArray(buffer, 0, length);
        if (b != null) {
            lastFrame = b;
        }
        if (snapshotRequested) {
            saveSnapshot(device.uid, b);
            snapshotRequested = false;
        }
        // If no frame has decoded yet, lastFrame is still null and the button shows no image.
        snapshotButton.setImageBitmap(lastFrame);


    }

    // Stores the last frame as the device picture, then closes the screen
    public void saveSnapshotAndExit() {
        // uid and the bitmap are read into locals before finish, so the worker thread does not
        // depend on this activity's fields afterwards.
        final String uid = device.uid;
        final Bitmap snapshot = lastFrame;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The file is picid/<uid>.jpg, so each exit replaces the previous picture of that
                // device.
                File pic = new File(App.getMediaPath(), "/picid");

                if (!pic.exists())
                    pic.mkdirs();
                FileOutputStream fos = null;

                try {

                    File file = new File(pic, uid + ".jpg");
                    fos = new FileOutputStream(file);
                    // JPEG quality 80; on success the stream is closed here and the later
                    // closeStream call finds it already closed.
                    boolean ok = snapshot.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                    if (ok) {
                        fos.flush();
                        fos.close();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    closeStream(fos);
                }
            }
        });
        thread.start();

        // finish runs at once and does not wait for the write to complete.
        finish();
    }

    public final void saveVideoCover(String fileName) {
        // Nothing is saved before a frame has arrived, or for a null name or one of five
        // characters or fewer.
        if (lastYuvFrame == null) {
            return;
        }
        if (fileName == null || fileName.length() <= 5) {
            return;
        }
        // Example: "REC_001.avi" gives "IMG_REC_001.jpg"; every "avi" in the name is replaced, not
        // only the extension.
        final String jpgFileName = "IMG_" + fileName.replace("avi", "jpg");

        Thread thread = new Thread() {
            public void run() {
                // RGB_565 uses two bytes per pixel, so the default 640x480 needs 614400 bytes.
                byte[] rgbBuffer = new byte[frameWidth * frameHeight * 2];
                NativeCaller.YUV4202RGB565(lastYuvFrame, rgbBuffer, frameWidth, frameHeight);


                if (lastFrame != null) {
                    // Covers are written under videohead/<uid>/, and the folder is created on
                    // first use.
                    File file = new File(App.getMediaPath(), "videohead/" + device.uid);

                    if (!file.exists()) {
                        file.mkdirs();
                    }



                    FileOutputStream fos = null;

                    try {

                        file = new File(file.getAbsolutePath(), jpgFileName);

                        fos = new FileOutputStream(file);
                        boolean ok = lastFrame.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                        if (ok) {
                            fos.flush();
                            fos.close();


                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        closeStream(fos);
                    }
                }
            }
        };
        thread.start();
    }

    /** Closes a stream that a failed write left open; closing a closed one does nothing. */
    static void closeStream(FileOutputStream fos) {
        try {
            if (fos != null) fos.close();
        } catch (IOException ignored) {
        }
    }

    public final void saveSnapshot(final String uid, final Bitmap bitmap) {

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Each snapshot gets its own name from MiscUtils.createMediaFileName(0) inside
                // Snapshot/<uid>/.
                File doc = new File(App.getMediaPath(), "Snapshot/" + uid);
                if (!doc.exists()) {
                    doc.mkdirs();
                }
                FileOutputStream fos = null;
                try {
                    File file = new File(doc.getAbsolutePath(), MiscUtils.createMediaFileName(0));
                    fos = new FileOutputStream(file);
                    // The compress result is not checked here; only an exception leads to the
                    // failure toast.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                    fos.flush();
                    fos.close();

                    // Toasts are posted back to the UI thread because this code runs on a worker
                    // thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showSuccess(R.string.snapshot_saved).show();
                        }
                    });
                } catch (Exception e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showErrorResource(R.string.snapshot_failed).show();
                        }
                    });
                } finally {
                    closeStream(fos);
                }
            }
        });
        thread.start();


    }

    @Override
    public void onTransferMessage(String uid, String data) {
        JSONObject jsonObject = JSON.parseObject(data);

        // fastjson's getIntValue returns 0 when the key is absent.
        int result = jsonObject.getIntValue("result");
        int cmd = jsonObject.getIntValue("cmd");
        // Replies are not acted on here
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }


    @Override
    public void onVideoData(String deviceId, byte[] buffer, int type, int length, int width, int height) {
        // Frames arriving after onStop are dropped until onResume clears the flag.
        if (stopped) return;
        lastYuvFrame = buffer;
        stopped = false;

        // Only type 1 frames update the size that recording, covers and snapshots rely on.
        if (type == 1) {
            frameWidth = width;
            frameHeight = height;

            if (snapshotRequested) {
                snapshotRequested = false;
                // Two bytes per pixel for RGB_565: a 1280x720 frame needs 1843200 bytes.
                byte[] rgbBuffer = new byte[width * height * 2];
                NativeCaller.YUV4202RGB565(buffer, rgbBuffer, width, height);
                ByteBuffer buf = ByteBuffer.wrap(rgbBuffer);
                // The snapshot bitmap also replaces lastFrame, so the snapshot button and the exit
                // picture show it afterwards.
                lastFrame = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);

                lastFrame.copyPixelsFromBuffer(buf);

                // uid and bitmap are captured in locals before the worker thread starts, the same
                // way saveSnapshot receives them as parameters.
                final String uid = device.uid;
                final Bitmap snapshot = lastFrame;
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        File doc = new File(App.getMediaPath(), "Snapshot/" + uid);
                        if (!doc.exists()) {
                            doc.mkdirs();
                        }
                        FileOutputStream fos = null;
                        try {
                            File file = new File(doc.getAbsolutePath(), MiscUtils.createMediaFileName(0));
                            fos = new FileOutputStream(file);
                            snapshot.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                            fos.flush();
                            fos.close();

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showSuccess(R.string.snapshot_saved).show();
                                }
                            });
                        } catch (Exception e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showErrorResource(R.string.snapshot_failed).show();
                                }
                            });
                        } finally {
                            closeStream(fos);
                        }
                    }
                });
                thread.start();


            }
        } else if (recording) {
            recorder.addVideoFrame(buffer, 0, frameWidth, frameHeight);

        }
        // Every frame that passes the stopped check, type 1 included, is also handed to showFrame
        // on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showFrame(buffer, length);

            }
        });

    }

    @Override
    public void onH264Data(String deviceId, byte[] buffer, int type, int len) {
            // Only this path checks recorder for null. onVideoData and onAudioData test recording
            // alone.
            if (recording && recorder != null) {
                // Each frame keeps its own type and uses the size set by the last type 1 frame.
                recorder.addVideoFrame(buffer, type, frameWidth, frameHeight);
            }
    }


    @Override
    public void onAudioData(byte[] buffer, int len) {
            if (recording) {
                // Audio goes to the recorder's audio writer, separately from the video frames.
                recorder.audioWriter.addAudioData(buffer);
            }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so the back key alone does not close the screen;
        // only confirming does, through saveSnapshotAndExit.
        PopupInfo popupInfo = new PopupInfo();
        popupInfo.borderRadius = (int) hostActivity.getResources().getDimension(R.dimen.popup_radius);
        String content = getString(R.string.exit_live_view_hint);
        OnConfirmListener confirmListener = this::saveSnapshotAndExit;
        ConfirmPopupView popupView = new ConfirmPopupView(hostActivity)
                .setTitleContent("", content, null)
                .setCancelText(null)
                .setConfirmText(null)
                .setListener(confirmListener, null);
        popupView.popupInfo = popupInfo;
        popupView.show();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // The on-screen back button closes at once, with no prompt and no exit picture.
            case R.id.backButton:
                finish();
                break;
            case R.id.fullscreenButton:
                ViewGroup.LayoutParams params = videoContainer.getLayoutParams();
                // The cast requires videoContainer to sit inside a RelativeLayout.
                RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) params;
                if (!fullScreen) {
                    params2.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    videoContainer.setLayoutParams(params2);

                    WindowManager.LayoutParams attr = getWindow().getAttributes();
                    attr.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    getWindow().setAttributes(attr);
                    // Entering fullscreen also forces landscape; leaving it restores portrait and
                    // the fixed video_height dimension.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    fullScreen = true;
                } else {
                    params2.height = (int) hostActivity.getResources().getDimension(R.dimen.video_height);
                    videoContainer.setLayoutParams(params2);
                    WindowManager.LayoutParams attr = getWindow().getAttributes();
                    attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    getWindow().setAttributes(attr);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    fullScreen = false;
                }


                // The control bar is hidden only while fullscreen is on.
                controlBar.setVisibility(fullScreen ? View.GONE : View.VISIBLE);
                break;
            case R.id.recordButton:
                if (recording) {
                    // recording is cleared first so the frame and audio callbacks stop feeding the
                    // recorder, then the recorder is stopped and its AVI handle closed.
                    recording = false;
                    recorder.running = false;
                    recorder.frameCount = 0;

                    NativeCaller.CloseAvi(recorder.aviHandle);

                    timer.stop();
                    recordIndicator.setVisibility(View.GONE);
                    timer.setVisibility(View.GONE);
                } else {
                    // A new recorder each time, with 15 and the current frame size. A size change
                    // during recording is not applied. recording is set once the recorder has
                    // started, so the frame and audio callbacks never see it without one.
                    recorder = new VideoRecorder(0 , device.uid, 15, frameWidth, frameHeight);
                    recorder.start();
                    recording = true;


                    timer.setVisibility(View.VISIBLE);
                    // The base time is taken at this press, so the displayed time counts from the
                    // start of this recording.
                    final long baseTime = SystemClock.elapsedRealtime();

                    timer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
                        @Override
                        public void onChronometerTick(Chronometer chronometer) {

                            elapsedSeconds = (SystemClock.elapsedRealtime() - baseTime) / 1000;

                            // Blink the indicator every other second
                            if (elapsedSeconds % 2 == 0) {
                                recordIndicator.setVisibility(View.VISIBLE);
                            } else {
                                recordIndicator.setVisibility(View.INVISIBLE);
                            }

                            // Example: 125 seconds gives 02:05, and since 125 is odd the indicator
                            // is hidden on that tick.
                            String text = String.format("%02d", elapsedSeconds / 60) + ":" + String.format("%02d", elapsedSeconds % 60);
                            timer.setText(text);
                        }
                    });

                    timer.start();

                    // After a 1.5 second delay the cover is saved from the UI thread, using the
                    // newest frame by then and the recorder's file name.
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                              Thread.sleep(1500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    saveVideoCover(recorder.getFileName());
                                }
                            });

                        }
                    });
                    thread.start();
                }
                // The record icon follows the new recording state after either branch.
                setTopDrawable(recordButton, recording ? R.drawable.record_on : R.drawable.record_off);

                break;
            case R.id.cutButton:
                String cutCmd = CommonUtil.cameraControl(device.user, device.password, "icut", 2);
                // Set before the "icut" command is sent. The next type 1 frame in onVideoData, or
                // the next call to showFrame, saves the snapshot and clears the flag.
                snapshotRequested = true;
                NativeCaller.TransferMessage(device.uid, cutCmd, 0);

                break;
            case R.id.mirrorButton:
                // Toggles mirrored and recomputes rotateMode from both flags before sending it;
                // for example, turning mirror on while flipped gives 3.
                if (mirrored) {
                    mirrored = false;
                    if (flipped) {
                        rotateMode = 1;
                    } else {
                        rotateMode = 0;
                    }

                } else {
                    mirrored = true;
                    if (flipped) {
                        rotateMode = 3;
                    } else {
                        rotateMode = 2;
                    }
                }
                setTopDrawable(mirrorButton, mirrored ? R.drawable.mirror_on : R.drawable.mirror_off);
                String mirrorCmd = CommonUtil.cameraControl(device.user, device.password, "rotmir", rotateMode);
                NativeCaller.TransferMessage(device.uid, mirrorCmd, 0);

                break;
            case R.id.flipButton:
                // Same scheme as the mirror button; for example, turning flip off while mirrored
                // gives 2, keeping the mirror.
                if (flipped) {
                    flipped = false;
                    if (mirrored) {
                        rotateMode = 2;
                    } else {
                        rotateMode = 0;

                    }

                } else {
                    flipped = true;
                    if (mirrored) {
                        rotateMode = 3;
                    } else {
                        rotateMode = 1;
                    }
                }
                setTopDrawable(flipButton, flipped ? R.drawable.flip_on : R.drawable.flip_off);
                String flipCmd = CommonUtil.cameraControl(device.user, device.password, "rotmir", rotateMode);
                NativeCaller.TransferMessage(device.uid, flipCmd, 0);

                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // A recording still open when the screen goes away is closed in the same order as the stop
        // button, without touching the timer views.
        if (recording) {
            recording = false;
            recorder.running = false;
            recorder.frameCount = 0;

            NativeCaller.CloseAvi(recorder.aviHandle);
        }

        snapshotRequested = false;


    }

    @Override
    public void onResume() {
        super.onResume();


        // Clearing stopped lets onVideoData accept frames again.
        stopped = false;
        // Each resume restarts the stream with 2 and requests speaker/mic and camera parameters.
        // onTransferMessage does not act on the replies.
        NativeCaller.StartPPPPLivestream(device.uid, 2);
        NativeCaller.TransferMessage(device.uid, CommonUtil.SHIX_getSPKMICParams(device.user, device.password), 0);
        NativeCaller.TransferMessage(device.uid, CommonUtil.getCameraParams(device.user, device.password), 0);


    }

    @Override
    public void onStop() {
        super.onStop();
        // stopped is set before the stream is stopped, so any frame still delivered in between is
        // dropped.
        stopped = true;

        NativeCaller.StopPPPPLivestream(device.uid);
    }
}
