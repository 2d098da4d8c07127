/*
 * Drives MainActivity's video tab against the test backend. channel opens MainActivity on first
 * use, switches to the video tab and waits for ShiPinFragment and its channel pager, then selects
 * a page and waits for that channel's list. The main and tab fields keep that activity and
 * fragment across helper calls within one test. Expected values come straight from server data:
 * channelVideos filters videos by channel id, comments lists a video's kind-1 comments in reverse
 * server order, and file maps a title to its download path. The free-video tests toggle video
 * mode, trigger downloads through download, then tap the icon and check the result with noVideo.
 */
package com.zaldelor.duanhuangye;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.example.backend.BackendServer;
import com.zaldelor.duanhuangye.ui.activity.FreeVideoActivity;
import com.zaldelor.duanhuangye.ui.activity.SettingActivity;
import com.zaldelor.duanhuangye.ui.activity.ShipingActivity;
import com.zaldelor.duanhuangye.ui.activity.WebActivity;
import com.zaldelor.duanhuangye.ui.fragement.ShiPinFragment;
import com.zaldelor.duanhuangye.ui.fragement.ShiPinNRFragment;
import com.zaldelor.duanhuangye.utils.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The video tab's channels, a video's detail, the free videos; the detail's rows and the free-video check. */
public class VideoTabTest extends ScreenTest {
    /**
     * Null until channel first runs; JUnit builds a new test instance per test, so each test
     * relaunches the activity.
     */
    private MainActivity main;
    private ShiPinFragment tab;

    // the backend's channels as tabs, a channel's videos, a video's detail with recommendations and comments
    @Test
    public void channelsListVideosAndAVideoShowsRecommendationsAndComments() {
        // Page 0 shows the videos of channel id 1 and page 1 those of channel id 2, as the counts
        // below compare.
        RecyclerView funny = channel(0);
        // The indicator's text is every channel name followed by a newline, in server order.
        String names = server.channels.stream().map(c -> c.get("name").getAsString() + "\n").collect(Collectors.joining());
        assertEquals(names, text(tab.getView().findViewById(R.id.pagerIndicator)));
        List<BackendServer.Video> videos = channelVideos(1);
        // The first channel shows at most 10 videos at first, so 14 videos would give 10 rows and
        // 7 would give 7.
        assertEquals(Math.min(10, videos.size()), funny.getAdapter().getItemCount());
        assertEquals(channelVideos(2).size(), channel(1).getAdapter().getItemCount());
        BackendServer.Video v = videos.get(0);
        // The first video whose type isn't 1 sits at its own index as an ad row; tapping its ad
        // area opens WebActivity with its url.
        int ad = videos.indexOf(videos.stream().filter(o -> o.type != 1).findFirst().get());
        row(funny, ad).findViewById(R.id.Ll_shipin_gg).performClick();
        assertEquals(videos.get(ad).url, opened(main, WebActivity.class).getStringExtra("url"));
        View row = row(funny, 0);
        // Row 0 is the first video, showing its author as the source.
        assertEquals(v.author, text(row, R.id.tv_laiyuan));
        row.findViewById(R.id.Ll_shipin).performClick();
        ShipingActivity detail = follow(main, ShipingActivity.class);
        assertEquals(v.url, ((JCVideoPlayerStandard) detail.findViewById(R.id.videoplayer)).url);
        RecyclerView rows = (RecyclerView) detail.findViewById(R.id.recyclerView);
        // More than two rows means the detail has loaded beyond its first rows.
        waitFor("the detail", () -> rows.getAdapter().getItemCount() > 2);
        assertEquals(v.title, text(row(rows, 0), R.id.tv_title));
        // Row 1, the first recommendation, is the second type-1 video in the channel's order.
        assertEquals(videos.stream().filter(o -> o.type == 1).skip(1).findFirst().get().title,
                text(row(rows, 1), R.id.tv_title));
        // rows counts intro, recommendations and comments, so with 8 rows and 3 comments recs is
        // 4: row 4 is the backend's first recommendation ad and row 5 the first comment.
        int recs = rows.getAdapter().getItemCount() - comments(v.nid).size() - 1;
        assertEquals(server.recAds.get(0).title, text(row(rows, recs), R.id.tv_title));
        row(rows, recs).findViewById(R.id.Ll_tuijian).performClick();
        assertEquals(server.recAds.get(0).url, opened(detail, WebActivity.class).getStringExtra("url"));
        assertEquals(comments(v.nid).get(0).content, text(row(rows, recs + 1), R.id.tv_plnr));
    }

    // the free-video icon opens settings while video mode is off; once on and downloaded, the free videos
    @Test
    public void freeVideoIconOpensSettingsOrTheDownloadedVideos() {
        channel(0);
        // With video mode off the icon opens settings; turning the mode on there and finishing
        // settings returns to the tab.
        icon();
        SettingActivity settings = follow(main, SettingActivity.class);
        settings.findViewById(R.id.rl_mode).performClick();
        settings.finish();
        List<String> titles = download();
        icon();
        FreeVideoActivity free = follow(main, FreeVideoActivity.class);
        ViewGroup list = (ViewGroup) free.findViewById(R.id.ll_video);
        // One player per downloaded title, in the same order, each playing the local file.
        assertEquals(titles.size(), list.getChildCount());
        for (int i = 0; i < titles.size(); i++) {
            JCVideoPlayerStandard player = (JCVideoPlayerStandard) list.getChildAt(i);
            assertEquals(titles.get(i), player.titleTextView.getText().toString());
            assertEquals(Uri.fromFile(file(titles.get(i))).toString(), player.url);
        }
    }

    // the free-video check wants every downloaded file: no saved list, no folder or a missing file says no_video
    @Test
    public void freeVideoCheckWantsEveryDownloadedFile() throws Exception {
        // Video mode is on and free_key2 is cleared, so noVideo can see it set to true again.
        SpUtils.putBoolean("isVideoOpen", true);
        SpUtils.putBoolean("free_key2", false);
        channel(0);
        // The parent of any download file is the today_download folder.
        File folder = file("x").getParentFile();
        assertTrue(folder.createNewFile()); // a file in the way: the folder cannot be made
        icon();
        // With no folder the check must answer no_video.
        noVideo();
        assertTrue(folder.delete());
        List<String> titles = download();
        // With every file present the icon opens FreeVideoActivity.
        icon();
        opened(main, FreeVideoActivity.class);
        // Deleting only the last downloaded file is enough to make the check fail again.
        assertTrue(file(titles.get(titles.size() - 1)).delete());
        icon();
        noVideo();
    }

    // ShiPinFragment: leaving the app before the channels arrive takes no late reply
    @Test
    public void leavingBeforeTheChannelsArriveTakesNoLateReply() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // The tab click and the teardown both happen while holding the server's monitor.
        synchronized (server) {
            c.get().findViewById(R.id.tv_tab_video).performClick();
            waitFor("the video tab", () -> c.get().getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ShiPinFragment));
            c.pause().stop().destroy();
        }
        // The test passes if settle() completes without an error from the late channels reply.
        settle();
    }

    // ShiPingAdapter's rows: intro, recommendations, then comments with the header first and the end hint last
    @Test
    public void videoDetailRowsMapToTheirRecommendationOrComment() {
        login("13800000002");
        // A fresh type-1 video in channel 3 with a unique nid keeps its comments apart from other
        // tests' data.
        BackendServer.Video v = new BackendServer.Video();
        v.nid = "t1" + System.nanoTime();
        v.ncid = 3;
        v.type = 1;
        v.title = "T1 " + v.nid;
        v.url = BackendServer.MEDIA + "video.mp4";
        v.imgs = Collections.singletonList(BackendServer.MEDIA + "thumb.png");
        synchronized (server) {
            // Added under the server's monitor; the finally block removes it and its comments even
            // if an assertion fails.
            server.videos.add(v);
        }
        try {
            ShipingActivity detail = launch(ShipingActivity.class,
                    new Intent(app, ShipingActivity.class).putExtra("url", v.url).putExtra("nid", v.nid));
            RecyclerView rows = (RecyclerView) detail.findViewById(R.id.recyclerView);
            // Waits on the intro title rather than a row count, since the count is checked next.
            waitFor("the detail", () -> v.title.equals(text(row(rows, 0), R.id.tv_title)));
            // Recommendations come from the other channel-3 videos; the identity check drops only
            // the video added here.
            List<BackendServer.Video> others = channelVideos(3).stream().filter(o -> o != v).collect(Collectors.toList());
            // With five other videos recs is 4 and the detail has 6 rows, the last being the
            // empty-comments row that shows the sofa icon.
            int recs = Math.min(3, others.size()) + 1;
            assertEquals(recs + 2, rows.getAdapter().getItemCount());
            assertEquals(others.get(0).title, text(row(rows, 1), R.id.tv_title));
            assertEquals(View.VISIBLE, row(rows, recs + 1).findViewById(R.id.iv_sofa).getVisibility());

            comment(detail, "一楼");
            View only = row(rows, recs + 1);
            // With a single comment, its row carries both the header (ll_pldb) and the end hint
            // (tv_tishi).
            assertEquals("一楼", text(only, R.id.tv_plnr));
            assertEquals(View.VISIBLE, only.findViewById(R.id.ll_pldb).getVisibility());
            assertEquals(View.VISIBLE, only.findViewById(R.id.tv_tishi).getVisibility());
            comment(detail, "二楼");
            // With two comments the newest comes first with the header and no hint, and the older
            // one is last with the hint and no header.
            View first = row(rows, recs + 1);
            assertEquals(View.GONE, first.findViewById(R.id.tv_tishi).getVisibility());
            View last = row(rows, recs + 2);
            assertEquals("一楼", text(last, R.id.tv_plnr));
            assertEquals(View.GONE, last.findViewById(R.id.ll_pldb).getVisibility());
            assertEquals(View.VISIBLE, last.findViewById(R.id.tv_tishi).getVisibility());

            last.findViewById(R.id.iv_like).performClick();
            // comments() reverses server order, so index 1 is 一楼, the row that was just liked.
            BackendServer.Comment liked = comments(v.nid).get(1);
            // The like must reach the backend with user "2" among the comment's likers.
            waitFor("the like", () -> liked.likers.contains("2"));
            row(rows, recs + 1).findViewById(R.id.iv_head).performClick();
            // The avatar opens a profile for uid "2", the logged-in user who posted the comment.
            assertEquals("2", shadowOf(detail).getNextStartedActivity().getStringExtra("uid"));
            row(rows, 1).findViewById(R.id.Ll_tuijian).performClick();
            // A recommendation opens another detail carrying that video's nid.
            assertEquals(others.get(0).nid, follow(detail, ShipingActivity.class).getIntent().getStringExtra("nid"));
        } finally {
            synchronized (server) {
                server.videos.remove(v);
                server.comments.removeIf(c -> c.nid.equals(v.nid));
            }
        }
    }

    /** The video tab's channel page once its first videos are shown (MainActivity launched on first use). */
    private RecyclerView channel(int page) {
        // Setup runs once per test instance; later calls only switch pages.
        if (main == null) {
            main = launch(MainActivity.class, null);
            main.findViewById(R.id.tv_tab_video).performClick();
            waitFor("the video tab", () -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ShiPinFragment));
            tab = (ShiPinFragment) main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ShiPinFragment).findFirst().get();
            // The channels are ready once the pager has at least one page.
            waitFor("the channels", () -> pager().getAdapter().getCount() > 0);
        }
        // The page is selected through the indicator's tab, as a user would, before its fragment
        // is read.
        tab(tab.getView().findViewById(R.id.pagerIndicator), page);
        RecyclerView rv = ((ShiPinNRFragment) page(pager(), page)).getView().findViewById(R.id.recyclerView);
        // A channel is ready once its list shows at least one video.
        waitFor("channel " + page, () -> rv.getAdapter().getItemCount() > 0);
        return rv;
    }

    private ViewPager pager() {
        return tab.getView().findViewById(R.id.viewpager);
    }

    private List<BackendServer.Video> channelVideos(int ncid) {
        return server.videos.stream().filter(o -> o.ncid == ncid).collect(Collectors.toList());
    }

    private List<BackendServer.Comment> comments(String nid) {
        // Only kind "1" comments belong to this screen, and reversing puts later-added comments
        // first.
        List<BackendServer.Comment> out = server.comments.stream().filter(c -> c.nid.equals(nid) && c.kind.equals("1")).collect(Collectors.toList());
        Collections.reverse(out);
        return out;
    }

    private void icon() {
        // Pending work is run first, and the toast is reset so noVideo reads only this tap's
        // toast.
        idle();
        ShadowToast.reset();
        tab.getView().findViewById(R.id.iv_dizhi).performClick();
    }

    private void noVideo() {
        // A refused check shows no_video, sets free_key2 to true and starts no activity.
        assertEquals(main.getString(R.string.no_video), ShadowToast.getTextOfLatestToast());
        assertTrue(SpUtils.getBoolean("free_key2", false));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** Pulls the first channel to refresh and waits for its free videos to be downloaded; their titles. */
    private List<String> download() {
        ((ShiPinNRFragment) page(pager(), 0)).onRefresh();
        // Expected titles are the type-1 videos among channel 1's first ten.
        List<String> titles = channelVideos(1).stream().limit(10).filter(o -> o.type == 1).map(o -> o.title).collect(Collectors.toList());
        // A file counts as downloaded once it is non-empty.
        waitFor("the downloads", () -> titles.stream().allMatch(t -> file(t).length() > 0));
        return titles;
    }

    private static File file(String title) {
        // Files are named by video title with .mp4 under today_download on external storage.
        return new File(Environment.getExternalStorageDirectory() + "/today_download/" + title + ".mp4");
    }

    private static void comment(ShipingActivity detail, String content) {
        ((EditText) detail.findViewById(R.id.et_shuru)).setText(content);
        detail.findViewById(R.id.tv_fabiao).performClick();
        // The send button being enabled again marks the post as finished.
        waitFor("the comment", () -> detail.findViewById(R.id.tv_fabiao).isEnabled());
    }
}
