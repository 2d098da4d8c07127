package com.zaldelor.duanhuangye.theme.colorUi.util;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldelor.duanhuangye.R;
import com.zaldelor.duanhuangye.theme.colorUi.ThemeLayoutFactory;

/** Re-applies the theme's android:textSize to the views under root that take their size from the theme. */
public class ThemeApplier {

    public static void apply(View root, Resources.Theme theme) {
        // Screens that did not call setTheme themselves (e.g. those under the font screen) take the
        // saved size too, as BaseActivity picks it in onCreate.
        int fontSize = ThemeHelper.getInt("fontSize", 6);
        // 3 selects Theme_Small and 5 selects Theme_Big. Any other value, including the default 6,
        // selects Theme_Middle. With force set to true, the chosen style overrides sizes already
        // in the theme.
        theme.applyStyle(fontSize == 3 ? R.style.Theme_Small : fontSize == 5 ? R.style.Theme_Big : R.style.Theme_Middle, true);
        TypedArray a = theme.obtainStyledAttributes(new int[]{android.R.attr.textSize});
        // This is 0 when the theme defines no textSize, and in that case nothing is resized.
        float size = a.getDimension(0, 0);
        a.recycle();
        if (size > 0) {
            applySize(root, size);
        }
    }

    private static void applySize(View view, float size) {
        // Only views recorded by ThemeLayoutFactory change, so sizes set in layout XML stay as
        // written. The unit is px because getDimension has already converted the value.
        if (ThemeLayoutFactory.isThemed(view)) {
            ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Recurses through every descendant, so calling this once on the root covers the whole
            // tree.
            for (int i = 0; i < group.getChildCount(); i++) {
                applySize(group.getChildAt(i), size);
            }
        }
    }
}
