/*
 * Tests the message centre against the test backend. The my-comments list opens the article or the
 * video screen according to each comment's kind, and it can delete a comment. The push tab shows
 * its empty text, and the system-messages tab shows the backend's notifications, even from the
 * stored copy while offline. Comments are placed straight into the backend's list, under its lock,
 * before the screen loads them. Further tests leave the screen while requests are failing, and
 * check that a refresh throws away a late page-2 reply.
 */
package com.zaldelor.duanhuangye;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.example.backend.BackendServer;
import com.zaldelor.duanhuangye.ui.activity.MessageActivity;
import com.zaldelor.duanhuangye.ui.activity.ShipingActivity;
import com.zaldelor.duanhuangye.ui.activity.XinwenActivity;
import com.zaldelor.duanhuangye.ui.adapter.TabPagerAdapter;
import com.zaldelor.duanhuangye.ui.fragement.CommentFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MessagesTest extends AppTest {

    private BackendServer.Comment comment(BackendServer.User u, String kind, String nid) {
        BackendServer.Comment c = new BackendServer.Comment();
        // The nanoTime suffix keeps cmid unique, and content includes it, so each comment's text
        // can be told apart.
        c.cmid = "t3-" + System.nanoTime();
        c.kind = kind; c.nid = nid; c.uid = u.uid; c.content = "评论" + c.cmid; c.createTime = "2017-06-11 10:00";
        // The lock keeps the add from racing the backend threads that read this list.
        synchronized (server) {
            server.comments.add(c);
        }
        return c;
    }

    /**
     * Selects the tab, waits for its list to fill, and returns the first row's text.
     */
    private static String tab(MessageActivity a, int index, int listId) {
        ((TabLayout) a.findViewById(R.id.tab_message)).getTabAt(index).select();
        RecyclerView list = (RecyclerView) a.findViewById(listId);
        waitFor("tab " + index, () -> list.getAdapter().getItemCount() > 0);
        return text(row(list, 0));
    }

    // my comments (open by type, delete), push tab, system messages
    @Test
    public void messagesListMyCommentsPushesAndNotifications() {
        BackendServer.User u = signIn();
        comment(u, "1", "211");
        BackendServer.Comment onArticle = comment(u, "0", "101");
        MessageActivity a = launch(MessageActivity.class, null);
        RecyclerView comments = (RecyclerView) a.findViewById(R.id.rcl_comment);
        waitFor("my comments", () -> data(comments).size() == 2);
        // Row 0 shows the comment added last, the one on an article.
        assertTrue(text(row(comments, 0)).contains(onArticle.content));
        row(comments, 0).performClick();
        // Kind "0" opens the article screen, and the kind "1" comment below it opens the video
        // screen. Each screen gets the comment's nid.
        assertEquals("101", opened(a, XinwenActivity.class).getStringExtra("nid"));
        row(comments, 1).performClick();
        assertEquals("211", opened(a, ShipingActivity.class).getStringExtra("nid"));
        row(comments, 0).findViewById(R.id.iv_delte).performClick();
        waitFor("the deleted comment", () -> data(comments).size() == 1);
        // The backend no longer finds the comment by its cmid.
        assertNull(server.comment(onArticle.cmid));
        // With no pushes, the push list shows a single row holding the empty-state text.
        assertEquals(a.getString(R.string.no_push_msg) + "\n", tab(a, 1, R.id.rcl_push));
        assertTrue(tab(a, 2, R.id.rcl_message).contains(server.notifications.get(0).get("title").getAsString()));
    }

    // REQUEST_FAILED_READ_CACHE — the system messages show the stored copy when the request fails
    @Test
    public void systemMessagesShowTheStoredCopyWhenTheRequestFails() {
        String title = server.notifications.get(0).get("title").getAsString();
        assertTrue(tab(launch(MessageActivity.class, null), 2, R.id.rcl_message).contains(title));
        // The first launch stored the messages, so the offline launch must show the same title
        // from that stored copy.
        offline(() -> assertTrue(tab(launch(MessageActivity.class, null), 2, R.id.rcl_message).contains(title)));
    }

    // leaving while a comment's delete fails and the system messages load: no callback crashes
    @Test
    public void leavingWithRequestsPending() {
        comment(signIn(), "0", "101");
        // A controller lets the test drive the screen's lifecycle down by hand.
        ActivityController<MessageActivity> c = Robolectric.buildActivity(MessageActivity.class).setup();
        RecyclerView comments = (RecyclerView) c.get().findViewById(R.id.rcl_comment);
        waitFor("my comment", () -> data(comments).size() == 1);
        offline(() -> {
            row(comments, 0).findViewById(R.id.iv_delte).performClick();
            ((TabLayout) c.get().findViewById(R.id.tab_message)).getTabAt(2).select();
            // Destroys the screen while the failing delete and the message load are still pending.
            // settle then lets their failures arrive after destroy.
            c.pause().stop().destroy();
            settle();
        });
        // The failed delete's network-error toast is still shown.
        assertEquals(app.getString(R.string.error_network), ShadowToast.getTextOfLatestToast());
    }

    // a page-2 reply that comes after a pull to refresh is not taken for page 1
    @Test
    public void refreshDropsThePendingNextPage() throws Exception {
        BackendServer.User u = signIn();
        // Eleven comments make a first page of 10 with one left over for page 2.
        for (int i = 0; i < 11; i++) comment(u, "0", "101");
        MessageActivity a = launch(MessageActivity.class, null);
        RecyclerView comments = (RecyclerView) a.findViewById(R.id.rcl_comment);
        waitFor("the first page", () -> data(comments).size() == 10);
        // The pager adapter's first item is the comments fragment, which the shared helper
        // refreshes.
        CommentFragment f = (CommentFragment) ((TabPagerAdapter) ((ViewPager) a.findViewById(R.id.vp_message)).getAdapter()).getItem(0);
        refreshWhileTheNextPageIsPending(f, comments);
    }
}
