package com.normenia.beautyme;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lxj.xpopup.impl.ConfirmPopupView;
import com.normenia.beautyme.ui.act.CameraAct;
import com.normenia.beautyme.ui.act.HomeAct;
import com.normenia.beautyme.ui.act.SearchAct;
import com.normenia.beautyme.ui.act.SettingAct;
import com.normenia.beautyme.ui.act.WelcomeAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The app's start here: Robolectric hosts MyApp and the launcher WelcomeAct with the simulated
 * cameras of stubs/. It plays a user who allows the permissions, searches the LAN, adds the first
 * camera, opens its live view and settings, and writes a PNG of each screen to target/screens/.
 * Run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Ui.sdkReady();
        ActivityController<WelcomeAct> welcome = Ui.start(WelcomeAct.class, null);
        System.out.println("screen: " + Ui.shot(welcome.get(), "1_welcome"));
        // After the 2 s fade the screen asks for its permissions; the user allows them all.
        Ui.waitFor("permission request", () -> shadowOf(welcome.get()).getLastRequestedPermission() != null, 5000);
        String[] asked = shadowOf(welcome.get()).getLastRequestedPermission().requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        int[] granted = new int[asked.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        welcome.get().onRequestPermissionsResult(shadowOf(welcome.get()).getLastRequestedPermission().requestCode, asked, granted);
        Intent home = Ui.next(welcome.get(), HomeAct.class);

        ActivityController<HomeAct> homeCtl = Ui.start(HomeAct.class, home);
        HomeAct homeAct = homeCtl.get();
        System.out.println("screen: " + Ui.shot(homeAct, "2_home"));

        // Search the LAN and add the first camera found.
        Ui.click(homeAct, R.id.search_button);
        ActivityController<SearchAct> search = Ui.start(SearchAct.class, Ui.next(homeAct, SearchAct.class));
        RecyclerView found = search.get().findViewById(R.id.rv_news);
        Ui.waitFor("search results", () -> found.getVisibility() == View.VISIBLE && found.getChildCount() > 0, 10000);
        System.out.println("screen: " + Ui.shot(search.get(), "3_search"));
        found.getChildAt(0).performClick();
        Ui.idle();
        ConfirmPopupView confirm = Ui.find(search.get(), ConfirmPopupView.class);
        System.out.println("screen: " + Ui.shot(search.get(), "4_search_confirm"));
        confirm.tv_confirm.performClick();
        Ui.idle();
        search.pause().stop().destroy();

        // Back home: the list reloads and the camera connects.
        homeCtl.pause().resume();
        RecyclerView list = homeAct.findViewById(R.id.device_list);
        Ui.waitFor("camera online", () -> !MyApp.mDeviceList.isEmpty() && MyApp.mDeviceList.get(0).status == 2, 10000);
        Ui.idle();
        System.out.println("screen: " + Ui.shot(homeAct, "5_home_camera_online"));

        // Live view of that camera.
        list.getChildAt(0).findViewById(R.id.lin_bg).performClick();
        ActivityController<CameraAct> live = Ui.start(CameraAct.class, Ui.next(homeAct, CameraAct.class));
        Ui.waitFor("live frames", () -> live.get().lastFrame != null, 10000);
        Ui.pause(300);
        System.out.println("screen: " + Ui.shot(live.get(), "6_live_view"));
        live.pause().stop().destroy();

        // Settings of that camera, then the image and video tabs.
        homeCtl.resume();
        list.getChildAt(0).findViewById(R.id.check_state).performClick();
        ActivityController<SettingAct> setting = Ui.start(SettingAct.class, Ui.next(homeAct, SettingAct.class));
        System.out.println("screen: " + Ui.shot(setting.get(), "7_settings"));
        setting.pause().stop().destroy();
        ViewPager pager = homeAct.findViewById(R.id.frame_content_id);
        pager.setCurrentItem(1);
        Ui.idle();
        System.out.println("screen: " + Ui.shot(homeAct, "8_images_tab"));
        pager.setCurrentItem(2);
        Ui.idle();
        System.out.println("screen: " + Ui.shot(homeAct, "9_videos_tab"));
    }
}
