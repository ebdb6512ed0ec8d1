/*
 * Centered popup that reads a password field and, when confirm is tapped, passes the trimmed text
 * to the listener with index 0 and closes itself.
 */
package com.normenia.beautyme.pop;

import android.content.Context;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.normenia.beautyme.R;

public class ConnWifiPopView extends CenterPopupView {

    public OnSelectListener listener;

    public ConnWifiPopView(@NonNull Context context, OnSelectListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_connect_wifi;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        final EditText pwdEdit = findViewById(R.id.wifi_pwd);

        // With no listener set, the confirm button does nothing and dismiss() is not called.
        findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            if (listener != null) {
                // trim() drops surrounding whitespace, so an entry of "  abc " is reported as
                // "abc", and an empty field gives an empty string.
                String pwd = pwdEdit.getText().toString().trim();
                listener.onSelect(0, pwd);
                dismiss();
            }
        });
    }
}
