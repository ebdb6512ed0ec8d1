/*
 * Image tab listing the devices in MyApp.mDeviceList through a CameraAdapter built with false. A
 * tap opens MediaAct with that device's uid and, if the device is not in status 2, also calls
 * StartPPPP with its credentials. initView fetches the views that initData then fills. The list is
 * redrawn in initData and on "refresh_fragment" events; the listener is added in initData and
 * removed in onDestroyView.
 */
package com.normenia.beautyme.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lib.ipcam.core.model.DeviceBean;
import app.events.EventBus;
import app.events.EventListener;
import com.normenia.beautyme.MyApp;
import com.normenia.beautyme.R;
import com.normenia.beautyme.adapter.CameraAdapter;
import com.normenia.beautyme.base.BaseFragment;
import com.normenia.beautyme.ui.act.MediaAct;

import object.p2pipcam.nativecaller.NativeCaller;


public class ImageFragment extends BaseFragment implements EventListener {
    public RecyclerView recyclerView;
    public CameraAdapter adapter;
    public TextView emptyHintText;
    public TextView titleText;

    @Override
    public int getLayoutId() {
        return R.layout.frag_image;
    }
    @Override
    public void initData(Bundle savedInstanceState) {
        // INIT UI 初始化UI
        titleText.setText(R.string.pic);
        adapter = new CameraAdapter(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        EventBus.addRefreshListener(this);
        // The position is passed along, but onItemClick ignores it, so any tap on a row leads to
        // the same screen.
        adapter.setClickListener((v, item, position) ->onItemClick(v, item, position));
        refreshList();
    }

    @Override
    public void onEvent(String id, boolean includeSticky, Object data) {
        if ("refresh_fragment" == id) {
            refreshList();
        }
    }

    @Override
    public void initView(View view) {
        titleText = view.findViewById(R.id.title_text);
        emptyHintText = view.findViewById(R.id.empty_image_text);
        recyclerView = view.findViewById(R.id.image_list);
    }

    public void onItemClick(View v, DeviceBean item, int position) {

        // MediaAct starts first; only then, for a device not in status 2, a connection attempt
        // follows.
        startActivity(new Intent(context, MediaAct.class).putExtra("deviceID", item.uid));
        if (item.status != 2) {
            NativeCaller.StartPPPP(item.uid, item.user, item.password, "AAAAAAAAAAAAAAAAAAAAAAAA", 0);
        }
    }

    /**
     * Left empty, so hiding or showing the tab does not refresh; updates rely on events.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
    }

    /**
     * Shares the adapter reference with MyApp.mDeviceList. With an empty list, only the hint text
     * is visible.
     */
    public final void refreshList(){
        int size =MyApp.mDeviceList.size();
        emptyHintText.setVisibility(size > 0 ? View.GONE : View.VISIBLE);
        recyclerView.setVisibility(size > 0 ? View.VISIBLE : View.GONE);

        adapter.data = MyApp.mDeviceList;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances addRefreshListener in initData.
        EventBus.removeRefreshListener(this);
    }

}
