/*
 * Shows a tab strip and pager with one video-list page per channel, plus a header button that
 * opens a free-video screen. loadData fetches the channels, cache first and then network; a
 * status-1 reply fills the parallel titleNames and channelIds lists, and initColumnData turns them
 * into titles and ShiPinNRFragment pages inside the lists the adapter got in initViews. The button
 * checks a switch and a stored video list from SpUtils against .mp4 names scanned from a download
 * folder.
 */
package com.zaldelor.duanhuangye.ui.fragement;

import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.zaldelor.duanhuangye.R;
import com.zaldelor.duanhuangye.ApiConstants;
import com.zaldelor.duanhuangye.bean.ShiPingNRBean;
import com.zaldelor.duanhuangye.bean.TitlebqBean;
import com.zaldelor.duanhuangye.ui.activity.FreeVideoActivity;
import com.zaldelor.duanhuangye.ui.activity.SettingActivity;
import com.zaldelor.duanhuangye.ui.adapter.TabPagerAdapter;
import com.zaldelor.duanhuangye.ui.base.BaseLazyFragment;
import com.zaldelor.duanhuangye.utils.TabPageIndicator;
import com.zaldelor.duanhuangye.utils.JsonUtils;
import com.zaldelor.duanhuangye.utils.LogUtils;
import com.zaldelor.duanhuangye.utils.SpUtils;
import com.zaldelor.duanhuangye.utils.ToastUtils;
import com.zaldelor.duanhuangye.utils.IntentUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Describe: 负责管理多个视频列表frament
 */
public class ShiPinFragment extends BaseLazyFragment {


    @Bind(R.id.pagerIndicator)
    TabPageIndicator mPagerIndicator;
    @Bind(R.id.viewpager)
    ViewPager mViewPager;

    private View rootView;    //Fragment根布局
    /**
     * 定义一个总的界面数据源APP的频道与Fragment一一对应
     */
    private String TAG = "ShiPinFragment";
    private TabPagerAdapter adapter;
    /**
     * titles and fragments are the lists handed to the adapter in initViews and are only cleared
     * and refilled afterwards, never reassigned; index i of each belongs to the same page.
     */
    private List<String> titles = new ArrayList<>();                    // 页卡标题集合
    /**
     * titleNames and channelIds run in parallel: loadClassifies appends the name and ncid of the
     * same DataBean at each index, and initColumnData reads both by that index.
     */
    private List titleNames = new ArrayList();//从服务端获取的栏目tab
    private List channelIds = new ArrayList();
    private List<Fragment> fragments = new ArrayList<>();
    private List<TitlebqBean.DataBean> dataBeans = new ArrayList<>();
    @Bind(R.id.iv_dizhi)
    ImageView ivDizhi;

    /**
     * Set true only once a cached reply has produced at least one page; after that, network
     * replies refresh the lists but do not rebuild the pages.
     */
    private boolean cacheLoaded = false; //缓存是否处理

    private String cachedValue;

    /**
     * Only starts the channel request; the pages appear when a reply reaches the callbacks in
     * loadClassifies.
     */
    @Override
    public void loadData() {
        loadClassifies();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_shipin_zhu, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    /**
     * Runs after the views are bound. The adapter must exist before initColumnData calls
     * notifyDataSetChanged on it.
     */
    private void initViews() {
        LogUtils.log(TAG, "initview()");
        //初始化ViewPagerIndicator
        mPagerIndicator.setTextSize(18);
        mPagerIndicator.setTabPaddingLeftRight(19);
        // 初始化ViewPager
        mViewPager.setOffscreenPageLimit(9);
        adapter = new TabPagerAdapter(getChildFragmentManager(), fragments, titles);
        mViewPager.setAdapter(adapter);
    }

    /**
     * 初始化 实例化ViewPager的数据源
     */
    private void initColumnData() {
        // Clearing makes a rebuild replace the pages instead of appending. Example: names [A, B]
        // with ids [5, 9] give two ShiPinNRFragment pages, tag 0 with SpID 5 and tag 1 with SpID
        // 9.
        titles.clear();
        fragments.clear();
        for (int i = 0; i < titleNames.size(); i++) {
            titles.add(titleNames.get(i) + "");
            // The cast unboxes an Object, so every channel id must be held as an Integer, and
            // channelIds must be at least as long as titleNames.
            int Id = (int) channelIds.get(i);//根据 栏目Id 传参
            LogUtils.log(TAG, "Id=" + Id);
            Bundle bundle = new Bundle();
            bundle.putInt("tag", i);//传的是INT类型
            bundle.putInt("SpID", Id);
            ShiPinNRFragment fragment = new ShiPinNRFragment();
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }

        mPagerIndicator.setViewPager(mViewPager);
        adapter.notifyDataSetChanged();
        LogUtils.log(TAG, "---- initColumnData()----" + titleNames.size());
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // TAG is also the request tag set in loadClassifies, so this drops a channel request still
        // pending when the view goes away.
        OkGo.getInstance().cancelTag(TAG);
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.iv_dizhi)
    public void onClick() {

        // With the switch off the settings screen opens; otherwise every stored type-1 video must
        // exist as a local .mp4 before the free-video screen opens.
        if (!SpUtils.getBoolean("isVideoOpen", false)) {//视频开关没打开,进入设置
            IntentUtils.startActivity(getActivity(), SettingActivity.class);
        } else {
            // Rescans the folder on each tap, so fileNames reflects the files present now.
            loadLocalVideos();
            String key = SpUtils.getString(ApiConstants.FREE_KEY, "");
            if (!TextUtils.isEmpty(key)) {
                ShiPingNRBean shiPingNRBean = JsonUtils.fromJson(key, ShiPingNRBean.class);
                if (shiPingNRBean.getData().size() != 0) {
                    List<ShiPingNRBean.DataBean> videos = shiPingNRBean.getData();
                    //只保留 type=1 的视频条目
                    for (Iterator<ShiPingNRBean.DataBean> it = videos.iterator(); it.hasNext(); ) {
                        ShiPingNRBean.DataBean value = it.next();
                        // Removal goes through the iterator, which avoids the
                        // ConcurrentModificationException a list remove during iteration would
                        // raise; the parsed list itself is shortened.
                        if (value.getType() != 1) {
                            it.remove();
                        }
                    }
                    // Compares file names only, so a match in a subfolder counts. Example: titles
                    // a and b with only a.mp4 present stop at b with the no-video toast; if
                    // filtering left no entries, the free-video screen opens.
                    for (int i = 0; i < videos.size(); i++) {
                        ShiPingNRBean.DataBean dataBean = videos.get(i);
                        if (!fileNames.contains(dataBean.getTitle() + ".mp4")) {
                            ToastUtils.show(getActivity(), getString(R.string.no_video));
                            // free_key2 is set true whenever the check fails, as in the branch for
                            // an empty stored list below.
                            SpUtils.putBoolean("free_key2", true);
                            return;
                        }
                    }
                    // 本地视频齐全,进入免费视频页
                    IntentUtils.startActivity(getActivity(), FreeVideoActivity.class);

                }
            } else {
                SpUtils.putBoolean("free_key2", true);
                ToastUtils.show(getActivity(), getString(R.string.no_video));
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.log(TAG, "onStop()----");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.log(TAG, "onPause()----");
    }

    //请求栏目分类

    private void loadClassifies() {
        LogUtils.log(TAG, "1");
        // FIRST_CACHE_THEN_REQUEST hands any cached body to onCacheSuccess and then runs the
        // network request, whose body reaches onSuccess.
        OkGo.get("http://api.example/api/cn/loadClassifies").tag(TAG).params("type", 1)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        LogUtils.log(TAG, "s=" + s);
                        TitlebqBean bean = new Gson().fromJson(s, TitlebqBean.class);
                        // Any status other than 1 leaves the lists, the stored copy and the pages
                        // as they were.
                        if (bean.getStatus() == 1) {
                            // The lists are replaced rather than appended, so the cached and the
                            // live reply never stack up in them.
                            dataBeans.clear();
                            dataBeans.addAll(bean.getData());
                            channelIds.clear();
                            titleNames.clear();
                            SpUtils.putString(ApiConstants.VIDEO_KEY, s);

                            for (int i = 0; i < dataBeans.size(); i++) {
                                titleNames.add(dataBeans.get(i).getName() + "");
                                channelIds.add(dataBeans.get(i).getNcid());
                            }
                            // For example, an empty cached channel list builds no pages and leaves
                            // cacheLoaded false, so the live reply builds them.
                            if (!cacheLoaded) {
                                initColumnData();
                            }
                        }
                    }

                    @Override
                    public void onCacheSuccess(String s, Call call) {
                        super.onCacheSuccess(s, call);
                        // onSuccess is handed a null Response, so it must not read the response
                        // object. The flag is set only after onSuccess runs, because onSuccess
                        // checks it, and only when the cached reply built the pages.
                        if (!cacheLoaded) {
                            onSuccess(s, call, null);
                            cacheLoaded = !fragments.isEmpty();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        LogUtils.log(TAG, "onError=" + e);
                        ToastUtils.show(getActivity(), getString(R.string.error_network));
                    }
                });
    }


    private int unusedCount;

    /**
     * After loadLocalVideos this is the same object as allFiles, because collectFiles returns that
     * list rather than a copy.
     */
    List<File> downloadedFiles;//当前目录下所有文件

    private void loadLocalVideos() {
        // Uses a fixed folder on external storage and creates it when absent, so listFiles below
        // has a directory to read; a folder that cannot be made counts as empty.
        File today = new File(Environment.getExternalStorageDirectory() + "/today_download");
        if (!today.exists()) {
            today.mkdirs();
        }
        // allFiles and fileNames are rebuilt on each scan, so a file deleted since an earlier scan
        // counts as missing.
        allFiles.clear();
        downloadedFiles = collectFiles(today);
        fileNames.clear();
        if (downloadedFiles.size() != 0) {
            for (int i = 0; i < downloadedFiles.size(); i++) {
                File file = downloadedFiles.get(i);
                String name = file.getName();
                fileNames.add(name);
            }
        }
    }

    /**
     * Accumulator shared by all recursive collectFiles calls; only loadLocalVideos clears it, so
     * calling collectFiles without clearing first adds each file again.
     */
    List<File> allFiles = new ArrayList<>();
    List<String> fileNames = new ArrayList<>();//扫描文件后，获取路径下所有文件的名字
    List<String> tempNames = new ArrayList<>();

    /**
     * Walks the folder depth first, adding plain files and recursing into everything else.
     * Example: today/a.mp4 and today/x/b.mp4 both end up in allFiles, in listFiles order.
     */
    public List<File> collectFiles(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {//目录不可读或未能创建
            return allFiles;
        }
        for (File file : files) {
            if (file.isFile())
                allFiles.add(file);
            else
                collectFiles(file);
        }
        return allFiles;
    }
}
