package com.dalvavia.baselib;

import android.graphics.Bitmap;
import android.widget.*;

import androidx.appcompat.app.AppCompatActivity;

import com.dalvavia.baselib.PickerView.wheelView.view.WheelView;
import com.dalvavia.baselib.pop.*;
import com.dalvavia.baselib.widget.refresh.*;
import com.normenia.beautyme.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.*;
import java.util.*;

import app.lib.ui.widget.refresh.RefreshListener;

/**
 * A caller of the base library's widgets in a hosted activity: a user on each, what they hand
 * back printed, a PNG of each in target/screens/. Run: mvn test -Dtest=BaseLibExample
 */
@RunWith(RobolectricTestRunner.class)
public class BaseLibExample {
    AppCompatActivity host;

    void shot(String name) throws Exception {
        System.out.println("screen: " + Ui.shot(host, "baselib_" + name));
    }

    @Test
    public void run() throws Exception {
        host = Touch.host();
        EditText field = new EditText(host);
        PullRefreshLayout refresh = new PullRefreshLayout(host);
        refresh.setMode(3); // 1 pull down to refresh, 2 pull up to load more, 3 both
        ListView list = new ListView(host);
        list.setAdapter(new ArrayAdapter<>(host, android.R.layout.simple_list_item_1, Arrays.asList("row 1", "row 2")));
        refresh.addView(list);
        LinearLayout page = new LinearLayout(host);
        page.setOrientation(LinearLayout.VERTICAL);
        page.addView(field);
        page.addView(refresh, new LinearLayout.LayoutParams(-1, 0, 1));
        host.setContentView(page);

        // Time picker: year to second from now, lunar or solar; confirm hands a solar time back.
        for (boolean lunar : new boolean[]{true, false}) {
            boolean[] wheels = {true, true, true, true, true, true};
            TimePickerPopView picker = new TimePickerPopView(host, wheels, lunar, time -> System.out.println("picked " + time));
            picker.show();
            Ui.idle();
            WheelView month = picker.wheelPicker.monthWheel; // the user turns it one month back
            Touch.drag(month, 100, 100 + month.itemHeight);
            shot(lunar ? "1_time_lunar" : "2_time_solar");
            picker.findViewById(R.id.tvSure).performClick();
        }

        // Plate keyboard (province first, then digits and letters); back closes it.
        KeyboardPopView plate = new KeyboardPopView(host, field);
        plate.show();
        for (String key : "京 A 1 2 3".split(" ")) {
            Touch.key(plate.findViewById(R.id.keyboard_view), key);
        }
        shot("3_plate_keyboard");
        Ui.back(host);
        System.out.println("plate keyboard typed " + field.getText());

        // Numeric keypad: OK closes it.
        field.setText("");
        NumericKeypadPopView keypad = new NumericKeypadPopView(host, field);
        keypad.show();
        for (String key : "3 . 1 4".split(" ")) {
            Touch.key(keypad.findViewById(R.id.keyboard_view), key);
        }
        shot("4_numeric_keypad");
        Touch.key(keypad.findViewById(R.id.keyboard_view), "OK");
        System.out.println("numeric keypad typed " + field.getText());

        // Media browser over local files: "n/total", a type icon on videos and sounds.
        List<File> files = new ArrayList<>();
        for (String name : new String[]{"photo.jpg", "song.mp3"}) {
            File file = new File(host.getCacheDir(), name);
            Bitmap bmp = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
            bmp.eraseColor(0xFF3F51B5);
            try (OutputStream os = new FileOutputStream(file)) {
                bmp.compress(Bitmap.CompressFormat.JPEG, 90, os);
            }
            files.add(file);
        }
        LocalMediaBrowsePopView browser = new LocalMediaBrowsePopView(host, files, 0);
        browser.show();
        for (int i = 0; i < files.size(); i++) {
            ((androidx.viewpager.widget.ViewPager) browser.findViewById(R.id.hvpImage)).setCurrentItem(i, false);
            Ui.pause(300);
            System.out.println("browser " + browser.pagerIndicator.getText());
            shot("5_browser_" + i);
        }
        Ui.back(host);

        // Pull to refresh.
        refresh.setOnRefreshListener(new RefreshListener() {
            public void onRefresh() {
                System.out.println("pulled down: onRefresh");
            }

            public void onLoadMore() {
                System.out.println("pulled up: onLoadMore, footer " + refresh.footerView.getLoadStatus());
            }
        });
        Touch.drag(refresh, 100, 300);
        shot("6_refreshing");
        // The layout has no call that ends a refresh: the caller puts the header back.
        refresh.headerView.setRefreshStatus(RefreshHeaderView.RefreshStatus.PULL_DOWN_REFRESH);
        refresh.scrollTo(0, 0);
        Touch.drag(refresh, 300, 50);
        shot("7_loading_more");
    }
}
