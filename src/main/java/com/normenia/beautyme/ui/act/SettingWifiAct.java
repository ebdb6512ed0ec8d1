/*
 * Shows the camera's current Wi-Fi and lets the user pick a scanned network. initData sends a
 * Wi-Fi parameter request and starts a refresh, and each refresh sends a scan command.
 * onTransferMessage dispatches replies by their cmd field. On success, 112 fills the SSID and
 * connection-mode text, 113 loads the network list and stops the refresh, and 114 shows a success
 * toast and closes the page. A failed 114 shows an error toast. Tapping a network opens a popup
 * for the connect type and password, and connectWifi sends the set-Wi-Fi command.
 */
package com.normenia.beautyme.ui.act;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.normenia.beautyme.R;
import com.normenia.beautyme.base.BaseActivity;
import com.normenia.beautyme.pop.ConnWifiPopView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import lib.camera.app.adapter.WifiAdapter;
import lib.ipcam.core.model.DeviceBean;
import lib.camera.app.model.WifiInfo;

import app.toast.ToastUtils;

import java.util.List;

import object.p2pipcam.nativecaller.CommonUtil;
import object.p2pipcam.nativecaller.NativeCaller;

/**
 * 摄像机网络设置页面
 */
public class SettingWifiAct extends BaseActivity {


    public ImageView backButton;
    public TextView titleText,ssidText,connModeText;
    public ListView wifiList;
    public SmartRefreshLayout refreshLayout;
    public WifiAdapter wifiAdapter;
    public DeviceBean device;

    @Override
    public int getLayoutId() {
        return R.layout.act_setting_wifi;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        titleText.setText(R.string.wifi_setting_text);
        device = (DeviceBean) getIntent().getSerializableExtra("device");
        // The adapter must exist before a list reply calls setData on it.
        wifiAdapter = new WifiAdapter();
        wifiList.setAdapter(wifiAdapter);
        //发送获取wifi参数的指令
        String wifiParamsCmd = CommonUtil.getWifiParams(device.user, device.password);
        // Sent with the device's stored user and password; the reply arrives later through
        // onTransferMessage.
        NativeCaller.TransferMessage(device.uid,wifiParamsCmd,0);
        //自动进入刷新状态
        refreshLayout.autoRefresh();
    }

    @Override
    public void initView() {
        backButton = findViewById(R.id.back_button);
        titleText = findViewById(R.id.title_text);
        ssidText = findViewById(R.id.ssidText);
        connModeText = findViewById(R.id.connModeText);
        wifiList = findViewById(R.id.wifiList);
        refreshLayout = findViewById(R.id.refreshLayout);
        wifiList.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) ->{
            // The tapped WifiInfo is captured by the popup callback, so the chosen connect type
            // and password apply to that network.
            WifiInfo wifiInfo= (WifiInfo) parent.getItemAtPosition(position);
            new XPopup.Builder(hostActivity)
                    .asCustom(new ConnWifiPopView(hostActivity, (int connectType, String psk) -> {
                            connectWifi(wifiInfo,connectType,psk);
                    }))
                    .show();
        });
        backButton.setOnClickListener(this);
        // Every refresh, including the automatic one from initData, sends a new scan command. The
        // spinner stops only when a list reply arrives.
        refreshLayout.setOnRefreshListener(this::onRefresh);
    }

    public void onRefresh(RefreshLayout refreshLayout) {
        String wifiListCmd = CommonUtil.scanWifi(device.user, device.password);
        NativeCaller.TransferMessage(device.uid,wifiListCmd,0);
    }

    public void connectWifi(WifiInfo info,int connType,String password) {
        // Only connect type 0 sends a command; any other type returns without doing anything.
        switch (connType){
            case 0:
              String connCmd=  CommonUtil.SHIX_SetWifi(device.user,device.password,info.ssid,password,0);
                NativeCaller.TransferMessage(device.uid,connCmd,0);
                break;
        }
    }

    @Override
    public void onTransferMessage(String did, String data) {

        // getIntValue yields 0 for a missing field, so a reply without cmd matches no case below.
        JSONObject responseJo=JSON.parseObject(data);
        int result=responseJo.getIntValue("result");
        int cmd=responseJo.getIntValue("cmd");
        // A successful reply updates the UI according to its cmd; a failed reply is reported only
        // for cmd 114.
        if(result==0){
            switch (cmd){
                case 112:
                    runOnUiThread(()->{
                        String ssid=responseJo.getString("ssid");
                        // An empty or missing ssid shows the none hint instead.
                        ssidText.setText(TextUtils.isEmpty(ssid)?getString(R.string.none_hint):ssid);
                        int conmode=responseJo.getIntValue("conmode");
                        // conmode 0 shows the connected text, and any other value shows the
                        // not-networked text.
                        connModeText.setText(conmode==0?R.string.wifi_connect_success:R.string.wifi_not_netting_hint);
                    });
                    break;
                case 113:
                    // The list is parsed on the callback thread, and only setData runs on the UI
                    // thread.
                    List<WifiInfo> wifiInfos=JSON.parseArray(responseJo.getString("data"),WifiInfo.class);
                    runOnUiThread(()->{
                        wifiAdapter.setData(wifiInfos);
                        // finishRefresh is called only while refreshing, so a list reply that
                        // arrives without a pull leaves the layout as it is.
                        if(refreshLayout.getState() == RefreshState.Refreshing){
                            refreshLayout.finishRefresh();
                        }

                    });
                    break;
                case 114:
                    runOnUiThread(()->{
                        ToastUtils.showSuccess(R.string.setting_wifi_reboot_hint).show();
                        // The page closes after the success toast.
                        finish();
                    });
                    break;
            }
        }else{
            switch (cmd){
                case 114:
                    runOnUiThread(()->{
                        ToastUtils.showErrorResource(R.string.setting_wifi_fail).show();
                    });
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_button:
                finish();
                break;
        }
    }
}
