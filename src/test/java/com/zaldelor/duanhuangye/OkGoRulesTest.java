/*
 * Checks three request rules the app's screens depend on by driving real activities against the
 * test backend and waiting on what they show. openVideoTab launches MainActivity, opens the video
 * tab and waits until the backend's first channel name is on screen; the cache test runs it once
 * online and once inside offline(...). send fills and submits the feedback form, then waits for a
 * given running count of shown dialogs with the latest one hidden. It returns the opinion it
 * typed, so the backend's stored feedback can be searched for it.
 */
package com.zaldelor.duanhuangye;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.lzy.okgo.OkGo;
import com.zaldelor.duanhuangye.ui.activity.FeedbackActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The OkGo rules the app's screens rest on: cache first, callback order, cancelTag. */
public class OkGoRulesTest extends AppTest {

    // FIRST_CACHE_THEN_REQUEST: the video tab shows the cached channels though the network fails
    @Test
    public void videoChannelsComeFromTheCacheFirst() {
        // The first, online visit fills the cache that the offline visit below has to read from.
        openVideoTab();
        offline(() -> {
            openVideoTab();
            // Both checks must pass offline: the cached channel names (waited for inside
            // openVideoTab) and the network-error toast, so cached data is shown and the failing
            // request still reports.
            waitFor("the network error", () -> app.getString(R.string.error_network).equals(ShadowToast.getTextOfLatestToast()));
        });
    }

    // onBefore -> onSuccess/onError -> onAfter: FeedbackActivity's loading dialog is shown, then hidden, also on error
    @Test
    public void feedbackLoadingDialogIsHiddenAfterSuccessAndError() {
        FeedbackActivity screen = launch(FeedbackActivity.class, null);
        // ShadowDialog's list keeps every dialog shown in the test, so the online send expects 1
        // and the offline send 2.
        String sent = send(screen, 1);
        String[] failed = new String[1];
        offline(() -> failed[0] = send(screen, 2));
        String contents = server.feedback.toString();
        // Only the online opinion may reach the backend; the failed one must not be stored.
        assertTrue(contents.contains(sent) && !contents.contains(failed[0]));
        // After a failed send the typed opinion is still in the field.
        assertEquals(failed[0], ((EditText) screen.findViewById(R.id.edt_opinion)).getText().toString());
    }

    // cancelTag: the home screen destroyed while its feed reloads gets no callback (no crash, no toast)
    @Test
    public void destroyedHomeScreenGetsNoCallback() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        waitFor("the home feed", () -> ((RecyclerView) main.findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0);
        main.findViewById(R.id.tv_tab_home).performClick();
        // Destroying right after the home tab click leaves that reload in flight.
        c.pause().stop().destroy();
        // Waiting for OkHttp's dispatcher to drain means any late callback would already have run
        // before the toast check.
        waitFor("the reload's end", () -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    private MainActivity openVideoTab() {
        MainActivity main = launch(MainActivity.class, null);
        main.findViewById(R.id.tv_tab_video).performClick();
        String channel = server.channels.get(0).get("name").getAsString();
        waitFor("the video channels", () -> text(main.getWindow().getDecorView()).contains(channel));
        return main;
    }

    private String send(FeedbackActivity screen, int dialogs) {
        // System.nanoTime keeps each opinion distinct, so the online and offline sends can be told
        // apart in the backend's feedback.
        String opinion = "feedback " + System.nanoTime();
        ((EditText) screen.findViewById(R.id.edt_opinion)).setText(opinion);
        ((EditText) screen.findViewById(R.id.edt_phone)).setText("13800000000");
        screen.findViewById(R.id.btn_send).performClick();
        waitFor("the send's end", () -> ShadowDialog.getShownDialogs().size() == dialogs && !ShadowDialog.getLatestDialog().isShowing());
        return opinion;
    }
}
