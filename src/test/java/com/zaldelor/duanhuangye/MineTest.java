/*
 * Tests the Mine tab. Logged out, the header asks the user to log in, the register link shows, the
 * medals are hidden, and each entry opens either its own screen or the login screen. After a
 * sign-in and an EventBus MessageEvent with code 10001, the header shows the nickname and the
 * medal list fills, and the entries that needed login open their own screens. A second test points
 * the HTTP client at a bare local server that answers {}. A medal reply without a status must then
 * leave the medal list empty.
 */
package com.zaldelor.duanhuangye;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.backend.BackendServer;
import com.lzy.okgo.OkGo;
import com.sun.net.httpserver.HttpServer;
import com.zaldelor.duanhuangye.bean.MessageEvent;
import com.zaldelor.duanhuangye.ui.activity.CollectActivity;
import com.zaldelor.duanhuangye.ui.activity.DisclosuresActivity;
import com.zaldelor.duanhuangye.ui.activity.FeedbackActivity;
import com.zaldelor.duanhuangye.ui.activity.LoginActivity;
import com.zaldelor.duanhuangye.ui.activity.MessageActivity;
import com.zaldelor.duanhuangye.ui.activity.PersonInfoActivity;
import com.zaldelor.duanhuangye.ui.activity.RegistActivity;
import com.zaldelor.duanhuangye.ui.activity.SaleActivity;
import com.zaldelor.duanhuangye.ui.activity.SettingActivity;
import com.zaldelor.duanhuangye.ui.activity.WebActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import static org.junit.Assert.assertEquals;

public class MineTest extends AppTest {

    /**
     * Reads the arguments as pairs of a view id and the screen it must open, and taps each in
     * turn. An odd count would fail on the last id's missing screen.
     */
    private static void routes(MainActivity main, Object... idsAndScreens) {
        for (int i = 0; i < idsAndScreens.length; i += 2) {
            tap(main.findViewById((Integer) idsAndScreens[i]));
            opened(main, (Class<?>) idsAndScreens[i + 1]);
        }
    }

    // the Mine tab's header and entries, logged out and then logged in
    @Test
    public void headerAndEntriesFollowTheLoginState() {
        MainActivity main = launch(MainActivity.class, null);
        tap(main.findViewById(R.id.tv_tab_mine));
        TextView name = (TextView) main.findViewById(R.id.tv_mine_name);
        RecyclerView medals = (RecyclerView) main.findViewById(R.id.rcl_medal);
        assertEquals(main.getString(R.string.intime_login), name.getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_mine_regist).getVisibility());
        assertEquals(View.GONE, medals.getVisibility());
        routes(main, R.id.tv_mine_name, LoginActivity.class, R.id.tv_mine_regist, RegistActivity.class,
                R.id.ll_mine_message, LoginActivity.class, R.id.ll_mine_collect, LoginActivity.class,
                R.id.rl_gift, LoginActivity.class, R.id.ll_disclosures, LoginActivity.class, R.id.rl_sale, SaleActivity.class,
                R.id.ll_mine_couple_back, FeedbackActivity.class, R.id.ll_mine_setting, SettingActivity.class);
        BackendServer.User me = signIn();
        // A medal named after the user, so its row text can be predicted.
        medal(me.uid, "勋章" + me.uid);
        // The header changes as soon as the event is posted, whereas the medals come from a
        // request and need a wait.
        EventBus.getDefault().post(new MessageEvent<>(10001, ""));
        assertEquals(me.nickname, name.getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.tv_mine_regist).getVisibility());
        waitFor("the medals", () -> medals.getAdapter().getItemCount() == 1);
        // The row's text is the medal name followed by the newline that text adds.
        assertEquals("勋章" + me.uid + "\n", text(row(medals, 0)));
        routes(main, R.id.ll_mine_message, MessageActivity.class, R.id.ll_mine_collect, CollectActivity.class,
                R.id.rl_gift, WebActivity.class, R.id.ll_disclosures, DisclosuresActivity.class,
                R.id.iv_mine_head_pic, PersonInfoActivity.class);
    }

    // a medal reply without a status (here from a server that answers {} to everything) is ignored
    @Test
    public void medalReplyWithoutStatusIsIgnored() throws Exception {
        // Port 0 picks any free port on the loopback address.
        HttpServer bare = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        bare.createContext("/", ex -> {
            // The length 2 is the byte count of "{}".
            ex.sendResponseHeaders(200, 2);
            ex.getResponseBody().write("{}".getBytes());
            ex.close();
        });
        bare.start();
        signIn();
        MainActivity main = launch(MainActivity.class, null);
        tap(main.findViewById(R.id.tv_tab_mine));
        // Lets the first medal load reach the real backend before the port is redirected.
        settle();
        // Pointing this property at the bare server's port sends the next medal request to the
        // bare server.
        System.setProperty("http.proxyPort", String.valueOf(bare.getAddress().getPort()));
        // Evicting pooled connections stops the next request from reusing an open connection to
        // the backend.
        OkGo.getInstance().getOkHttpClient().connectionPool().evictAll();
        try {
            EventBus.getDefault().post(new MessageEvent<>(10001, ""));
            settle();
            // The status-less reply adds no medals.
            assertEquals(0, ((RecyclerView) main.findViewById(R.id.rcl_medal)).getAdapter().getItemCount());
        } finally {
            // Restores the backend's port and drops the bare server's connections, so later tests
            // reach the backend again.
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
            OkGo.getInstance().getOkHttpClient().connectionPool().evictAll();
            bare.stop(0);
        }
    }
}
