package shared.kit.tabs.click;

import android.view.View;

import com.dalvavia.bottomtablib.internal.MaterialItemLayout;
import com.dalvavia.bottomtablib.item.MaterialItemView;

/**
 * A click on an item of the horizontal layout selects that item.
 */
public class TabItemClickListener implements View.OnClickListener {
    public MaterialItemLayout layout;
    public MaterialItemView item;

    public TabItemClickListener(MaterialItemLayout layout, MaterialItemView item) {
        this.layout = layout;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        layout.setSelect(layout.items.indexOf(item));
    }
}
