package com.dalvavia.baselib.keyboard;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.util.AttributeSet;
import android.widget.EditText;

import com.dalvavia.baselib.R;

/**
 * Licence plate keyboard: the province keys (res/xml/province_keyboard) while the field is empty,
 * since a plate starts with its province, then digits and letters (number_or_letters). The
 * mode-change key switches by hand. Typing itself is NumericKeypad's.
 */
public class PlateKeyboard extends NumericKeypad {

    public Keyboard provinceKeyboard;
    public Keyboard lettersKeyboard;

    public PlateKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs, R.xml.province_keyboard);
        provinceKeyboard = getKeyboard();
        lettersKeyboard = new Keyboard(context, R.xml.number_or_letters);
    }

    @Override
    public void setEditText(EditText editText) {
        super.setEditText(editText);
        setKeyboard(editText.length() == 0 ? provinceKeyboard : lettersKeyboard);
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE) {
            setKeyboard(getKeyboard() == provinceKeyboard ? lettersKeyboard : provinceKeyboard);
            return;
        }
        super.onKey(primaryCode, keyCodes);
        Keyboard next = editText.length() == 0 ? provinceKeyboard : lettersKeyboard;
        if (getKeyboard() != next) {
            setKeyboard(next);
        }
    }
}
