/*
 * Tests XinwenActivity, the article screen, by seeding BackendServer with an article, its
 * recommendations and its comments, then reading rows of the screen's RecyclerView. Rows come in a
 * fixed order: title, body, one row per recommendation, then comments, ten per page, with more
 * loaded as swipeToEnd reaches the end. Other tests tap rows, the toolbar popup and the font
 * panel, then check the started Intent or the backend's lists. Shared backend state is read under
 * its lock through holds. Article nids include nanoTime so articles added by different tests don't
 * clash.
 */
package com.zaldelor.duanhuangye;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.backend.BackendServer;
import com.zaldelor.duanhuangye.theme.colorUi.util.ThemeHelper;
import com.zaldelor.duanhuangye.ui.activity.DownloadActivity;
import com.zaldelor.duanhuangye.ui.activity.PersonActivity;
import com.zaldelor.duanhuangye.ui.activity.WebActivity;
import com.zaldelor.duanhuangye.ui.activity.XinwenActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ArticleTest extends AppTest {
    /**
     * Commenters cycle through these uids by comment index, so comment i has uid UIDS[i % 3].
     */
    private static final String[] UIDS = {"1", "2", "3"};

    /**
     * Adds an article with one picture and the given recommendation nids, adds commentCount
     * comments to it, and returns its nid.
     */
    private String article(int commentCount, String... recs) {
        BackendServer.Article a = new BackendServer.Article();
        a.nid = "t2-" + System.nanoTime();
        a.title = "标题" + a.nid;
        a.time = "2017-06-05 10:00";
        a.author = "测试";
        a.content = "<p>正文" + a.nid + "</p>";
        a.imgs = Arrays.asList(BackendServer.MEDIA + "pic.png");
        a.recs = Arrays.asList(recs);
        synchronized (server) {
            server.articles.add(a);
        }
        // Creates comments with indexes 0 to commentCount - 1.
        comments(a.nid, 0, commentCount);
        return a.nid;
    }

    /**
     * Adds comments with indexes from to to - 1; each cmid, "c<i>-<nid>", is also its content, so
     * a row can be found by its text.
     */
    private void comments(String nid, int from, int to) {
        synchronized (server) {
            for (int i = from; i < to; i++) {
                BackendServer.Comment c = new BackendServer.Comment();
                c.cmid = "c" + i + "-" + nid;
                c.kind = "0"; c.nid = nid; c.uid = UIDS[i % 3]; c.content = c.cmid; c.createTime = "2017-06-05 11:00";
                server.comments.add(c);
            }
        }
    }

    /**
     * rows is the item count expected after the first load, for example 2 + number of
     * recommendations + first page of comments.
     */
    private static RecyclerView open(String nid, int rows) {
        XinwenActivity a = launch(XinwenActivity.class, new Intent().putExtra("nid", nid));
        RecyclerView list = (RecyclerView) a.findViewById(R.id.recyclerView);
        waitFor("the article", () -> list.getAdapter().getItemCount() == rows);
        return list;
    }

    /**
     * Opens the toolbar's popup and returns one of its buttons, which the caller taps.
     */
    private View more(View list, int button) {
        tap(list.getRootView().findViewById(R.id.iv_right));
        return shadowOf(app).getLatestPopupWindow().getContentView().findViewById(button);
    }

    /**
     * Returns the resource id the ImageView's drawable was created from, so like and collect
     * states can be compared with R.drawable ids.
     */
    private static int icon(View parent, int id) {
        return shadowOf(((ImageView) parent.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Lets a second of main-looper work pass, so a check can show that nothing more arrived.
     */
    private static void waitASecond() {
        long end = System.currentTimeMillis() + 1000;
        waitFor("a second", () -> System.currentTimeMillis() > end);
    }

    // the article, its recommendations and its comments, ten a page as the reader reaches the end
    @Test
    public void articleShowsRecommendationsAndPagesItsComments() {
        String nid = article(12, "102", "901");
        // Two rows for title and body, two recommendations, and the first ten of the twelve
        // comments.
        RecyclerView list = open(nid, 2 + 2 + 10);
        assertTrue(text(row(list, 0)).startsWith("标题" + nid));
        assertTrue(text(row(list, 1)).contains("正文" + nid));
        assertTrue(text(row(list, 2)).contains(server.article("102").title));
        assertTrue(text(row(list, 3)).contains(server.recAds.get(0).title));
        // The first comment row carries the header and shows c11, written by UIDS[11 % 3] = "3",
        // so comments are listed newest first.
        assertTrue(text(row(list, 4)).startsWith("评论\n" + server.user("3", null).nickname) && text(row(list, 4)).contains("c11-"));
        assertFalse(text(row(list, 5)).contains("评论\n"));
        // While offline, the next-page request fails and the count stays at 14.
        offline(() -> { swipeToEnd(list); waitASecond(); });
        assertEquals(14, list.getAdapter().getItemCount());
        swipeToEnd(list);
        // Back online, page 2 brings the remaining two comments: 14 + 2 = 16.
        waitFor("page 2", () -> list.getAdapter().getItemCount() == 16);
        assertTrue(text(row(list, 14)).contains("c1-"));
        // Only the last row carries the end marker.
        assertTrue(text(row(list, 15)).contains("c0-") && text(row(list, 15)).endsWith("已经到底了\n"));
        assertFalse(text(row(list, 13)).contains("已经到底了"));
        swipeToEnd(list);
        waitASecond();
        // Comments added after the end was reached are not loaded by later swipes; the count stays
        // at 16.
        comments(nid, 12, 32);
        swipeToEnd(list);
        waitASecond();
        assertEquals(16, list.getAdapter().getItemCount());
    }

    // a tapped row maps to its own recommendation (news, web ad, download ad, news without pictures) or comment author
    @Test
    public void tappedRowsOpenTheirRecommendationOrCommenter() {
        // An article whose picture list is then emptied, used as the fourth recommendation.
        String bare = article(0);
        synchronized (server) {
            server.article(bare).imgs = new ArrayList<>();
        }
        String nid = article(3, "102", "901", "902", bare);
        // Title and body, four recommendations, three comments.
        RecyclerView list = open(nid, 2 + 4 + 3);
        XinwenActivity a = (XinwenActivity) list.getContext();
        // The count is taken before the tap so the ad click can be checked as an increase of one.
        int clicks = server.adClicks.getOrDefault("901", 0);
        tap(row(list, 2).findViewById(R.id.Ll_santu));
        Intent next = opened(a, XinwenActivity.class);
        assertEquals("102", next.getStringExtra("nid"));
        // A recommended article passes its first picture as purl.
        assertEquals(server.article("102").imgs.get(0), next.getStringExtra("purl"));
        tap(row(list, 3).findViewById(R.id.Ll_santu));
        assertEquals(server.recAds.get(0).url, opened(a, WebActivity.class).getStringExtra("url"));
        waitFor("the ad click", () -> holds(() -> server.adClicks.getOrDefault("901", 0) == clicks + 1));
        tap(row(list, 4).findViewById(R.id.Ll_santu));
        assertEquals(server.recAds.get(1).downloadUrl, opened(a, DownloadActivity.class).getStringExtra("url"));
        tap(row(list, 5).findViewById(R.id.Ll_santu));
        next = opened(a, XinwenActivity.class);
        // With no pictures, purl is absent and reads as null.
        assertEquals(Arrays.asList(bare, null), Arrays.asList(next.getStringExtra("nid"), next.getStringExtra("purl")));
        // Row 7 is the second comment. Newest first, this is c1, whose uid is UIDS[1] = "2".
        tap(row(list, 7).findViewById(R.id.iv_head));
        next = opened(a, PersonActivity.class);
        assertEquals("2", next.getStringExtra("uid"));
        assertEquals(server.user("2", null).nickname, next.getStringExtra("name"));
    }

    // post a comment, like and unlike it, collect and report the article; the backend holds each
    @Test
    public void commentLikeCollectAndReportReachTheBackend() {
        // Signs in so the comment, likes, collect and report are stored under me.uid.
        BackendServer.User me = signIn();
        String nid = article(1, "101");
        // Title and body, one recommendation, one comment.
        RecyclerView list = open(nid, 2 + 1 + 1);
        View root = list.getRootView();
        // told[0] starts at the current item count and adds each insertion the adapter reports;
        // told[1] is the furthest row end it reports as changed.
        int[] told = {list.getAdapter().getItemCount(), 0};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onItemRangeInserted(int start, int n) { told[0] += n; }
            @Override public void onItemRangeChanged(int start, int n) { told[1] = Math.max(told[1], start + n); }
        });
        ((EditText) root.findViewById(R.id.et_shuru)).setText("好文" + nid);
        tap(root.findViewById(R.id.tv_fabiao));
        waitFor("my comment", () -> text(row(list, 3)).contains("好文" + nid));
        // The single insertion brings both the real count and the reported count to 5, so the
        // adapter's notices match its data.
        assertEquals(Arrays.asList(5, 5), Arrays.asList(list.getAdapter().getItemCount(), told[0]));
        // No change is reported past the end of the five-row list.
        assertTrue(told[1] <= 5);
        assertTrue(text(row(list, 3)).startsWith("评论\n" + me.nickname) && !text(row(list, 3)).contains("已经到底了"));
        assertTrue(text(row(list, 4)).startsWith(server.user("1", null).nickname) && text(row(list, 4)).endsWith("已经到底了\n"));
        // tv_pl shows the comment count, now 2.
        assertEquals("2", ((TextView) root.findViewById(R.id.tv_pl)).getText().toString());
        BackendServer.Comment mine = server.comments.stream().filter(c -> c.uid.equals(me.uid)).findFirst().get();
        assertEquals(Arrays.asList(nid, "好文" + nid), Arrays.asList(mine.nid, mine.content));
        // both likes go out before either reply comes back
        row(list, 3).findViewById(R.id.iv_like).performClick();
        tap(row(list, 4).findViewById(R.id.iv_like));
        waitFor("the likes", () -> icon(row(list, 3), R.id.iv_like) == R.drawable.like_on && icon(row(list, 4), R.id.iv_like) == R.drawable.like_on);
        assertTrue(mine.likers.contains(me.uid));
        // A second press on the same row removes the like.
        tap(row(list, 3).findViewById(R.id.iv_like));
        waitFor("the unlike", () -> icon(row(list, 3), R.id.iv_like) == R.drawable.like);
        assertFalse(mine.likers.contains(me.uid));
        tap(root.findViewById(R.id.iv_shoucan));
        waitFor("the collect", () -> icon(root, R.id.iv_shoucan) == R.drawable.shoucang_on);
        assertTrue(server.collects.stream().anyMatch(c -> c.uid.equals(me.uid) && c.nid.equals(nid)));
        tap(more(list, R.id.btn_report));
        waitFor("the report", () -> holds(() -> server.reports.stream().anyMatch(r -> r.get("uid").equals(me.uid) && r.get("nid").equals(nid))));
    }

    // share to WeChat, copy the link, make the text big
    @Test
    public void shareCopyLinkAndFontSize() {
        // Signs in so the share is counted under me.uid.
        BackendServer.User me = signIn();
        // Installs a package under this name so the share button has a target.
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wx);
        String nid = article(0, "102");
        RecyclerView list = open(nid, 2 + 1 + 1);
        XinwenActivity a = (XinwenActivity) list.getContext();
        View fontPanel = a.findViewById(R.id.RL_fontSize);
        // With no comments, the comment area is one placeholder row, hence 2 + 1 + 1.
        assertTrue(text(row(list, 3)).contains("还没有评论"));
        // Pressing the panel hides it.
        tap(fontPanel);
        assertEquals(View.GONE, fontPanel.getVisibility());
        // The shared link is built from the article's nid.
        String link = "http://share.example/rd/fx.html?" + nid;
        tap(more(list, R.id.btn_wechat));
        Intent sent = shadowOf(a).getNextStartedActivity();
        assertEquals(Arrays.asList(Intent.ACTION_SEND, "com.tencent.mm"), Arrays.asList(sent.getAction(), sent.getPackage()));
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains(link));
        // Exactly one share is counted for this user.
        waitFor("the share report", () -> holds(() -> server.shares.getOrDefault(me.uid, 0) == 1));
        tap(more(list, R.id.btn_copy));
        assertEquals(link, ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        tap(more(list, R.id.btn_typeface));
        assertEquals(View.VISIBLE, fontPanel.getVisibility());
        tap(a.findViewById(R.id.btn_big));
        TextView body = row(list, 1).findViewById(R.id.tv_ZhWen);
        // The big setting sets the body to 22sp, so the size in pixels is 22 times scaledDensity.
        assertEquals(22 * a.getResources().getDisplayMetrics().scaledDensity, body.getTextSize(), 0.01);
        // The chosen size is also stored in ThemeHelper's settings.
        assertEquals(5, ThemeHelper.getInt("fontSize", 0));
    }
}
