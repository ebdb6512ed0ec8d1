/*
 * Holds the tab items of a bar and tracks the selected one. Through generateDefaultLayoutParams, a
 * child added without params gets zero length along the orientation and weight 1, so children
 * split the bar equally. setSelect checks and unchecks items, then calls the listeners in the
 * order they were added.
 */
package com.dalvavia.bottomtablib.internal;

import android.content.Context;
import android.widget.LinearLayout;

import com.dalvavia.bottomtablib.item.BaseTabItem;

import java.util.ArrayList;
import java.util.List;

import shared.kit.tabs.OnTabItemSelectedListener;
import shared.kit.tabs.TabLayout;

/**
 * Items share the bar equally; selecting one unchecks the old one and tells the listeners.
 */
public abstract class ItemLayout<T extends BaseTabItem> extends LinearLayout implements TabLayout {
    public List<T> items = new ArrayList<>();
    /**
     * -1 means nothing is selected yet, so the first setSelect has no old item to uncheck and
     * passes old = -1 to onSelected.
     */
    public int selectedIndex = -1;
    public List<OnTabItemSelectedListener> listeners = new ArrayList<>();

    public ItemLayout(Context context, int orientation) {
        super(context);
        setOrientation(orientation);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return getOrientation() == HORIZONTAL ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                : new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1);
    }

    @Override
    public void setSelect(int index) {
        int old = selectedIndex;
        // Selecting the current tab again fires only onRepeat and leaves the items as they are.
        if (index == old) {
            for (OnTabItemSelectedListener l : listeners) l.onRepeat(index);
            return;
        }
        selectedIndex = index;
        if (old >= 0) items.get(old).setChecked(false);
        items.get(index).setChecked(true);
        for (OnTabItemSelectedListener l : listeners) l.onSelected(index, old);
    }

    @Override
    public int getSelected() {
        return selectedIndex;
    }

    @Override
    public void addTabItemSelectedListener(OnTabItemSelectedListener listener) {
        listeners.add(listener);
    }
}
