/*
 * Gives an empty SimpleOnPageChangeListener, so callers override only the callbacks they need.
 */
package com.dalvavia.baselib.pop;

import androidx.viewpager.widget.ViewPager;

public class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
}
