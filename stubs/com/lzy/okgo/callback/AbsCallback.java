// Stand-in for OkGo's AbsCallback (com.lzy.okgo.callback), written from its callers in this app. Every on* method runs on
// the main thread; convertResponse runs on the network thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

public abstract class AbsCallback<T> {
    public void onBefore(BaseRequest request) {
    }

    public abstract void onSuccess(T t, Call call, Response response);

    public void onCacheSuccess(T t, Call call) {
    }

    /** {@code response} is null when no answer arrived; a non-2xx answer is an error too. */
    public void onError(Call call, Response response, Exception e) {
    }

    /** Last callback of every call: {@code t} on success, {@code e} on error. */
    public void onAfter(T t, Exception e) {
    }

    /** Turns a 2xx answer into the result. */
    public abstract T convertResponse(Call call, Response response) throws Exception;
}
