/*
 * Checks another user's profile in PersonActivity, launched with uid, headPic and name extras
 * after the backend is seeded with one medal and two collections for a fresh uid. Each list is
 * read only once it holds exactly one row, through loaded. The second test builds and destroys the
 * screen while holding the server's monitor, then calls settle().
 */
package com.zaldelor.duanhuangye;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.example.backend.BackendServer;
import com.zaldelor.duanhuangye.ui.activity.PersonActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PersonTest extends AppTest {

    /**
     * Waits for exactly one item, matching the single medal or collection seeded per uid; a list
     * with more rows would never satisfy the wait.
     */
    private static RecyclerView loaded(PersonActivity p, int id) {
        RecyclerView list = (RecyclerView) p.findViewById(id);
        waitFor("list " + id, () -> list.getAdapter().getItemCount() == 1);
        return list;
    }

    // another user's avatar, name, medals, and the articles and videos they collected
    @Test
    public void profileShowsMedalsAndCollections() {
        // A nanoTime-based uid keeps this user's medals and collections apart from other tests'
        // data.
        String uid = "t2-" + System.nanoTime();
        medal(uid, "勋章" + uid);
        // The last argument picks the list: "0" must show up under articles and "1" under videos.
        collect(uid, "103", "0");
        collect(uid, "212", "1");
        PersonActivity p = launch(PersonActivity.class, new Intent().putExtra("uid", uid)
                .putExtra("headPic", BackendServer.MEDIA + "avatar.png").putExtra("name", "他人" + uid));
        assertEquals("他人" + uid, ((TextView) p.findViewById(R.id.tv_nickname)).getText().toString());
        ImageView head = (ImageView) p.findViewById(R.id.iv_head);
        waitFor("the avatar", () -> head.getDrawable() instanceof GlideDrawable);
        // Row text ends each text view with a newline, so the one medal reads as its name plus \n.
        assertEquals("勋章" + uid + "\n", text(row(loaded(p, R.id.rcl_medal), 0)));
        assertTrue(text(row(loaded(p, R.id.rcl_article), 0)).contains(server.article("103").title));
        ((TabLayout) p.findViewById(R.id.tab_collect)).getTabAt(1).select();
        // The video list is only checked after its tab, index 1, has been selected.
        assertTrue(text(row(loaded(p, R.id.rcl_video), 0)).contains(server.video("212").title));
    }

    // leaving the profile while its articles load gets no callback on the gone views
    @Test
    public void leavingWhileTheArticlesLoad() {
        // Setup through destroy runs while this thread holds the server's monitor.
        synchronized (server) {
            Robolectric.buildActivity(PersonActivity.class, new Intent().putExtra("uid", "t2-left")).setup().pause().stop().destroy();
        }
        // The test passes if settle() completes without an error from a late callback on the
        // destroyed screen.
        settle();
    }
}
