/*
 * Shows a NumericKeypad inside a SmartDragLayout and sends its keys to the given EditText; the
 * keypad's confirm and a tap on the layout both dismiss. With popupInfo.enableDrag, the layout's
 * open and close stand in for the popup's animation, and its close callback ends the dismissal
 * through doAfterDismiss. Without drag, each override falls back to BasePopupView's own animator,
 * timing and dismiss.
 */
package com.dalvavia.baselib.pop;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupStatus;
import com.lxj.xpopup.util.KeyboardUtils;
import com.lxj.xpopup.util.XPopupUtils;
import com.lxj.xpopup.widget.SmartDragLayout;
import com.dalvavia.baselib.R;
import com.dalvavia.baselib.keyboard.NumericKeypad;

/**
 * Keypad popup whose dismiss, show and animation handling all branch on popupInfo.enableDrag.
 * Keep dismiss(), doAfterShow(), doDismissAnimation(), doShowAnimation(), getAnimationDuration
 * and getPopupAnimator consistent when changing one.
 */
public class NumericKeypadPopView extends BasePopupView {

    /**
     * Held until onCreate hands it to the keypad.
     */
    public EditText editText;

    /** The keypad types into editText. */
    public NumericKeypadPopView(Context context, EditText editText) {
        super(context);
        this.editText = editText;
    }

    /**
     * Null until onCreate; dismiss and both animation methods call it when drag is on.
     */
    public SmartDragLayout dragLayout;

    @Override
    public void dismiss() {
        // On the drag path the state is set here and dragLayout.close() runs the animation;
        // onClose then calls doAfterDismiss to finish.
        if (popupInfo.enableDrag) {
            if (this.popupStatus == PopupStatus.Dismissing) {
                return;
            }
            this.popupStatus = PopupStatus.Dismissing;
            // The soft input is hidden only when the popup was set to open it.
            if (popupInfo.autoOpenSoftInput) {
                KeyboardUtils.hideSoftInput(this);
            }
            clearFocus();
            dragLayout.close();
        } else {
            super.dismiss();
        }
    }

    @Override
    public void doAfterShow() {
        // The base post-show step runs only without drag.
        if (!popupInfo.enableDrag) {
            super.doAfterShow();
        }
    }

    @Override
    public void doDismissAnimation() {
        if (popupInfo.enableDrag) {
            dragLayout.close();
        } else {
            super.doDismissAnimation();
        }
    }

    @Override
    public void doShowAnimation() {
        if (popupInfo.enableDrag) {
            dragLayout.open();
        } else {
            super.doShowAnimation();
        }
    }

    @Override
    public int getAnimationDuration() {
        // 0 with drag, where dragLayout's open and close replace the base animation.
        return popupInfo.enableDrag ? 0 : super.getAnimationDuration();
    }

    @Override
    public int getMaxWidth() {
        // maxWidth 0 means no cap was set, so the window width is used.
        return popupInfo.maxWidth == 0 ? XPopupUtils.getWindowWidth(getContext()) : popupInfo.maxWidth;
    }

    @Override
    public PopupAnimator getPopupAnimator() {
        // With drag there is no animator, matching the zero duration.
        return popupInfo.enableDrag ? null : super.getPopupAnimator();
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
     * No separate implementation layout; onCreate finds the keypad and drag layout by id.
     */
    @Override
    public int getImplLayoutId() {
        return 0;
    }

    @Override
    public void onCreate() {
        dragLayout = findViewById(R.id.sdlView);
        final NumericKeypad keypadView = findViewById(R.id.keyboard_view);
        // Both the keypad's confirm and a click on the drag layout route to dismiss(). Its Dismissing
        // guard keeps a double tap from acting twice.
        keypadView.setConfirmListener(() -> dismiss());
        keypadView.setEditText(editText);
        // Copies the popup options onto the drag layout, then applies the offsets as translation
        // of the content view.
        dragLayout.enableDrag(popupInfo.enableDrag);
        dragLayout.dismissOnTouchOutside(popupInfo.isDismissOnTouchOutside);
        dragLayout.hasShadowBg(popupInfo.hasShadowBg);
        getPopupImplView().setTranslationX(popupInfo.offsetX);
        getPopupImplView().setTranslationY(popupInfo.offsetY);
        // Bridges the drag layout's finished close and open to the base lifecycle steps.
        dragLayout.setOnCloseListener(new SmartDragLayout.OnCloseListener() {
            @Override
            public void onClose() {
                doAfterDismiss();
            }
            @Override
            public void onOpen() {
                doAfterShow();
            }
        });
        dragLayout.setOnClickListener(view -> dismiss());
    }

}
