/*
 * Lists the collected videos of the user whose uid came through newInstance, using
 * BaseQuickAdapter's load-more. onRefresh sets page 1 and disables load-more, and
 * onLoadMoreRequested advances the page unless the previous page load failed; both then call
 * loadVideos. Its callback replaces the data on page 1, showing the empty view when nothing came
 * back, and appends later pages. It records failure in loadFailed so the next request retries that
 * page. onAfter re-enables load-more after every response and ends the refresh on page 1, and a
 * tap opens that item's video.
 */
package com.zaldelor.duanhuangye.ui.fragement;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.zaldelor.duanhuangye.R;
import com.zaldelor.duanhuangye.bean.CollectVideo;
import com.zaldelor.duanhuangye.ui.activity.ShipingActivity;
import com.zaldelor.duanhuangye.ui.adapter.ColVideoAdapter;
import com.zaldelor.duanhuangye.ui.base.BaseLazyFragment;
import com.zaldelor.duanhuangye.utils.JsonUtils;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Paged list of another user's collected videos, shown for the uid passed to newInstance; a tap
 * plays the video.
 */
public class VideoFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView rclVideo;
    private SwipeRefreshLayout swp;
    private ColVideoAdapter adapter;
    private String uid;
    private int page = 1;
    private View emptyView;
    /**
     * True after a later-page request fails, so the next load-more repeats that page instead of
     * skipping it.
     */
    private boolean loadFailed = false;

    /**
     * uid travels in the arguments bundle, and onCreate reads it back from there.
     */
    public static VideoFragment newInstance(String uid) {
        VideoFragment fragment = new VideoFragment();
        Bundle args = new Bundle();
        args.putString("uid", uid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uid = getArguments().getString("uid");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_col_vedio, container, false);
        rclVideo = (RecyclerView) view.findViewById(R.id.rcl_video);
        swp = (SwipeRefreshLayout) view.findViewById(R.id.swp);
        adapter = new ColVideoAdapter(R.layout.item_per_video, new ArrayList<CollectVideo.DataBean>());
        rclVideo.setLayoutManager(new LinearLayoutManager(getContext()));
        swp.setOnRefreshListener(this);
        swp.setColorSchemeColors(Color.rgb(47, 223, 189));
        // Binding load-more to rclVideo lets the adapter call onLoadMoreRequested when the end of
        // the list is reached.
        adapter.setOnLoadMoreListener(this, rclVideo);
        adapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        adapter.setOnItemClickListener(this);
        rclVideo.setAdapter(adapter);
        // Inflated against the list's parent for layout params but not attached; it is installed
        // only when page 1 comes back empty.
        emptyView = inflater.inflate(R.layout.empty_comment, (ViewGroup) rclVideo.getParent(), false);
        ((TextView) emptyView.findViewById(R.id.tv_hint)).setText(getString(R.string.other_no_video_collect));
        return view;
    }

    @Override
    public void loadData() {
        onRefresh();
    }

    /**
     * Page 1 replaces the list, later pages are appended; a page of fewer than 10 is the last.
     */
    private void loadVideos() {
        // REQUEST_FAILED_READ_CACHE serves a cached response when the network request fails, and
        // tagging with this lets onDestroy cancel it.
        OkGo.get("http://api.example/api/clct/loadOtherVideoCollect").params("uid", uid).params("page", page)
                .tag(this).cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        CollectVideo video = JsonUtils.fromJson(s, CollectVideo.class);
                        if ("1".equals(video.status)) {
                            if (page == 1) {
                                adapter.setNewData(video.data);
                                // An empty first page shows the empty view instead of completing
                                // load-more.
                                if (video.data.size() == 0) {
                                    adapter.setEmptyView(emptyView);
                                } else {
                                    adapter.loadMoreComplete();
                                }
                            } else {
                                adapter.addData(video.data);
                                // A page under 10 items is taken as the last, so 7 items end
                                // load-more, while exactly 10 leaves it open.
                                if (video.data.size() < 10) {
                                    adapter.loadMoreEnd();
                                } else {
                                    adapter.loadMoreComplete();
                                }
                            }
                            loadFailed = false;
                        } else if (page != 1) {
                            loadFailed = true;
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // When page 1 fails, the current data stays; only later pages show the
                        // load-more failure state.
                        if (page != 1) {
                            loadFailed = true;
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onAfter(@Nullable String s, @Nullable Exception e) {
                        super.onAfter(s, e);
                        // Runs after both success and error, undoing the disable done in
                        // onRefresh.
                        adapter.setEnableLoadMore(true);
                        if (page == 1) {
                            swp.setRefreshing(false);
                            // If the first page does not fill the screen, load-more is turned off
                            // so it does not trigger straight away.
                            adapter.disableLoadMoreIfNotFullPage();
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        page = 1;
        // Disabled during a refresh so that scrolling cannot start a page load at the same time.
        adapter.setEnableLoadMore(false);
        loadVideos();
    }

    @Override
    public void onLoadMoreRequested() {
        // After a failure the same page is requested again.
        if (!loadFailed) {
            // If page 2 fails, loadFailed is true and the next request asks for page 2 again;
            // after it succeeds, the following one asks for page 3.
            page++;
        }
        loadVideos();
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // position indexes the adapter's own data, which setNewData and addData maintain.
        CollectVideo.DataBean bean = adapter.getData().get(position);
        ShipingActivity.start(bean.url, bean.nid, getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
    }
}
