/*
 * Runs the disclosure flow from end to end against the test backend. It writes a small video file,
 * serves it through a stub media-store provider, then goes from the Mine tab to the disclosure
 * list, the edit screen and the video picker, and uploads. After that it checks the new row, the
 * bytes the backend stored, a share to a chat app, a collect, opening the player and a delete. The
 * provider's static row and latch are shared by the test thread and the picker's scan thread. The
 * latch is shut before the picker starts and opened only once the scan thread is found. Each
 * result goes back by hand: the callee finishes first, then the caller receives.
 */
package com.zaldelor.duanhuangye;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.example.backend.BackendServer;
import com.zaldelor.duanhuangye.ui.activity.DisclosuresActivity;
import com.zaldelor.duanhuangye.ui.activity.DisclosuresEditActivity;
import com.zaldelor.duanhuangye.ui.activity.ShipingActivity;
import com.zaldelor.duanhuangye.ui.activity.VideoListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我的 → 爆料: a new disclosure with a local video, then share, collect, play and delete it. */
public class DisclosuresTest extends MineEntryTest {

    /** The device's media store: one row for the video file the test made. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Keyed by column name. The query answers any projection from it, and a column never put
         * here comes back as null.
         */
        static final Map<String, Object> ROW = new HashMap<>();
        /** While shut, the query (and so the screen's scan) waits. */
        static CountDownLatch gate = new CountDownLatch(0);

        /**
         * Ignores the uri, selection and order: every call returns exactly one row built from ROW
         * in the caller's column order, after blocking on gate. A null projection would fail,
         * since its length sizes the row.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            try {
                // With the initial count of zero this returns at once. Once the test swaps in a
                // latch of one, it holds the picker's scan here until countDown.
                gate.await();
            } catch (InterruptedException e) {
                // query cannot declare a checked exception, so an interrupt surfaces as an
                // unchecked failure instead of a partial cursor.
                throw new IllegalStateException(e);
            }
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] values = new Object[projection.length];
            // For a projection of DATA and DURATION this gives the file's path and 5000.
            for (int i = 0; i < projection.length; i++) values[i] = ROW.get(projection[i]);
            cursor.addRow(values);
            return cursor;
        }

        /**
         * The other operations are unused by this flow: no type, nothing inserted, zero rows
         * deleted or updated.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
    }

    /** Hands the result the callee set back to the caller that started it for a result. */
    private static void returnResult(Activity caller, Activity callee) {
        // The result code and intent are final only once the callee has finished. receiveResult
        // then feeds them to the caller's onActivityResult, with the callee's starting intent
        // standing for the request.
        waitFor(callee.getClass().getSimpleName() + " to finish", callee::isFinishing);
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
    }

    @Test
    public void newDisclosureIsListedSharedCollectedPlayedAndDeleted() throws Exception {
        File video = new File(app.getExternalFilesDir(null), "clip.mp4");
        // The nanoTime suffix makes these bytes unique to this run, so the byte-for-byte check
        // against the backend's upload cannot match an older file.
        byte[] bytes = ("mp4 " + System.nanoTime()).getBytes();
        Files.write(video.toPath(), bytes);
        MediaStoreProvider.ROW.put(MediaStore.Video.Media.DATA, video.getPath());
        MediaStoreProvider.ROW.put(MediaStore.Video.Media.TITLE, "clip");
        // 5000 ms is what the picker row must show as 00:00:05.
        MediaStoreProvider.ROW.put(MediaStore.Video.Media.DURATION, 5000);
        MediaStoreProvider.ROW.put(MediaStore.Video.Media.SIZE, (long) bytes.length);
        // "media" is the authority of MediaStore content URIs, so the app's video queries reach
        // this stub.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // Logged out, the disclosures entry leads to the login screen instead, as MineTest shows.
        login("13800000003");
        // A unique title lets the lookup in server.videos find this run's video and no other.
        String title = "爆料" + System.nanoTime();

        DisclosuresActivity list = follow(tapMine(R.id.ll_disclosures), DisclosuresActivity.class);
        list.findViewById(R.id.tv_disclosures_inntime).performClick();
        // The returnResult call for the editor later delivers its result back to the list.
        assertEquals(10001, shadowOf(list).peekNextStartedActivityForResult().requestCode);
        DisclosuresEditActivity edit = follow(list, DisclosuresEditActivity.class);
        ((EditText) edit.findViewById(R.id.edt_title)).setText(title);
        edit.findViewById(R.id.btn_pick).performClick();
        // The gate is shut before the picker is created, so its scan thread blocks inside query
        // and is still alive to be found below.
        MediaStoreProvider.gate = new CountDownLatch(1);
        VideoListActivity picker = follow(edit, VideoListActivity.class);
        ListView videos = (ListView) picker.findViewById(R.id.recyclerView);
        // the scan ends before the main thread runs: the list's rows must not change unannounced
        Thread scan = Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getClass().getName().startsWith(VideoListActivity.class.getName())).findFirst().get();
        MediaStoreProvider.gate.countDown();
        // join makes sure the scan has delivered its rows before the count comparison.
        scan.join();
        assertEquals(videos.getCount(), videos.getAdapter().getCount());
        // The rows still arrive through the main thread, so the test waits for them.
        waitFor("the local videos", () -> videos.getAdapter().getCount() > 0);
        View local = videos.getAdapter().getView(0, null, videos);
        assertTrue(text(local), text(local).contains("00:00:05"));
        local.findViewById(R.id.rl_local).performClick();
        // The editor started the picker, so the picked video is delivered to the editor.
        returnResult(edit, picker);
        edit.findViewById(R.id.btn_upload).performClick();
        // The editor in turn hands its result to the list, after which the new disclosure should
        // appear in the list.
        returnResult(list, edit);

        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recyclerView);
        waitFor("the new disclosure", () -> rows.getVisibility() == View.VISIBLE && text(row(rows, 0)).contains(title));
        assertTrue(text(row(rows, 0)).contains(app.getString(R.string.across)));
        // nid keys the backend's uploads, so it ties the listed video to the stored bytes.
        BackendServer.Video up = server.videos.stream().filter(v -> title.equals(v.title)).findFirst().get();
        assertArrayEquals(bytes, server.uploads.get(up.nid));

        // Baseline taken before sharing, with a missing key counting as 0, so the wait below
        // expects exactly one more.
        int shares = server.shares.getOrDefault("3", 0);
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // A package under the chat app's name gives the share menu's chat entry a target.
        shadowOf(app.getPackageManager()).installPackage(wechat);
        row(rows, 0).findViewById(R.id.iv_share).performClick();
        View menu = shadowOf(app).getLatestPopupWindow().getContentView();
        menu.findViewById(R.id.btn_wechat).performClick();
        // The share leaves as an intent limited to that package, with the disclosure's nid inside
        // its text.
        Intent sent = shadowOf(list).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getPackage());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains(up.nid));
        waitFor("the share report", () -> server.shares.getOrDefault("3", 0) == shares + 1);

        // The same popup that was already open also holds the collect entry.
        menu.findViewById(R.id.btn_collect).performClick();
        waitFor("the collect", () -> server.collects.stream().anyMatch(c -> c.uid.equals("3") && c.nid.equals(up.nid)));

        row(rows, 0).findViewById(R.id.rl_disclo).performClick();
        // Tapping the row body opens the player screen with the backend's url for the video.
        assertEquals(up.url, opened(list, ShipingActivity.class).getStringExtra("url"));

        // Count taken before the delete, so the wait expects exactly one row fewer.
        int shown = rows.getAdapter().getItemCount();
        row(rows, 0).findViewById(R.id.iv_hate).performClick();
        waitFor("the delete", () -> rows.getAdapter().getItemCount() == shown - 1);
        // The delete must drop both the video record and its uploaded bytes on the backend.
        assertFalse(server.videos.contains(up) || server.uploads.containsKey(up.nid));
    }
}
