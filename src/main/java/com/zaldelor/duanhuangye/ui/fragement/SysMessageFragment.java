/*
 * Lists system messages in a RecyclerView under a pull-to-refresh layout. Both the lazy load and
 * each pull call loadMessages, which requests the message list with REQUEST_FAILED_READ_CACHE, so
 * a cached body is used only when the network request fails; either body goes through onSuccess,
 * which replaces the adapter data on status "1". onAfter stops the spinner however the request
 * ends, and onDestroyView cancels requests tagged with this fragment.
 */
package com.zaldelor.duanhuangye.ui.fragement;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.zaldelor.duanhuangye.R;
import com.zaldelor.duanhuangye.bean.SysMessage;
import com.zaldelor.duanhuangye.ui.adapter.SysMessageAdapter;
import com.zaldelor.duanhuangye.ui.base.BaseLazyFragment;
import com.zaldelor.duanhuangye.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 系统消息列表
 */

public class SysMessageFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.rcl_message)
    RecyclerView rclMessage;
    @Bind(R.id.swp)
    SwipeRefreshLayout swp;

    private SysMessageAdapter messageAdapter;
    private List<SysMessage.DataBean> messages;

    public static SysMessageFragment newInstance() {
        return new SysMessageFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sys_message, container, false);
        ButterKnife.bind(this, view);
        // Runs after bind because it uses rclMessage and swp.
        initView();
        return view;
    }

    private void initView() {
        // Starts empty, so the list shows nothing until the first reply.
        messages = new ArrayList<>();
        messageAdapter = new SysMessageAdapter(R.layout.item_message, messages);
        rclMessage.setLayoutManager(new LinearLayoutManager(getContext()));

        // 下拉刷新
        swp.setOnRefreshListener(this);
        swp.setColorScheme(android.R.color.holo_red_dark, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        messageAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        rclMessage.setAdapter(messageAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Requests are tagged with this instance, so only this fragment's pending calls are
        // cancelled.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void loadData() {
        // 请求系统消息
        loadMessages();
    }


    public void loadMessages() {
        OkGo.get("http://api.example/api/notify/getAll")
                .tag(this)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)//网络请求失败的时候读取缓存
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        SysMessage message = JsonUtils.fromJson(s, SysMessage.class);
                        // On status "1" the whole list is replaced and load-more is marked ended;
                        // any other status marks load-more failed and leaves the current items
                        // shown.
                        if (message.status.equals("1")) {
                            messageAdapter.setNewData(message.data);
                            messageAdapter.loadMoreEnd();
                        } else {
                            messageAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }

                    @Override
                    public void onAfter(@Nullable String s, @Nullable Exception e) {
                        super.onAfter(s, e);
                        swp.setRefreshing(false);
                    }

                    @Override
                    public void onCacheSuccess(String s, Call call) {
                        super.onCacheSuccess(s, call);
                        onSuccess(s, call, null);
                    }
                });
    }

    @Override
    public void onRefresh() {
        //加载消息
        loadMessages();
    }
}
