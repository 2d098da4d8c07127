package com.zaldelor.duanhuangye;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.example.backend.BackendServer;
import com.google.gson.JsonObject;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Own backend data for the article, profile, mine and push tests, and list and touch helpers. */
abstract class SeededAppTest extends AppTest {

    BackendServer.User signIn() {
        BackendServer.User u = new BackendServer.User();
        u.uid = "t2-" + System.nanoTime();
        u.mobile = "139" + u.uid.substring(u.uid.length() - 8);
        u.nickname = "读者" + u.uid;
        u.img = BackendServer.MEDIA + "avatar.png";
        synchronized (server) {
            server.users.add(u);
        }
        login(u.mobile);
        return u;
    }

    void medal(String uid, String name) {
        JsonObject m = new JsonObject();
        m.addProperty("uid", uid);
        m.addProperty("name", name);
        m.addProperty("img", BackendServer.MEDIA + "medal.png");
        synchronized (server) {
            server.medals.add(m);
        }
    }

    boolean holds(BooleanSupplier check) {
        synchronized (server) {
            return check.getAsBoolean();
        }
    }

    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, h);
        return h.itemView;
    }

    static void swipeToEnd(RecyclerView list) {
        row(list, list.getAdapter().getItemCount() - 1);
        long t = SystemClock.uptimeMillis();
        int[][] moves = {{0, MotionEvent.ACTION_DOWN, 300}, {50, MotionEvent.ACTION_MOVE, 150}, {100, MotionEvent.ACTION_MOVE, 0},
                {1000, MotionEvent.ACTION_MOVE, 0}, {1000, MotionEvent.ACTION_UP, 0}};
        for (int[] m : moves) list.dispatchTouchEvent(MotionEvent.obtain(t, t + m[0], m[1], 100, m[2], 0));
        idle();
    }

    static Intent opened(Activity from, Class<?> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next == null ? null : next.getComponent().getClassName());
        return next;
    }

    static void tap(View v) {
        v.performClick();
        idle();
    }

    static void settle() {
        long end = System.currentTimeMillis() + 1000;
        waitFor("a second", () -> System.currentTimeMillis() > end);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
