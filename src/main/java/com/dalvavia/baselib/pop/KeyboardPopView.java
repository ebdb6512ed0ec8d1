/*
 * Shows a PlateKeyboard in a bottom popup built from pop_keyboard_view, and once the popup is
 * created it connects the keyboard to the EditText given at construction.
 */
package com.dalvavia.baselib.pop;

import android.content.Context;
import android.widget.EditText;

import com.lxj.xpopup.core.BottomPopupView;
import com.dalvavia.baselib.R;
import com.dalvavia.baselib.keyboard.PlateKeyboard;

public class KeyboardPopView extends BottomPopupView {

    /**
     * Held until onCreate passes it to the keyboard.
     */
    public EditText editText;

    /** The keyboard types into editText. */
    public KeyboardPopView(Context context, EditText editText) {
        super(context);
        this.editText = editText;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_keyboard_view;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ((PlateKeyboard) findViewById(R.id.keyboard_view)).setEditText(editText);
    }


}
