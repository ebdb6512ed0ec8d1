package module.camera.core.record;

import com.dalvavia.baselib.App;

import java.io.File;

import app.util.MiscUtils;
import object.p2pipcam.nativecaller.NativeCaller;

/**
 * Records the live view's JPEG frames and audio into <media>/video/<uid>/<yyyyMMdd_HHmmss>.avi
 * through the SDK's AVI calls. CameraAct stops it itself: it clears running and closes aviHandle
 * with NativeCaller.CloseAvi.
 */
public class VideoRecorder {
    public volatile boolean running;
    public int frameCount;
    public int aviHandle = -1;
    public final AudioWriter audioWriter = new AudioWriter();
    public final String uid;
    public final int fps, width, height;
    /** "<yyyyMMdd_HHmmss>.avi": the cover CameraAct saves is IMG_<name>.jpg, which MediaAct maps back. */
    public final String fileName = MiscUtils.createMediaFileName(1);

    public VideoRecorder(int channel, String uid, int fps, int width, int height) {
        this.uid = uid;
        this.fps = fps;
        this.width = width;
        this.height = height;
    }

    public void start() {
        File dir = new File(App.getMediaPath(), "video/" + uid);
        dir.mkdirs();
        aviHandle = NativeCaller.OpenAvi(new File(dir, fileName).getAbsolutePath(), width, height, fps);
        running = aviHandle > 0;
    }

    public void addVideoFrame(byte[] data, int type, int w, int h) {
        if (running) {
            NativeCaller.WriteAviVideo(aviHandle, data, data.length);
            frameCount++;
        }
    }

    public String getFileName() {
        return fileName;
    }

    public class AudioWriter {
        public void addAudioData(byte[] data) {
            if (running) {
                NativeCaller.WriteAviAudio(aviHandle, data, data.length);
            }
        }
    }
}
