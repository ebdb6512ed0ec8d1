/*
 * Binds one search-result DeviceBean to an item_device_search row, whose layout id is passed to
 * the base adapter.
 */
package com.normenia.beautyme.adapter;

import android.widget.TextView;

import com.normenia.beautyme.R;
import com.dalvavia.baselib.Recycler.BaseRecyclerAdapter;
import com.dalvavia.baselib.Recycler.BaseRecyclerHolder;

import lib.ipcam.core.model.DeviceBean;

/**
 * Search result list. The status text and its colour follow item.registered alone.
 */
public class DeviceAdapter extends BaseRecyclerAdapter<DeviceBean> {

    public DeviceAdapter() {
        super(R.layout.item_device_search);
    }

    @Override
    public void convert(BaseRecyclerHolder holder, DeviceBean item) {
        holder.setText(R.id.tv_name, item.name);
        holder.setText(R.id.tv_id, item.uid);

        TextView tv_status = (TextView) holder.findView(R.id.tv_status);
        // A registered device shows search_added in the online colour, and any other shows
        // search_not_added in the search colour.
        tv_status.setText(item.registered ? R.string.search_added : R.string.search_not_added);
        tv_status.setTextColor(item.registered ? holder.context.getResources().getColor(R.color.online_text) : holder.context.getResources().getColor(R.color.search_text));
    }
}
