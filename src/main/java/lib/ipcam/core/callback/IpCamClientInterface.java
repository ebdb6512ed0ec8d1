package lib.ipcam.core.callback;

/**
 * Media callbacks that MyApp forwards from the camera SDK, on the SDK's threads.
 */
public interface IpCamClientInterface {
    void onAudioData(byte[] data, int len);

    void onH264Data(String uid, byte[] data, int type, int len);

    void onVideoData(String uid, byte[] data, int type, int len, int width, int height);
}
