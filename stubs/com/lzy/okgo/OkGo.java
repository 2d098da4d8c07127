// Stand-in for the OkGo HTTP library (com.lzy.okgo), written from its callers in this app: one OkHttp client (system proxy),
// cookies kept in SharedPreferences, response cache in the SQLite database okgo_cache.db, callbacks on the main thread.
package com.lzy.okgo;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class OkGo {
    private static OkGo instance;

    private final Application app;
    private final OkHttpClient client;
    private final Handler main = new Handler(Looper.getMainLooper());
    /** Calls whose callbacks may still be delivered; cancelTag and the last callback take them out. */
    private final Set<Call> calls = ConcurrentHashMap.newKeySet();

    private OkGo(Application app) {
        this.app = app;
        client = new OkHttpClient.Builder().cookieJar(new PrefsCookieJar(app.getSharedPreferences("okgo_cookies", Context.MODE_PRIVATE))).build();
    }

    public static void init(Application app) {
        instance = new OkGo(app);
    }

    public static OkGo getInstance() {
        return instance;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    /** Cancels the calls tagged with an equal tag; none of their callbacks runs afterwards. */
    public void cancelTag(Object tag) {
        for (Call call : calls) {
            if (tag.equals(call.request().tag())) {
                calls.remove(call);
                call.cancel();
            }
        }
    }

    public Call newCall(Request request) {
        Call call = client.newCall(request);
        calls.add(call);
        return call;
    }

    /** Runs the callback on the main thread unless its call was cancelled; {@code last} ends the call. */
    public void deliver(Call call, Runnable callback, boolean last) {
        main.post(() -> {
            if (last ? calls.remove(call) : calls.contains(call)) callback.run();
        });
    }

    public synchronized String readCache(String key) {
        try (SQLiteDatabase db = cacheDb(); Cursor c = db.rawQuery("SELECT body FROM cache WHERE cache_key = ?", new String[]{key})) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    public synchronized void writeCache(String key, String body) {
        try (SQLiteDatabase db = cacheDb()) {
            db.execSQL("INSERT OR REPLACE INTO cache (cache_key, body) VALUES (?, ?)", new Object[]{key, body});
        }
    }

    /** Opened per use, so a cleared (deleted) database file simply starts empty again. */
    private SQLiteDatabase cacheDb() {
        SQLiteDatabase db = app.openOrCreateDatabase("okgo_cache.db", Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS cache (cache_key TEXT PRIMARY KEY, body TEXT)");
        return db;
    }

    /** Keeps every cookie (session ones too) under "domain|path|name", so the session survives restarts. */
    private static class PrefsCookieJar implements CookieJar {
        private final SharedPreferences prefs;

        PrefsCookieJar(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        @Override
        public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            SharedPreferences.Editor editor = prefs.edit();
            for (Cookie cookie : cookies) {
                String key = cookie.domain() + "|" + cookie.path() + "|" + cookie.name();
                if (cookie.expiresAt() < System.currentTimeMillis()) editor.remove(key);
                else editor.putString(key, cookie.toString());
            }
            editor.apply();
        }

        @Override
        public synchronized List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> result = new ArrayList<>();
            for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
                String domain = entry.getKey().substring(0, entry.getKey().indexOf('|'));
                Cookie cookie = Cookie.parse(HttpUrl.get("http://" + domain + "/"), (String) entry.getValue());
                if (cookie != null && cookie.expiresAt() > System.currentTimeMillis() && cookie.matches(url)) result.add(cookie);
            }
            return result;
        }
    }
}
