// Stand-in for Tencent GDT's com.qq.e.ads.nativ.NativeExpressADView (ad SDK, plain; the stand-in never loads one).
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;

public class NativeExpressADView extends View {
    public NativeExpressADView(Context context) {
        super(context);
    }

    /**
     * Empty here. GDT renders the ad and reports onRenderSuccess or onRenderFail.
     */
    public void render() {
    }
}
