package app.cam.core.model;

/** Record settings of reply 199 (read by fastjson); CommonUtil.setRDParams sends them back. */
public class RecordConfig {
    /** Length of one record file, seconds. */
    public int duration;
    public int recordEnabled;
    public int audioEnabled;
    /** Start and end of the timed recording, seconds of the day. */
    public int startTime;
    public int endTime;
    /** 0 auto, 1-3 the modes m1-m3 (3 uses startTime/endTime). */
    public int modeIndex;
}
