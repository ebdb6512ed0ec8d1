package app.cam.core.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.normenia.beautyme.R;
import com.normenia.beautyme.model.GridItem;

import app.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * MediaAct's grid: one square picture per item (video covers get a play mark), with a tick box
 * shown only in select mode.
 */
public class MediaGridAdapter extends BaseAdapter {
    public boolean isVideo;
    public boolean selectMode;
    public boolean[] checkedStates = new boolean[0];
    public List<GridItem> items = new ArrayList<>();

    public MediaGridAdapter(boolean isVideo) {
        this.isVideo = isVideo;
    }

    /** Each new list starts with nothing ticked. */
    public void setData(List<GridItem> items) {
        this.items = items;
        this.checkedStates = new boolean[items.size()];
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public GridItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_media_cell, parent, false);
        }
        ImageLoader.getInstance().load(parent.getContext(), getItem(position).path,
                (ImageView) view.findViewById(R.id.iv_pic));
        view.findViewById(R.id.iv_play).setVisibility(isVideo ? View.VISIBLE : View.GONE);
        CheckBox checkBox = view.findViewById(R.id.cb_select);
        checkBox.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        checkBox.setChecked(checkedStates[position]);
        return view;
    }
}
