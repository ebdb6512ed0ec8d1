package module.camera.core.preview;

import android.hardware.Camera;

/**
 * The phone camera state CameraSurfaceView works on, one per process.
 */
public class CameraHolder {

    public static CameraHolder instance;

    public Camera camera;
    public Camera.Parameters parameters;
    public boolean previewing;
    public FrameCallback frameCallback;

    /** Hands each preview frame to frameCallback, sized by the parameters read after the start. */
    public Camera.PreviewCallback previewCallback = (data, camera) -> {
        if (frameCallback != null) {
            Camera.Size size = parameters.getPreviewSize();
            frameCallback.onFrame(data, size.width, size.height);
        }
    };

    public static synchronized CameraHolder getInstance() {
        if (instance == null) {
            instance = new CameraHolder();
        }
        return instance;
    }
}
