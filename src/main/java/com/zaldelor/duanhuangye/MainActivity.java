/*
 * Runs the three-tab main screen. Each tab fragment is created and added on its first selection,
 * and after that is only hidden or shown, so it keeps its state. current is -1 before the first
 * selectTab. Back presses go to the video player first, and activity results are passed on to the
 * share SDK.
 */
package com.zaldelor.duanhuangye;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.umeng.socialize.UMShareAPI;
import com.zaldelor.duanhuangye.bean.IFragmentRefreshListener;
import com.zaldelor.duanhuangye.ui.adapter.TabPagerAdapter;
import com.zaldelor.duanhuangye.ui.base.BaseActivity;
import com.zaldelor.duanhuangye.ui.fragement.MineFragment;
import com.zaldelor.duanhuangye.ui.fragement.ShiPinFragment;
import com.zaldelor.duanhuangye.ui.fragement.ShouYe2Fragment;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

/**
 * 主界面：首页 / 视频 / 我的 三个Tab，Fragment只添加一次，之后只切换显示隐藏
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    private TextView[] tabs;
    private Fragment[] fragments = new Fragment[3];
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabs = new TextView[]{(TextView) findViewById(R.id.tv_tab_home), (TextView) findViewById(R.id.tv_tab_video),
                (TextView) findViewById(R.id.tv_tab_mine)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        selectTab(0);
    }

    @Override
    public void onClick(View v) {
        // Any clicked view other than the first two tabs maps to index 2.
        int index = v == tabs[0] ? 0 : v == tabs[1] ? 1 : 2;
        if (index != current) {
            selectTab(index);
        } else if (index == 0) {
            // 再次点击首页：刷新当前显示的栏目页
            ViewPager pager = fragments[0].getView().findViewById(R.id.viewpager);
            ((IFragmentRefreshListener) ((TabPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem())).RefreshMessage();
        }
    }

    private void selectTab(int index) {
        // Releases any playing video and clears the app-wide player reference, so nothing keeps
        // playing in the fragment about to be hidden.
        JCVideoPlayer.releaseAllVideos();
        MyApp.instance.videoPlayer = null;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // On the first call current is -1, so there is nothing to hide.
        if (current >= 0) {
            transaction.hide(fragments[current]);
        }
        if (fragments[index] == null) {
            fragments[index] = index == 0 ? new ShouYe2Fragment() : index == 1 ? new ShiPinFragment() : new MineFragment();
            transaction.add(R.id.fl_main, fragments[index]);
        } else {
            transaction.show(fragments[index]);
        }
        transaction.commit();
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(getResources().getColor(i == index ? R.color.bg_red : R.color.black));
        }
        // Updated last, because the hide above needs the previous index.
        current = index;
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player used the press itself, for example to leave full
        // screen; only otherwise does the activity handle back.
        if (!JCVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
