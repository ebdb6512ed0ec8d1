package com.dalvavia.bottomtablib;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import shared.kit.tabs.OnTabItemSelectedListener;
import shared.kit.tabs.TabSelectionHelper;

/**
 * Bottom (or side) navigation bar. The caller builds the item layout from a Builder and adds it.
 */
public class PageNavigationView extends FrameLayout {
    public boolean vertical;
    public int topPadding;
    public int bottomPadding;
    public TabSelectionHelper navigationController;
    /**
     * Set by LayoutController.setupWithViewPager.
     */
    public ViewPager viewPager;
    /**
     * The view's own listener: moves the attached ViewPager to the selected tab.
     */
    public OnTabItemSelectedListener tabSelectedListener = new OnTabItemSelectedListener() {
        @Override
        public void onSelected(int index, int old) {
            if (viewPager != null) viewPager.setCurrentItem(index);
        }

        @Override
        public void onRepeat(int index) {
        }
    };

    public PageNavigationView(Context context) {
        this(context, null);
    }

    public PageNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class ItemData {
        public String title;
        public Drawable defaultDrawable;
        public Drawable checkedDrawable;
        public int checkedColor;

        public ItemData(String title, Drawable defaultDrawable, Drawable checkedDrawable, int checkedColor) {
            this.title = title;
            this.defaultDrawable = defaultDrawable;
            this.checkedDrawable = checkedDrawable;
            this.checkedColor = checkedColor;
        }
    }

    public class Builder {
        public List<ItemData> items = new ArrayList<>();
        public boolean animateLayoutChanges;
        public int defaultColor;
        public boolean vertical;
        public boolean tintIcon;

        /**
         * drawableRes is a selector: its default state gives the unchecked icon, state_checked
         * the checked one.
         */
        public Builder addItem(int drawableRes, String title, int checkedColor) {
            items.add(new ItemData(title, stateDrawable(drawableRes),
                    stateDrawable(drawableRes, android.R.attr.state_checked), checkedColor));
            return this;
        }

        public Drawable stateDrawable(int drawableRes, int... state) {
            Drawable drawable = ContextCompat.getDrawable(getContext(), drawableRes);
            drawable.setState(state);
            return drawable.getCurrent();
        }
    }

    /**
     * Keeps tabs and pages in step: a swiped page selects its tab here, a selected tab moves
     * the pager through tabSelectedListener.
     */
    public class LayoutController {
        public LayoutController(ViewPager pager) {
            if (pager != null) setupWithViewPager(pager);
        }

        public void setupWithViewPager(ViewPager pager) {
            viewPager = pager;
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    if (navigationController.tabLayout.getSelected() != position) {
                        navigationController.tabLayout.setSelect(position);
                    }
                }
            });
        }
    }
}
