/*
 * Shows three message tabs (comments, push, system messages), each backed by its own fragment in
 * one ViewPager. onCreate binds the views and then builds the pager adapter from matching title
 * and fragment lists. The back view closes the screen.
 */
package com.zaldelor.duanhuangye.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldelor.duanhuangye.R;
import com.zaldelor.duanhuangye.ui.adapter.TabPagerAdapter;
import com.zaldelor.duanhuangye.ui.base.BaseActivity;
import com.zaldelor.duanhuangye.ui.fragement.CommentFragment;
import com.zaldelor.duanhuangye.ui.fragement.PushFragment;
import com.zaldelor.duanhuangye.ui.fragement.SysMessageFragment;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity {


    @Bind(R.id.tab_message)
    TabLayout tabMessage;
    @Bind(R.id.vp_message)
    ViewPager vpMessage;

    private TabPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        // Titles and fragments are paired by index, so both lists must stay in the same order and
        // length.
        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.comments));
        titles.add(getString(R.string.push));
        titles.add(getString(R.string.system_message));

        List<Fragment> list = new ArrayList<>();
        list.add(CommentFragment.newInstance());
        list.add(PushFragment.newInstance());
        list.add(SysMessageFragment.newInstance());

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), list, titles);

        // A limit of 2 keeps up to two pages on each side alive, so all three fragments stay
        // created while switching tabs.
        vpMessage.setOffscreenPageLimit(2);
        vpMessage.setAdapter(pagerAdapter);
        // Runs after setAdapter so the tab bar takes its tab count and labels from the adapter's
        // titles.
        tabMessage.setupWithViewPager(vpMessage);
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }
}
