package shared.kit.tabs;

/**
 * Told when a tab becomes selected, or when the selected tab is selected again.
 */
public interface OnTabItemSelectedListener {
    void onSelected(int index, int old);

    void onRepeat(int index);
}
