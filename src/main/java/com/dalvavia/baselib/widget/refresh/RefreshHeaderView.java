/*
 * Draws the pull-to-refresh header for one of three states. The constructor inflates
 * layout_pull_down_refreshing into this FrameLayout and looks up the arrow, progress bar and label
 * by id, so those three ids must exist in that layout. setRefreshStatus stores the state and
 * updates all three children together in one call, and getRefreshStatus returns whatever was last
 * stored.
 */
package com.dalvavia.baselib.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalvavia.baselib.R;

/**
 * Header shown above the content of PullRefreshLayout. The arrow points down while pulling, up
 * once a release would refresh, and gives way to the progress bar while refreshing.
 */
public class RefreshHeaderView extends FrameLayout {

    public enum RefreshStatus {
        PULL_DOWN_REFRESH,
        RELEASE_REFRESH,
        REFRESHING
    }

    public ImageView mIvArrow;
    public ProgressBar mPbRefreshing;
    public TextView mRefreshLabel;

    /**
     * Starts at PULL_DOWN_REFRESH; the field alone does not touch the views, only setRefreshStatus
     * does.
     */
    public RefreshStatus refreshStatus = RefreshStatus.PULL_DOWN_REFRESH;

    public RefreshHeaderView(Context context) {
        this(context, null);
    }

    public RefreshHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_pull_down_refreshing, this, true);
        mIvArrow = findViewById(R.id.iv_refresh_arrow);
        mPbRefreshing = findViewById(R.id.pb_refreshing);
        mRefreshLabel = findViewById(R.id.tv_refresh_label);
    }

    public RefreshStatus getRefreshStatus() {
        return refreshStatus;
    }

    public void setRefreshStatus(RefreshStatus refreshStatus) {
        this.refreshStatus = refreshStatus;
        boolean refreshing = refreshStatus == RefreshStatus.REFRESHING;
        mIvArrow.setVisibility(refreshing ? View.GONE : View.VISIBLE);
        // 180 degrees flips the arrow for RELEASE_REFRESH, and every other state resets it to 0,
        // so going back to PULL_DOWN_REFRESH undoes the flip.
        mIvArrow.setRotation(refreshStatus == RefreshStatus.RELEASE_REFRESH ? 180 : 0);
        mPbRefreshing.setVisibility(refreshing ? View.VISIBLE : View.GONE);
        // The label makes the same three-way choice: refreshing text, then release text, and
        // otherwise the pull text.
        mRefreshLabel.setText(refreshing ? R.string.pull_down_refreshing_label
                : refreshStatus == RefreshStatus.RELEASE_REFRESH ? R.string.pull_down_release_label
                : R.string.pull_down_refresh_label);
    }
}
