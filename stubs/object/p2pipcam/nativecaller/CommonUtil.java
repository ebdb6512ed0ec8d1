// Stand-in for the camera SDK's CommonUtil (not served): builds the commands that NativeCaller's
// simulated cameras parse. The format is the stand-in's own: a JSON object with cmd, user, pwd and
// the command's parameters; the reply carries the same cmd.
package object.p2pipcam.nativecaller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import app.cam.core.model.RecordConfig;

public class CommonUtil {

    private static String command(JSONObject o, int cmd, String user, String pwd, Object... params) {
        o.put("cmd", cmd);
        o.put("user", user);
        o.put("pwd", pwd);
        for (int i = 0; i < params.length; i += 2) {
            o.put((String) params[i], params[i + 1]);
        }
        return o.toJSONString();
    }

    private static String command(int cmd, String user, String pwd, Object... params) {
        return command(new JSONObject(), cmd, user, pwd, params);
    }

    public static String getCameraParams(String user, String pwd) {
        return command(101, user, pwd);
    }

    /** param: "rotmir" (value 0-3: none, flip, mirror, both), "icut", "reboot", "reset". */
    public static String cameraControl(String user, String pwd, String param, int value) {
        return command(102, user, pwd, "param", param, "value", value);
    }

    public static String editUser(String user, String pwd, String newAdmin, String newUser, String newPwd) {
        return command(106, user, pwd, "newadmin", newAdmin, "newuser", newUser, "newpwd", newPwd);
    }

    public static String getSDInfo(String user, String pwd) {
        return command(109, user, pwd);
    }

    /** Answered as 109 like getSDInfo, with the format's result. */
    public static String formatSDParams(String user, String pwd) {
        return command(109, user, pwd, "format", 1);
    }

    public static String getWifiParams(String user, String pwd) {
        return command(112, user, pwd);
    }

    public static String scanWifi(String user, String pwd) {
        return command(113, user, pwd);
    }

    public static String SHIX_SetWifi(String user, String pwd, String ssid, String psk, int mode) {
        return command(114, user, pwd, "ssid", ssid, "psk", psk, "mode", mode);
    }

    public static String setRDParams(String user, String pwd, RecordConfig config) {
        return command((JSONObject) JSON.toJSON(config), 122, user, pwd);
    }

    public static String SHIX_getSPKMICParams(String user, String pwd) {
        return command(130, user, pwd);
    }

    public static String getRDParams(String user, String pwd) {
        return command(199, user, pwd);
    }

    /**
     * A camera uid (3-5 letters, an optional dash, 6 digits: "BMC-123456", "BMC123456"), or the
     * camera's Wi-Fi SSID as Android reports it, in quotes ("\"BMC-123456\"").
     */
    public static boolean isMjProject(String s) {
        return s != null && s.matches("(\"?)[A-Za-z]{3,5}-?[0-9]{6}\\1");
    }
}
