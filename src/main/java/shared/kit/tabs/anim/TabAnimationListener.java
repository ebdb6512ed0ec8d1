package shared.kit.tabs.anim;

import android.animation.ValueAnimator;

import com.dalvavia.bottomtablib.item.MaterialItemView;

/**
 * Each frame of the item's animator (0 = unchecked, 1 = checked) scales the label.
 */
public class TabAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public MaterialItemView itemView;

    public TabAnimationListener(MaterialItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        // 12sp label grows to about 14sp when checked.
        itemView.labelView.setScaleX(1 + value / 6);
        itemView.labelView.setScaleY(1 + value / 6);
    }
}
