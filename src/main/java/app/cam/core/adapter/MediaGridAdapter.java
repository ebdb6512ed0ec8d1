package app.cam.core.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.normenia.beautyme.R;
import com.normenia.beautyme.model.GridItem;

import app.image.ImageLoader;
import e.i.a.g.BaseListAdapter;
import e.i.a.g.ViewHolder;

import java.util.List;

/**
 * MediaAct's grid: one square picture per item (video covers get a play mark), with a tick box
 * shown only in select mode.
 */
public class MediaGridAdapter extends BaseListAdapter {
    public boolean isVideo;
    public boolean selectMode;
    public boolean[] checkedStates = new boolean[0];

    public MediaGridAdapter(boolean isVideo) {
        super(R.layout.item_media_cell);
        this.isVideo = isVideo;
    }

    /** Each new list starts with nothing ticked. */
    public void setData(List<GridItem> items) {
        this.checkedStates = new boolean[items.size()];
        setItems(items);
    }

    @Override
    public GridItem getItem(int position) {
        return (GridItem) items.get(position);
    }

    @Override
    public void bindView(ViewHolder holder, Object item) {
        ImageLoader.getInstance().load(holder.itemView.getContext(), ((GridItem) item).path,
                (ImageView) holder.findView(R.id.iv_pic));
        holder.findView(R.id.iv_play).setVisibility(isVideo ? View.VISIBLE : View.GONE);
        CheckBox checkBox = (CheckBox) holder.findView(R.id.cb_select);
        checkBox.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        checkBox.setChecked(checkedStates[items.indexOf(item)]);
    }
}
