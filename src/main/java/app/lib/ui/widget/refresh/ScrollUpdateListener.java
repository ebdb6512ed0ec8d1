package app.lib.ui.widget.refresh;

import android.animation.ValueAnimator;

import com.dalvavia.baselib.widget.refresh.PullRefreshLayout;

/**
 * Scrolls the layout to each animated value of the footer's roll-back.
 */
public class ScrollUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public PullRefreshLayout layout;

    public ScrollUpdateListener(PullRefreshLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        layout.scrollTo(0, (int) animation.getAnimatedValue());
    }
}
