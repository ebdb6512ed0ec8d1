package com.dalvavia.bottomtablib.item;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Icon above its label; checking swaps icon and label colour and plays the animator.
 */
public class MaterialItemView extends BaseTabItem {
    public TextView labelView;
    public ValueAnimator animator;

    public MaterialItemView(Context context) {
        super(context);
        LayoutParams icon = new LayoutParams(dp(24), dp(24), Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        icon.topMargin = dp(8);
        addView(iconView, icon);
        labelView = new TextView(context);
        labelView.setTextSize(12);
        LayoutParams label = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        label.bottomMargin = dp(6);
        addView(labelView, label);
    }

    @Override
    public void setChecked(boolean checked) {
        iconView.setImageDrawable(checked ? checkedDrawable : defaultDrawable);
        labelView.setTextColor(checked ? checkedColor : defaultColor);
        // Only a change of state animates, so the first setChecked(false) leaves the item still.
        if (animator != null && checked != this.checked) {
            if (checked) {
                animator.start();
            } else {
                animator.reverse();
            }
        }
        this.checked = checked;
    }
}
