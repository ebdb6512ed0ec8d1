// Stand-in for the camera SDK's AudioPlayer (not served): would play the camera's audio from the
// buffer; CameraAct only creates it, so it plays nothing.
package object.p2pipcam.nativecaller.util;

public class AudioPlayer {

    public AudioPlayer(CustomBuffer buffer) {
    }
}
