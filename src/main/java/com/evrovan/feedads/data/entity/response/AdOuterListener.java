/*
 * Callback pair that reports whether a single ad load succeeded or failed.
 */
package com.evrovan.feedads.data.entity.response;

import com.evrovan.feedads.Keep;

@Keep
public interface AdOuterListener {
    void onGetAdSucc();
    void onGetAdFailed();
}
