/*
 * Builds a Dialog whose theme, content layout, cancelability and window size come from resource
 * ids gathered by a fluent builder. The constructor is private, so the builder is the only way to
 * make one; each setter stores one value and returns the builder, and build() applies them all.
 */
package com.zaldelor.duanhuangye.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;

/** Loading dialog built by LoadingDialogBuilder from a layout, a size in dimens and a style. */
public class LoadingDialog extends Dialog {

    private LoadingDialog(Context context, int style) {
        super(context, style);
    }

    public static class LoadingDialogBuilder {
        private final Context context;
        private boolean cancelable = true;
        private int layoutRes;
        private int heightDimen;
        private int widthDimen;
        /**
         * Stays 0 unless setStyle is called, and Dialog treats a zero theme id as the default
         * dialog theme.
         */
        private int style;

        public LoadingDialogBuilder(Context context) {
            this.context = context;
        }

        public LoadingDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public LoadingDialogBuilder setView(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public LoadingDialogBuilder setHeightDimen(int dimenRes) {
            this.heightDimen = dimenRes;
            return this;
        }

        public LoadingDialogBuilder setWidthDimen(int dimenRes) {
            this.widthDimen = dimenRes;
            return this;
        }

        public LoadingDialogBuilder setStyle(int styleRes) {
            this.style = styleRes;
            return this;
        }

        /**
         * Each call makes a new dialog. The layout and both dimens must be set, since resource id
         * 0 makes the lookups throw. The dimens become pixels, e.g. a 120dp dimen at density 2
         * gives a 240px side.
         */
        public LoadingDialog build() {
            LoadingDialog dialog = new LoadingDialog(context, style);
            dialog.setContentView(layoutRes);
            dialog.setCancelable(cancelable);
            Resources res = context.getResources();
            dialog.getWindow().setLayout(res.getDimensionPixelSize(widthDimen), res.getDimensionPixelSize(heightDimen));
            return dialog;
        }
    }
}
