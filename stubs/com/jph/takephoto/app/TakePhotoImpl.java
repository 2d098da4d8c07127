// Stand-in for TakePhoto's com.jph.takephoto.app.TakePhotoImpl: picks images with the system picker
// (ACTION_GET_CONTENT) and reports them as TImages with readable file paths.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.MimeTypeMap;

import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Unlike this stub, the library opens its own gallery picker, which stops selection at the limit.
 * The library also applies the options it is given, such as turning images upright, and writes its
 * pick state into the Bundle in onSaveInstanceState. Here the system picker may return more images
 * than the limit, and onActivityResult drops the extras.
 */
public class TakePhotoImpl implements TakePhoto {
    private static final int REQUEST_PICK = 1009;
    private final Activity activity;
    private final TakeResultListener listener;
    private int limit = 1;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onPickMultiple(int limit) {
        this.limit = limit;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE).putExtra(Intent.EXTRA_ALLOW_MULTIPLE, limit > 1);
        activity.startActivityForResult(intent, REQUEST_PICK);
    }

    @Override
    public void setTakePhotoOptions(TakePhotoOptions options) {
        // The picked images are passed on as they are, so no option changes them.
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The limit is not kept: a re-created instance takes one image of the result.
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK) return;
        if (resultCode != Activity.RESULT_OK || data == null) {
            listener.takeCancel();
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        TResult result = new TResult(new ArrayList<TImage>());
        try {
            for (int i = 0; i < uris.size() && i < limit; i++) {
                result.getImages().add(new TImage(toPath(uris.get(i), i)));
            }
        } catch (IOException e) {
            listener.takeFail(result, e.getMessage());
            return;
        }
        if (result.getImages().isEmpty()) listener.takeFail(result, "no image picked");
        else listener.takeSuccess(result);
    }

    // A file: Uri is read in place; other content is copied into the cache dir.
    private String toPath(Uri uri, int index) throws IOException {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) return uri.getPath();
        ContentResolver resolver = activity.getContentResolver();
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
        File out = new File(activity.getCacheDir(), "pick_" + System.currentTimeMillis() + "_" + index
                + (ext == null ? "" : "." + ext));
        try (InputStream in = resolver.openInputStream(uri); OutputStream os = new FileOutputStream(out)) {
            if (in == null) throw new IOException("cannot open " + uri);
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) os.write(buf, 0, n);
        }
        return out.getPath();
    }
}
