// Stand-in for XPopup's LayoutStatus (not served): open state of SmartDragLayout.
package com.lxj.xpopup.enums;

public enum LayoutStatus {
    Open, Opening, Close, Closing
}
