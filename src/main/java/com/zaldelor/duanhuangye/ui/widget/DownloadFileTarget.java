package com.zaldelor.duanhuangye.ui.widget;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;

/**
 * Glide target for a download of model (a URL) that also receives the download's progress, on the
 * main thread, through onProgress (reported by OkHttpProgressGlideModule). Calls go on to the
 * wrapped target when there is one.
 */
public class DownloadFileTarget<T, Z> extends BaseTarget<Z> {
    private final T model;
    private final Target<Z> target;

    /**
     * target may be null. Each callback then stops after its own work.
     */
    public DownloadFileTarget(T model, Target<Z> target) {
        this.model = model;
        this.target = target;
    }

    /** Bytes read so far and the expected total (negative when unknown). */
    public void onProgress(long bytesRead, long expectedLength) {
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        // Registers for progress under the model's string form. Progress is delivered only under
        // that same key.
        OkHttpProgressGlideModule.expect(String.valueOf(model), this);
        if (target != null) {
            target.onLoadStarted(placeholder);
        }
    }

    @Override
    public void onResourceReady(Z resource, GlideAnimation<? super Z> animation) {
        // Ready, failed and cleared each remove the key registered in onLoadStarted.
        OkHttpProgressGlideModule.forget(String.valueOf(model));
        if (target != null) {
            target.onResourceReady(resource, animation);
        }
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        OkHttpProgressGlideModule.forget(String.valueOf(model));
        if (target != null) {
            target.onLoadFailed(e, errorDrawable);
        }
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        OkHttpProgressGlideModule.forget(String.valueOf(model));
        if (target != null) {
            target.onLoadCleared(placeholder);
        }
    }

    @Override
    public void getSize(SizeReadyCallback cb) {
        if (target != null) {
            target.getSize(cb);
        } else {
            // Without a wrapped target, the resource is requested at its original size.
            cb.onSizeReady(SIZE_ORIGINAL, SIZE_ORIGINAL);
        }
    }
}
