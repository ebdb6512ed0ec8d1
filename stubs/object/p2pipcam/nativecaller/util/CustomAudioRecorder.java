// Stand-in for the camera SDK's CustomAudioRecorder (not served): would record the phone's mic for
// talk audio; CameraAct only creates it, so it never calls back.
package object.p2pipcam.nativecaller.util;

public class CustomAudioRecorder {

    public interface AudioRecordResult {
        void AudioRecordData(byte[] data, int len);
    }

    public CustomAudioRecorder(AudioRecordResult callback) {
    }
}
