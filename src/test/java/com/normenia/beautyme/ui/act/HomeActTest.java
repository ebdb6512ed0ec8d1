/*
 * Drives HomeAct under Robolectric. The test checks that the bottom tab bar and the ViewPager stay
 * in step whichever one changes. It also checks that a camera written straight into DeviceDao
 * while the activity is paused appears in MyApp.mDeviceList after resume and reaches status 2
 * within two seconds.
 */
package com.normenia.beautyme.ui.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import com.dalvavia.bottomtablib.PageNavigationView;
import com.dalvavia.bottomtablib.internal.MaterialItemLayout;
import com.dalvavia.bottomtablib.item.MaterialItemView;
import com.normenia.beautyme.MyApp;
import com.normenia.beautyme.R;
import com.normenia.beautyme.Ui;
import com.normenia.beautyme.ui.fragment.CameraFragment;
import com.normenia.beautyme.ui.fragment.ImageFragment;
import com.normenia.beautyme.ui.fragment.VideoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import lib.ipcam.core.model.DeviceBean;
import shared.camera.app.entity.dao.DeviceDao;

@RunWith(RobolectricTestRunner.class)
public class HomeActTest {

    @Test
    public void tabsFollowPagesAndResumeReloadsAndConnects() {
        Ui.sdkReady();
        ActivityController<HomeAct> ctl = Ui.start(HomeAct.class, null);
        HomeAct home = ctl.get();
        ViewPager pager = home.findViewById(R.id.frame_content_id);
        PageNavigationView nav = home.findViewById(R.id.tab_navigation_id);
        // The test relies on the navigation view's first child being its MaterialItemLayout, whose
        // items and selectedIndex fields it reads directly.
        MaterialItemLayout tabs = (MaterialItemLayout) nav.getChildAt(0);
        assertEquals(3, tabs.items.size());
        assertEquals("Photos", tabs.items.get(1).labelView.getText().toString());
        // instantiateItem on page 0 gives the fragment the adapter places first, which is expected
        // to be the camera list.
        assertTrue(pager.getAdapter().instantiateItem(pager, 0) instanceof CameraFragment);
        assertTrue(tabs.items.get(0).checked);

        tabs.items.get(2).performClick();
        // Lets the click's posted work run before the pager position is checked.
        Ui.idle();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(tabs.items.get(2).checked && !tabs.items.get(0).checked);
        // This checks the other direction: moving the pager must move the tab selection.
        pager.setCurrentItem(1);
        Ui.idle();
        assertEquals(1, tabs.selectedIndex);
        assertTrue(tabs.items.get(1).checked && !tabs.items.get(2).checked);

        // A device stored elsewhere shows up after a pause and connects at once.
        DeviceBean d = new DeviceBean();
        d.uid = "BMC234567";
        d.user = "admin";
        d.password = "6666";
        DeviceDao.getInstance().insert(d);
        // Pausing and resuming is what makes the activity reload the device list from the store,
        // so the inserted camera shows up without a restart.
        ctl.pause().resume();
        assertEquals(1, MyApp.mDeviceList.size());
        // The camera counts as connected once its status reaches 2. The wait gives up after 2000
        // ms.
        Ui.waitFor("online", () -> MyApp.mDeviceList.get(0).status == 2, 2000);
    }
}
