// Stand-in for XPopup's SmartDragLayout (not served): a layout a popup opens and closes, telling
// its OnCloseListener. No dragging or sliding: open and close take effect at once.
package com.lxj.xpopup.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.lxj.xpopup.enums.LayoutStatus;

public class SmartDragLayout extends FrameLayout {
    public LayoutStatus status = LayoutStatus.Close;
    public boolean enableDrag = true, dismissOnTouchOutside = true, hasShadowBg = true;
    public OnCloseListener listener;

    public SmartDragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void open() {
        status = LayoutStatus.Open;
        if (listener != null) {
            listener.onOpen();
        }
    }

    public void close() {
        status = LayoutStatus.Close;
        if (listener != null) {
            listener.onClose();
        }
    }

    public void enableDrag(boolean enableDrag) {
        this.enableDrag = enableDrag;
    }

    public void dismissOnTouchOutside(boolean dismissOnTouchOutside) {
        this.dismissOnTouchOutside = dismissOnTouchOutside;
    }

    public void hasShadowBg(boolean hasShadowBg) {
        this.hasShadowBg = hasShadowBg;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        this.listener = listener;
    }

    public interface OnCloseListener {
        void onClose();

        void onOpen();
    }
}
