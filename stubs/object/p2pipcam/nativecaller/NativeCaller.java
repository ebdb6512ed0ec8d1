// Stand-in for the camera vendor's P2P SDK class NativeCaller (native code, not served). It plays a
// few simulated cameras read from a settings file (system property camera.stub.config, default
// stubs/cameras.properties) and answers like the SDK: by calling the callback methods of the object
// given to PPPPSetCallbackContext (PPPPMsgNotify, CallBackTransferMessage, SearchResult, VideoData,
// AudioData) on its own threads. Commands are the JSON objects CommonUtil builds.
package object.p2pipcam.nativecaller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class NativeCaller {
    /** Live frames: JPEG 640x480 at 15 fps (CameraAct records at 15); audio: PCM 16-bit mono at 8000 Hz, one chunk a frame. */
    static final int FPS = 15, WIDTH = 640, HEIGHT = 480, RATE = 8000;
    static final int OK = 0, WRONG_LOGIN = -1, REFUSED = -2;
    static final int[] COLORS = {0xFF1E5AA8, 0xFF2E7D32, 0xFF8E3B12, 0xFF6A1B9A};

    private static volatile Object context;
    private static final List<Camera> cameras = new ArrayList<>();
    private static final JSONArray networks = new JSONArray();
    private static final Map<String, Thread> streams = new ConcurrentHashMap<>();
    private static final Map<Integer, Avi> avis = new ConcurrentHashMap<>();
    private static final AtomicInteger handles = new AtomicInteger(), searches = new AtomicInteger();
    private static Properties settings;
    // One thread for notices and replies, so they arrive in the order they were caused.
    private static final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "NativeCaller");
        t.setDaemon(true);
        return t;
    });

    /** Starting the SDK (re)reads the settings file: every app start sees fresh cameras. */
    public static int PPPPInitial(String server) {
        Free();
        load();
        return 0;
    }

    public static int PPPPNetworkDetect() {
        return 0;
    }

    public static void Init() {
    }

    public static void PPPPSetCallbackContext(Context ctx) {
        context = ctx;
    }

    public static void Free() {
        streams.clear();
        searches.incrementAndGet();
    }

    /** Status notices: 0 connecting, then 2 online, 8 wrong login or 5 unknown uid. */
    public static int StartPPPP(String uid, String user, String pwd, String server, int mode) {
        worker.execute(() -> call("PPPPMsgNotify", uid, 0, 0));
        worker.schedule(() -> {
            Camera c = find(uid);
            call("PPPPMsgNotify", uid, 0, c == null ? 5 : c.login(user, pwd) ? 2 : 8);
        }, 300, TimeUnit.MILLISECONDS);
        return 0;
    }

    public static int StopPPPP(String uid) {
        return StopPPPPLivestream(uid);
    }

    public static int StartPPPPLivestream(String uid, int stream) {
        StopPPPPLivestream(uid);
        Camera c = find(uid);
        if (c == null) {
            return -1;
        }
        Thread t = new Thread(() -> stream(uid, c), "live-" + uid);
        t.setDaemon(true);
        streams.put(uid, t);
        t.start();
        return 0;
    }

    public static int StopPPPPLivestream(String uid) {
        streams.remove(uid);
        return 0;
    }

    /** Replies through CallBackTransferMessage; a uid no camera has gets no reply. */
    public static int TransferMessage(String uid, String command, int len) {
        worker.execute(() -> {
            Camera c = find(uid);
            if (c != null) {
                String reply = c.answer(JSON.parseObject(command)).toJSONString();
                call("CallBackTransferMessage", uid, reply, reply.length());
            }
        });
        return 0;
    }

    /** Talk audio is taken and dropped: the simulated cameras have no speaker. */
    public static int PPPPTalkAudioData(String uid, byte[] data, int len) {
        return 0;
    }

    /** Reports each camera (uid as in the settings file, dashes kept) until StopSearch. */
    public static int StartSearch(String ip) {
        int id = searches.incrementAndGet();
        List<Camera> all = all();
        for (int i = 0; i < all.size(); i++) {
            Camera c = all.get(i);
            worker.schedule(() -> {
                if (searches.get() == id) {
                    call("SearchResult", c.index, c.name, "IPC-SIM", c.uid, c.address, c.port);
                }
            }, 200L * (i + 1), TimeUnit.MILLISECONDS);
        }
        return 0;
    }

    public static int StopSearch() {
        searches.incrementAndGet();
        return 0;
    }

    /** I420 (Y plane, then U, then V) to RGB565 little-endian; -1 when a buffer is too small. */
    public static int YUV4202RGB565(byte[] yuv, byte[] rgb, int w, int h) {
        int frame = w * h, cw = (w + 1) / 2, quarter = cw * ((h + 1) / 2);
        if (yuv == null || rgb == null || yuv.length < frame + 2 * quarter || rgb.length < frame * 2) {
            return -1;
        }
        for (int j = 0; j < h; j++) {
            for (int i = 0; i < w; i++) {
                int y = (yuv[j * w + i] & 0xff) - 16, ci = frame + (j / 2) * cw + i / 2;
                int u = (yuv[ci] & 0xff) - 128, v = (yuv[ci + quarter] & 0xff) - 128;
                int r = clamp((298 * y + 409 * v + 128) >> 8);
                int g = clamp((298 * y - 100 * u - 208 * v + 128) >> 8);
                int b = clamp((298 * y + 516 * u + 128) >> 8);
                int px = ((r >> 3) << 11) | ((g >> 2) << 5) | (b >> 3), o = (j * w + i) * 2;
                rgb[o] = (byte) px;
                rgb[o + 1] = (byte) (px >> 8);
            }
        }
        return 0;
    }

    /** Opens an AVI (MJPG video at fps, PCM audio 8000 Hz mono 16-bit); a handle > 0, or -1. */
    public static int OpenAvi(String path, int width, int height, int fps) {
        try {
            int handle = handles.incrementAndGet();
            avis.put(handle, new Avi(path, width, height, fps));
            return handle;
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public static int WriteAviVideo(int handle, byte[] jpeg, int len) {
        Avi avi = avis.get(handle);
        return avi == null ? -1 : avi.chunk("00dc", jpeg, len);
    }

    public static int WriteAviAudio(int handle, byte[] pcm, int len) {
        Avi avi = avis.get(handle);
        return avi == null ? -1 : avi.chunk("01wb", pcm, len);
    }

    /** Writes the index and the sizes and counts, and closes the file. */
    public static int CloseAvi(int handle) {
        Avi avi = avis.remove(handle);
        return avi == null ? -1 : avi.close();
    }

    private static int clamp(int v) {
        return v < 0 ? 0 : v > 255 ? 255 : v;
    }

    /** Calls the context's callback method of that name (private ones too), as the SDK does. */
    private static void call(String name, Object... args) {
        Object target = context;
        for (Class<?> k = target == null ? null : target.getClass(); k != null; k = k.getSuperclass()) {
            for (Method m : k.getDeclaredMethods()) {
                if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                    try {
                        m.setAccessible(true);
                        m.invoke(target, args);
                    } catch (InvocationTargetException e) {
                        e.getCause().printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
            }
        }
    }

    private static synchronized List<Camera> all() {
        if (settings == null) {
            load();
        }
        return new ArrayList<>(cameras);
    }

    private static Camera find(String uid) {
        for (Camera c : all()) {
            if (uid != null && key(c.uid).equals(key(uid))) {
                return c;
            }
        }
        return null;
    }

    private static String key(String uid) {
        return uid.replace("-", "").toUpperCase(Locale.ROOT);
    }

    private static synchronized void load() {
        settings = new Properties();
        String path = System.getProperty("camera.stub.config", "stubs/cameras.properties");
        try (FileReader in = new FileReader(path)) {
            settings.load(in);
        } catch (IOException e) {
            System.err.println("camera stand-in: no settings file " + path + ": " + e);
        }
        networks.clear();
        for (String n : settings.getProperty("networks", "").split(",")) {
            String[] f = n.trim().split(":");
            if (f.length == 3) {
                JSONObject o = new JSONObject();
                o.put("ssid", f[0]);
                o.put("signal", Integer.parseInt(f[1]));
                o.put("security", Integer.parseInt(f[2]));
                networks.add(o);
            }
        }
        cameras.clear();
        for (int i = 1; settings.getProperty("camera." + i) != null; i++) {
            cameras.add(new Camera(i, settings.getProperty("camera." + i).split(",")));
        }
    }

    /** Draws and sends frames and audio until the stream is stopped or restarted. */
    private static void stream(String uid, Camera c) {
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(44);
        SimpleDateFormat clock = new SimpleDateFormat("HH:mm:ss", Locale.ROOT);
        // One frame's time of a 440 Hz tone, its phase carried on from chunk to chunk.
        byte[] pcm = new byte[RATE / FPS * 2];
        long start = System.nanoTime();
        for (int n = 0; streams.get(uid) == Thread.currentThread(); n++) {
            for (int i = 0; i < pcm.length / 2; i++) {
                int s = (int) (8000 * Math.sin(2 * Math.PI * 440 * ((long) n * pcm.length / 2 + i) / RATE));
                pcm[2 * i] = (byte) s;
                pcm[2 * i + 1] = (byte) (s >> 8);
            }
            canvas.drawColor(COLORS[(c.index - 1) % COLORS.length]);
            canvas.save();
            // rotmir: 1 flip, 2 mirror, 3 both
            canvas.scale((c.rotmir & 2) != 0 ? -1 : 1, (c.rotmir & 1) != 0 ? -1 : 1, WIDTH / 2f, HEIGHT / 2f);
            canvas.drawRect(n % 40 * 16, HEIGHT - 60, n % 40 * 16 + 40, HEIGHT - 20, paint);
            canvas.drawText(c.name + "  " + c.uid, 30, 80, paint);
            canvas.drawText(clock.format(new Date()) + "  #" + n, 30, 160, paint);
            canvas.restore();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);
            byte[] jpeg = out.toByteArray();
            call("VideoData", uid, jpeg, 0, jpeg.length, WIDTH, HEIGHT, n, 0);
            call("AudioData", pcm, pcm.length);
            try {
                // Frames keep to the clock, whatever drawing them took.
                Thread.sleep(Math.max(0, (start + (n + 1) * 1000000000L / FPS - System.nanoTime()) / 1000000));
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** One simulated camera and its settings, kept in memory. */
    static final class Camera {
        final int index;
        final String[] line;
        String uid, name, address, user, password, ssid;
        int port, conmode, rotmir, sdStatus, total, free;
        JSONObject record;

        Camera(int index, String[] line) {
            this.index = index;
            this.line = line;
            reset();
        }

        /** Values of the settings file: the start state, and what a factory reset gives back. */
        void reset() {
            uid = line[0].trim();
            user = line[1].trim();
            password = line[2].trim();
            name = line[3].trim();
            address = line[4].trim();
            port = Integer.parseInt(line[5].trim());
            ssid = networks.isEmpty() ? "" : networks.getJSONObject(0).getString("ssid");
            conmode = 0;
            rotmir = 0;
            String[] sd = settings.getProperty("sd", "1,30436,12800").split(",");
            sdStatus = Integer.parseInt(sd[0].trim());
            total = Integer.parseInt(sd[1].trim());
            free = Integer.parseInt(sd[2].trim());
            record = JSON.parseObject("{\"duration\":600,\"recordEnabled\":1,\"audioEnabled\":1,"
                    + "\"startTime\":0,\"endTime\":86340,\"modeIndex\":0}");
        }

        synchronized boolean login(String u, String p) {
            return user.equals(u) && password.equals(p);
        }

        /** The reply to one command: same cmd, result 0 or the refusal, and the state asked for. */
        synchronized JSONObject answer(JSONObject q) {
            JSONObject r = new JSONObject();
            int cmd = q.getIntValue("cmd");
            r.put("cmd", cmd);
            r.put("result", login(q.getString("user"), q.getString("pwd")) ? apply(cmd, q, r) : WRONG_LOGIN);
            return r;
        }

        private int apply(int cmd, JSONObject q, JSONObject r) {
            switch (cmd) {
                case 101: // camera params
                    r.put("rotmir", rotmir);
                    return OK;
                case 130: // speaker and mic volumes
                    r.put("spk", 80);
                    r.put("mic", 80);
                    return OK;
                case 102: // camera control
                    int value = q.getIntValue("value");
                    switch (String.valueOf(q.getString("param"))) {
                        case "rotmir":
                            if (value < 0 || value > 3) {
                                return REFUSED;
                            }
                            rotmir = value;
                            return OK;
                        case "reset":
                            reset();
                            return OK;
                        case "icut":
                        case "reboot":
                            return OK;
                        default:
                            return REFUSED;
                    }
                case 106: // edit user
                    String newPwd = q.getString("newpwd"), newUser = q.getString("newuser");
                    if (newPwd == null || newPwd.isEmpty() || newPwd.length() > 31) {
                        return REFUSED;
                    }
                    user = newUser == null || newUser.isEmpty() ? user : newUser;
                    password = newPwd;
                    return OK;
                case 109: // SD card info, or format when "format" is 1
                    int result = OK;
                    if (q.getIntValue("format") == 1) {
                        if (sdStatus == 1) {
                            free = total;
                        } else {
                            result = REFUSED;
                        }
                    }
                    r.put("sdstatu", sdStatus);
                    r.put("total", total);
                    r.put("free", free);
                    return result;
                case 112: // Wi-Fi params
                    r.put("ssid", ssid);
                    r.put("conmode", conmode);
                    return OK;
                case 113: // networks in range
                    r.put("data", networks);
                    return OK;
                case 114: // join a network: it must be in range, and a secured one needs a key of 8+
                    String wanted = q.getString("ssid"), psk = q.getString("psk");
                    for (int i = 0; i < networks.size(); i++) {
                        JSONObject n = networks.getJSONObject(i);
                        if (n.getString("ssid").equals(wanted)
                                && (n.getIntValue("security") == 0 || (psk != null && psk.length() >= 8))) {
                            ssid = wanted;
                            conmode = 0;
                            return OK;
                        }
                    }
                    return REFUSED;
                case 199: // record settings (RecordConfig's fields)
                    r.putAll(record);
                    return OK;
                case 122: // set record settings
                    JSONObject next = new JSONObject(record);
                    for (String k : record.keySet()) {
                        if (q.containsKey(k)) {
                            next.put(k, q.getIntValue(k));
                        }
                    }
                    int mode = next.getIntValue("modeIndex");
                    if (mode < 0 || mode > 3 || next.getIntValue("startTime") > next.getIntValue("endTime")
                            || next.getIntValue("duration") < 0) {
                        return REFUSED;
                    }
                    record = next;
                    return OK;
                default:
                    return REFUSED;
            }
        }
    }

    /** A RIFF AVI: hdrl (avih, video strl MJPG, audio strl PCM), movi (00dc/01wb), idx1. */
    private static final class Avi {
        // Fixed header positions: frame count in avih, stream lengths in both strh, movi LIST.
        static final int FRAMES_AT = 48, VIDEO_LENGTH_AT = 140, AUDIO_LENGTH_AT = 264, MOVI = 312;
        final RandomAccessFile file;
        final ByteArrayOutputStream index = new ByteArrayOutputStream();
        int frames, samples;
        boolean closed;

        Avi(String path, int w, int h, int fps) throws IOException {
            file = new RandomAccessFile(path, "rw");
            file.setLength(0);
            ByteBuffer b = le(MOVI + 12);
            cc(b, "RIFF").putInt(0);
            cc(b, "AVI ");
            cc(b, "LIST").putInt(292);
            cc(b, "hdrl");
            cc(b, "avih").putInt(56).putInt(1000000 / fps).putInt(0).putInt(0).putInt(0x10) // has index
                    .putInt(0).putInt(0).putInt(2).putInt(1 << 20).putInt(w).putInt(h)
                    .putInt(0).putInt(0).putInt(0).putInt(0);
            cc(b, "LIST").putInt(116);
            cc(b, "strl");
            cc(b, "strh").putInt(56);
            cc(b, "vids");
            cc(b, "MJPG").putInt(0).putInt(0).putInt(0).putInt(1).putInt(fps).putInt(0)
                    .putInt(0).putInt(1 << 20).putInt(-1).putInt(0)
                    .putShort((short) 0).putShort((short) 0).putShort((short) w).putShort((short) h);
            cc(b, "strf").putInt(40).putInt(40).putInt(w).putInt(h).putShort((short) 1).putShort((short) 24);
            cc(b, "MJPG").putInt(w * h * 3).putInt(0).putInt(0).putInt(0).putInt(0);
            cc(b, "LIST").putInt(92);
            cc(b, "strl");
            cc(b, "strh").putInt(56);
            cc(b, "auds").putInt(0).putInt(0).putInt(0).putInt(0).putInt(2).putInt(RATE * 2).putInt(0)
                    .putInt(0).putInt(RATE * 2).putInt(-1).putInt(2).putLong(0);
            cc(b, "strf").putInt(16).putShort((short) 1).putShort((short) 1).putInt(RATE).putInt(RATE * 2)
                    .putShort((short) 2).putShort((short) 16);
            cc(b, "LIST").putInt(4);
            cc(b, "movi");
            file.write(b.array());
        }

        synchronized int chunk(String id, byte[] data, int len) {
            if (closed) {
                return -1;
            }
            try {
                long at = file.getFilePointer();
                ByteBuffer entry = le(16);
                cc(entry, id).putInt(0x10).putInt((int) (at - MOVI - 8)).putInt(len);
                index.write(entry.array());
                ByteBuffer head = le(8);
                cc(head, id).putInt(len);
                file.write(head.array());
                file.write(data, 0, len);
                if (len % 2 == 1) {
                    file.write(0);
                }
                if (id.equals("00dc")) {
                    frames++;
                } else {
                    samples += len / 2;
                }
                return 0;
            } catch (IOException e) {
                e.printStackTrace();
                return -1;
            }
        }

        synchronized int close() {
            if (closed) {
                return -1;
            }
            closed = true;
            try {
                long moviEnd = file.getFilePointer();
                ByteBuffer head = le(8);
                cc(head, "idx1").putInt(index.size());
                file.write(head.array());
                file.write(index.toByteArray());
                patch(4, (int) file.length() - 8);
                patch(FRAMES_AT, frames);
                patch(VIDEO_LENGTH_AT, frames);
                patch(AUDIO_LENGTH_AT, samples);
                patch(MOVI + 4, (int) (moviEnd - MOVI - 8));
                file.close();
                return 0;
            } catch (IOException e) {
                e.printStackTrace();
                return -1;
            }
        }

        private void patch(long at, int value) throws IOException {
            file.seek(at);
            file.write(le(4).putInt(value).array());
        }

        private static ByteBuffer le(int size) {
            return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
        }

        private static ByteBuffer cc(ByteBuffer b, String fourcc) {
            return b.put(fourcc.getBytes(StandardCharsets.US_ASCII));
        }
    }
}
