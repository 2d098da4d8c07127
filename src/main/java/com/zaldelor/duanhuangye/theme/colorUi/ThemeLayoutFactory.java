package com.zaldelor.duanhuangye.theme.colorUi;

import android.content.Context;
import android.support.v4.view.LayoutInflaterFactory;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Creates views as AppCompat would and remembers (weakly) each TextView whose text size comes from
 * the theme, i.e. has no android:textSize of its own, so that ThemeApplier can resize it later.
 */
public class ThemeLayoutFactory implements LayoutInflaterFactory {
    /**
     * Weak keys let each view be collected together with its screen. The map is static, so one
     * instance covers views inflated for every activity.
     */
    private static final Map<View, Boolean> THEMED_TEXT = new WeakHashMap<>();
    private final Context context;

    public ThemeLayoutFactory(Context context) {
        this.context = context;
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        // Delegating to AppCompat keeps its own view creation. The context passed to the
        // constructor must be an AppCompatActivity, or this cast throws.
        View view = ((AppCompatActivity) this.context).getDelegate().createView(parent, name, context, attrs);
        if (view instanceof TextView && !hasTextSize(attrs)) {
            THEMED_TEXT.put(view, Boolean.TRUE);
        }
        return view;
    }

    private static boolean hasTextSize(AttributeSet attrs) {
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            // Only a textSize written on the tag itself is seen here. A size set through style=
            // does not appear, so such a view is recorded as themed.
            if (attrs.getAttributeNameResource(i) == android.R.attr.textSize) {
                return true;
            }
        }
        return false;
    }

    /** Whether the view is a TextView that takes its text size from the theme. */
    public static boolean isThemed(View view) {
        return THEMED_TEXT.containsKey(view);
    }
}
