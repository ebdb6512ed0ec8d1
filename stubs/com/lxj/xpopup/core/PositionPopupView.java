// Stand-in for XPopup's PositionPopupView (not served): only the type (callers test instanceof).
package com.lxj.xpopup.core;

import android.content.Context;

public class PositionPopupView extends BasePopupView {
    public PositionPopupView(Context context) {
        super(context);
    }
}
