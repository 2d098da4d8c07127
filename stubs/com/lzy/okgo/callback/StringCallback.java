// Stand-in for OkGo's StringCallback (com.lzy.okgo.callback), written from its callers in this app: the body as a String.
package com.lzy.okgo.callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public abstract class StringCallback extends AbsCallback<String> {
    @Override
    public String convertResponse(Call call, Response response) throws IOException {
        return response.body().string();
    }
}
