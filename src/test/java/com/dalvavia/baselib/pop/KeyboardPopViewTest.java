/*
 * Checks the plate keyboard and the numeric keypad popups on an EditText in a hosted activity:
 * keys tapped with Touch.key land in the field, back or OK dismisses the popup, and the keypad
 * popup closes on a long downward drag unless dragging is turned off. A dismissed popup is
 * recognised by its having no parent.
 */
package com.dalvavia.baselib.pop;

import static org.junit.Assert.*;

import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.dalvavia.baselib.R;
import com.dalvavia.baselib.Touch;
import com.dalvavia.baselib.keyboard.NumericKeypad;
import com.lxj.xpopup.core.PopupInfo;
import com.normenia.beautyme.Ui;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeyboardPopViewTest {
    AppCompatActivity host;
    EditText field;

    @Before
    public void setUp() {
        host = Touch.host();
        field = new EditText(host);
        host.setContentView(field);
    }

    @Test
    public void plateKeysTypeIntoField() {
        KeyboardPopView pop = new KeyboardPopView(host, field);
        pop.show();
        Ui.idle();
        NumericKeypad kb = pop.findViewById(R.id.keyboard_view);
        // A plate starts with its province; then digits and letters follow.
        Touch.key(kb, "京");
        Touch.key(kb, "A");
        Touch.key(kb, "1");
        assertEquals("京A1", field.getText().toString());
        // 省 adds no character of its own; pressing it and then 沪 appends only 沪.
        Touch.key(kb, "省");
        Touch.key(kb, "沪");
        assertEquals("京A1沪", field.getText().toString());
        Ui.back(host);
        assertNull(pop.getParent());
    }

    @Test
    public void numericKeysTypeAndConfirmCloses() {
        NumericKeypadPopView pop = new NumericKeypadPopView(host, field);
        pop.show();
        Ui.idle();
        NumericKeypad kb = pop.findViewById(R.id.keyboard_view);
        // ⌫ removes the 5 just typed, so 1, 2, ., 5, ⌫, 7 leaves 12.7.
        for (String k : new String[]{"1", "2", ".", "5", "⌫", "7"}) {
            Touch.key(kb, k);
        }
        assertEquals("12.7", field.getText().toString());
        Touch.key(kb, "OK");
        assertNull(pop.getParent());
    }

    @Test
    public void keypadDragsDownToClose() {
        NumericKeypadPopView pop = new NumericKeypadPopView(host, field);
        pop.show();
        Ui.idle();
        NumericKeypad kb = pop.findViewById(R.id.keyboard_view);
        // A short drag from a key springs back and types nothing; a long one closes.
        float y = kb.getTop() + 10;
        // A sixth of the keyboard's height springs back to translation 0 with the popup still
        // shown; half of the height below closes it.
        Touch.drag(pop.dragLayout, y, y + kb.getHeight() / 6f);
        assertEquals(0, kb.getTranslationY(), 0);
        assertNotNull(pop.getParent());
        Touch.drag(pop.dragLayout, y, y + kb.getHeight() / 2f);
        assertNull(pop.getParent());
        // Neither drag types anything, though each began on a key.
        assertEquals("", field.getText().toString());

        pop = new NumericKeypadPopView(host, field);
        // A PopupInfo with enableDrag false, set before show, turns drag-to-close off, so the same
        // half-height drag leaves the popup open.
        pop.popupInfo = new PopupInfo();
        pop.popupInfo.enableDrag = false;
        pop.show();
        Ui.idle();
        Touch.drag(pop.dragLayout, y, y + kb.getHeight() / 2f);
        assertNotNull(pop.getParent());
    }
}
