/*
 * Makes Glide load images through an OkHttp client whose network interceptor wraps every response
 * body in a byte-counting body. Callers register a DownloadFileTarget under a URL with expect()
 * and drop it with forget(). As the body is read, report() looks the request URL up in the shared
 * map and posts the running total and the expected length to that target on the main thread. A URL
 * with no registered target downloads without reports.
 */
package com.zaldelor.duanhuangye.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * Makes Glide download through OkHttp with a network interceptor that counts the bytes of each
 * response and reports them, on the main thread, to the DownloadFileTarget expecting that URL.
 */
public class OkHttpProgressGlideModule implements GlideModule {
    /**
     * A concurrent map, because lookups happen on the download thread while entries may be added
     * or removed elsewhere. There is one target per URL, so a second expect() for the same URL
     * replaces the first.
     */
    private static final Map<String, DownloadFileTarget<?, ?>> LISTENERS = new ConcurrentHashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    static void expect(String url, DownloadFileTarget<?, ?> target) {
        LISTENERS.put(url, target);
    }

    static void forget(String url) {
        LISTENERS.remove(url);
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addNetworkInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // The body is swapped only after the response arrives, so status and
                        // headers pass through unchanged and reports start only when the body is
                        // read.
                        Response response = chain.proceed(chain.request());
                        return response.newBuilder()
                                .body(new ProgressBody(chain.request().url().toString(), response.body()))
                                .build();
                    }
                })
                .build();
        glide.register(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(client));
    }

    /**
     * The target is looked up once here, so a target removed by forget() after this post still
     * receives the progress.
     */
    private static void report(String url, final long bytesRead, final long expectedLength) {
        final DownloadFileTarget<?, ?> target = LISTENERS.get(url);
        if (target != null) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    target.onProgress(bytesRead, expectedLength);
                }
            });
        }
    }

    private static class ProgressBody extends ResponseBody {
        private final String url;
        private final ResponseBody body;
        private BufferedSource source;

        ProgressBody(String url, ResponseBody body) {
            this.url = url;
            this.body = body;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            // The buffered source is made once and cached, so repeated source() calls share one
            // byte counter instead of restarting it.
            if (source == null) {
                source = Okio.buffer(new ForwardingSource(body.source()) {
                    private long bytesRead;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long read = super.read(sink, byteCount);
                        // A read of -1 marks the end, so only positive counts are reported.
                        // contentLength() is -1 when the server sent no length. For example, reads
                        // of 4096 and 2000 bytes report 4096 and then 6096.
                        if (read > 0) {
                            bytesRead += read;
                            report(url, bytesRead, contentLength());
                        }
                        return read;
                    }
                });
            }
            return source;
        }
    }
}
