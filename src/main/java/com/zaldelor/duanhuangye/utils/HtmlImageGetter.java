/*
 * Html.fromHtml calls getDrawable for each img tag and draws the result at once. So a
 * LevelListDrawable is returned immediately, showing a grey level 0. When Glide delivers the
 * bitmap, it is added as level 1 and shown.
 */
package com.zaldelor.duanhuangye.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Supplies the pictures of an HTML text: a grey placeholder at once, then the picture loaded by
 * Glide, scaled to the TextView's width, after which the TextView is laid out again.
 */
public class HtmlImageGetter implements Html.ImageGetter {
    private final Context context;
    private final TextView textView;

    public HtmlImageGetter(Context context, TextView textView) {
        this.context = context;
        this.textView = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        final LevelListDrawable drawable = new LevelListDrawable();
        // Before layout the view's width minus padding is 0 or less, so the placeholder is at
        // least 100px wide and half as tall, i.e. 100 by 50.
        int width = Math.max(availableWidth(), 100);
        drawable.addLevel(0, 0, new ColorDrawable(Color.LTGRAY));
        drawable.setBounds(0, 0, width, width / 2);
        Glide.with(context).load(source).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                // Uses the bitmap's own width if the view still has not been laid out.
                int width = availableWidth() > 0 ? availableWidth() : bitmap.getWidth();
                drawable.addLevel(1, 1, new BitmapDrawable(context.getResources(), bitmap));
                drawable.setLevel(1);
                // Keeps the bitmap's aspect, e.g. an 800x600 bitmap in a 400px wide view gets
                // bounds 400 by 300.
                drawable.setBounds(0, 0, width, bitmap.getHeight() * width / bitmap.getWidth());
                // Setting the same text again makes the TextView measure the picture spans anew
                // with the new bounds.
                textView.setText(textView.getText());
            }
        });
        return drawable;
    }

    private int availableWidth() {
        return textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
    }
}
