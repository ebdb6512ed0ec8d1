package com.dalvavia.bottomtablib.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * One tab of the navigation bar: the icon and colours for the default and checked states.
 */
public abstract class BaseTabItem extends FrameLayout {
    public ImageView iconView;
    public Drawable defaultDrawable;
    public Drawable checkedDrawable;
    public int defaultColor;
    public int checkedColor;
    public boolean tintIcon;
    public boolean checked;

    public BaseTabItem(Context context) {
        super(context);
        iconView = new ImageView(context);
    }

    public abstract void setChecked(boolean checked);

    public int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }
}
