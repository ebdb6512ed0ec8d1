/*
 * Horizontal ItemLayout of MaterialItemView tabs; each child gets zero width and weight 1, sharing
 * the width.
 */
package com.dalvavia.bottomtablib.internal;

import android.content.Context;

import com.dalvavia.bottomtablib.item.MaterialItemView;

/**
 * Horizontal bar of labelled items.
 */
public class MaterialItemLayout extends ItemLayout<MaterialItemView> {
    public MaterialItemLayout(Context context) {
        super(context, HORIZONTAL);
    }
}
