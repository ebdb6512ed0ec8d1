/*
 * A BaseTabItem that shows only its icon, centred at 24 by 24 dp.
 */
package com.dalvavia.bottomtablib.item;

import android.content.Context;
import android.view.Gravity;

/**
 * Icon-only tab of the vertical bar.
 */
public class OnlyIconMaterialItemView extends BaseTabItem {
    public String title;

    public OnlyIconMaterialItemView(Context context) {
        super(context);
        addView(iconView, new LayoutParams(dp(24), dp(24), Gravity.CENTER));
    }

    @Override
    public void setChecked(boolean checked) {
        // There is no label or animator here, so checking only swaps the drawable, and the colour
        // fields are not read.
        iconView.setImageDrawable(checked ? checkedDrawable : defaultDrawable);
        this.checked = checked;
    }
}
