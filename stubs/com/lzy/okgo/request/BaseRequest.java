// Stand-in for OkGo's BaseRequest (com.lzy.okgo.request), written from its callers in this app: builder methods return the
// request's own type; execute runs the call asynchronously and reports on the main thread in the order
// onBefore -> [onCacheSuccess] -> onSuccess | onError [-> onCacheSuccess] -> onAfter.
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;

import java.io.IOException;
import java.util.LinkedHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Builds the call from builder() with the tag, runs it through OkGo, and keeps only String bodies
 * in the cache under cacheKey, or under url followed by the params map when no key is set. The
 * isReplace argument of params is ignored here, so a later value always replaces an earlier one
 * under the same key; in OkGo, passing false adds a second value instead.
 */
public abstract class BaseRequest<R extends BaseRequest<R>> {
    final String url;
    /** String values, or Files and File lists (POST only). */
    final LinkedHashMap<String, Object> params = new LinkedHashMap<>();
    private Object tag;
    private String cacheKey;
    private CacheMode cacheMode = CacheMode.NO_CACHE;

    BaseRequest(String url) {
        this.url = url;
    }

    /** The method, url and body of the call. */
    abstract Request.Builder builder();

    @SuppressWarnings("unchecked")
    private R self() {
        return (R) this;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return self();
    }

    public R cacheKey(String key) {
        cacheKey = key;
        return self();
    }

    public R cacheMode(CacheMode mode) {
        cacheMode = mode;
        return self();
    }

    public R params(String key, String value, boolean... isReplace) {
        params.put(key, value);
        return self();
    }

    public R params(String key, int value, boolean... isReplace) {
        return params(key, String.valueOf(value));
    }

    @SuppressWarnings("unchecked")
    public <T> void execute(AbsCallback<T> callback) {
        OkGo go = OkGo.getInstance();
        String key = cacheKey != null ? cacheKey : url + params;
        Call call = go.newCall(builder().tag(tag).build());
        go.deliver(call, () -> callback.onBefore(this), false);
        if (cacheMode == CacheMode.FIRST_CACHE_THEN_REQUEST) {
            String cached = go.readCache(key);
            if (cached != null) go.deliver(call, () -> callback.onCacheSuccess((T) cached, call), false);
        }
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call c, Response response) {
                try {
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    T body = callback.convertResponse(call, response);
                    if (cacheMode != CacheMode.NO_CACHE && body instanceof String) go.writeCache(key, (String) body);
                    go.deliver(call, () -> callback.onSuccess(body, call, response), false);
                    go.deliver(call, () -> callback.onAfter(body, null), true);
                } catch (Exception e) {
                    fail(response, e);
                } finally {
                    response.close();
                }
            }

            @Override
            public void onFailure(Call c, IOException e) {
                fail(null, e);
            }

            private void fail(Response response, Exception e) {
                go.deliver(call, () -> callback.onError(call, response, e), false);
                String cached = cacheMode == CacheMode.REQUEST_FAILED_READ_CACHE ? go.readCache(key) : null;
                if (cached != null) go.deliver(call, () -> callback.onCacheSuccess((T) cached, call), false);
                go.deliver(call, () -> callback.onAfter(null, e), true);
            }
        });
    }
}
