/*
 * Drives the example activity against the test server inherited from AppTest, reading its DSP ads,
 * its no-fill switch and the impressions it received. Each test resets the SDK singletons,
 * launches the activity through showAd and waits for a DSP title before checking one behaviour.
 * The tests cover the image and impression, a batch request, cache fallback, offline impressions,
 * the click URL and its page, and cache filtering.
 */
package com.evrovan.feedads.example;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.evrovan.feedads.adpage.WebViewActivity;
import com.evrovan.feedads.api.AdData;
import com.evrovan.feedads.api.AdMutiRequestListener;
import com.evrovan.feedads.data.cache.AdCache;
import com.evrovan.feedads.data.entity.request.AdRequest;
import com.evrovan.feedads.lifecycle.NetStateMonitor;
import com.zaldelor.duanhuangye.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ad SDK as its example host uses it against the DSP of the backend stand-in; then AdCache's rules. */
public class FeedAdsTest extends AppTest {

    /**
     * Clears the static instance field of AdCache and NetStateMonitor by reflection, so the next
     * getInstance builds new ones as a fresh process would. It also turns fill back on.
     */
    @Before
    public void freshSdkProcess() throws Exception {
        for (Class<?> c : new Class<?>[]{AdCache.class, NetStateMonitor.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        server.dspNoFill = false;
    }

    @Test
    public void oneAdIsShownWithTitleAndImage() {
        FeedAdsExampleActivity a = showAd();
        waitFor("the ad image", () -> a.imageView.getDrawable() != null);
        // Impressions are counted by the shown ad's pvid, so exactly one must reach the server.
        waitFor("the impression", () -> impressions(a) == 1);
    }

    @Test
    public void severalAdsArriveTogether() {
        FeedAdsExampleActivity a = showAd();
        String shown = a.loader.getAdResponse().getAdInfo().getIurl();
        List<String> titles = new ArrayList<>();
        int[] all = {0};
        // onAllSuccess adds 1 and every other outcome adds 10, so a total of exactly 1 means one
        // all-success call and no partial or failed one.
        a.requester.getAd(3, new AdMutiRequestListener() {
            @Override public void onComplete(List<AdData> ads) { for (AdData ad : ads) titles.add(ad.getTitle()); }
            @Override public void onAllSuccess(List<AdData> ads) { all[0]++; }
            @Override public void onPartSuccess(List<AdData> ads) { all[0] += 10; }
            @Override public void onFail() { all[0] += 10; }
        });
        waitFor("three ads", () -> titles.size() == 3);
        assertEquals(1, all[0]);
        assertTrue(titles.toString(), dspTitles().containsAll(titles));
        // The batch must not replace the response held by the loader of the ad on screen.
        assertEquals("the shown ad keeps its loader", shown, a.loader.getAdResponse().getAdInfo().getIurl());
    }

    @Test
    public void noFillFallsBackToTheCachedAd() {
        FeedAdsExampleActivity a = showAd();
        String first = a.titleView.getText().toString();
        // With fill off, the reload still shows the first title, taken from the cache.
        assertEquals(first, reloadWithoutFill(a));
    }

    @Test
    public void offlineImpressionIsSentOnceConnectivityReturns() throws Exception {
        ShadowConnectivityManager net = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        net.setActiveNetworkInfo(null);
        FeedAdsExampleActivity a = showAd();
        connectivityChanged();
        assertEquals(0, impressions(a));
        // The queued impression must survive a restart and go out on the next connectivity
        // broadcast. Later broadcasts and a second restart must not send it again.
        restartSdk();
        net.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor("the queued impression", () -> impressions(a) == 1);
        connectivityChanged();
        assertEquals(1, impressions(a));
        restartSdk();
        connectivityChanged();
        assertEquals(1, impressions(a));
    }

    @Test
    public void clickOpensTheLinkWithTheTrackingParameters() {
        FeedAdsExampleActivity a = showAd();
        String link = a.loader.getAdResponse().getAdInfo().getLink();
        long before = System.currentTimeMillis();
        // The press is at (10,20) at time 1000 and the release at (30,40) at 1150. So ma must
        // start with 150 and both points and end with the screen size, and mc must be a time taken
        // during the click.
        a.adView.dispatchTouchEvent(MotionEvent.obtain(1000, 1000, MotionEvent.ACTION_DOWN, 10, 20, 0));
        a.adView.dispatchTouchEvent(MotionEvent.obtain(1000, 1150, MotionEvent.ACTION_UP, 30, 40, 0));
        a.adView.performClick();
        long after = System.currentTimeMillis();
        String url = shadowOf(a).peekNextStartedActivity().getStringExtra("url");
        DisplayMetrics screen = a.getResources().getDisplayMetrics();
        Matcher m = Pattern.compile(Pattern.quote(link) + "&ml=1&mc=(\\d+)&ma=150,10,20,30,40,1,"
                + screen.widthPixels + "," + screen.heightPixels).matcher(url);
        assertTrue(url, m.matches() && Long.parseLong(m.group(1)) >= before && Long.parseLong(m.group(1)) <= after);
        WebViewActivity page = follow(a, WebViewActivity.class);
        // The WebView is the second child of the page's root layout, and it must have loaded
        // exactly the click URL.
        WebView web = (WebView) ((ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
    }

    // AdCache: a cached ad of another template is not served, an unreadable cache file is skipped
    @Test
    public void cacheServesOnlyTheRequestedTemplates() throws Exception {
        FeedAdsExampleActivity a = showAd();
        // These are ids the cached ad does not match, so the fallback must find nothing.
        a.requester.setRequest(new AdRequest(a, "example", Arrays.asList(999)));
        assertEquals("no ad", reloadWithoutFill(a));
        // Three bytes overwrite cache file 0; the cache must skip it and still answer no ad.
        Files.write(new File(app.getFilesDir(), "SogouCache/0").toPath(), new byte[]{1, 2, 3});
        assertEquals("no ad", reloadWithoutFill(a));
    }

    private FeedAdsExampleActivity showAd() {
        FeedAdsExampleActivity a = launch(FeedAdsExampleActivity.class, null);
        waitFor("an ad from the DSP", () -> dspTitles().contains(a.titleView.getText().toString()));
        return a;
    }

    /**
     * Clearing the title first makes any new answer detectable; the finally block restores fill
     * even when the wait fails.
     */
    private String reloadWithoutFill(FeedAdsExampleActivity a) {
        server.dspNoFill = true;
        try {
            a.titleView.setText("");
            a.loadAd();
            waitFor("the answer", () -> a.titleView.length() > 0);
            return a.titleView.getText().toString();
        } finally {
            server.dspNoFill = false;
        }
    }

    /**
     * After the broadcast, half a second passes so that work it starts can run before the caller
     * checks that nothing changed.
     */
    private void connectivityChanged() {
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        long end = System.currentTimeMillis() + 500;
        waitFor("a moment", () -> System.currentTimeMillis() > end);
    }

    /** the app's process ends and starts again: a new AdCache reads what the old one saved */
    private void restartSdk() throws Exception {
        // The old monitor is unregistered first, so only the one built after the reset receives
        // later broadcasts.
        app.unregisterReceiver(NetStateMonitor.getInstance(app));
        freshSdkProcess();
        AdCache.getInstance(app);
    }

    private Set<String> dspTitles() {
        return server.dspAds.stream().map(ad -> ad.get("title").getAsString()).collect(Collectors.toSet());
    }

    private int impressions(FeedAdsExampleActivity a) {
        // Pulls the pvid value out of the ad's iurl, e.g. ...?a=1&pvid=x7&b=2 gives x7. Without a
        // pvid the whole URL remains and matches nothing.
        String pvid = a.loader.getAdResponse().getAdInfo().getIurl().replaceAll(".*pvid=([^&]*).*", "$1");
        return (int) server.impressions.stream().filter(p -> pvid.equals(p.get("pvid"))).count();
    }
}
