/*
 * Vertical ItemLayout of any BaseTabItem; each child gets zero height and weight 1, sharing the
 * height.
 */
package com.dalvavia.bottomtablib.internal;

import android.content.Context;

import com.dalvavia.bottomtablib.item.BaseTabItem;

/**
 * Vertical bar of icon-only items.
 */
public class MaterialItemVerticalLayout extends ItemLayout<BaseTabItem> {
    public MaterialItemVerticalLayout(Context context) {
        super(context, VERTICAL);
    }
}
