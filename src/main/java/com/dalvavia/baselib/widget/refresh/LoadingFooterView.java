/*
 * A footer view that inflates a layout with a progress bar and a text label and switches them
 * between an idle "pull up" state and a loading state; PullRefreshLayout creates it and sets its
 * status during pull-up gestures.
 */
package com.dalvavia.baselib.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalvavia.baselib.R;

public class LoadingFooterView extends FrameLayout {

    /**
     * There are two states, and setLoadStatus maps each one to a spinner visibility and a label
     * string.
     */
    public enum LoadStatus {
        PULL_UP_LOAD,
        LOADING;

    }

    public ProgressBar mPbLoading;
    public TextView mLoadLabel;

    /**
     * At construction the views are not updated to match this value, so they show whatever the
     * layout defines until setLoadStatus is first called.
     */
    public LoadingFooterView.LoadStatus loadStatus = LoadingFooterView.LoadStatus.PULL_UP_LOAD;

    public LoadingFooterView(Context context) {
        this(context, null);
    }

    public LoadingFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot set to true, the inflated children are added straight into this
        // FrameLayout, so the findViewById calls below find them.
        inflater.inflate(R.layout.layout_pull_up_loading, this, true);
        mPbLoading = findViewById(R.id.pb_loading);
        mLoadLabel = findViewById(R.id.tv_load_label);
    }

    public LoadStatus getLoadStatus() {
        return loadStatus;
    }

    /**
     * The status is always stored, but views change only for the two known values; a null status
     * is stored with no view change.
     */
    public void setLoadStatus(LoadStatus loadStatus) {
        this.loadStatus = loadStatus;
        if (loadStatus == LoadingFooterView.LoadStatus.PULL_UP_LOAD) {
            mPbLoading.setVisibility(View.GONE);
            mLoadLabel.setText(getResources().getString(R.string.pull_up_load_label));
        } else if (loadStatus == LoadStatus.LOADING) {
            mPbLoading.setVisibility(View.VISIBLE);
            mLoadLabel.setText(getResources().getString(R.string.pull_up_loading_label));
        }
    }

}
