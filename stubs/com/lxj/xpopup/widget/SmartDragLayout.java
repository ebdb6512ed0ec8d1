// Stand-in for XPopup's SmartDragLayout (not served): a layout a popup opens and closes, telling
// its OnCloseListener. While enableDrag holds, its content follows a downward drag and closes the
// layout when let go past a third of its height, else springs back. Open and close take effect at
// once (no sliding).
package com.lxj.xpopup.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.lxj.xpopup.enums.LayoutStatus;

public class SmartDragLayout extends FrameLayout {
    public LayoutStatus status = LayoutStatus.Close;
    public boolean enableDrag = true, dismissOnTouchOutside = true, hasShadowBg = true;
    public OnCloseListener listener;
    private float downY;
    private boolean dragging;

    public SmartDragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void open() {
        status = LayoutStatus.Open;
        getChildAt(0).setTranslationY(0);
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

    /** A downward move past the touch slop takes the touch from the content (its keys get a cancel). */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (enableDrag && ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && ev.getY() - downY > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            // A tap beside the content stays a click.
            return super.onTouchEvent(ev);
        }
        View content = getChildAt(0);
        float dy = Math.max(0, ev.getY() - downY);
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            content.setTranslationY(dy);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            dragging = false;
            if (dy > content.getHeight() / 3f) {
                close();
            } else {
                content.animate().translationY(0);
            }
        }
        return true;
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
