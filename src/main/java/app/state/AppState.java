/*
 * Static shared state: a string list and a limit initialised to 9.
 */
package app.state;

import java.util.ArrayList;

/**
 * 存储对象以及设置，即状态
 */
public class AppState {
    public static ArrayList<String> items;
    public static int limit;

    static {
        items = new ArrayList<>();
        limit = 9;
    }
}
