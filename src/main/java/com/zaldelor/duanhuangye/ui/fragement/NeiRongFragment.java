/*
 * Shows one feed of news items as a paged, pull-to-refresh list fetched with OkGo POST requests
 * that ask for the cached reply first and then the network reply. The "tag" argument decides when
 * the first load runs: tag 0 refreshes as soon as the activity is created, and other tags wait for
 * the lazy-loading base class to call loadData. The "SpID" argument picks the endpoint and type
 * filter. The fields page, loading, loaded and refreshPending are shared by the refresh path, the
 * scroll listener and the request callbacks; loading keeps refresh and scroll loads from starting
 * while one is running. Video playback is released whenever the list is hidden, paused or stops
 * scrolling.
 */
package com.zaldelor.duanhuangye.ui.fragement;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.zaldelor.duanhuangye.MyApp;
import com.zaldelor.duanhuangye.R;
import com.zaldelor.duanhuangye.bean.IFragmentRefreshListener;
import com.zaldelor.duanhuangye.bean.NewsBean;
import com.zaldelor.duanhuangye.ui.activity.DuanZiActivity;
import com.zaldelor.duanhuangye.ui.activity.DzShipingActivity;
import com.zaldelor.duanhuangye.ui.activity.LookImageActivity;
import com.zaldelor.duanhuangye.ui.adapter.NeiRongAdapter;
import com.zaldelor.duanhuangye.ui.base.BaseLazyFragment;
import com.zaldelor.duanhuangye.utils.LogUtils;
import com.zaldelor.duanhuangye.utils.ToastUtils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 内容页
 */
public class NeiRongFragment extends BaseLazyFragment
        implements SwipeRefreshLayout.OnRefreshListener, IFragmentRefreshListener,NeiRongAdapter.OnChildClickListener {
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    @Bind(R.id.tv_tuijin)
    TextView tvTuijin;
    @Bind(R.id.layout_top)
    RelativeLayout layoutTop;
    /**
     * Replaced in readArguments by the class name plus the tag. It is also the OkGo request tag,
     * so each instance cancels only its own requests.
     */
    private String logTag = NeiRongFragment.class.getSimpleName();
    private LinearLayoutManager layoutManager;
    /**
     * Adapter position of the last visible row, updated on every scroll and compared with the item
     * count to detect the bottom.
     */
    private int lastVisiblePosition;
    private NeiRongAdapter adapter;
    private List<NewsBean.DataBean> dataList;
    private boolean loading = false;//是否正在加载
    /**
     * Set once any reply, cached or from the network, has been applied; after that, cached replies
     * are ignored.
     */
    private boolean loaded = false;//有没有加载过
    /**
     * Set when the list holds cached data, so the next page 1 network reply clears the list
     * instead of prepending to it.
     */
    private boolean refreshPending = false;//是否要刷新数据

    private int page = 1;//页码
    private int pageCounter = 1;//加载了几页数据
    private int tag;
    private int spId;
    private View rootView;


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the fragment is no longer visible, every video is released and the application's
        // shared player reference is cleared.
        if (!isVisibleToUser) {
            JCVideoPlayer.releaseAllVideos();
            MyApp.instance.videoPlayer = null;
        }

    }



    @Override
    public void loadData() {
        LogUtils.debug(logTag,"onLazyLoad()---------");
        // Tag 0 already loaded from onActivityCreated, so only other tags load here; this path
        // calls loadNews with the current page and does not set loading.
        if (tag != 0) {
            loadNews();
        }
    }

    /**
     * Pull-to-refresh resets to page 1, but is skipped while another load is in flight, so that
     * load's reply still counts for the page it asked for.
     */
    @Override
    public void onRefresh() {
        if (!loading) {
            page = 1;
            loading = true;
            loadNews();
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding here sets the @Bind fields before onActivityCreated configures them.
        rootView = inflater.inflate(R.layout.fragment_neirong_zhu, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments come first because the tag check below and spId in loadNews depend on them,
        // and initViews must create the adapter before onRefresh's callbacks use it.
        readArguments();
        initViews();
        if (tag == 0) {
            onRefresh();
        }
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        tag = bundle.getInt("tag");//用来区分不同的子fragment，tag=0，内容页
        logTag =NeiRongFragment.class.getSimpleName()+tag;
        spId = bundle.getInt("SpID");
        LogUtils.debug(logTag,"mid=" + spId);
    }


    private void initViews() {
        mSwipeLayout.setColorScheme(android.R.color.holo_red_dark, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // Pull gestures call this fragment's onRefresh.
        mSwipeLayout.setOnRefreshListener(this);
        // The progress circle ends 24dp below the top, converted to pixels for the display
        // density.
        mSwipeLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.y2);
        // Adds the y2 dimension in pixels as a gap above each row.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false); //防止刷新闪屏

        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // When any scroll settles, all videos are released and the shared player
                        // is cleared, including a video still on screen.
                        JCVideoPlayer.releaseAllVideos();
                        MyApp.instance.videoPlayer = null;
                        break;
                    default:
                        break;
                }
                //当前RecyclerView显示出来的最后一个的item的position
                //当前状态为停止滚动
                //当前滑动到了底部
                //以及是否在刷新（不在刷新的时候才能加载更多）
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == adapter.getItemCount() && !loading) {
                    // page and pageCounter advance before the request; a failed request takes
                    // them back in onError, so the next bottom scroll asks for the same page.
                    page++;
                    pageCounter++;
                    loading = true;
                    // Example: with 10 items and a last visible position of 9, 9 + 1 equals the
                    // item count of 10, so page 2 is requested.
                    loadNews();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();//获得最后一个显示项目的位置
            }
        });

        dataList = new ArrayList<>();
        // dataList is both the list the request callbacks add to and the list onChildClick indexes
        // by adapter position.
        adapter = new NeiRongAdapter(dataList, getActivity());
        mRecyclerView.setAdapter(adapter);
        adapter.setOnChildClickListener(this);

    }

    /**
     * Shows the banner for 2000 ms; overlapping calls each post their own hide, so an earlier
     * timer can hide a newer message early. A hide after the view went finds no banner.
     */
    private void showTopTip(String msg) {
        layoutTop.setVisibility(View.VISIBLE);
        tvTuijin.setText(msg);
        //2秒后隐藏提示
        layoutTop.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (layoutTop != null) layoutTop.setVisibility(View.GONE);
            }
        },2000);

    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.debug(logTag,"onStop()----");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.debug(logTag,"onPause()----");
        JCVideoPlayer.releaseAllVideos();
        MyApp.instance.videoPlayer = null;
        LogUtils.debug(logTag,"1----");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels requests still carrying this instance's tag when the fragment itself is
        // destroyed.
        OkGo.getInstance().cancelTag(logTag);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending replies must not reach the unbound views; a new view starts again at page 1.
        OkGo.getInstance().cancelTag(logTag);
        loading = false;
        page = 1;
        ButterKnife.unbind(this);
    }

    /**
     * 分割线ItemDecoration，在每个item的顶部加上间距
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public SpaceItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only the top offset is set, so every row, the first included, gets the gap above it
            // and none below.
            outRect.top = spacing;
        }
    }

    /**
     * 点击回调，根据点击的控件id来进行不同的处理
     */
    @Override
    public void onChildClick(View childView, int position) {
        // position is the adapter position and must index dataList; the clicked child's id decides
        // which screen opens.
        NewsBean.DataBean bean = dataList.get(position);
        switch (childView.getId()) {
            case R.id.Ll_shipin:
               String url = bean.getVoid_name_path();//视频的地址
               String tid = bean.getId()+"";//文章的id
               String profile_pic_path = bean.getProfile_pic_path();//用户的头像
               String content1 = bean.getContent();//文章的内容
                // Video posts open the video screen with the play path, post id, avatar and text.
                DzShipingActivity.start(url, tid, profile_pic_path, content1, getActivity());
                break;

            case R.id.rl_teizi:
                String id = bean.getId()+"";
                String profile_pic_pat = bean.getProfile_pic_path();
                String nickname = bean.getNickname();
                String content = bean.getContent();
                // Tapping the post body opens the text screen with the id, avatar, nickname and
                // content.
                DuanZiActivity.start(id, profile_pic_pat, nickname, content, getActivity());
                break;
            case R.id.iv_teizitu:

                Intent intent = new Intent(getActivity(), LookImageActivity.class);
                // Only the first image path is passed to the viewer, under the "URL" extra.
                intent.putExtra("URL",bean.getImage_name_path().get(0));
                startActivity(intent);
                break;
        }
    }


    /**
     * 外部通知刷新列表
     */
    @Override
    public void RefreshMessage() {
        LogUtils.debug(logTag, "aaaaaaaaaaaaa");
        // Goes through onRefresh, so an outside request is dropped while a load is running.
        onRefresh();

    }

    /**
     * 网络加载各个界面上的数据
     */

    private void loadNews() {
        LogUtils.debug(logTag, "getNews()");
        LogUtils.debug(logTag, "mtypeId=" + spId);
        PostRequest request;
        // spId 0 fetches the top list with no type filter; any other value fetches the list
        // filtered by type spId. Both ask for 10 items of the current page.
        if (spId == 0) {
            request = OkGo.post("http://api.example/api/content/get_top_content_list")
                    .tag(logTag)
                    .params("page", page)
                    .params("page_size", 10);
        } else {
            request = OkGo.post("http://api.example/api/content/get_content_list")
                    .tag(logTag)
                    .params("type", spId)
                    .params("page", page)
                    .params("page_size", 10);
        }
        // FIRST_CACHE_THEN_REQUEST sends a cached body, if one exists, to onCacheSuccess, and then
        // the network result to onSuccess or onError.
        request.cacheMode(com.lzy.okgo.cache.CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new StringCallback() {

                    // Network success. Page 1 results are prepended; later pages are appended and
                    // their whole range is notified.
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // loading and the spinner are cleared before parsing, so a reply that
                        // fails to parse still ends the load.
                        loading = false;
                        mSwipeLayout.setRefreshing(false);
                        LogUtils.debug(logTag, "s=" + s);
                        LogUtils.debug(logTag, "1111111");
                        if (s != null) {

                            LogUtils.debug(logTag, "1111111");
                            try {
                                NewsBean newsBean = new Gson().fromJson(s, NewsBean.class);
                                // Only status 1 changes the list; other statuses leave both the
                                // list and loaded unchanged.
                                if (newsBean.getStatus() == 1) {
                                    if (page == 1) {//第一页
                                        if (newsBean.getData().size() > 0) {//有数据更新
                                            if (refreshPending) {//从缓存加载的数据，需要先清空
                                                dataList.clear();
                                                refreshPending = false;
                                            }
                                            // Example: 20 rows plus 10 new page 1 rows give 30,
                                            // with the new rows on top; if refreshPending is set,
                                            // the 20 rows are cleared first, leaving 10.
                                            dataList.addAll(0, newsBean.getData());
                                            showTopTip(getString(R.string.success_recomment) + newsBean.getData().size() + getString(R.string.count_content));
                                            adapter.notifyDataSetChanged();

                                        } else {//没有数据更新
                                            showTopTip(getString(R.string.no_update_content));
                                        }
                                    } else {//不是第一页
                                        dataList.addAll(newsBean.getData());
                                        // Example: 10 rows plus 10 from page 2 give a size of 20,
                                        // so 10 rows starting at position 10 are announced as
                                        // inserted.
                                        adapter.notifyItemRangeInserted(dataList.size() - newsBean.getData().size(), newsBean.getData().size());
                                    }
                                    loaded = true;
                                }
                            } catch (Exception e) {
                                // Any exception while parsing or applying the reply, such as a
                                // body that is not the expected JSON, is logged and shown as a
                                // toast.
                                LogUtils.warn(logTag, getString(R.string.error_data_resolve));
                                ToastUtils.show(getActivity(), getString(R.string.error_message));
                            }
                        }
                    }

                    @Override
                    public void onCacheSuccess(String s, Call call) {
                        LogUtils.debug(logTag, "222222");
                        // Cached data is used only while nothing has loaded yet; later cached
                        // replies are ignored.
                        if (!loaded) { //有缓存
                            // Runs the cached body through the same parsing and list updates as a
                            // network reply, passing no response object.
                            onSuccess(s, call, null);
                            loaded = true;//表明已经从缓存加载过了
                            refreshPending = true;//要清空，下次交互后刷新数据
                            // onSuccess cleared loading, but the network page 1 is still on its way.
                            loading = true;
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        LogUtils.debug(logTag, "onError=" + e);
                        loading = false;
                        if (page > 1) {//下一页失败，页码退回
                            page--;
                            pageCounter--;
                        }
                        mSwipeLayout.setRefreshing(false);
                        ToastUtils.show(getActivity(), getString(R.string.error_network));
                    }
                });
    }
}
