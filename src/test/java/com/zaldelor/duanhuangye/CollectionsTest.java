/*
 * Tests CollectActivity, whose two tabs list a user's collected articles and videos. The tests
 * seed BackendServer.collects, with kind "0" for articles and "1" for videos. They open rows,
 * delete them, share and report from a popup, and recreate the activity on the video tab. They
 * also send two deletes before either reply and refresh while a next page is still loading.
 * Backend lists are read under the server's lock through holds, because requests are handled off
 * the test thread.
 */
package com.zaldelor.duanhuangye;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.example.backend.BackendServer;
import com.zaldelor.duanhuangye.bean.CollectArticle;
import com.zaldelor.duanhuangye.ui.activity.CollectActivity;
import com.zaldelor.duanhuangye.ui.activity.ShipingActivity;
import com.zaldelor.duanhuangye.ui.activity.XinwenActivity;
import com.zaldelor.duanhuangye.ui.adapter.TabPagerAdapter;
import com.zaldelor.duanhuangye.ui.fragement.ColVideoFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class CollectionsTest extends AppTest {

    /**
     * True while the backend still holds a collect for this user and nid.
     */
    private boolean collected(BackendServer.User u, String nid) {
        return holds(() -> server.collects.stream().anyMatch(c -> c.uid.equals(u.uid) && c.nid.equals(nid)));
    }

    /**
     * Opens the first video row's popup and presses one of its buttons without running the looper;
     * callers wait for the effect.
     */
    private void more(RecyclerView videos, int button) {
        row(videos, 0).findViewById(R.id.iv_share).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(button).performClick();
    }

    // collected articles (open, delete) and videos (play, share, report, delete)
    @Test
    public void collectionsOpenDeleteShareAndReport() {
        // The package gets an applicationInfo as well, so the share can resolve it as an installed
        // app.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = wechat.packageName;
        shadowOf(app.getPackageManager()).installPackage(wechat);
        BackendServer.User u = signIn();
        collect(u.uid, "101", "0");
        collect(u.uid, "211", "1");
        CollectActivity a = launch(CollectActivity.class, null);
        RecyclerView articles = (RecyclerView) a.findViewById(R.id.rcl_article);
        waitFor("the collected article", () -> data(articles).size() == 1);
        // performClick without idle; the next assertion reads the started Intent directly.
        row(articles, 0).performClick();
        assertEquals("101", opened(a, XinwenActivity.class).getStringExtra("nid"));
        row(articles, 0).findViewById(R.id.iv_article_delete).performClick();
        waitFor("the deleted article", () -> data(articles).isEmpty());
        assertFalse(collected(u, "101"));

        ((TabLayout) a.findViewById(R.id.tab_collect)).getTabAt(1).select();
        RecyclerView videos = (RecyclerView) a.findViewById(R.id.rcl_video);
        waitFor("the collected video", () -> data(videos).size() == 1);
        row(videos, 0).performClick();
        assertEquals("211", opened(a, ShipingActivity.class).getStringExtra("nid"));
        more(videos, R.id.btn_wechat);
        Intent sent = shadowOf(a).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getPackage());
        // Only that a share was recorded for the user is checked, not how many.
        waitFor("the recorded share", () -> holds(() -> server.shares.containsKey(u.uid)));
        more(videos, R.id.btn_report);
        waitFor("the report", () -> holds(() -> server.reports.stream()
                .anyMatch(r -> u.uid.equals(r.get("uid")) && "211".equals(r.get("nid")))));
        row(videos, 0).findViewById(R.id.iv_del).performClick();
        waitFor("the deleted video", () -> data(videos).isEmpty());
        assertFalse(collected(u, "211"));
    }

    // the collected videos load again when the screen is recreated (e.g. rotated) on their tab
    @Test
    public void videosTabSurvivesRecreation() {
        collect(signIn().uid, "211", "1");
        ActivityController<CollectActivity> c = Robolectric.buildActivity(CollectActivity.class).setup();
        ((TabLayout) c.get().findViewById(R.id.tab_collect)).getTabAt(1).select();
        // recreate destroys the activity and builds a new one with the video tab selected; the new
        // instance's list must load again.
        c.recreate();
        // c.get() now returns the recreated instance.
        RecyclerView videos = (RecyclerView) c.get().findViewById(R.id.rcl_video);
        waitFor("the collected video", () -> data(videos).size() == 1);
    }

    // two deletes tapped before the first reply each remove their own row
    @Test
    public void twoQuickDeletesRemoveTheirOwnRows() throws Exception {
        BackendServer.User u = signIn();
        for (String nid : new String[] {"101", "102", "103"}) collect(u.uid, nid, "0");
        CollectActivity a = launch(CollectActivity.class, null);
        RecyclerView articles = (RecyclerView) a.findViewById(R.id.rcl_article);
        waitFor("the collected articles", () -> data(articles).size() == 3);
        // answered waits for the delete's HTTP call to end without running the looper, so its
        // reply is not yet applied when the second delete is pressed.
        row(articles, 0).findViewById(R.id.iv_article_delete).performClick();
        answered();
        // Row 1 is still the second article because the first reply has not removed row 0.
        row(articles, 1).findViewById(R.id.iv_article_delete).performClick();
        answered();
        idle();
        // idle applies both replies. The remaining row is "101", so rows 0 and 1 held "103" and
        // "102": the list shows the latest collects first.
        assertEquals(1, data(articles).size());
        assertEquals("101", ((CollectArticle.DataBean) data(articles).get(0)).nid);
    }

    // a page-2 reply that comes after a pull to refresh is not taken for page 1
    @Test
    public void refreshDropsThePendingNextPage() throws Exception {
        BackendServer.User u = signIn();
        // Eleven videos, one more than a page of ten, so a second page exists.
        for (int i = 0; i < 11; i++) collect(u.uid, server.videos.get(i).nid, "1");
        CollectActivity a = launch(CollectActivity.class, null);
        ((TabLayout) a.findViewById(R.id.tab_collect)).getTabAt(1).select();
        RecyclerView videos = (RecyclerView) a.findViewById(R.id.rcl_video);
        waitFor("the first page", () -> data(videos).size() == 10);
        // The fragment is taken from the pager adapter at the video tab's position.
        ColVideoFragment f = (ColVideoFragment) ((TabPagerAdapter) ((ViewPager) a.findViewById(R.id.vp_collect)).getAdapter()).getItem(1);
        // Starts loading page 2, refreshes while the server lock holds that reply back, and
        // expects only the first page of ten afterwards.
        refreshWhileTheNextPageIsPending(f, videos);
    }
}
