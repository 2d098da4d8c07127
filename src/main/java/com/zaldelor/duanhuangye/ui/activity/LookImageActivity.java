/*
 * Shows one image full screen, taken from the "URL" intent extra, and can save a copy to external
 * storage. onCreate binds the views, styles the status bar and buttons, and then calls loadImage.
 * loadImage downloads the file through Glide, shows percentage progress in tvXiazai, and displays
 * the result in PhotoView for gifs or in LargeImageView for other types. loadImage sets imageUrl
 * and fileType, and saveImage later reads both to download the image again with OkGo into a folder
 * and register it with the media store. A tap on either image view closes the screen.
 */
package com.zaldelor.duanhuangye.ui.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lzy.okgo.callback.FileCallback;
import com.shizhefei.view.largeimage.LargeImageView;
import com.shizhefei.view.largeimage.factory.FileBitmapDecoderFactory;
import com.zaldelor.duanhuangye.MyApp;
import com.zaldelor.duanhuangye.R;
import com.zaldelor.duanhuangye.ui.widget.DownloadFileTarget;
import com.zaldelor.duanhuangye.ui.widget.OkHttpProgressGlideModule;
import com.zaldelor.duanhuangye.utils.LogUtils;
import com.zaldelor.duanhuangye.utils.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;

import okhttp3.Call;
import okhttp3.Response;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class LookImageActivity extends FragmentActivity {

    @Bind(R.id.networkDemo_photoView)
    LargeImageView largeImageView;
    @Bind(R.id.iv_photo)
    PhotoView ivPhoto;
    @Bind(R.id.btn_back)
    Button btnBack;
    @Bind(R.id.tv_xiazai)
    TextView tvXiazai;
    @Bind(R.id.btn_baocun)
    Button btnBaocun;

    /**
     * Log tag, derived from the class name.
     */
    private String TAG = LookImageActivity.class.getSimpleName();
    private String fileType;
    private String imageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_look_image);
        ButterKnife.bind(this);

        // FLAG_TRANSLUCENT_STATUS exists only from API 19, so older devices keep an opaque status
        // bar.
        if (Build.VERSION.SDK_INT >= 19) {
            // 透明状态栏
            setTranslucentStatus(true);
        }
        // Paints black behind the status bar so the translucent bar does not show the layout
        // through it.
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.black);
        // Drawable alpha runs from 0 to 255, so 100 is about 39% opaque and 200 is about 78%.
        btnBaocun.getBackground().setAlpha(100);
        btnBack.getBackground().setAlpha(200);

        Glide glideManager = Glide.get(this);
        // Registers the module's components on the shared Glide instance before the first load in
        // loadImage.
        new OkHttpProgressGlideModule().registerComponents(this, glideManager);

        imageUrl = getIntent().getStringExtra("URL");
        loadImage(imageUrl);

        initListeners();
    }

    private void initListeners() {
        // Only the gif view, PhotoView, reports photo taps, and a tap closes the screen.
        ivPhoto.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                finish();
                LogUtils.d(TAG, "ivPhoto");
            }
        });

        largeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                LogUtils.d(TAG, "largeImageView");
            }
        });
        // Fixes the zoom range at 1x to 4x for every image, ignoring the image size and the
        // library's default value.
        largeImageView.setCriticalScaleValueHook(new LargeImageView.CriticalScaleValueHook() {
            @Override
            public float getMinScale(LargeImageView largeImageView, int imageWidth,
                                  int imageHeight, float defaultCriticalScaleValue) {
                return 1.0f;
            }

            @Override
            public float getMaxScale(LargeImageView largeImageView, int imageWidth,
                                  int imageHeight, float defaultCriticalScaleValue) {
                return 4.0f;
            }

        });
    }

    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * 加载图片
     */
    private void loadImage(String url) {

        // Takes the last three characters as the type: ".../a.gif" gives "gif". The same value
        // becomes the saved file's extension in saveImage.
        fileType = url.substring(url.length() - 3, url.length());
        LogUtils.d(TAG, "url=" + url+"  type="+fileType);

        // downloadOnly gives the downloaded File to the target instead of a decoded bitmap, so
        // each branch below can decode it its own way.
        Glide.with(LookImageActivity.this)
                .load(url)
                .downloadOnly(new DownloadFileTarget<String,File>(url,null) {

                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        // Calls super first so DownloadFileTarget's own start handling still runs
                        // before the text is reset to 0%.
                        super.onLoadStarted(placeholder);
                        tvXiazai.setVisibility(View.VISIBLE);
                        tvXiazai.setText("0%");
                        LogUtils.d(TAG, "onLoadStarted");
                    }

                    @Override
                    public void onProgress(long bytesRead, long expectedLength) {
                        // An unknown (negative) or zero length shows 0%; e.g. 512 of 2048 bytes
                        // gives 512*100/2048 = 25.
                        int progress = expectedLength <= 0 ? 0 : (int) (bytesRead * 100 / expectedLength);
                        tvXiazai.setText(progress + "%");
                        LogUtils.d(TAG, "onProgress" + progress);

                    }

                    @Override
                    public void onResourceReady(File resource, GlideAnimation<? super File> animation) {
                        // Hides the progress text, then chooses the view: only an exact "gif" type
                        // goes to the animated PhotoView.
                        super.onResourceReady(resource,animation);
                        tvXiazai.setVisibility(View.GONE);
                        if ("gif".equals(fileType)) {
                            ivPhoto.setVisibility(View.VISIBLE);
                            // Loads the gif with the application context, so this second load is
                            // not tied to this activity's Glide lifecycle.
                            Glide.with(MyApp.getAppContext()).load(resource).asGif()
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivPhoto);
                        } else {
                            // LargeImageView decodes straight from the downloaded file and is made
                            // visible only after it has its image.
                            largeImageView.setImage(new FileBitmapDecoderFactory(resource));
                            largeImageView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void getSize(SizeReadyCallback cb) {
                        // Integer.MIN_VALUE is Glide's original-size marker, so the file is
                        // fetched at full size with no wait for a view to be measured.
                        cb.onSizeReady(Integer.MIN_VALUE, Integer.MIN_VALUE);
                    }
                });
    }

    /**
     * The click listeners in the view binder call this for both buttons, and the id decides the
     * action.
     */
    @OnClick({R.id.btn_back, R.id.btn_baocun})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_baocun:
                saveImage();
                break;
        }
    }


    /**
     * 保存图片
     */
    public void saveImage() {

        // mkdir creates only the last folder, directly under the external storage root.
        File file = new File(Environment.getExternalStorageDirectory(), "jinruqiwen");
        if (!file.exists()) file.mkdir();
        final String folder = Environment.getExternalStorageDirectory() + "/jinruqiwen";
        // A timestamp name avoids collisions: for example, 1234 ms with type "gif" gives
        // "1234.gif".
        final String fileName = System.currentTimeMillis() + "." + fileType;

        // Fetches imageUrl again over the network instead of reusing the file Glide already
        // downloaded; FileCallback writes the body to folder/fileName.
        com.lzy.okgo.OkGo.get(imageUrl)
                .execute(new FileCallback(folder, fileName) {

                    @Override
                    public void onSuccess(File file, Call call, Response response) {
                        ToastUtils.show(LookImageActivity.this,"已保存至手机相册>jinruqiwen文件夹下");
                        try {
                            // Adds a copy to the system image store under fileName. If this fails
                            // with FileNotFoundException, only the stack trace is printed, and the
                            // success toast has already been shown.
                            MediaStore.Images.Media.insertImage(MyApp.getAppContext().getContentResolver(), file.getAbsolutePath(), fileName, null);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        // Asks the media scanner to index the saved path, which is rebuilt from
                        // the same folder and fileName as the download target.
                        LookImageActivity.this.getBaseContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + Environment.getExternalStorageDirectory() + "/jinruqiwen/" + fileName)));
                    }

                    @Override
                    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Shows the save_fail toast after the superclass error handling.
                        super.onError(call, response, e);
                        ToastUtils.show(LookImageActivity.this,LookImageActivity.this.getString(R.string.save_fail));
                    }
                });
    }
}
