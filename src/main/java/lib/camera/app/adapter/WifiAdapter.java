/*
 * Shows WifiInfo entries in item_wifi rows. setData passes the list to setItems, which stores it
 * and refreshes the list.
 */
package lib.camera.app.adapter;

import android.widget.TextView;

import com.normenia.beautyme.R;

import e.i.a.g.BaseListAdapter;
import e.i.a.g.ViewHolder;
import lib.camera.app.model.WifiInfo;

import java.util.List;

/** Rows of the camera's Wi-Fi scan: name and signal; items are WifiInfo. */
public class WifiAdapter extends BaseListAdapter {

    public WifiAdapter() {
        super(R.layout.item_wifi);
    }

    public void setData(List<WifiInfo> data) {
        setItems(data);
    }

    @Override
    public void bindView(ViewHolder holder, Object item) {
        // The cast requires every item to be a WifiInfo; the signal is shown as its plain number.
        WifiInfo info = (WifiInfo) item;
        ((TextView) holder.findView(R.id.wifiSsid)).setText(info.ssid);
        ((TextView) holder.findView(R.id.wifiSignal)).setText(String.valueOf(info.signal));
    }
}
