package com.zaldelor.duanhuangye;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.backend.BackendServer;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.zaldelor.duanhuangye.bean.User;
import com.zaldelor.duanhuangye.utils.JsonUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import okhttp3.Call;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The host's part for every app test: the backend stand-in, granted permissions, waiting on the main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected BackendServer server;
    protected Application app;

    @Before
    public void setUpHost() throws Exception {
        // Started before every test, ahead of anything that launches an activity.
        server = BackendServer.start();
        app = RuntimeEnvironment.getApplication();
        // Granted up front, so the app's permission checks pass without any dialog.
        shadowOf(app).grantPermissions("android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE",
                "android.permission.READ_PHONE_STATE", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE");
        // A phone's status bar (Robolectric's default display has none); SystemUi is package-private in 4.18.1.
        Class<?> ui = Class.forName("org.robolectric.shadows.SystemUi");
        Field bar = ui.getField("STANDARD_STATUS_BAR");
        Method display = ui.getMethod("systemUiForDefaultDisplay"), set = ui.getMethod("setStatusBarBehavior", bar.getType());
        // The class is package-private, so all three members need setAccessible before they can be
        // invoked.
        AccessibleObject.setAccessible(new AccessibleObject[] {bar, display, set}, true);
        set.invoke(display.invoke(null), bar.get(null));
    }

    /** ButterKnife's static click debouncer stays shut when an earlier test ended right after a tap: open it. */
    @Before
    public void reopenClicks() throws Exception {
        Field again = DebouncingOnClickListener.class.getDeclaredField("ENABLE_AGAIN");
        again.setAccessible(true);
        ((Runnable) again.get(null)).run();
    }

    /** Runs part with the backend unreachable (every request fails). */
    protected void offline(Runnable part) {
        // The finally block keeps a failing part from leaving the backend down for the rest of the
        // test.
        server.down = true;
        try {
            part.run();
        } finally {
            server.down = false;
        }
    }

    /** Runs the main looper (where OkGo, Glide and the stand-ins deliver) until the condition holds. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // Fifteen seconds in all. The looper is run before each check, so even a condition that
        // already holds gets one idle() first.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            // The pause gives network threads time to post their replies between runs of the
            // looper.
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    protected static <A extends Activity> A launch(Class<A> cls, Intent intent) {
        // setup() takes the activity through create, start, resume and visible.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The activity the app started last from the given one, launched as Android would. */
    protected static <A extends Activity> A follow(Activity from, Class<A> expected) {
        return launch(expected, opened(from, expected));
    }

    /** The Intent the app started last from the given activity, asserted to be for the class. */
    protected static Intent opened(Activity from, Class<?> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Compares names null-safely, so a missing Intent fails the assertion instead of throwing
        // a NullPointerException.
        assertEquals(cls.getName(), next == null ? null : next.getComponent().getClassName());
        return next;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits, the main looper left alone, until OkGo has no call running. */
    protected static void answered() throws InterruptedException {
        while (OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() > 0) Thread.sleep(10);
    }

    /** Runs the main looper until OkGo's calls are done and their replies delivered. */
    protected static void settle() {
        okhttp3.Dispatcher d = OkGo.getInstance().getOkHttpClient().dispatcher();
        // Both the running and the queued calls must be zero; the idle() after that delivers
        // replies posted after the last check.
        waitFor("the replies", () -> d.runningCallsCount() + d.queuedCallsCount() == 0);
        idle();
    }

    /** A pull to refresh while the next page is on its way: the list stays and then shows page 1 alone. */
    protected <F extends BaseQuickAdapter.RequestLoadMoreListener & SwipeRefreshLayout.OnRefreshListener>
            void refreshWhileTheNextPageIsPending(F fragment, RecyclerView list) throws InterruptedException {
        Object first = data(list).get(0);
        // Asks for page 2.
        fragment.onLoadMoreRequested();
        // Page 2's call is done, but its reply is still queued on the main looper.
        answered();
        // Holding the backend's lock keeps the refresh from being answered while the list is
        // checked.
        synchronized (server) {
            fragment.onRefresh();
            idle();
            // The list hasn't been cleared while the refresh is pending.
            assertEquals(first, data(list).get(0));
        }
        settle();
        // Ten rows is page 1 alone: the page-2 reply was dropped.
        assertEquals(10, data(list).size());
    }

    /** A click and the main looper run after it. */
    protected static void tap(View v) {
        v.performClick();
        idle();
    }

    /** Lays the activity's window out at 480x800. */
    protected static void layout(Activity a) {
        layout(a.getWindow().getDecorView());
    }

    private static void layout(View root) {
        // Exactly 480x800, whatever the display is.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    /** The list's row at pos, scrolled into view and laid out. */
    protected static View row(RecyclerView list, int pos) {
        // The layout after the scroll binds the row; without it findViewHolderForAdapterPosition
        // returns null.
        list.scrollToPosition(pos);
        layout(list.getRootView());
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(pos);
        assertNotNull("row " + pos, h);
        return h.itemView;
    }

    /** Scrolls to the last row and drags the list up once more, letting go without a fling. */
    protected static void swipeToEnd(RecyclerView list) {
        row(list, list.getAdapter().getItemCount() - 1);
        long t = SystemClock.uptimeMillis();
        // Each entry is {ms after t, action, y}. Down at y=300, up to 150 and 0 within 100 ms,
        // then held at 0 until 1000 ms, so the speed at ACTION_UP is about zero and nothing
        // flings.
        int[][] moves = {{0, MotionEvent.ACTION_DOWN, 300}, {50, MotionEvent.ACTION_MOVE, 150}, {100, MotionEvent.ACTION_MOVE, 0},
                {1000, MotionEvent.ACTION_MOVE, 0}, {1000, MotionEvent.ACTION_UP, 0}};
        for (int[] m : moves) list.dispatchTouchEvent(MotionEvent.obtain(t, t + m[0], m[1], 100, m[2], 0));
        idle();
    }

    protected static List<?> data(RecyclerView list) {
        // Assumes the list's adapter is a BaseQuickAdapter.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    /** The check run while holding the backend's lock. */
    protected boolean holds(BooleanSupplier check) {
        synchronized (server) {
            return check.getAsBoolean();
        }
    }

    protected static String freeMobile() {
        // "139" plus nanoTime mod 10^8, zero-padded to 8 digits, gives 11 digits: 42 gives
        // "13900000042". Numbers are distinct only as far as nanoTime differs.
        return String.format("139%08d", System.nanoTime() % 100000000L);
    }

    /** A fresh backend user, signed in with login(). */
    protected BackendServer.User signIn() {
        BackendServer.User u = new BackendServer.User();
        u.mobile = freeMobile();
        u.uid = "u" + u.mobile;
        // The last four digits of the mobile, after its first seven characters.
        u.nickname = "用户" + u.mobile.substring(7);
        u.img = BackendServer.MEDIA + "avatar.png";
        // The backend's lists are used under its lock.
        synchronized (server) {
            server.users.add(u);
        }
        login(u.mobile);
        return u;
    }

    protected void collect(String uid, String nid, String kind) {
        BackendServer.Collect c = new BackendServer.Collect();
        c.uid = uid; c.nid = nid; c.kind = kind;
        synchronized (server) {
            server.collects.add(c);
        }
    }

    protected void medal(String uid, String name) {
        JsonObject m = new JsonObject();
        m.addProperty("uid", uid);
        m.addProperty("name", name);
        m.addProperty("img", BackendServer.MEDIA + "medal.png");
        synchronized (server) {
            server.medals.add(m);
        }
    }

    /** Signs a known user in through the backend, as LoginActivity leaves the app: session cookie plus MyApp's user. */
    protected void login(String mobile) {
        final String[] body = new String[1];
        OkGo.post("http://api.example/api/u/login").params("mobile", mobile).params("data", "x")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) { body[0] = s; }
                });
        // The callback is delivered on the main looper, so the wait has to run it.
        waitFor("login", () -> body[0] != null);
        try {
            // The reply's "data" object becomes MyApp's user.
            MyApp.getInstance().setUser(JsonUtils.fromJson(new JSONObject(body[0]).getJSONObject("data").toString(), User.class));
        } catch (Exception e) {
            // The raw body goes into the message, to show what came back.
            throw new RuntimeException(body[0], e);
        }
    }

    /** All visible text under a view, one line per TextView. */
    protected static String text(View v) {
        StringBuilder sb = new StringBuilder();
        collectText(v, sb);
        return sb.toString();
    }

    private static void collectText(View v, StringBuilder sb) {
        // An invisible or gone view is skipped along with all its children.
        if (v.getVisibility() != View.VISIBLE) return;
        // Empty TextViews add no line. Buttons and EditTexts are TextViews, so they count too.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectText(((ViewGroup) v).getChildAt(i), sb);
        }
    }

    /** Draws the activity's window into target/screens/name.png. */
    protected static void snapshot(Activity a, String name) throws Exception {
        // Laid out first; a decor view that has never been measured draws nothing.
        layout(a);
        Bitmap bm = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        a.getWindow().getDecorView().draw(new Canvas(bm));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
