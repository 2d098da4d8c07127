// Stand-in for com.shizhefei.view.largeimage.LargeImageView (names as LookImageActivity calls them): shows the
// picture decoded from a file (downsampled to the view's size), drawn scaled to fit times the hook's minimum scale.
package com.shizhefei.view.largeimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.shizhefei.view.largeimage.factory.FileBitmapDecoderFactory;

/**
 * Decodes the whole file once, doubling inSampleSize while half the picture still reaches the
 * view's size (the display's before layout). It then draws the bitmap centred, scaled to fit times
 * getMinScale. There is no zoom or pan and getMaxScale is never called, unlike the library, which
 * decodes visible tiles and lets the user zoom.
 */
public class LargeImageView extends View {
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final RectF dst = new RectF();
    private CriticalScaleValueHook hook;
    private Bitmap bitmap;
    private int imageWidth, imageHeight;

    public LargeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Critical scale values: the minimum and the maximum scale, relative to fitting the view. */
    public interface CriticalScaleValueHook {
        float getMinScale(LargeImageView v, int imageWidth, int imageHeight, float defaultCriticalScaleValue);

        float getMaxScale(LargeImageView v, int imageWidth, int imageHeight, float defaultCriticalScaleValue);
    }

    public void setCriticalScaleValueHook(CriticalScaleValueHook hook) {
        this.hook = hook;
        invalidate();
    }

    public void setImage(FileBitmapDecoderFactory source) {
        String path = source.getFile().getPath();
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        imageWidth = opts.outWidth;
        imageHeight = opts.outHeight;
        int w = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        int h = getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = 1;
        while (imageWidth / (opts.inSampleSize * 2) >= w || imageHeight / (opts.inSampleSize * 2) >= h) {
            opts.inSampleSize *= 2;
        }
        bitmap = BitmapFactory.decodeFile(path, opts);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) return;
        float scale = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
        if (hook != null) scale *= hook.getMinScale(this, imageWidth, imageHeight, 1f);
        float w = bitmap.getWidth() * scale, h = bitmap.getHeight() * scale;
        dst.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        canvas.drawBitmap(bitmap, null, dst, paint);
    }
}
