/*
 * Builds a vertical list of players for free videos already downloaded: it parses the
 * ShiPingNRBean JSON saved under ApiConstants.FREE_KEY, and for each type-1 entry whose file
 * exists adds a JCVideoPlayerStandard sized from 200dp. Entries without a file are skipped with no
 * message. Back presses go to the player first, and onPause releases all players.
 */
package com.zaldelor.duanhuangye.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zaldelor.duanhuangye.ApiConstants;
import com.zaldelor.duanhuangye.R;
import com.zaldelor.duanhuangye.bean.ShiPingNRBean;
import com.zaldelor.duanhuangye.ui.base.BaseActivity;
import com.zaldelor.duanhuangye.utils.DensityUtils;
import com.zaldelor.duanhuangye.utils.JsonUtils;
import com.zaldelor.duanhuangye.utils.SpUtils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.File;

/**
 * 免费视频：播放已下载到 today_download 的视频
 */
public class FreeVideoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_video);
        String key = SpUtils.getString(ApiConstants.FREE_KEY, "");
        LinearLayout llVideo = (LinearLayout) findViewById(R.id.ll_video);
        int height = DensityUtils.dip2px(this, 200);
        for (ShiPingNRBean.DataBean video : JsonUtils.fromJson(key, ShiPingNRBean.class).getData()) {
            // A video is found only when saved under exactly its title: title "abc" is looked up
            // as today_download/abc.mp4 at the root of external storage.
            File file = new File(Environment.getExternalStorageDirectory() + "/today_download/" + video.getTitle() + ".mp4");
            if (video.getType() == 1 && file.exists()) {
                JCVideoPlayerStandard player = new JCVideoPlayerStandard(this);
                player.setUp(Uri.fromFile(file).toString(), JCVideoPlayer.SCREEN_LAYOUT_LIST, video.getTitle());
                llVideo.addView(player, ViewGroup.LayoutParams.MATCH_PARENT, height);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (!JCVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        JCVideoPlayer.releaseAllVideos();
    }
}
