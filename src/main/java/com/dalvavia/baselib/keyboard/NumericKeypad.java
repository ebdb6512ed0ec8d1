/*
 * Lays a Keyboard from an XML resource over a KeyboardView and acts as its own action listener, so
 * only onKey does any work; the press, text and swipe callbacks are left empty. onKey reads the
 * field's text and cursor on each key, so setEditText has to come before the first key press.
 */
package com.dalvavia.baselib.keyboard;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.EditText;

import com.dalvavia.baselib.R;

/**
 * Keyboard view (res/xml/numeric_keypad) that types into an EditText: a key inserts its
 * character at the cursor, delete removes the one before it, done calls the confirm listener.
 */
public class NumericKeypad extends KeyboardView implements KeyboardView.OnKeyboardActionListener {

    public interface ConfirmListener {
        void onConfirm();
    }

    public EditText editText;
    public ConfirmListener confirmListener;

    public NumericKeypad(Context context, AttributeSet attrs) {
        this(context, attrs, R.xml.numeric_keypad);
    }

    public NumericKeypad(Context context, AttributeSet attrs, int keyboardXml) {
        super(context, attrs);
        setKeyboard(new Keyboard(context, keyboardXml));
        // Turns off the popup that would show each key enlarged while it is pressed.
        setPreviewEnabled(false);
        setOnKeyboardActionListener(this);
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    public void setConfirmListener(ConfirmListener listener) {
        this.confirmListener = listener;
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        Editable text = editText.getText();
        // Only the start of a selection is used: with text selected, a key inserts before it and
        // delete removes the character before it, leaving the selected text in place.
        int cursor = editText.getSelectionStart();
        if (primaryCode == Keyboard.KEYCODE_DELETE) {
            if (cursor > 0) {
                text.delete(cursor - 1, cursor);
            }
        } else if (primaryCode == Keyboard.KEYCODE_DONE) {
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
        } else {
            // The key's code is taken as one UTF-16 char, so a key coded 48 types "0".
            text.insert(cursor, String.valueOf((char) primaryCode));
        }
    }

    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}
