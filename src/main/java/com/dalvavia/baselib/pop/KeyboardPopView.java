package com.dalvavia.baselib.pop;

import com.lxj.xpopup.core.BottomPopupView;
import com.dalvavia.baselib.R;
import com.dalvavia.baselib.keyboard.PlateKeyboard;

public class KeyboardPopView extends BottomPopupView {

    protected KeyboardPopView() {
        super(null);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_keyboard_view;
    }

    /**
     * The cast needs keyboard_view in pop_keyboard_view to be a PlateKeyboard, or it throws
     * ClassCastException.
     */
    @Override
    public void i() {
        super.i();
        ((PlateKeyboard) findViewById(R.id.keyboard_view)).setEditText(null);
    }


}
