/*
 * Checks the feedback screen. Two small PNG files are picked through a faked content-picker
 * result, and a send without a phone number is refused with a toast. A send with a phone number
 * then puts the text and both pictures into the chat list, followed two seconds later by the
 * automatic reply. Finally the backend's last feedback entry must hold the text and the file names
 * with their summed size.
 */
package com.zaldelor.duanhuangye;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.zaldelor.duanhuangye.ui.activity.FeedbackActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 我的 → 意见反馈. */
public class FeedbackTest extends MineEntryTest {

    // text and two picked pictures → the chat shows them and the auto reply; the backend holds them all
    @Test
    public void feedbackWithPicturesGetsTheAutoReply() throws Exception {
        // Real 8×8 PNGs, so the thumbnails in the chat have something to decode.
        File picture = new File(app.getFilesDir(), "shot.png"), second = new File(app.getFilesDir(), "shot2.png");
        for (File f : new File[]{picture, second}) {
            try (FileOutputStream out = new FileOutputStream(f)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        String opinion = "反馈" + System.nanoTime();
        FeedbackActivity feedback = follow(tapMine(R.id.ll_mine_couple_back), FeedbackActivity.class);
        RecyclerView pick = (RecyclerView) feedback.findViewById(R.id.rcl_pick);
        // The first cell of the pick grid starts the system picker.
        row(pick, 0).performClick();
        Intent picker = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // Multiple selection arrives as ClipData. The first uri comes from newRawUri with an empty
        // label, and the second is added as an item.
        ClipData picked = ClipData.newRawUri("", Uri.fromFile(picture));
        picked.addItem(new ClipData.Item(Uri.fromFile(second)));
        Intent result = new Intent();
        result.setClipData(picked);
        // Delivers the two pictures as if the picker had returned them.
        shadowOf(feedback).receiveResult(picker, Activity.RESULT_OK, result);
        ((EditText) feedback.findViewById(R.id.edt_opinion)).setText(opinion);
        feedback.findViewById(R.id.btn_send).performClick();
        // With no phone number entered, the send stops at this toast and nothing is sent.
        assertEquals(app.getString(R.string.input_info2_again), ShadowToast.getTextOfLatestToast());
        idle();

        ((EditText) feedback.findViewById(R.id.edt_phone)).setText("13800000009");
        feedback.findViewById(R.id.btn_send).performClick();
        RecyclerView chat = (RecyclerView) feedback.findViewById(R.id.rcl_feedback);
        // Three rows: the text, then one per picture.
        waitFor("the sent feedback", () -> chat.getAdapter().getItemCount() == 3);
        // Advancing the main looper's clock by two seconds lets the delayed auto reply post, which
        // makes four rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(4, chat.getAdapter().getItemCount());
        assertEquals(opinion, text(row(chat, 0)).trim());
        for (int i = 1; i <= 2; i++) {
            ImageView sent = row(chat, i).findViewById(R.id.iv_feedback);
            assertEquals(View.VISIBLE, sent.getVisibility());
            waitFor("the sent picture", () -> sent.getDrawable() != null);
        }
        assertEquals(app.getString(R.string.feedback_auto_reply), text(row(chat, 3)).trim());
        Map<String, String> held = server.feedback.get(server.feedback.size() - 1);
        assertEquals(opinion, held.get("content"));
        // The file summary lists the names joined by ", ", then the summed byte count in
        // parentheses.
        assertEquals("shot.png, shot2.png (" + (picture.length() + second.length()) + " bytes)", held.get("file"));
    }
}
