// Stand-in for XPopup's BasePopupView (not served): a full-size layer added over the activity's
// content view. It builds its content on the first show (getPopupLayoutId, or a container holding
// getImplLayoutId), runs onCreate() once, and closes on back or an outside touch unless
// popupInfo says not to. No real animations: showing and dismissing take effect at once.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.enums.PopupStatus;
import com.lxj.xpopup.util.KeyboardUtils;

public class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo;
    public PopupStatus popupStatus = PopupStatus.Dismiss;
    /** Where the built-in container sits and how wide it is (subclasses set them). */
    protected int gravity = Gravity.CENTER;
    protected int containerWidth = LayoutParams.MATCH_PARENT;
    private View implView;
    private boolean created;

    public BasePopupView(Context context) {
        super(context);
    }

    public int getPopupLayoutId() {
        return 0;
    }

    public int getImplLayoutId() {
        return 0;
    }

    /** The popup's content: the inflated popup layout, or the container of the impl layout. */
    public View getPopupImplView() {
        return implView;
    }

    public View getTargetSizeView() {
        return getPopupImplView();
    }

    /** 0 means no limit. */
    public int getMaxWidth() {
        return popupInfo.maxWidth;
    }

    public int getAnimationDuration() {
        return 0;
    }

    public PopupAnimator getPopupAnimator() {
        return null;
    }

    /** Runs once, on the first show, after the content is built. */
    public void onCreate() {
    }

    public void onDismiss() {
    }

    public BasePopupView show() {
        if (popupStatus != PopupStatus.Dismiss) {
            return this;
        }
        if (popupInfo == null) {
            popupInfo = new PopupInfo();
        }
        if (implView == null) {
            initContent();
        }
        setBackgroundColor(popupInfo.hasShadowBg ? 0x7f000000 : 0);
        ViewGroup content = activity(getContext()).findViewById(android.R.id.content);
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        popupStatus = PopupStatus.Showing;
        if (!created) {
            created = true;
            onCreate();
        }
        // Focus brings the back key here (see dispatchKeyEvent).
        setFocusableInTouchMode(true);
        requestFocus();
        doShowAnimation();
        doAfterShow();
        return this;
    }

    public void dismiss() {
        if (popupStatus == PopupStatus.Dismissing || popupStatus == PopupStatus.Dismiss) {
            return;
        }
        popupStatus = PopupStatus.Dismissing;
        doDismissAnimation();
        doAfterDismiss();
    }

    public void doShowAnimation() {
        setVisibility(VISIBLE);
        if (getPopupAnimator() != null) {
            getPopupAnimator().animateShow();
        }
    }

    public void doDismissAnimation() {
        if (getPopupAnimator() != null) {
            getPopupAnimator().animateDismiss();
        }
    }

    public void doAfterShow() {
        popupStatus = PopupStatus.Show;
    }

    /** Removes the popup from the screen, then calls onDismiss(). */
    public void doAfterDismiss() {
        if (popupStatus == PopupStatus.Dismiss) {
            return;
        }
        popupStatus = PopupStatus.Dismiss;
        KeyboardUtils.hideSoftInput(this);
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
            // A popup still open below this one gets the back key again.
            for (int i = parent.getChildCount() - 1; i >= 0; i--) {
                if (parent.getChildAt(i) instanceof BasePopupView) {
                    parent.getChildAt(i).requestFocus();
                    break;
                }
            }
        }
        onDismiss();
    }

    private void initContent() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        if (getPopupLayoutId() != 0) {
            implView = inflater.inflate(getPopupLayoutId(), this, false);
            addView(implView);
            return;
        }
        FrameLayout container = new FrameLayout(getContext()) {
            @Override
            protected void onMeasure(int widthSpec, int heightSpec) {
                int max = BasePopupView.this.getMaxWidth();
                if (max > 0 && MeasureSpec.getSize(widthSpec) > max) {
                    int mode = MeasureSpec.getMode(widthSpec);
                    widthSpec = MeasureSpec.makeMeasureSpec(max, mode == MeasureSpec.EXACTLY ? mode : MeasureSpec.AT_MOST);
                }
                super.onMeasure(widthSpec, heightSpec);
            }
        };
        if (getImplLayoutId() != 0) {
            inflater.inflate(getImplLayoutId(), container, true);
        }
        implView = container;
        addView(container, new LayoutParams(containerWidth, LayoutParams.WRAP_CONTENT, gravity));
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            return super.dispatchKeyEvent(event);
        }
        if (event.getAction() == KeyEvent.ACTION_UP && popupInfo.isDismissOnBackPressed) {
            dismiss();
        }
        return true;
    }

    /** Gets only touches the content left unhandled; those outside the content close the popup. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && popupInfo.isDismissOnTouchOutside) {
            Rect rect = new Rect();
            implView.getHitRect(rect);
            if (!rect.contains((int) event.getX(), (int) event.getY())) {
                dismiss();
            }
        }
        return true;
    }

    private static Activity activity(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }
}
