// Stand-in for OkGo's cache modes (com.lzy.okgo.cache), written from its callers in this app.
package com.lzy.okgo.cache;

/**
 * OkGo also has DEFAULT and IF_NONE_CACHE_REQUEST, which this stub lacks.
 */
public enum CacheMode {
    /** Network only (the default). */
    NO_CACHE,
    /** Network first; on failure onError, then onCacheSuccess with the stored body if there is one. */
    REQUEST_FAILED_READ_CACHE,
    /** onCacheSuccess with the stored body if there is one, then the network call. */
    FIRST_CACHE_THEN_REQUEST
}
