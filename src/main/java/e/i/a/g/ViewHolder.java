package e.i.a.g;

import android.view.View;

/** Row holder of BaseListAdapter: kept as the row's tag, finds the row's child views. */
public class ViewHolder {
    public final View itemView;

    public ViewHolder(View itemView) {
        this.itemView = itemView;
    }

    public View findView(int id) {
        return itemView.findViewById(id);
    }
}
