package module.camera.core.preview;

/**
 * Gets each camera preview frame (NV21, the preview's default format) with its size.
 */
public interface FrameCallback {
    void onFrame(byte[] data, int width, int height);
}
