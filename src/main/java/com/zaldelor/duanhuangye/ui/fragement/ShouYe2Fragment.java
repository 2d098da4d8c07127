/*
 * Shows a tab strip and pager with three fixed tabs, each page a NeiRongFragment whose tag and
 * SpID are both the tab's index. All setup runs in onCreateView: binding, creating the adapter
 * over the titles and fragments lists, filling the fixed names and ids, then building the pages
 * and styling the indicator. No request is made, and loadData does nothing.
 */
package com.zaldelor.duanhuangye.ui.fragement;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zaldelor.duanhuangye.R;
import com.zaldelor.duanhuangye.bean.TitlebqBean;
import com.zaldelor.duanhuangye.ui.adapter.TabPagerAdapter;
import com.zaldelor.duanhuangye.ui.base.BaseLazyFragment;
import com.zaldelor.duanhuangye.utils.TabPageIndicator;
import com.zaldelor.duanhuangye.utils.DensityUtils;
import com.zaldelor.duanhuangye.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc : 首页Fragment，栏目为 精华/段子/图片
 */
public class ShouYe2Fragment extends BaseLazyFragment {

    /**
     * Package-private so the binder in this package can assign it; null after onDestroyView.
     */
    @Bind(R.id.pagerIndicator)
    TabPageIndicator mPagerIndicator;
    @Bind(R.id.viewpager)
    ViewPager mViewPager;

    private View rootView;    //Fragment根布局
    private String TAG = "ShouYe2Fragment";
    private TabPagerAdapter adapter;
    private List<String> titles = new ArrayList<>();                    // 页卡标题集合
    /**
     * titleNames and channelIds are parallel; loadTabData puts boxed Integer indexes in
     * channelIds, which the cast in initColumnData requires.
     */
    private List titleNames = new ArrayList();//栏目tab名称
    private List channelIds = new ArrayList();
    private List<Fragment> fragments = new ArrayList<>();
    private List<TitlebqBean.DataBean> dataBeans = new ArrayList<>();

    private boolean cacheLoaded = false; //缓存是否处理

    /**
     * Empty because the tabs come from fixed data already built in onCreateView.
     */
    @Override
    public void loadData() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_shouye_zhu, container, false);
        ButterKnife.bind(this, rootView);

        // The adapter is created before loadTabData fills the pages, because initColumnData
        // notifies that adapter.
        initViews();
        loadTabData();
        return rootView;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initViews() {
        LogUtils.log(TAG, "initview()");
        mViewPager.setOffscreenPageLimit(9);
        adapter = new TabPagerAdapter(getChildFragmentManager(), fragments, titles);
        mViewPager.setAdapter(adapter);
    }

    /**
     * Styles the indicator after initColumnData has attached the pager; divider padding and text
     * size are converted from 10 dp and 18 sp to pixels using the activity, which is attached
     * during onCreateView.
     */
    private void initIndicator() {
        mPagerIndicator.setIndicatorMode(TabPageIndicator.IndicatorMode.MODE_WEIGHT_NOEXPAND_SAME);
        mPagerIndicator.setDividerColor(Color.parseColor("#D5414C"));
        mPagerIndicator.setDividerPadding(DensityUtils.dip2px(getActivity(), 10.0F));
        mPagerIndicator.setIndicatorColor(Color.parseColor("#fff8ff43"));
        mPagerIndicator.setTextColorSelected(Color.parseColor("#fff8ff43"));
        mPagerIndicator.setTextColor(Color.parseColor("#FFFFFFFF"));
        mPagerIndicator.setTextSize(DensityUtils.sp2px(getActivity(), 18.0F));
    }

    /**
     * 初始化 实例化ViewPager的数据源
     */
    private void initColumnData() {
        // Clearing makes a repeat call replace the pages; the three fixed names yield pages tagged
        // 0, 1 and 2, each with SpID equal to its tag.
        titles.clear();
        fragments.clear();
        for (int i = 0; i < titleNames.size(); i++) {
            titles.add(titleNames.get(i) + "");
            int Id = (int) channelIds.get(i);//根据 栏目Id 传参
            LogUtils.log(TAG, "Id=" + Id);
            Bundle bundle = new Bundle();
            bundle.putInt("tag", i);//传的是INT类型
            bundle.putInt("SpID", Id);
            NeiRongFragment fragment = new NeiRongFragment();
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        mPagerIndicator.setViewPager(mViewPager);
        adapter.notifyDataSetChanged();

        initIndicator();
        LogUtils.log(TAG, "---- initColumnData()----" + titleNames.size());
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // No request is started here, so only the views need unbinding.
        ButterKnife.unbind(this);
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

    /**
     * Both lists are cleared first so a repeat call does not double the tabs; the names 精华, 段子 and
     * 图片 map to ids 0, 1 and 2.
     */
    private void loadTabData() {
        channelIds.clear();
        titleNames.clear();
        String[] tabNames = new String[]{"精华", "段子", "图片"};
        for (int i = 0; i < tabNames.length; i++) {
            titleNames.add(tabNames[i]);
            channelIds.add(i);
        }
        initColumnData();
    }
}
