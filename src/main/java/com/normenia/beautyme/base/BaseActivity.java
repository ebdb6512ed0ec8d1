package com.normenia.beautyme.base;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.dalvavia.baselib.App;
import com.normenia.beautyme.MyApp;

import app.events.EventBus;
import lib.ipcam.core.callback.CommonInterface;
import lib.ipcam.core.callback.IpCamClientInterface;
import lib.ipcam.core.model.DeviceBean;

/**
 * Base of every screen: sets the layout, then initView and initData in that order. The resumed
 * screen receives the camera SDK's callbacks through MyApp; the callbacks do nothing unless a
 * screen overrides them.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener,
        IpCamClientInterface, CommonInterface {

    public Activity hostActivity;

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData(Bundle savedInstanceState);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostActivity = this;
        App.addActivity(this);
        // Registered before initData, whose requests may be answered before onResume.
        register();
        setContentView(getLayoutId());
        initView();
        initData(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        register();
    }

    /**
     * The screen in front receives the camera SDK's callbacks.
     */
    public void register() {
        MyApp.getInstance().setIpCamClientInterface(this);
        MyApp.getInstance().setSHIXCOMMONInterface(this);
    }

    @Override
    protected void onDestroy() {
        App.removeActivity(this);
        super.onDestroy();
    }

    /**
     * Puts the drawable above the text, at its own size.
     */
    public void setTopDrawable(TextView textView, int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(this, drawableId);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        textView.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * Called on the UI thread by MyApp when a camera reports a new status: the device lists redraw.
     */
    public static void onDeviceStatusChanged(DeviceBean device) {
        EventBus.post("refresh_fragment", true, device);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onAudioData(byte[] data, int len) {
    }

    @Override
    public void onH264Data(String uid, byte[] data, int type, int len) {
    }

    @Override
    public void onVideoData(String uid, byte[] data, int type, int len, int width, int height) {
    }

    @Override
    public void onTransferMessage(String uid, String json) {
    }

    @Override
    public void onSearchResult(int chn, String name, String model, String uid, String address, int port) {
    }
}
