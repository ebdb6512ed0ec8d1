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
        super(2131427414);
    }

    @Override
    public void convert(BaseRecyclerHolder holder, DeviceBean item) {
        holder.setText2(R.id.tv_name, item.name);
        holder.setText2(R.id.tv_id, item.uid);

        TextView tv_status = (TextView) holder.findView(R.id.tv_status);
        // Both the text and the colour switch on the same flag, so they must change together.
        tv_status.setText(item.registered ? 2131689698 : 2131689700);
        tv_status.setTextColor(item.registered ? holder.context.getResources().getColor(2131034165) : holder.context.getResources().getColor(2131034166));
    }
}
