// Stand-in for longyun's com.longyun.juhe_sdk.interfaces.AdViewNativeListener (ad SDK; spelling as called).
package com.longyun.juhe_sdk.interfaces;

import java.util.ArrayList;

public interface AdViewNativeListener {
    void onAdFailed(String reason);

    void onAdRecieved(String placeId, ArrayList models);

    void onAdStatusChanged(String placeId, int status);
}
