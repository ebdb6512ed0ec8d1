/*
 * Attached popup that lists strings and, when a row is tapped, passes its index and text to the
 * callback and closes.
 */
package com.normenia.beautyme.pop;

import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.normenia.beautyme.R;

import e.i.a.g.BaseListAdapter;
import e.i.a.g.ViewHolder;

import java.util.List;

public class RecordModelPopView extends AttachPopupView {

    public List<String> models;
    public OnSelectListener callback;

    public RecordModelPopView(@NonNull Context context, List<String> models, OnSelectListener callback) {
        super(context);
        this.models = models;
        this.callback = callback;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_record_model;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ListView listView = findViewById(R.id.list_view);
        BaseListAdapter adapter = new ModelListAdapter();
        listView.setAdapter(adapter);
        // With a null callback a tap does nothing and the popup stays open.
        listView.setOnItemClickListener((parent, view, which, id) -> {
            String model = (String) parent.getItemAtPosition(which);
            if (callback != null) {
                callback.onSelect(which, model);
                dismiss();
            }
        });
        // Items are set after the click listener is attached; the adapter is handed the models
        // list the popup was built with.
        adapter.setItems(models);
    }

    public class ModelListAdapter extends BaseListAdapter {

        public ModelListAdapter() {
            // Rows use the item_media_grid layout, which must hold a TextView with id model_name
            // for bindView.
            super(R.layout.item_media_grid);
        }

        @Override
        public void bindView(ViewHolder holder, Object item) {
            // The cast holds because the adapter only receives the List<String> passed to
            // setItems.
            String model = (String)item;
            TextView modelText = (TextView) holder.findView(R.id.model_name);
            modelText.setText(model);
        }
    }

}
