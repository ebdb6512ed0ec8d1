// Stand-in for XPopup's ConfirmPopupView (not served): title, content, cancel and confirm, built in
// code (stubs/ holds no resources). Confirm runs its listener and closes; cancel closes.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class ConfirmPopupView extends CenterPopupView {
    public TextView tv_title, tv_content, tv_cancel, tv_confirm;
    public CharSequence title, content, cancelText, confirmText;
    public OnConfirmListener confirmListener;
    public OnCancelListener cancelListener;

    public ConfirmPopupView(Context context) {
        super(context);
    }

    /** hint belongs to the input variant and is not shown here. */
    public ConfirmPopupView setTitleContent(CharSequence title, CharSequence content, CharSequence hint) {
        this.title = title;
        this.content = content;
        return this;
    }

    /** null keeps the system's "Cancel". */
    public ConfirmPopupView setCancelText(CharSequence cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    /** null keeps the system's "OK". */
    public ConfirmPopupView setConfirmText(CharSequence confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public ConfirmPopupView setListener(OnConfirmListener confirmListener, OnCancelListener cancelListener) {
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        return this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Context context = getContext();
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(popupInfo.borderRadius);
        box.setBackground(background);
        tv_title = addText(box, title, 18, Color.BLACK);
        tv_title.setGravity(Gravity.CENTER);
        tv_title.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        tv_content = addText(box, content, 15, Color.DKGRAY);
        tv_content.setPadding(0, pad, 0, pad);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        box.addView(buttons);
        tv_cancel = addText(buttons, cancelText != null ? cancelText : context.getString(android.R.string.cancel), 15, Color.GRAY);
        tv_confirm = addText(buttons, confirmText != null ? confirmText : context.getString(android.R.string.ok), 15, 0xff1e88e5);
        tv_cancel.setPadding(pad, 0, pad, 0);
        tv_confirm.setPadding(pad, 0, 0, 0);
        tv_cancel.setOnClickListener(v -> {
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
            dismiss();
        });
        tv_confirm.setOnClickListener(v -> {
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
            // Confirm always closes the popup here. XPopup's own ConfirmPopupView closes it after
            // confirm only when the popup's autoDismiss option is on.
            dismiss();
        });
        ((ViewGroup) getPopupImplView()).addView(box);
    }

    private static TextView addText(ViewGroup parent, CharSequence text, float sp, int color) {
        TextView view = new TextView(parent.getContext());
        view.setText(text);
        view.setTextSize(sp);
        view.setTextColor(color);
        parent.addView(view);
        return view;
    }
}
