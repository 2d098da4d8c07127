// Stand-in for longyun's com.longyun.juhe_sdk.model.natives.NativeAdModel (ad SDK, type of a received ad; never made here).
package com.longyun.juhe_sdk.model.natives;

import android.view.View;

public interface NativeAdModel {
    String getImageUrl();

    String getTitle();

    void onDisplay(View view);

    void onClick(View view);
}
