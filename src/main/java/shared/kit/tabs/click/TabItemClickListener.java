package shared.kit.tabs.click;

import com.dalvavia.bottomtablib.internal.MaterialItemLayout;
import com.dalvavia.bottomtablib.item.MaterialItemView;

/**
 * A click on an item of the horizontal layout selects that item.
 */
public class TabItemClickListener extends TabClickListener {

    public TabItemClickListener(MaterialItemLayout layout, MaterialItemView item) {
        super(layout, item);
    }
}
