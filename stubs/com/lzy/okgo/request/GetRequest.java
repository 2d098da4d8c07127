// Stand-in for OkGo's GetRequest (com.lzy.okgo.request), written from its callers in this app: params go into the query string.
package com.lzy.okgo.request;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetRequest extends BaseRequest<GetRequest> {
    public GetRequest(String url) {
        super(url);
    }

    @Override
    Request.Builder builder() {
        HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, Object> param : params.entrySet()) httpUrl.addQueryParameter(param.getKey(), (String) param.getValue());
        return new Request.Builder().url(httpUrl.build());
    }
}
