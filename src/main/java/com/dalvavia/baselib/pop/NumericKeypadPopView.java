package com.dalvavia.baselib.pop;

import android.view.View;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.widget.SmartDragLayout;
import com.dalvavia.baselib.R;
import com.dalvavia.baselib.keyboard.NumericKeypad;

import e.e.c.h.b;
import e.e.c.h.c_2;

/**
 * Keypad popup whose dismiss, show and animation handling all branch on a_3.t. Keep c(), e(), f(),
 * g(), getAnimationDuration and getPopupAnimator consistent when changing one.
 */
public class NumericKeypadPopView extends BasePopupView {

    protected NumericKeypadPopView() {
        super(null);
    }

    public SmartDragLayout dragLayout;

    @Override
    public void c() {
        // Once the state is Dismissing, repeated calls return early, so only the first one acts.
        if (a_3.t.booleanValue()) {
            if (this.e_3 == e.e.c.d.e_2.Dismissing) {
                return;
            }
            this.e_3 = e.e.c.d.e_2.Dismissing;
            if (a_3.l.booleanValue()) {
                b.b(this);
            }
            clearFocus();
            dragLayout.a();
        } else {
            super.c();
        }
    }

    @Override
    public void e() {
        if (!a_3.t.booleanValue()) {
            super.e();
        }
    }

    @Override
    public void f() {
        if (a_3.t.booleanValue()) {
            dragLayout.a();
        } else {
            super.f();
        }
    }

    @Override
    public void g() {
        if (a_3.t.booleanValue()) {
            dragLayout.i = e.e.c.d.b.Opening;
            dragLayout.post(new e.e.c.i.b(dragLayout));
        } else {
            super.g();
        }
    }

    @Override
    public int getAnimationDuration() {
        return a_3.t.booleanValue() ? 0 : super.getAnimationDuration();
    }

    @Override
    public int getMaxWidth() {
        return a_3.j == 0 ? c_2.j(getContext()) : a_3.j;
    }

    @Override
    public e.e.c.b.b getPopupAnimator() {
        return a_3.t.booleanValue() ? null : super.getPopupAnimator();
    }

    @Override
    public int getPopupLayoutId() {
        return R.layout.pop_numeric_keypad_view;
    }

    @Override
    public View getTargetSizeView() {
        return getPopupImplView();
    }

    /**
     * The whole content comes from getPopupLayoutId, so this returns 0.
     */
    @Override
    public int getImplLayoutId() {
        return 0;
    }

    @Override
    public void i() {
        dragLayout = findViewById(R.id.sdlView);
        final NumericKeypad keypadView = findViewById(R.id.keyboard_view);
        // Both the keypad's confirm and a click on the drag layout route to c(). Its Dismissing
        // guard keeps a double tap from acting twice.
        keypadView.setConfirmListener(() -> c());
        keypadView.setEditText(null);
        dragLayout.e_3 = a_3.t;
        dragLayout.f = a_3.c;
        dragLayout.g = a_3.e;
        getPopupImplView().setTranslationX(a_3.r);
        getPopupImplView().setTranslationY(a_3.s);
        dragLayout.setOnCloseListener(new SmartDragLayout.b() {
            @Override
            public void onClose() {
                d();
            }
            @Override
            public void a() {
                e();
            }
        });
        dragLayout.setOnClickListener(view -> c());
    }

}
