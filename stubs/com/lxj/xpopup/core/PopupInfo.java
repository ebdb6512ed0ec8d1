// Stand-in for XPopup's PopupInfo (not served): the options the popups read, with XPopup's defaults.
package com.lxj.xpopup.core;

import android.view.View;

public class PopupInfo {
    public Boolean isDismissOnBackPressed = true;
    public Boolean isDismissOnTouchOutside = true;
    public Boolean hasShadowBg = true;
    public Boolean enableDrag = true;
    public Boolean autoOpenSoftInput = false;
    /** View an AttachPopupView is placed next to. */
    public View atView;
    /** 0 means the popup's own default. */
    public int maxWidth;
    public int borderRadius;
    public int offsetX;
    public int offsetY;
}
