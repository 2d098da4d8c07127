/*
 * Shows the user's collected articles and videos as two tabs: a ViewPager fed by TabPagerAdapter
 * with one fragment per tab, linked to a TabLayout that takes its tab titles from that adapter.
 * Back presses go first to the video player, and activity results are forwarded to UMShareAPI so
 * share flows that return here reach that library.
 */
package com.zaldelor.duanhuangye.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.umeng.socialize.UMShareAPI;
import com.zaldelor.duanhuangye.R;
import com.zaldelor.duanhuangye.ui.adapter.TabPagerAdapter;
import com.zaldelor.duanhuangye.ui.base.BaseActivity;
import com.zaldelor.duanhuangye.ui.fragement.ColArticleFragment;
import com.zaldelor.duanhuangye.ui.fragement.ColVideoFragment;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏：文章、视频两个Tab
 */
public class CollectActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        // Titles and fragments are added in matching order, articles then videos, and both lists
        // are handed to TabPagerAdapter together.
        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.collected_article));
        titles.add(getString(R.string.collected_video));

        List<Fragment> list = new ArrayList<>();
        list.add(ColArticleFragment.newInstance());
        list.add(ColVideoFragment.newInstance());

        ViewPager vpCollect = (ViewPager) findViewById(R.id.vp_collect);
        vpCollect.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), list, titles));
        ((TabLayout) findViewById(R.id.tab_collect)).setupWithViewPager(vpCollect);
    }

    @Override
    public void onBackPressed() {
        // JCVideoPlayer.backPress() returns true when the player consumed the press, for example
        // by leaving fullscreen; only otherwise does the activity close.
        if (!JCVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forward, UMShareAPI would not receive results of share or login flows that
        // come back through this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
