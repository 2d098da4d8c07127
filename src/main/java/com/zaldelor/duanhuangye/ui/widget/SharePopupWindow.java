package com.zaldelor.duanhuangye.ui.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/** Full-width popup for the share / more panels; the caller sets its content. */
public class SharePopupWindow extends PopupWindow {

    /**
     * Spans the full width; the height follows whatever content the caller sets.
     */
    public SharePopupWindow(Context context) {
        super(context);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
