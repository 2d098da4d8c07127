/*
 * Builds its layout in code, then configures an AdRequester with a loader, a request and a stats
 * listener before the first getAd call. The ad is shown from the listener's success callback, and
 * a failure leaves the text no ad. The views and SDK objects stay reachable so FeedAdsTest can
 * inspect them, and the lifecycle callbacks are forwarded to the registry.
 */
package com.evrovan.feedads.example;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrovan.feedads.api.AdData;
import com.evrovan.feedads.api.AdRequestListener;
import com.evrovan.feedads.data.entity.request.AdRequest;
import com.evrovan.feedads.data.net.AdLoader;
import com.evrovan.feedads.data.net.AdRequester;
import com.evrovan.feedads.lifecycle.AdRequestRegistry;
import com.evrovan.feedads.stats.AdStatsListener;
import com.evrovan.feedads.util.AdLog;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;

/** Example host of the feedads SDK: asks the DSP for one ad, shows its title and first image, reports impression and click. */
public class FeedAdsExampleActivity extends Activity {
    /**
     * Passed to the requester and told of pause, resume and destroy below.
     */
    final AdRequestRegistry registry = new AdRequestRegistry();
    /**
     * These fields are package-visible, and FeedAdsTest reads the views, the loader and the
     * requester.
     */
    AdRequester requester;
    AdLoader loader;
    LinearLayout adView;
    TextView titleView;
    ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adView = new LinearLayout(this);
        adView.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(this);
        titleView.setText("loading ad…");
        imageView = new ImageView(this);
        adView.addView(titleView);
        adView.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 400));
        setContentView(adView);

        requester = new AdRequester(registry);
        loader = new AdLoader(this);
        requester.setAdLoader(loader);
        requester.setRequest(new AdRequest(this, "example", Arrays.asList(101, 102)));
        requester.setStatsListener(new AdStatsListener());
        loadAd();
    }

    /**
     * Package-visible so the test can ask again; each answer overwrites the title, which the test
     * watches.
     */
    void loadAd() {
        requester.getAd(new AdRequestListener() {
            @Override
            public void onSuccess(AdData adData) {
                showAd(adData);
            }

            @Override
            public void onFailed() {
                titleView.setText("no ad");
            }
        });
    }

    private void showAd(AdData adData) {
        titleView.setText(adData.getTitle());
        // An ad without images shows only its title.
        if (adData.getImageUrls().length > 0) {
            loadImage(adData.getImageUrls()[0]);
        }
        // The ad's touch listener receives the raw touches, and the click goes on to the loader.
        // The impression is reported last, once the view holds the ad.
        adView.setOnTouchListener(adData.getAdListener());
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loader.onAdClick(v);
            }
        });
        loader.onAdImpression(adView);
    }

    private void loadImage(final String url) {
        // The download runs on a new thread so no network work happens on the main thread. The
        // bitmap is set back on the UI thread, and a failure is only logged, leaving the image
        // empty.
        new Thread() {
            @Override
            public void run() {
                try (InputStream in = new URL(url).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageBitmap(bitmap);
                        }
                    });
                } catch (Exception e) {
                    AdLog.log(e.getMessage());
                }
            }
        }.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        registry.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        registry.onResume();
    }

    @Override
    protected void onDestroy() {
        registry.onDestroy();
        super.onDestroy();
    }
}
