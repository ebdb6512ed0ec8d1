package shared.kit.tabs;

/**
 * A row or column of tab items with one selected item.
 */
public interface TabLayout {
    void setSelect(int index);

    int getSelected();

    void addTabItemSelectedListener(OnTabItemSelectedListener listener);
}
