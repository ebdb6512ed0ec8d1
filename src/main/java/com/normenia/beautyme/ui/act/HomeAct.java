/*
 * Main screen. A ViewPager holds three fragment pages: camera, image and video. A bottom
 * navigation bar is built by hand from PageNavigationView.Builder items into either a vertical
 * icon-only layout or a horizontal labelled layout. A TabSelectionHelper then ties that bar to the
 * pager. Connections are started for each stored device whose status is not 2: after a 3-second
 * delay on first setup, and at once when the screen resumes after a pause. Every resume also
 * reloads the device list from the DAO and posts a "refresh_fragment" event.
 */
package com.normenia.beautyme.ui.act;

import android.animation.LayoutTransition;
import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import core.compat.graphics.drawable.tint.DrawableTint;

import app.events.EventBus;

import com.normenia.beautyme.MyApp;
import com.normenia.beautyme.R;
import com.normenia.beautyme.base.BaseActivity;
import com.normenia.beautyme.ui.fragment.CameraFragment;
import com.normenia.beautyme.ui.fragment.ImageFragment;
import com.normenia.beautyme.ui.fragment.VideoFragment;
import com.dalvavia.baselib.adapter.FragPagerAdapter;
import com.dalvavia.bottomtablib.PageNavigationView;
import com.dalvavia.bottomtablib.internal.MaterialItemLayout;
import com.dalvavia.bottomtablib.internal.MaterialItemVerticalLayout;
import com.dalvavia.bottomtablib.item.BaseTabItem;
import com.dalvavia.bottomtablib.item.MaterialItemView;
import com.dalvavia.bottomtablib.item.OnlyIconMaterialItemView;

import lib.ipcam.core.model.DeviceBean;
import shared.camera.app.entity.dao.DeviceDao;
import shared.camera.app.ui.listener.HomeTabListener;
import shared.kit.tabs.TabLayout;
import shared.kit.tabs.TabSelectionHelper;
import shared.kit.tabs.click.TabClickListener;
import shared.kit.tabs.click.TabItemClickListener;
import shared.kit.tabs.anim.TabAnimationListener;

import java.util.ArrayList;
import java.util.List;

import object.p2pipcam.nativecaller.NativeCaller;

/**
 * package:com.normenia.beautyme.ui.act
 * description：主界面
 */
public class HomeAct extends BaseActivity {

    public FragPagerAdapter pagerAdapter;
    public List<Fragment> fragments;
    public ViewPager viewPager;
    public PageNavigationView navigationView;
    public TabSelectionHelper navigationController;
    /**
     * Set in onPause and cleared in onResume, so the first resume skips the reconnect that
     * initData already schedules.
     */
    public boolean paused = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_layout;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        fragments.add(new CameraFragment());
        fragments.add(new ImageFragment());
        fragments.add(new VideoFragment());
        // The adapter is created only once; later calls only notify it of changes.
        if (pagerAdapter == null) {
            pagerAdapter = new FragPagerAdapter(getSupportFragmentManager(), fragments);
            viewPager.setAdapter(pagerAdapter);
            // The limit equals the page count (3), so all pages stay alive when off screen.
            viewPager.setOffscreenPageLimit(fragments.size());
        } else {
            pagerAdapter.notifyDataSetChanged();
        }
        PageNavigationView navigation = navigationView;
        PageNavigationView.Builder builder = navigation.new Builder();
        //底部导航栏的图标
        builder.addItem(R.drawable.live_view_tab_camera_selector, getString(R.string.device_list), -13593094);
        builder.addItem(R.drawable.live_view_tab_image_selector, getString(R.string.image_manager), -13593094);
        builder.addItem(R.drawable.live_view_tab_video_selector, getString(R.string.video_manager), -13593094);
        builder.animateLayoutChanges = true;
        // With a non-zero default colour set here, the zero fallback below is not taken by this
        // method.
        builder.defaultColor = 0xFF666666;
        navigation.vertical = builder.vertical;
        // Three items were just added, so this does not throw here. It also guarantees
        // items.get(0) below exists.
        if (builder.items.isEmpty()) {
            throw new RuntimeException("must add a navigation item");
        }
        if (builder.defaultColor == 0) {
            builder.defaultColor = 0x56000000;
        }
        TabLayout itemLayout;
        if (builder.vertical) {
            List<BaseTabItem> items = new ArrayList<>();
            for (PageNavigationView.ItemData data : builder.items) {
                OnlyIconMaterialItemView itemView = new OnlyIconMaterialItemView(navigation.getContext());
                String title = data.title;
                Drawable defaultDrawable = data.defaultDrawable;
                Drawable checkedDrawable = data.checkedDrawable;
                boolean tintIcon = builder.tintIcon;
                int defaultColor = builder.defaultColor;
                int checkedColor = data.checkedColor;
                itemView.title = title;
                itemView.defaultColor = defaultColor;
                itemView.checkedColor = checkedColor;
                itemView.tintIcon = tintIcon;
                // With tintIcon, both drawables are replaced by tinted copies; otherwise they are
                // used as given.
                if (tintIcon) {
                    itemView.defaultDrawable = DrawableTint.tint(defaultDrawable, defaultColor);
                    itemView.checkedDrawable = DrawableTint.tint(checkedDrawable, itemView.checkedColor);
                } else {
                    itemView.defaultDrawable = defaultDrawable;
                    itemView.checkedDrawable = checkedDrawable;
                }
                itemView.iconView.setImageDrawable(itemView.defaultDrawable);
                if (Build.VERSION.SDK_INT >= 21) {
                    // The ripple keeps the RGB of checkedColor and forces alpha to 0x56. For
                    // example, 0xFF2196F3 becomes 0x562196F3. Below API 21, a static background
                    // resource is used instead.
                    itemView.setBackground(new RippleDrawable(new ColorStateList(new int[][]{new int[0]},
                            new int[]{checkedColor & 0xffffff | 0x56000000}), null, null));
                } else {
                    itemView.setBackgroundResource(com.dalvavia.bottomtablib.R.drawable.material_item_background);
                }
                items.add(itemView);
            }
            MaterialItemVerticalLayout layout = new MaterialItemVerticalLayout(navigation.getContext());
            itemLayout = layout;
            boolean animateLayoutChanges = builder.animateLayoutChanges;
            // Clearing before addAll keeps the layout's item list equal to exactly the items built
            // above.
            layout.items.clear();
            layout.items.addAll(items);
            if (animateLayoutChanges) {
                layout.setLayoutTransition(new LayoutTransition());
            }
            // Each item starts unchecked, is added as a child and gets a click listener. Item 0 is
            // then marked as the selection.
            int size = layout.items.size();
            for (int i = 0; i < size; i++) {
                BaseTabItem item = layout.items.get(i);
                item.setChecked(false);
                layout.addView(item);
                item.setOnClickListener(new TabClickListener(layout, item));
            }
            layout.selectedIndex = 0;
            layout.items.get(0).setChecked(true);
            layout.setPadding(0, navigation.topPadding, 0, navigation.bottomPadding);
            // Removing existing children first makes the new layout replace any earlier one.
            navigation.removeAllViews();
            navigation.addView(layout);
        } else {
            List<MaterialItemView> items = new ArrayList<>();
            // Colours are kept in a list parallel to items, so the background loop below can find
            // each item's colour by index.
            List<Integer> checkedColors = new ArrayList<>();
            for (PageNavigationView.ItemData data : builder.items) {
                checkedColors.add(data.checkedColor);
                MaterialItemView itemView = new MaterialItemView(navigation.getContext());
                String title = data.title;
                Drawable defaultDrawable = data.defaultDrawable;
                Drawable checkedDrawable = data.checkedDrawable;
                boolean tintIcon = builder.tintIcon;
                int defaultColor = builder.defaultColor;
                int checkedColor = data.checkedColor;
                itemView.tintIcon = tintIcon;
                itemView.defaultColor = defaultColor;
                itemView.checkedColor = checkedColor;
                if (tintIcon) {
                    itemView.defaultDrawable = DrawableTint.tint(defaultDrawable, defaultColor);
                    itemView.checkedDrawable = DrawableTint.tint(checkedDrawable, itemView.checkedColor);
                } else {
                    itemView.defaultDrawable = defaultDrawable;
                    itemView.checkedDrawable = checkedDrawable;
                }
                itemView.labelView.setText(title);
                itemView.labelView.setTextColor(defaultColor);
                itemView.iconView.setImageDrawable(itemView.defaultDrawable);
                // Each item gets its own 115 ms eased animator, driven by a TabAnimationListener
                // bound to that item.
                itemView.animator = ValueAnimator.ofFloat(1.0F);
                itemView.animator.setDuration(115L);
                itemView.animator.setInterpolator(new AccelerateDecelerateInterpolator());
                itemView.animator.addUpdateListener(new TabAnimationListener(itemView));
                items.add(itemView);
            }
            MaterialItemLayout layout = new MaterialItemLayout(navigation.getContext());
            if (builder.animateLayoutChanges) {
                layout.setLayoutTransition(new LayoutTransition());
            }
            layout.items.clear();
            layout.items.addAll(items);
            for (int i = 0; i < layout.items.size(); i++) {
                FrameLayout itemView = layout.items.get(i);
                if (Build.VERSION.SDK_INT >= 21) {
                    itemView.setBackground(new RippleDrawable(new ColorStateList(new int[][]{new int[0]},
                            new int[]{checkedColors.get(i) & 0xffffff | 0x56000000}), null, null));
                } else {
                    itemView.setBackgroundResource(com.dalvavia.bottomtablib.R.drawable.material_item_background);
                }
            }
            int size = layout.items.size();
            for (int i = 0; i < size; i++) {
                MaterialItemView itemView = layout.items.get(i);
                itemView.setChecked(false);
                layout.addView(itemView);
                itemView.setOnClickListener(new TabItemClickListener(layout, itemView));
            }
            layout.selectedIndex = 0;
            layout.items.get(0).setChecked(true);
            layout.setPadding(0, navigation.topPadding, 0, navigation.bottomPadding);
            navigation.removeAllViews();
            navigation.addView(layout);
            itemLayout = layout;
        }
        // The navigation view's own listener is registered first, then HomeTabListener for this
        // activity.
        navigation.navigationController = new TabSelectionHelper(navigation.new LayoutController(null), itemLayout);
        navigation.navigationController.addTabItemSelectedListener(navigation.tabSelectedListener);
        navigationController = navigation.navigationController;
        navigationController.addTabItemSelectedListener(new HomeTabListener(HomeAct.this));
        // Links tab selection with the pager's pages.
        navigationController.layoutController.setupWithViewPager(viewPager);
        // Run off the main thread because connectAllDevices sleeps for 3 seconds when wait is
        // true.
        new Thread(() -> connectAllDevices(true)).start();
    }

    @Override
    public void initView() {
        viewPager = findViewById(R.id.frame_content_id);
        navigationView = findViewById(R.id.tab_navigation_id);
    }

    /**
     * Static and reads the shared MyApp.mDeviceList. Devices whose status is 2 are skipped; every
     * other device gets StartPPPP with its uid, user and password.
     */
    public static void connectAllDevices(boolean wait) {
        if (wait) {
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                // An interrupted sleep is only logged, and the connections still start.
                e.printStackTrace();
            }
        }
        for (DeviceBean device : MyApp.mDeviceList) {
            if (device.status != 2) {
                NativeCaller.StartPPPP(device.uid, device.user
                        , device.password, "AAAAAAAAAAAAAAAAAAAAAAAA", 0);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume picks up records saved or deleted by the edit screens.
        MyApp.mDeviceList = DeviceDao.getInstance().deviceBeanDao.loadAll();
        EventBus.post("refresh_fragment", true, null);
        if (paused) {
            // No delay is used on this path.
            new Thread(() -> connectAllDevices(false)).start();
            paused = false;
        }
    }
}
