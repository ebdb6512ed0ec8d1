// Stand-in for the camera SDK's CustomBuffer (not served): the audio buffer CameraAct hands to
// AudioPlayer. Nothing fills it here.
package object.p2pipcam.nativecaller.util;

public class CustomBuffer {
}
