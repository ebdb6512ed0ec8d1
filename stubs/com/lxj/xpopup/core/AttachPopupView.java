// Stand-in for XPopup's AttachPopupView (not served): content placed below popupInfo.atView, or
// above it when there is no room below.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

public class AttachPopupView extends BasePopupView {
    public AttachPopupView(Context context) {
        super(context);
        gravity = Gravity.TOP | Gravity.START;
        containerWidth = LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View at = popupInfo.atView, impl = getPopupImplView();
        // With no atView the content stays unplaced in this stub, unlike XPopup, which can place
        // it at popupInfo.touchPoint instead.
        if (at == null || impl == null) {
            return;
        }
        int[] atPos = new int[2], pos = new int[2];
        at.getLocationInWindow(atPos);
        getLocationInWindow(pos);
        int x = atPos[0] - pos[0] + popupInfo.offsetX;
        int y = atPos[1] - pos[1] + at.getHeight() + popupInfo.offsetY;
        if (y + impl.getHeight() > getHeight()) {
            y = atPos[1] - pos[1] - impl.getHeight() - popupInfo.offsetY;
        }
        impl.setTranslationX(Math.max(0, Math.min(x, getWidth() - impl.getWidth())));
        impl.setTranslationY(Math.max(0, y));
    }
}
