/*
 * Full-screen image viewer. One ImageDetailFragment is created for each GridItem in the "gridItem"
 * extra, and paging starts at the "position" extra. A text indicator shows the current page as
 * "n/total".
 */
package com.normenia.beautyme.ui.act;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lxj.xpopup.widget.HackyViewPager;
import com.normenia.beautyme.R;
import com.normenia.beautyme.base.BaseActivity;
import com.normenia.beautyme.model.GridItem;
import com.normenia.beautyme.ui.fragment.ImageDetailFragment;
import com.dalvavia.baselib.adapter.FragPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * package:com.normenia.beautyme.ui.act
 * description：查看图片
 */
public class ImagePagerAct extends BaseActivity {

    public FragPagerAdapter pagerAdapter;
    public List<Fragment> fragments = new ArrayList<>();
    public HackyViewPager viewPager;
    public TextView pageIndicator;
    public ArrayList<GridItem> gridItems;
    public int position = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_pager_layout;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        position = getIntent().getIntExtra("position", 0);
        // The "gridItem" extra is required, since the loop below reads it without a null check.
        gridItems = getIntent().getParcelableArrayListExtra("gridItem");
        for (GridItem item : gridItems) {
            Fragment fragment = new ImageDetailFragment();
            Bundle args = new Bundle();
            // Each fragment receives its image path under the "url" key.
            args.putString("url", item.path);
            fragment.setArguments(args);
            fragments.add(fragment);
        }
        pagerAdapter = new FragPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int page, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int page) {
                // The int addition runs before string concatenation, so page 2 of 5 shows "3/5".
                pageIndicator.setText(page + 1 + "/" + fragments.size());
                viewPager.setCurrentItem(page, false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // ViewPager does not call onPageSelected when the item stays 0, so the indicator is set
        // directly as well.
        viewPager.setCurrentItem(position);
        pageIndicator.setText((position + 1) + "/" + fragments.size());
    }

    @Override
    public void initView() {
        viewPager = findViewById(R.id.view_viewpager_widget);
        pageIndicator = findViewById(R.id.tv_image_indicator_id);
    }
}
