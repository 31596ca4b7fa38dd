// Stand-in for the title bar library's OnTitleBarListener.
package com.hjq.bar;

public interface OnTitleBarListener {
    void onLeftClick(TitleBar titleBar);
}
