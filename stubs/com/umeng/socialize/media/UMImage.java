// Stand-in for Umeng share's com.umeng.socialize.media.UMImage: a share thumbnail (URL or drawable).
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public CompressStyle compressStyle;

    public enum CompressStyle {SCALE}

    /**
     * Neither the URL nor the drawable is kept.
     */
    public UMImage(Context context, String url) {
    }

    public UMImage(Context context, int resId) {
    }
}
