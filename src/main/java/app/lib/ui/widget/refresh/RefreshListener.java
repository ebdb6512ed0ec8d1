package app.lib.ui.widget.refresh;

/**
 * Called by PullRefreshLayout: onRefresh after a pull down past the header, onLoadMore when a
 * pull up at the end shows the whole footer.
 */
public interface RefreshListener {
    void onRefresh();

    void onLoadMore();
}
