/*
 * Checks push handling end to end: push builds a UMessage with title, text and type, nid and pic
 * extras, plus playUrl for videos, and hands it to PushAgent's receive. The test then waits for
 * two Push records in the LitePal store. MessageActivity's second tab lists them. rowOf finds each
 * row by its title and body so it can be tapped and the started intent read.
 */
package com.zaldelor.duanhuangye;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;
import com.zaldelor.duanhuangye.db.Push;
import com.zaldelor.duanhuangye.ui.activity.MessageActivity;
import com.zaldelor.duanhuangye.ui.activity.ShipingActivity;
import com.zaldelor.duanhuangye.ui.activity.XinwenActivity;

import org.junit.Test;
import org.litepal.crud.DataSupport;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;

public class PushTest extends AppTest {

    /**
     * type "0" is used for an article push and "1" for a video push; playUrl is left out when
     * null.
     */
    private void push(String title, String type, String nid, String playUrl) {
        UMessage msg = new UMessage();
        msg.title = title;
        // The body is always 内容 plus the title, which rowOf relies on to find the row.
        msg.text = "内容" + title;
        msg.extra = new HashMap<>();
        msg.extra.put("type", type);
        msg.extra.put("nid", nid);
        msg.extra.put("pic", "http://media.example/pic.png");
        if (playUrl != null) msg.extra.put("playUrl", playUrl);
        PushAgent.getInstance(app).receive(msg);
    }

    private static View rowOf(RecyclerView list, String title) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Matches by prefix, title then a newline then the body, because the row may show more
            // text after them.
            if (text(row(list, i)).startsWith(title + "\n内容" + title)) return row(list, i);
        }
        // No matching row means the push was not listed.
        throw new AssertionError("no row " + title);
    }

    // incoming pushes are stored, listed in the push tab and open their article or video
    @Test
    public void pushesAreStoredListedAndOpened() {
        String url = server.video("211").url;
        push("早报", "0", "101", null);
        push("视频", "1", "211", url);
        // Exactly two records must be stored before the list is opened.
        waitFor("the stored pushes", () -> DataSupport.order("time desc").find(Push.class).size() == 2);
        MessageActivity m = launch(MessageActivity.class, null);
        ((TabLayout) m.findViewById(R.id.tab_message)).getTabAt(1).select();
        RecyclerView list = (RecyclerView) m.findViewById(R.id.rcl_push);
        waitFor("the push list", () -> list.getAdapter().getItemCount() == 2);
        tap(rowOf(list, "早报"));
        // The article push, type "0", opens XinwenActivity with its nid.
        assertEquals("101", opened(m, XinwenActivity.class).getStringExtra("nid"));
        tap(rowOf(list, "视频"));
        // The video push opens ShipingActivity carrying both the nid and the playUrl as url.
        Intent video = opened(m, ShipingActivity.class);
        assertEquals("211", video.getStringExtra("nid"));
        assertEquals(url, video.getStringExtra("url"));
    }
}
