package shared.kit.tabs.click;

import android.view.View;

import com.dalvavia.bottomtablib.internal.ItemLayout;
import com.dalvavia.bottomtablib.item.BaseTabItem;

/**
 * A click on an item of a tab layout selects that item.
 */
public class TabClickListener implements View.OnClickListener {
    public ItemLayout<?> layout;
    public BaseTabItem item;

    public TabClickListener(ItemLayout<?> layout, BaseTabItem item) {
        this.layout = layout;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        layout.setSelect(layout.items.indexOf(item));
    }
}
