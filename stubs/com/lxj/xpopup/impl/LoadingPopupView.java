// Stand-in for XPopup's LoadingPopupView (not served): a spinner with an optional title, built in code.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;

public class LoadingPopupView extends CenterPopupView {
    public CharSequence title;
    public TextView tv_title;

    public LoadingPopupView(Context context) {
        super(context);
        containerWidth = LayoutParams.WRAP_CONTENT;
    }

    /** null or empty shows the spinner alone. */
    public LoadingPopupView setTitle(CharSequence title) {
        // The title is read only in onCreate, so a title set later does not show. XPopup's own
        // setTitle also updates a title already shown.
        this.title = title;
        return this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Context context = getContext();
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding((int) (20 * density), (int) (20 * density), (int) (20 * density), (int) (20 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xcc000000);
        background.setCornerRadius(popupInfo.borderRadius > 0 ? popupInfo.borderRadius : 8 * density);
        box.setBackground(background);
        box.addView(new ProgressBar(context));
        tv_title = new TextView(context);
        tv_title.setText(title);
        tv_title.setTextColor(Color.WHITE);
        tv_title.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        box.addView(tv_title);
        ((ViewGroup) getPopupImplView()).addView(box);
    }
}
