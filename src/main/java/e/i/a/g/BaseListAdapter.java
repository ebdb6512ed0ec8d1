/*
 * Adapter over an untyped list. It inflates layoutId only for new rows, keeps a ViewHolder in each
 * row's tag, and passes each position's item to bindView.
 */
package e.i.a.g;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/** ListView/GridView adapter over one row layout; subclasses fill a row in bindView. */
public abstract class BaseListAdapter extends BaseAdapter {

    public int layoutId;
    public List items;

    public BaseListAdapter(int layoutId) {
        this.layoutId = layoutId;
    }

    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public abstract void bindView(ViewHolder holder, Object item);

    @Override
    public int getCount() {
        // Before setItems, a null list shows as zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an item's id changes when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only new rows are inflated and tagged; a recycled convertView already carries its
        // ViewHolder.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        bindView((ViewHolder) convertView.getTag(), getItem(position));
        return convertView;
    }
}
