/*
 * Moves the home activity's view pager to the page of a newly selected tab; selecting the current
 * tab again does nothing.
 */
package shared.camera.app.ui.listener;

import com.normenia.beautyme.ui.act.HomeAct;

import shared.kit.tabs.OnTabItemSelectedListener;

/**
 * Shows the page of the selected home tab.
 */
public class HomeTabListener implements OnTabItemSelectedListener {
    public HomeAct homeAct;

    public HomeTabListener(HomeAct homeAct) {
        this.homeAct = homeAct;
    }

    @Override
    public void onSelected(int index, int old) {
        // The tab index is used as the page index, so tabs and pages must be in the same order.
        homeAct.viewPager.setCurrentItem(index);
    }

    @Override
    public void onRepeat(int index) {
    }
}
