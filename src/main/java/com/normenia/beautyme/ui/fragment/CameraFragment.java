/*
 * Home screen listing the devices in the shared MyApp.mDeviceList through a CameraAdapter, sending
 * taps to the live view, media, settings, edit, search and add-device screens. initData works on
 * the views that initView looks up, so it depends on initView having run first. The list is
 * redrawn from three paths: once in initData, after the add-device screen returns with request
 * code 117, and on "refresh_fragment" events from EventBus. The EventBus listener is registered in
 * initData and removed in onDestroyView.
 */
package com.normenia.beautyme.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lib.ipcam.core.model.DeviceBean;
import app.events.EventBus;
import app.events.EventListener;
import app.toast.ToastUtils;
import com.normenia.beautyme.MyApp;
import com.normenia.beautyme.R;
import com.normenia.beautyme.adapter.CameraAdapter;
import com.normenia.beautyme.base.BaseFragment;
import com.normenia.beautyme.ui.act.AddDeviceAct;
import com.normenia.beautyme.ui.act.CameraAct;
import com.normenia.beautyme.ui.act.EditUserAct;
import com.normenia.beautyme.ui.act.MediaAct;
import com.normenia.beautyme.ui.act.SearchAct;
import com.normenia.beautyme.ui.act.SettingAct;

import object.p2pipcam.nativecaller.NativeCaller;

public class CameraFragment extends BaseFragment implements EventListener {
    public ImageView toggleButton;
    public ImageView searchButton;
    public ImageView addButton;
    public CameraAdapter adapter;
    public RecyclerView deviceList;
    public TextView emptyHintText;
    public TextView titleText;

    @Override
    public int getLayoutId() {
        return R.layout.frag_camera;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // INIT UI 初始化UI
        titleText.setText(R.string.app_name);
        adapter = new CameraAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(deviceList.getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        deviceList.setLayoutManager(layoutManager);
        deviceList.setAdapter(adapter);
        // onDeviceClick reads the third value as an action index from 0 to 3 rather than as a row
        // number.
        adapter.setClickListener((v, item, position) -> onDeviceClick(v, item, position));
        adapter.setItemListener((v, item) -> startActivity(new Intent(context, EditUserAct.class).putExtra("device", item)));
        refreshList();
        EventBus.addRefreshListener(this);
    }


    @Override
    public void initView(View view) {
        toggleButton = view.findViewById(R.id.list_mode_button);
        searchButton = view.findViewById(R.id.search_button);
        addButton = view.findViewById(R.id.add_device_button);
        deviceList = view.findViewById(R.id.device_list);
        emptyHintText = view.findViewById(R.id.empty_hint_text);
        titleText = view.findViewById(R.id.title_text);

        toggleButton.setVisibility(View.VISIBLE);
        searchButton.setVisibility(View.VISIBLE);
        addButton.setVisibility(View.VISIBLE);
        toggleButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        emptyHintText.setOnClickListener(this);
    }

    /**
     * The adapter gets the shared list reference itself, not a copy. With 0 devices the hint shows
     * and the list hides; with 3 devices it is the other way round.
     */
    public final void refreshList() {
        int size = MyApp.mDeviceList.size();
        emptyHintText.setVisibility(size > 0 ? View.GONE : View.VISIBLE);
        deviceList.setVisibility(size > 0 ? View.VISIBLE : View.GONE);

        adapter.data = MyApp.mDeviceList;
        adapter.notifyDataSetChanged();
    }

    public void onDeviceClick(View v, DeviceBean item, int position) {
        // Status 2 is the only state in which actions 0 to 2 open a screen: 0 opens the live
        // CameraAct, 1 opens MediaAct with isVideo, 2 opens MediaAct for images and 3 opens
        // settings. Any other index does nothing.
        if (item.status == 2) {
            switch (position) {
                case 0:
                    startActivity(new Intent(context, CameraAct.class).putExtra("device", item));
                    break;
                case 1:
                    startActivity(new Intent(context, MediaAct.class).putExtra("deviceID", item.uid).putExtra("isVideo", true));
                    break;
                case 2:
                    startActivity(new Intent(context, MediaAct.class).putExtra("deviceID", item.uid));
                    break;
                case 3:
                    startActivity(new Intent(context, SettingAct.class).putExtra("device", item));
                    break;
            }
        } else {
            // For any other status, settings still open. Every other action instead calls
            // StartPPPP with the device's uid, user and password and shows the adapter's text for
            // that status.
            if (position == 3) {
                startActivity(new Intent(context, SettingAct.class).putExtra("device", item));
            } else {
                NativeCaller.StartPPPP(item.uid, item.user, item.password, "AAAAAAAAAAAAAAAAAAAAAAAA", 0);
                ToastUtils.showInfo(adapter.getStatusText(item.status)).show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // request code used when opening the add-device screen
        if (requestCode == 117) {
            // The list refreshes whatever resultCode is, including a cancelled add.
            refreshList();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in initData, so that refresh events no longer reach views that
        // have been torn down.
        EventBus.removeRefreshListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_button:
                startActivity(new Intent(context, SearchAct.class));
                break;
            case R.id.list_mode_button:
                // Toggles between 0 and 1; any value other than 0 resets to 0. The full redraw
                // lets rows take the new mode.
                if (adapter.listMode == 0) {
                    adapter.listMode = 1;
                } else {
                    adapter.listMode = 0;
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.add_device_button:
            // The add button and the empty-list hint both open AddDeviceAct with request 117,
            // which onActivityResult checks.
            case R.id.empty_hint_text:
                startActivityForResult(new Intent(context, AddDeviceAct.class), 117);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onEvent(String id, boolean includeSticky, Object data) {
        // Only the "refresh_fragment" id triggers a redraw; includeSticky and data are ignored.
        if ("refresh_fragment" == id) {
            refreshList();
        }
    }
}
