/*
 * RecyclerView adapter that shows each DeviceBean in data as a row with name, uid, status text,
 * thumbnail and check icon, and reports taps through two listener interfaces. listMode picks the
 * row layout through getItemViewType. In onBindViewHolder it also decides whether the edit and
 * delete buttons are wired. getStatusText turns the numeric status into the string resource shown
 * in the row. Callers fill data directly and must notify the adapter after changing it or
 * listMode.
 */
package com.normenia.beautyme.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.normenia.beautyme.R;
import com.dalvavia.baselib.App;
import com.dalvavia.baselib.Recycler.BaseRecyclerHolder;

import lib.ipcam.core.model.DeviceBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Camera list with two row layouts, chosen by listMode. Mode 1 adds edit and delete buttons.
 */
public class CameraAdapter extends RecyclerView.Adapter {

    /**
     * 0 selects view type 0 and any other value selects view type 1. Only listMode 1 wires up the edit
     * and delete buttons, so after a change the visible rows must be rebound.
     */
    public int listMode = 0;
    /**
     * Used only outside listMode 1, where it picks the on or off check icon. The no-argument
     * constructor leaves it true.
     */
    public boolean selectable = true;
    /**
     * Receives taps with a state code: 0 for the row background, 1 for edit, 2 for delete and 3
     * for the check icon.
     */
    public ItemClickListener clickListener;
    /**
     * Receives long presses on the row background.
     */
    public ItemLongClickListener itemListener;

    public interface ItemLongClickListener {
        void onItemLongClick(View view, DeviceBean device);
    }

    public interface ItemClickListener {
        void onItemClick(View view, DeviceBean device, int state);
    }

    public CameraAdapter() {
        data = new ArrayList<>();
    }

    /**
     * Maps a status code to a string resource id. Codes 0 to 10 each have their own text, and
     * anything else, such as -1 or 11, gives status_unknown. For example, 8 returns
     * R.string.status_wrong_password. The code is printed to standard output on every call, which
     * happens once per bound row.
     */
    public int getStatusText(int status) {
        int supportStatus;
        System.out.println("status------------"+status);
        switch (status) {
            case 0:
                supportStatus=R.string.status_connecting;
                break;
            case 1:
                supportStatus=R.string.status_initialing;
                break;
            case 2:
                supportStatus=R.string.status_online;
                break;
            case 3:
                supportStatus=R.string.status_connect_failed;
                break;
            case 4:
                supportStatus=R.string.status_disconnected;
                break;
            case 5:
                supportStatus=R.string.status_invalid_id;
                break;
            case 6:
                supportStatus=R.string.status_device_offline;
                break;
            case 7:
                supportStatus=R.string.status_connect_timeout;
                break;
            case 8:
                supportStatus=R.string.status_wrong_password;
                break;
            case 9:
                supportStatus=R.string.status_invalid_password;
                break;
            case 10:
                supportStatus=R.string.status_exceed_session;
                break;
            default:
                supportStatus=R.string.status_unknown;
        }
       return supportStatus;
    }

    /**
     * The adapter methods read this list directly. Both constructors start it as an empty list.
     */
    public List<DeviceBean> data;
    public CameraAdapter(boolean selectable) {
        this.selectable = selectable;
        data = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, but onBindViewHolder indexes data without this check.
        if (data == null) {
            return 0;
        }

        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row gets the same type, so a listMode change switches the layout of all rows once
        // they are rebound.
        return listMode == 0 ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        BaseRecyclerHolder recyclerHolder = (BaseRecyclerHolder) holder;
        // A null entry is skipped, so a recycled holder keeps whatever the previous row put in its
        // views.
        DeviceBean deviceBean = data.get(position);
        if (deviceBean != null) {
            recyclerHolder.setText(R.id.tv_name, deviceBean.name);
            recyclerHolder.setText(R.id.tv_id, deviceBean.uid);

            TextView tv_ip_address = (TextView) recyclerHolder.findView(R.id.tv_ip_address);
            tv_ip_address.setText(getStatusText(deviceBean.status));
            // Status 2 is the only one drawn in the online colour. Every other code, unknown ones
            // included, uses the offline colour.
            if(deviceBean.status == 2){
                tv_ip_address.setTextColor(recyclerHolder.context.getResources().getColor(R.color.online_text));
            }else{
                tv_ip_address.setTextColor(recyclerHolder.context.getResources().getColor(R.color.offline_text));
            }

            // The thumbnail path is the media path plus picid/<uid>.jpg. It is decoded at full
            // size on the binding thread each time the row binds. A missing file, or one
            // BitmapFactory cannot decode, falls back to the placeholder.
            File file = new File(App.getMediaPath(), "picid/" + deviceBean.uid + ".jpg");
            Bitmap bitmap = null;
            if (file.exists()) {
                bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            }
            if (bitmap != null) {
                ImageView iv = (ImageView) recyclerHolder.findView(R.id.iv);
                iv.setImageBitmap(bitmap);
            } else {
                recyclerHolder.setImageResource(R.id.iv, R.drawable.device_placeholder);
            }

            if (listMode == 1) {
                // In this mode the check icon always shows as on, whatever selectable holds.
                recyclerHolder.setImageResource(R.id.check_state, R.drawable.check_state_on);
                // Each lambda captures the deviceBean of this bind. setOnClickListener replaces
                // any listener from an earlier bind, so a recycled view reports the device it now
                // shows.
                recyclerHolder.findView(R.id.btn_edit).setOnClickListener(v -> {
                    if (clickListener != null) {
                        clickListener.onItemClick(v, deviceBean, 1);
                    }
                });


                recyclerHolder.findView(R.id.btn_del).setOnClickListener(v -> {
                    if (clickListener != null) {
                        clickListener.onItemClick(v, deviceBean, 2);
                    }
                });
            } else {
                // Outside listMode 1, the check icon depends only on selectable.
                recyclerHolder.setImageResource(R.id.check_state, selectable ? R.drawable.check_state_on: R.drawable.check_state_off);
            }

            // These listeners are set in both modes. The long press returns true, so it consumes
            // the event.
            recyclerHolder.findView(R.id.lin_bg).setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onItemClick(v, deviceBean, 0);
                }
            });
            recyclerHolder.findView(R.id.check_state).setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onItemClick(v, deviceBean, 3);
                }
            });
            recyclerHolder.findView(R.id.lin_bg).setOnLongClickListener(v -> {
                if (itemListener != null) {
                    itemListener.onItemLongClick(v, deviceBean);
                }
                return true;
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseRecyclerHolder recyclerHolder;
        // View type 1, used for any non-zero listMode, inflates item_max_device_view, and type 0
        // inflates item_mix_device_view. onBindViewHolder looks up tv_ip_address, iv, check_state
        // and lin_bg in both layouts, and btn_edit and btn_del only in item_max_device_view.
        if (viewType == 1) {
            View viewOne = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_max_device_view, parent, false);
            recyclerHolder = new BaseRecyclerHolder(parent.getContext(), viewOne);
        } else {
            View viewTwo = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mix_device_view, parent, false);
            recyclerHolder = new BaseRecyclerHolder(parent.getContext(), viewTwo);
        }
        return recyclerHolder;
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setItemListener(ItemLongClickListener itemListener) {
        this.itemListener = itemListener;
    }


}
