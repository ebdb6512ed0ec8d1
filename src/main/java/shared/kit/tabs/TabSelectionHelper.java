/*
 * Keeps a tab layout together with the navigation view's layout controller and passes listener
 * registration straight on to the tab layout.
 */
package shared.kit.tabs;

import com.dalvavia.bottomtablib.PageNavigationView;

/**
 * Joins a built tab layout with the navigation view's page controller.
 */
public class TabSelectionHelper {
    public PageNavigationView.LayoutController layoutController;
    public TabLayout tabLayout;

    public TabSelectionHelper(PageNavigationView.LayoutController layoutController, TabLayout tabLayout) {
        this.layoutController = layoutController;
        this.tabLayout = tabLayout;
    }

    /**
     * This only forwards, so each listener hears the tab layout's own selection and reselection
     * calls.
     */
    public void addTabItemSelectedListener(OnTabItemSelectedListener listener) {
        tabLayout.addTabItemSelectedListener(listener);
    }
}
