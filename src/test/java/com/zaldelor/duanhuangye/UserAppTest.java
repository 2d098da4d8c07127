package com.zaldelor.duanhuangye;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.backend.BackendServer;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the account, message and collection tests; tap() idles so that ButterKnife's click debouncing re-arms. */
public abstract class UserAppTest extends AppTest {

    protected static String freeMobile() {
        return String.format("139%08d", System.nanoTime() % 100000000L);
    }

    protected BackendServer.User signUp() {
        BackendServer.User u = new BackendServer.User();
        u.mobile = freeMobile();
        u.uid = "t3-" + u.mobile;
        u.nickname = "测试" + u.mobile.substring(7);
        u.img = BackendServer.MEDIA + "avatar.png";
        synchronized (server) {
            server.users.add(u);
        }
        login(u.mobile);
        return u;
    }

    protected static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static List<?> data(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    protected static View row(RecyclerView list, int i) {
        View root = list.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    protected static void assertOpened(Activity from, Class<? extends Activity> screen, String nid) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals(nid, next.getStringExtra("nid"));
    }
}
