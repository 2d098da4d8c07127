/*
 * Tests the home feed's three pages, the joke and video post details, and the picture viewer
 * against the test backend. Each test launches MainActivity on first use through home and keeps it
 * in main. The helpers pick a page's fragment and list and wait until its first load shows. Some
 * tests hold the server object's monitor so that a reply stays pending while they tap. Gallery
 * replaces the media store's insertImage so the viewer's save can be checked without a real
 * gallery.
 */
package com.zaldelor.duanhuangye;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.example.backend.BackendServer;
import com.zaldelor.duanhuangye.bean.DuanzixqBean;
import com.zaldelor.duanhuangye.ui.activity.DuanZiActivity;
import com.zaldelor.duanhuangye.ui.activity.DzShipingActivity;
import com.zaldelor.duanhuangye.ui.activity.LookImageActivity;
import com.zaldelor.duanhuangye.ui.adapter.PingJiaAdapter;
import com.zaldelor.duanhuangye.ui.fragement.NeiRongFragment;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home feed's pages, a joke post, a video post, the picture viewer; the feed's paging. */
public class HomeFeedTest extends ScreenTest {
    /**
     * Set by the first home call and reused after that. One test replaces it to stand for a fresh
     * launch.
     */
    private MainActivity main;

    // 精华/段子/图片 list posts, the next page loads at the bottom, re-tapping Home refreshes with the tip
    @Test
    public void homePagesListPostsPageOnAndRefresh() {
        RecyclerView best = home(0);
        assertEquals("精华\n段子\n图片\n", text(main.findViewById(R.id.pagerIndicator)));
        // The first load shows 10 posts, so the tip counts 10.
        assertEquals(tip(10), tipOf(0));
        assertEquals(server.posts.get(0).content, text(row(best, 0), R.id.tv_content));
        swipeToEnd(best);
        // The second page brings the list up to 20, or to the backend's total if that is smaller:
        // 25 posts give 20, 14 give 14.
        waitFor("the next page", () -> best.getAdapter().getItemCount() == Math.min(20, server.posts.size()));

        RecyclerView jokes = home(1);
        // Tapping Home again refreshes the page in view, the jokes page.
        main.findViewById(R.id.tv_tab_home).performClick();
        int all = count(1);
        waitFor("the refresh", () -> jokes.getAdapter().getItemCount() == all);
        // The tip counts the refresh's new rows beyond the first 10. For example, 13 jokes give a
        // tip of 3.
        assertEquals(tip(all - 10), tipOf(1));
        assertTypes(jokes, 1);
        assertTypes(home(2), 2);
    }

    // NeiRongFragment's paging: the next page goes on after the rows in order, a refresh meanwhile waits for it;
    // a refresh starts again at page 1
    @Test
    public void nextPageGoesOnAfterTheRowsAndARefreshStartsAtPageOne() {
        RecyclerView best = home(0);
        // An array so the anonymous observer can add to it.
        int[] inserted = {0};
        best.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted[0] += count;
            }
        });
        synchronized (server) { // the next page on its way
            swipeToEnd(best);
            main.findViewById(R.id.tv_tab_home).performClick();
        }
        int all = Math.min(20, server.posts.size());
        waitFor("the next page", () -> best.getAdapter().getItemCount() == all);
        // Only range insertions are counted, and notifyDataSetChanged would not call
        // onItemRangeInserted. The page must therefore be appended, not reloaded as a whole.
        assertEquals(all - 10, inserted[0]);
        main.findViewById(R.id.tv_tab_home).performClick();
        // A second refresh finds nothing new and shows the no-update tip instead of a count.
        waitFor("the refresh", () -> tipOf(0).equals(main.getString(R.string.no_update_content) + "\n"));
        // The rows must still be in the backend's order, with no page doubled or shuffled by the
        // refresh.
        for (int i = 0; i < all; i++) {
            assertEquals(server.posts.get(i).content, text(row(best, i), R.id.tv_content));
        }
    }

    // a joke post's detail with its comments, and posting one
    @Test
    public void jokePostShowsItsCommentsAndTakesANewOne() {
        // The posted comment is checked at the end under user id "1".
        login("13800000001");
        BackendServer.Post post = post(16);
        tap(post, R.id.rl_teizi);
        DuanZiActivity detail = follow(main, DuanZiActivity.class);
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.recyclerView);
        // shows lays out before reading, since the RecyclerView binds its rows only during layout.
        waitFor("the comments", () -> shows(detail, list, "这梦很真实。"));
        // Row 0 is the post itself, indented by three spaces.
        assertEquals("   " + post.content, text(row(list, 0), R.id.tv_nrmiaoshu));
        String mine = "笑出声 " + System.nanoTime();
        ((EditText) detail.findViewById(R.id.et_shuru)).setText(mine);
        detail.findViewById(R.id.tv_fabiao).performClick();
        // The new comment lands at row 1, right under the post.
        waitFor("the new comment", () -> mine.equals(text(row(list, 1), R.id.tv_plnr)));
        assertTrue(server.comments.stream().anyMatch(c -> c.content.equals(mine) && c.nid.equals("16") && c.uid.equals("1")));
    }

    // a video post sets up the player with its url and shows its comments
    @Test
    public void videoPostSetsUpThePlayerAndShowsComments() {
        BackendServer.Post post = post(18);
        tap(post, R.id.Ll_shipin);
        DzShipingActivity detail = follow(main, DzShipingActivity.class);
        assertEquals(post.void_name_path, ((JCVideoPlayerStandard) detail.findViewById(R.id.videoplayer)).url);
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.recyclerView);
        waitFor("the comments", () -> shows(detail, list, "舞姿不错"));
        assertEquals("   " + post.content, text(row(list, 0), R.id.tv_nrmiaoshu));
        // Fresh adapters with empty comment lists check that the post row keeps the same
        // three-space text for either type.
        for (int type : new int[] {3, 2}) { // PingJiaAdapter with a video or picture post: its text row
            DuanzixqBean.DataBean shown = new DuanzixqBean.DataBean();
            shown.setType(type);
            shown.setContent(post.content);
            list.setAdapter(new PingJiaAdapter(shown, new ArrayList<>(), detail));
            assertEquals("   " + post.content, text(row(list, 0), R.id.tv_nrmiaoshu));
        }
    }

    // NeiRongFragment: a page whose view the pager takes down gets no late reply or tip timer; made again, it asks again
    @Test
    public void aPageMadeAgainTakesNoLateReplyAndAsksAgain() {
        home(0);
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
        // With a limit of one, going to page 2 keeps pages 1 and 2, and going back to 0 keeps
        // pages 0 and 1. Page 2's view is therefore taken down.
        pager.setOffscreenPageLimit(1);
        pager.setCurrentItem(2, false);
        pager.setCurrentItem(0, false);
        assertNull(fragment(2).getView());
        // Lets any reply or tip timer meant for the removed page 2 run while it has no view.
        settle();
        pager.setCurrentItem(2, false);
        // A non-empty tip shows that the recreated page asked the backend again.
        waitFor("page 2 asking again", () -> !tipOf(2).isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // page 0's tip timer, its view gone
    }

    // NeiRongFragment: a cached page 1 keeps the list loading until the network's page 1 replaces it
    @Test
    public void cachedPageOneWaitsForTheNetworksBeforeTheNextPage() {
        home(0);
        app.getSharedPreferences("okgo_cookies", 0).edit().clear().commit(); // a new session: page 1 as cached
        // With the server held, the network's page 1 cannot arrive, so the list shows the cached
        // 10 rows and the swipe lands while it is still loading.
        synchronized (server) {
            main = launch(MainActivity.class, null);
            RecyclerView best = fragment(0).getView().findViewById(R.id.recyclerView);
            waitFor("the cached page", () -> best.getAdapter().getItemCount() == 10);
            swipeToEnd(best);
        }
        settle();
        RecyclerView best = home(0);
        // The swipe made over the cached page is not acted on. After the network's page 1 replaces
        // it, the list holds exactly 10 rows ending with the backend's tenth post.
        assertEquals(10, best.getAdapter().getItemCount());
        assertEquals(server.posts.get(9).content, text(row(best, 9), R.id.tv_content));
    }

    // a GIF in the PhotoView; a still picture in the LargeImageView, saved to jinruqiwen/
    @Test
    @Config(shadows = HomeFeedTest.Gallery.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pictureViewerShowsGifOrLargePictureAndSaves() {
        tap(post(17), R.id.iv_teizitu);
        LookImageActivity gif = follow(main, LookImageActivity.class);
        ImageView photo = gif.findViewById(R.id.iv_photo);
        waitFor("the GIF", () -> photo.getVisibility() == View.VISIBLE && photo.getDrawable() != null);

        tap(post(14), R.id.iv_teizitu);
        LookImageActivity still = follow(main, LookImageActivity.class);
        waitFor("the large picture", () -> still.findViewById(R.id.networkDemo_photoView).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, still.findViewById(R.id.iv_photo).getVisibility());
        // Layout gives the views a size, so the draw below has pixels to fill.
        layout(still);
        View large = still.findViewById(R.id.networkDemo_photoView);
        Bitmap shown = Bitmap.createBitmap(large.getWidth(), large.getHeight(), Bitmap.Config.ARGB_8888);
        large.draw(new Canvas(shown));
        // Native graphics paints for real. A zero centre pixel would mean fully transparent, that
        // is, nothing drawn.
        assertNotEquals("the large picture drawn", 0, shown.getPixel(large.getWidth() / 2, large.getHeight() / 2));
        still.findViewById(R.id.btn_baocun).performClick();
        File dir = new File(Environment.getExternalStorageDirectory(), "jinruqiwen");
        waitFor("the saved picture", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("已保存至手机相册>jinruqiwen文件夹下", ShadowToast.getTextOfLatestToast());
        // The first file in the folder is a non-empty PNG, and its path is the one handed to the
        // media store.
        assertTrue(dir.list()[0].endsWith(".png") && dir.listFiles()[0].length() > 0);
        assertEquals(dir.listFiles()[0].getPath(), Gallery.added);
    }

    /** The home page's list once its first load is shown (MainActivity launched on first use). */
    private RecyclerView home(int page) {
        // The first call launches MainActivity, and later calls reuse it.
        if (main == null) main = launch(MainActivity.class, null);
        tab(main.findViewById(R.id.pagerIndicator), page);
        RecyclerView rv = fragment(page).getView().findViewById(R.id.recyclerView);
        // Returns only once the first load has at least one row.
        waitFor("home page " + page, () -> rv.getAdapter().getItemCount() > 0);
        return rv;
    }

    private NeiRongFragment fragment(int page) {
        // Resolves the ViewPager's fragment for the page index through the shared page helper.
        return page((ViewPager) main.findViewById(R.id.viewpager), page);
    }

    /** Taps a view in the 精华 row of the post. */
    private void tap(BackendServer.Post post, int id) {
        // Uses the post's index in the backend's list as its row on page 0, so it expects 精华 to
        // list every post in backend order.
        row(home(0), server.posts.indexOf(post)).findViewById(id).performClick();
    }

    private BackendServer.Post post(int id) {
        // Fails with NoSuchElementException if no post has that id.
        return server.posts.stream().filter(p -> p.id == id).findFirst().get();
    }

    private int count(int type) {
        return (int) server.posts.stream().filter(p -> p.type == type).count();
    }

    private String tip(int n) {
        // tip(10) is success_recomment, then "10", then count_content, with the newline that text
        // adds after the tip view.
        return main.getString(R.string.success_recomment) + n + main.getString(R.string.count_content) + "\n";
    }

    private String tipOf(int page) {
        // Reads the parent of tv_tuijin, so the whole tip bar is compared and not just one label.
        return text((View) fragment(page).getView().findViewById(R.id.tv_tuijin).getParent());
    }

    private static void assertTypes(RecyclerView rv, int type) {
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) assertEquals(type, rv.getAdapter().getItemViewType(i));
    }

    private static boolean shows(android.app.Activity a, RecyclerView list, String s) {
        // Lays out first, so rows scrolled in since the last pass are bound before their text is
        // read.
        layout(a);
        return text(list).contains(s);
    }

    /** The host's media store: takes the saved picture. */
    @Implements(MediaStore.Images.Media.class)
    public static class Gallery {
        /**
         * Path of the last saved picture. It is static, so it keeps its value from one test to the
         * next.
         */
        static String added;

        @Implementation
        protected static String insertImage(ContentResolver cr, String path, String name, String description) {
            added = path;
            return "content://media/external/images/media/1";
        }
    }
}
