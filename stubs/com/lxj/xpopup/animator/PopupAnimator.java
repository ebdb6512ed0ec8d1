// Stand-in for XPopup's PopupAnimator (not served): a popup's show/dismiss animation.
package com.lxj.xpopup.animator;

public abstract class PopupAnimator {
    public abstract void animateShow();

    public abstract void animateDismiss();
}
