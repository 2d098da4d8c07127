package com.zaldelor.duanhuangye;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import com.example.backend.BackendServer;
import com.zaldelor.duanhuangye.ui.activity.CollectActivity;
import com.zaldelor.duanhuangye.ui.activity.ShipingActivity;
import com.zaldelor.duanhuangye.ui.activity.XinwenActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class CollectionsTest extends AppTest {

    private boolean collected(BackendServer.User u, String nid) {
        return holds(() -> server.collects.stream().anyMatch(c -> c.uid.equals(u.uid) && c.nid.equals(nid)));
    }

    private void more(RecyclerView videos, int button) {
        row(videos, 0).findViewById(R.id.iv_share).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(button).performClick();
    }

    // job 17: collected articles (open, delete) and videos (play, share, report, delete)
    @Test
    public void collectionsOpenDeleteShareAndReport() {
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
        waitFor("the recorded share", () -> holds(() -> server.shares.containsKey(u.uid)));
        more(videos, R.id.btn_report);
        waitFor("the report", () -> holds(() -> server.reports.stream()
                .anyMatch(r -> u.uid.equals(r.get("uid")) && "211".equals(r.get("nid")))));
        row(videos, 0).findViewById(R.id.iv_del).performClick();
        waitFor("the deleted video", () -> data(videos).isEmpty());
        assertFalse(collected(u, "211"));
    }
}
