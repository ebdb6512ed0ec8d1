package lib.camera.app.model;

/** One network of the camera's Wi-Fi scan (reply 113 "data" list, read by fastjson). */
public class WifiInfo {
    public String ssid;
    public int signal;
    public int security;
}
