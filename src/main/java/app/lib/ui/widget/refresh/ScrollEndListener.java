package app.lib.ui.widget.refresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.dalvavia.baselib.widget.refresh.LoadingFooterView;
import com.dalvavia.baselib.widget.refresh.PullRefreshLayout;

/**
 * Holds touches off while the footer rolls back, then leaves the footer ready for the next pull.
 */
public class ScrollEndListener extends AnimatorListenerAdapter {

    public PullRefreshLayout layout;

    public ScrollEndListener(PullRefreshLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        layout.animating = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        layout.animating = false;
        layout.loadingMore = false;
        layout.footerView.setLoadStatus(LoadingFooterView.LoadStatus.PULL_UP_LOAD);
    }
}
