package lib.ipcam.core.callback;

/**
 * Message callbacks that MyApp forwards from the camera SDK, on the SDK's threads.
 */
public interface CommonInterface {
    void onTransferMessage(String uid, String json);

    void onSearchResult(int chn, String name, String model, String uid, String address, int port);
}
