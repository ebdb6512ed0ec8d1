// Stand-in for XPopup's ImageViewerPopupView (not served): only the type (callers test instanceof).
package com.lxj.xpopup.core;

import android.content.Context;

public class ImageViewerPopupView extends BasePopupView {
    public ImageViewerPopupView(Context context) {
        super(context);
    }
}
