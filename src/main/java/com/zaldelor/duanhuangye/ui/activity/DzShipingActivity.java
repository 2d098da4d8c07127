/*
 * Reuses DuanZiActivity's whole screen and only adds a start helper that passes "url", so the
 * video player above the post is shown; no "nickname" extra is set, so the post row gets a null
 * nickname.
 */
package com.zaldelor.duanhuangye.ui.activity;

import android.app.Activity;
import android.content.Intent;

/**
 * 视频帖详情：播放 videoUrl，下方为帖子文字和评论（与 DuanZiActivity 相同）。
 */
public class DzShipingActivity extends DuanZiActivity {

    public static void start(String videoUrl, String tid, String profilePicPath, String content, Activity activity) {
        activity.startActivity(new Intent(activity, DzShipingActivity.class).putExtra("url", videoUrl)
                .putExtra("id", tid).putExtra("pic", profilePicPath).putExtra("content", content));
    }
}
