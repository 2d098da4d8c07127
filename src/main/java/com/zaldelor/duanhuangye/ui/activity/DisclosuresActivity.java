/*
 * Lists the user's videos in a paged, pull-to-refresh RecyclerView and handles opening, sharing,
 * collecting and deleting an item. onCreate wires the list and loads page 1; loadVideos requests
 * the page held in the page field, cached copy first, and either replaces dataList for page 1 or
 * appends for later pages. Stopping a scroll at the last row loads the next page and releases
 * players scrolled off screen. Item clicks store clickedPosition or deletePosition, which the
 * share, collect and delete callbacks later read back from dataList. isLoading gates paging, and
 * onDestroy cancels the requests tagged with logTag.
 */
package com.zaldelor.duanhuangye.ui.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zaldelor.duanhuangye.MyApp;
import com.zaldelor.duanhuangye.R;
import com.zaldelor.duanhuangye.bean.BasefBean;
import com.zaldelor.duanhuangye.bean.ShiPingNRBean;
import com.zaldelor.duanhuangye.ui.adapter.DisclosuresAdapter;
import com.zaldelor.duanhuangye.ui.base.BaseActivity;
import com.zaldelor.duanhuangye.ui.widget.SharePopupWindow;
import com.zaldelor.duanhuangye.utils.LogUtils;
import com.zaldelor.duanhuangye.utils.ToastUtils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 爆料
 */
public class DisclosuresActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, DisclosuresAdapter.OnItemChildClickListener {
    /**
     * The bound fields are filled by ButterKnife.bind in onCreate and cleared by unbind in
     * onDestroy, so they are null outside that span.
     */
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    /**
     * Used as the log tag, as the cache key for the video list and as the request tag cancelled in
     * onDestroy, so changing it also moves the cached list to a new key.
     */
    private String logTag = "DisclosuresActivity";
    private LinearLayoutManager mLayoutManager;

    /**
     * Adapter positions of the first and last attached child and the inclusive count between them,
     * recomputed by stopVideoOutOfView on each idle scroll.
     */
    public int firstVisiblePosition = 0;
    public int lastVisiblePosition = 0;
    public int visibleCount = 0;

    /**
     * Adapter position of the last player seen playing; it starts at 0 and keeps its old value
     * when no visible player is playing.
     */
    private int playingPosition = 0;
    /**
     * Refreshed from the layout manager on every scroll and compared with the item count when
     * scrolling stops, to detect that the end of the list was reached.
     */
    private int lastVisibleItemPosition;
    /**
     * True while a next page or a delete is in flight, and also left true after a later page comes
     * back empty, which stops further paging until a page-1 load succeeds or a request fails.
     */
    private boolean isLoading = false;
    /**
     * Page sent to the list endpoint: 1 means replace the list, anything higher means append; it
     * is rolled back by one on error so the failed page is asked for again.
     */
    private int page = 1;
    private DisclosuresAdapter mAdapter;
    /**
     * Backing list shared with the adapter; positions from the adapter callbacks are used directly
     * as indexes into it.
     */
    private List<ShiPingNRBean.DataBean> dataList;
    /**
     * Set once any list response has been applied; after that, cached responses are ignored so a
     * cached copy cannot overwrite newer network data.
     */
    private boolean hasLoaded = false;
    private boolean fromCache = false;
    /**
     * Opens the editor through onClick.
     */
    @Bind(R.id.tv_disclosures_inntime)
    TextView tvDisclosuresInntime;
    /**
     * Shown in place of the list by the list request's onAfter whenever dataList is empty.
     */
    @Bind(R.id.tv_no_disclo)
    TextView tvNoDisclo;
    /**
     * Rebuilt on each share click from the item's type and nid; read by the share payload and by
     * the copy button.
     */
    private String shareUrl;
    /**
     * Index into dataList of the item whose share menu was opened; the menu buttons, shareTo and
     * both collect requests read it.
     */
    private int clickedPosition;
    private SharePopupWindow sharePopup;
    /**
     * Inflated once along with the popup and reused; its buttons get their listeners again on each
     * showing.
     */
    private View shareView;
    /**
     * Copied from the clicked item when the collect button is pressed; currentNid is the request
     * parameter for both collect calls.
     */
    private String currentNid;
    private boolean isCollected;
    /**
     * Captured at click time and used as the dataList index to remove once the delete reply
     * reports success.
     */
    private int deletePosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disclosures);
        // Binding must come before initList, which dereferences the bound views.
        ButterKnife.bind(this);
        setStatusBarColor(0);
        // initList creates dataList and the adapter, which the callbacks started by loadFirstPage
        // rely on.
        initList();

        loadFirstPage();
    }

    public void loadFirstPage() {
        // Resetting page to 1 makes the response replace dataList instead of appending to it.
        page = 1;
        loadVideos();
    }

    private void initList() {
        mSwipeLayout.setColorScheme(android.R.color.holo_red_dark, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        mSwipeLayout.setOnRefreshListener(this);
        // Sets the refresh spinner's end offset to 24dp in pixels for this screen, e.g. 24 ×
        // density 3 = 72px.
        mSwipeLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));

        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (dataList.size() > 0) {
                    recyclerView.getChildAt(0).findViewById(R.id.videoplayer);
                }

                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        //滚动停止，停止不在界面的视频
                        LogUtils.log(logTag, "SCROLL_STATE_IDLE");
                        stopVideoOutOfView(recyclerView);
                        break;
                    default:
                        break;
                }
                // When scrolling settles on the last row and nothing is loading, the next page is
                // requested. Example: 20 items with last visible index 19 gives 19 + 1 == 20, so
                // page goes from 1 to 2. isLoading is set first so later idle events do not
                // request the same page again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition + 1 == mAdapter.getItemCount() && !isLoading) {
                    isLoading = true;
                    page = page + 1;
                    loadVideos();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();

            }
        });

        // The adapter holds this same list instance, so rows are updated by changing dataList and
        // then calling notify; assigning a new list to the field would leave the adapter showing
        // the old one.
        dataList = new ArrayList<>();
        mAdapter = new DisclosuresAdapter(dataList, this);
        mRecyclerView.setAdapter(mAdapter);
        // Clicks on views inside rows arrive in onItemChildClick.
        mAdapter.setOnItemChildClickListener(this);
        ivBack.setOnClickListener(this);
        tvDisclosuresInntime.setOnClickListener(this);
    }

    @Override
    public void onRefresh() {
        LogUtils.log(logTag, "isLoading=" + isLoading);
        // Also called after returning from the editor. Resetting page makes the response replace
        // the list; isLoading is left as is and is cleared when that page-1 response is applied.
        page = 1;
        loadVideos();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_disclosures_inntime:
                // Request code 10001 is matched in onActivityResult, where result code 20002
                // triggers a refresh.
                startActivityForResult(new Intent(this, DisclosuresEditActivity.class), 10001);
                break;

            //===================================分享相关=======================================
            case R.id.btn_circle:
                // Each platform button shares only when the share SDK reports that platform's app
                // as installed; otherwise it shows a failure toast and leaves the menu open.
                if (UMShareAPI.get(DisclosuresActivity.this).isInstall(DisclosuresActivity.this, SHARE_MEDIA.WEIXIN_CIRCLE)) {
                    shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
                } else {
                    ToastUtils.show(this, "分享失败");
                }
                break;
            case R.id.btn_wechat:
                if (UMShareAPI.get(DisclosuresActivity.this).isInstall(DisclosuresActivity.this, SHARE_MEDIA.WEIXIN)) {
                    shareTo(SHARE_MEDIA.WEIXIN);
                } else {
                    ToastUtils.show(this, "分享失败");
                }
                break;
            case R.id.btn_qq:
                if (UMShareAPI.get(DisclosuresActivity.this).isInstall(DisclosuresActivity.this, SHARE_MEDIA.QQ)) {
                    shareTo(SHARE_MEDIA.QQ);
                } else {
                    ToastUtils.show(this, "分享失败");
                }
                break;
            case R.id.btn_qq_zone:
                if (UMShareAPI.get(DisclosuresActivity.this).isInstall(DisclosuresActivity.this, SHARE_MEDIA.QZONE)) {
                    shareTo(SHARE_MEDIA.QZONE);
                } else {
                    ToastUtils.show(this, "分享失败");
                }
                break;
            case R.id.btn_weibo:
                if (UMShareAPI.get(DisclosuresActivity.this).isInstall(DisclosuresActivity.this, SHARE_MEDIA.SINA)) {
                    shareTo(SHARE_MEDIA.SINA);
                } else {
                    ToastUtils.show(this, "分享失败");
                }
                break;
            case R.id.btn_copy:
                // Copies the URL built when the menu was opened; sharePopup exists here because
                // these buttons live inside its view.
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(shareUrl);
                sharePopup.dismiss();
                ToastUtils.show(DisclosuresActivity.this, getString(R.string.copyed_line));
                break;
            case R.id.btn_collect:
                // Collect state and nid are read again from the clicked item; the request goes out
                // only for a logged-in user, and otherwise the click does nothing.
                isCollected = dataList.get(clickedPosition).isCollect();
                currentNid = dataList.get(clickedPosition).getNid();
                if (MyApp.getInstance().getUser() != null) {
                    if (isCollected) {
                        cancelCollect();
                    } else {
                        addCollect();
                    }
                }
                break;

        }
    }

    @Override
    public void onItemChildClick(View view, int position) {
        switch (view.getId()) {
            case R.id.iv_share:
                clickedPosition = position;
                // An item without a nid cannot be shared, so its status text is shown instead.
                if (TextUtils.isEmpty(dataList.get(position).getNid())) {
                    ToastUtils.show(DisclosuresActivity.this, dataList.get(position).status);
                    return;
                }

                // Type 0 selects one share page and any other type selects the second page; the
                // nid is appended as the query string.
                if (dataList.get(clickedPosition).getType() == 0) {
                    shareUrl = "http://share.example/rd/fx.html?" + dataList.get(clickedPosition).getNid();
                } else {
                    shareUrl = "http://share.example/rd/spfx.html?" + dataList.get(clickedPosition).getNid();
                }


                if (!TextUtils.isEmpty(dataList.get(clickedPosition).getNid())) {
                    showShareMenu();
                }
                break;
            case R.id.rl_disclo:
                // Only an item whose status equals the across string and that has a nid opens the
                // player; any other item only shows its status.
                if (getString(R.string.across).equals(dataList.get(position).status) && (!TextUtils.isEmpty(dataList.get(position).getNid()))) {
                    //跳转播放
                    ShipingActivity.start(dataList.get(position).getUrl(), dataList.get(position).getNid(), DisclosuresActivity.this);
                } else {
                    ToastUtils.show(DisclosuresActivity.this, dataList.get(position).status);
                }
                break;
            case R.id.iv_hate:
                if (position >= 0) {
                    deletePosition = position;
                    LogUtils.log(logTag, "gggggggggggggggggggg");
                    isLoading = true;
                    // nuid is parsed as an int, so a non-numeric value throws
                    // NumberFormatException before any request is sent; isLoading is set above so
                    // paging waits for the delete, and both delete callbacks clear it.
                    deleteVideo(Integer.parseInt(dataList.get(deletePosition).nuid));
                }
                break;

        }
    }

    /**
     * 分享到哪一个平台
     * 友盟分享
     */
    private void shareTo(SHARE_MEDIA shareMedia) {
        // Builds a web share of shareUrl for the item at clickedPosition: the WEIXIN_CIRCLE target
        // uses the item title as its title and the others use the app name, and the thumbnail is
        // the item's first image.
        UMWeb web = new UMWeb(shareUrl);
        if (shareMedia == SHARE_MEDIA.WEIXIN_CIRCLE) {
            web.setTitle(dataList.get(clickedPosition).getTitle());
        } else {
            web.setTitle(getResources().getString(R.string.app_name));
        }
        web.setDescription(dataList.get(clickedPosition).getTitle());
        web.setThumb(new UMImage(this, dataList.get(clickedPosition).getImgs().get(0)));
        new ShareAction(this)
                .setPlatform(shareMedia)
                .withMedia(web)
                .setCallback(shareListener)
                .share();
    }

    /**
     * Only a completed share closes the menu and, for a logged-in user, reports it; errors and
     * cancels leave the menu open and send nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {}

        @Override
        public void onResult(SHARE_MEDIA platform) {
            sharePopup.dismiss();

            //分享上报
            if (MyApp.getInstance().getUser() != null) {
                LogUtils.log(logTag, "jjj");
                reportShare();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {}

        @Override
        public void onCancel(SHARE_MEDIA platform) {}
    };

    /**
     * 分享上报
     */
    private void reportShare() {
        // Posts without parameters and only logs the reply; the logTag tag lets onDestroy cancel
        // it.
        PostRequest request = OkGo.post("http://api.example/api/u/share")
                .tag(logTag);

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                LogUtils.log(logTag, "s=" + s);

            }
        });
    }

    /**
     * 加载爆料视频
     */
    private void loadVideos() {
        // FIRST_CACHE_THEN_REQUEST delivers the response stored under logTag through
        // onCacheSuccess and then the network one through onSuccess. The key does not include
        // page, but hasLoaded gates the cache path, so only the first load ever shows cached data.
        GetRequest request = OkGo.get("http://api.example/api/video/getUserVideo")
                .cacheKey(logTag)
                .params("page", page)
                .cacheMode(com.lzy.okgo.cache.CacheMode.FIRST_CACHE_THEN_REQUEST);

        request.execute(new StringCallback() {
            @Override
            public void onBefore(com.lzy.okgo.request.BaseRequest request) {
                super.onBefore(request);

            }

            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The spinner is stopped before parsing, so it stops even when parsing fails.
                mSwipeLayout.setRefreshing(false);
                try {
                    Gson gson = new Gson();
                    ShiPingNRBean bean = gson.fromJson(s, ShiPingNRBean.class);
                    // A status other than "1" leaves the list unchanged; onAfter still updates the
                    // empty view.
                    if (bean.getStatus().equals("1")) {
                        List<ShiPingNRBean.DataBean> data = bean.getData();

                        // Page 1 replaces the whole list, so the first load, pull-to-refresh and
                        // the return from the editor all share this branch.
                        if (page == 1) {//首次加载,或者下拉刷新
                            LogUtils.log(logTag, "s=" + data.size());

                            dataList.clear();
                            dataList.addAll(0, data);
                            isLoading = false;
                            mAdapter.notifyDataSetChanged();
                            hasLoaded = true;
                        } else {
                            // An empty later page keeps isLoading true, so the scroll listener
                            // stops asking for more; page stays at the number that came back empty
                            // until a refresh resets it.
                            if (data == null || data.size() == 0) {//没有更多数据
                                isLoading = true;
                            } else {//加载更多,分页加载
                                dataList.addAll(data);
                                mAdapter.notifyDataSetChanged();
                                hasLoaded = true;
                                isLoading = false;
                            }
                        }
                    }
                } catch (Exception e) {
                    // Parse failures, including a null bean or a null page-1 data list, end here
                    // and show the generic error toast.
                    ToastUtils.show(DisclosuresActivity.this, getString(R.string.error_message));
                }
            }

            @Override
            public void onCacheSuccess(String s, Call call) {
                // Cached JSON goes through the same onSuccess with no Response, where the page ==
                // 1 branch fills the list; hasLoaded then blocks any later cached replay.
                if (!hasLoaded) {
                    onSuccess(s, call, null);
                    hasLoaded = true;
                    fromCache = true;
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                LogUtils.log(logTag, "onError=" + e);

                isLoading = false;
                // Rolls page back so the failed page is requested again; e.g. page 3 failing
                // returns page to 2, and the next idle scroll at the end asks for 3 again. Page 1
                // is never lowered.
                if (page > 1) page = page - 1;
                mSwipeLayout.setRefreshing(false);
                ToastUtils.show(DisclosuresActivity.this, getString(R.string.error_network));
            }

            @Override
            public void onAfter(@Nullable String s, @Nullable Exception e) {
                super.onAfter(s, e);

                // Runs after both success and error, so the empty text shows whenever the list
                // ends up empty, including after a failed first load.
                if (dataList.size() == 0) {
                    tvNoDisclo.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                } else {
                    tvNoDisclo.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    /**
     * 删除爆料视频
     */
    private void deleteVideo(int nuid) {
        // On a status "1" reply the row at deletePosition is removed and the whole adapter is
        // refreshed; isLoading is cleared on both reply and error.
        PostRequest request =
                OkGo.post("http://api.example/api/video/deleteUserVideo")
                        .tag(logTag)
                        .params("nuid", nuid)
                .cacheMode(com.lzy.okgo.cache.CacheMode.FIRST_CACHE_THEN_REQUEST);

        request.execute(new StringCallback() {
            @Override
            public void onBefore(com.lzy.okgo.request.BaseRequest request) {
                super.onBefore(request);

            }

            @Override
            public void onSuccess(String s, Call call, Response response) {
                LogUtils.log(logTag, "s=" + s);
                // Cleared before parsing so paging resumes whatever the reply says.
                isLoading = false;
                try {
                    Gson gson = new Gson();
                    BasefBean bean = gson.fromJson(s, BasefBean.class);
                    LogUtils.log(logTag, "status=" + bean.status + "msg=" + bean.msg);
                    if (bean.status.equals("1")) {
                        // Removes by index rather than by nuid, so the row must still sit at
                        // deletePosition when the reply arrives.
                        dataList.remove(deletePosition);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        LogUtils.log(logTag, "2222222222");
                    }
                } catch (Exception e) {
                    ToastUtils.show(DisclosuresActivity.this, getString(R.string.error_message));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                LogUtils.log(logTag, "onError=" + e);

                isLoading = false;
                mSwipeLayout.setRefreshing(false);
                ToastUtils.show(DisclosuresActivity.this, getString(R.string.error_network));
            }

            @Override
            public void onAfter(@Nullable String s, @Nullable Exception e) {
                super.onAfter(s, e);

            }
        });
    }

    /**
     * 展示分享菜单
     */
    private void showShareMenu() {
        // The popup and its view are created once and reused; the listeners and the collect icon
        // are set again on every showing so they match the current clickedPosition.
        if (sharePopup == null) {
            sharePopup = new SharePopupWindow(DisclosuresActivity.this);
            LayoutInflater inflater = LayoutInflater.from(DisclosuresActivity.this);
            shareView = inflater.inflate(R.layout.share_view, null);
        }
        Button btnCircle = (Button) shareView.findViewById(R.id.btn_circle);
        Button btnWechat = (Button) shareView.findViewById(R.id.btn_wechat);
        Button btnQq = (Button) shareView.findViewById(R.id.btn_qq);
        Button btnQqZone = (Button) shareView.findViewById(R.id.btn_qq_zone);
        Button btnWeibo = (Button) shareView.findViewById(R.id.btn_weibo);
        Button btnCopy = (Button) shareView.findViewById(R.id.btn_copy);
        Button btnCollect = (Button) shareView.findViewById(R.id.btn_collect);
        Button btnReport = (Button) shareView.findViewById(R.id.btn_report);

        LinearLayout llReport = (LinearLayout) shareView.findViewById(R.id.ll_report);
        llReport.setVisibility(View.INVISIBLE);//隐藏举报功能

        btnCircle.setOnClickListener(this);
        btnWechat.setOnClickListener(this);
        btnQq.setOnClickListener(this);
        btnQqZone.setOnClickListener(this);
        btnWeibo.setOnClickListener(this);
        btnCopy.setOnClickListener(this);
        btnCollect.setOnClickListener(this);

        // The clicked item's flag, which the collect responses update, so the icon shows its state.
        isCollected = dataList.get(clickedPosition).isCollect();
        if (isCollected) {
            btnCollect.setBackgroundResource(R.drawable.more_collect_on);
        } else {
            btnCollect.setBackgroundResource(R.drawable.more_collect);
        }
        sharePopup.setContentView(shareView);
        sharePopup.showAtLocation(mSwipeLayout, Gravity.BOTTOM, 0, 0);
        sharePopup.setBackgroundDrawable(new ColorDrawable(0));
        sharePopup.setOutsideTouchable(false);
        sharePopup.setFocusable(true);
    }

    /**
     * 添加收藏
     */
    private void addCollect() {
        // Only a status "1" reply marks the item collected and closes the menu; any other status
        // shows the server's message and leaves the menu open.
        PostRequest request =
                OkGo.post("http://api.example/api/clct/addVideoCollect")
                        .tag(logTag)
                        .params("nid", currentNid);
        // The item shown in the menu now; the list may change before the reply.
        final ShiPingNRBean.DataBean item = dataList.get(clickedPosition);

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                LogUtils.log(logTag, "s=" + s);
                if (s != null) {
                    Gson gson = new Gson();
                    BasefBean bean = gson.fromJson(s, BasefBean.class);
                    if (bean.status.equals("1")) {
                        isCollected = true;
                        item.setCollect(true);
                        sharePopup.dismiss();
                    } else {
                        ToastUtils.show(DisclosuresActivity.this, bean.msg);
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                LogUtils.log(logTag, "onError=" + e);
                ToastUtils.show(DisclosuresActivity.this, getString(R.string.error_network));
            }
        });
    }

    /**
     * 取消收藏
     */
    private void cancelCollect() {
        // Mirrors addCollect against the delete endpoint, clearing the item's collect flag on
        // success.
        PostRequest request =
                OkGo.post("http://api.example/api/clct/deleteCollect")
                        .tag(logTag)
                        .params("nid", currentNid);
        // The item shown in the menu now; the list may change before the reply.
        final ShiPingNRBean.DataBean item = dataList.get(clickedPosition);

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                LogUtils.log(logTag, "s=" + s);
                if (s != null) {
                    Gson gson = new Gson();
                    BasefBean bean = gson.fromJson(s, BasefBean.class);
                    if (bean.status.equals("1")) {
                        isCollected = false;
                        item.setCollect(false);
                        sharePopup.dismiss();
                    } else {
                        ToastUtils.show(DisclosuresActivity.this, bean.msg);
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                LogUtils.log(logTag, "onError=" + e);
                ToastUtils.show(DisclosuresActivity.this, getString(R.string.error_network));
            }
        });
    }

    /**
     * 删除爆料（单个）
     */
    private void deleteNews(String mId) {
        // On success releases every video player and then removes the row at deletePosition,
        // animating only that removal; isLoading is cleared after a reply is handled and on error.
        LogUtils.log(logTag, "mId=" + mId);
        PostRequest request =
                OkGo.post("http://api.example/api/n/dnl")
                        .tag(logTag)
                        .params("nid", mId);

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                LogUtils.log(logTag, "s=" + s);
                if (s != null) {
                    Gson gson = new Gson();
                    BasefBean bean = gson.fromJson(s, BasefBean.class);
                    if (bean.status.equals("1")) {
                        // Players are released before the row goes, so none keeps playing the item
                        // being removed.
                        JCVideoPlayer.releaseAllVideos();
                        MyApp.instance.videoPlayer = null;
                        dataList.remove(deletePosition);
                        mAdapter.notifyItemRemoved(deletePosition);
                    } else {
                        ToastUtils.show(DisclosuresActivity.this, bean.msg);
                    }
                }
                isLoading = false;
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                LogUtils.log(logTag, "onError=" + e);
                isLoading = false;
                ToastUtils.show(DisclosuresActivity.this, getString(R.string.error_network));
            }
        });
    }

    /**
     * 停止滚出界面的视频
     */
    void stopVideoOutOfView(RecyclerView view) {

        // The range comes from the first and last attached children, so it also covers partly
        // visible rows. Example: children at positions 4 to 7 give visibleCount 4, and the loop
        // checks child indexes 0 to 3.
        firstVisiblePosition = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        lastVisiblePosition = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        visibleCount = lastVisiblePosition - firstVisiblePosition + 1;
        LogUtils.log(logTag, "firstVisiblePos  =  " + firstVisiblePosition + "--- visibleCount=" + lastVisiblePosition + "----totalCount =  " + visibleCount);

        for (int i = 0; i < visibleCount; i++) {

            // state 3 marks the player that is currently playing
            if (view != null && view.getChildAt(i) != null && view.getChildAt(i).findViewById(R.id.videoplayer) != null &&
                    ((JCVideoPlayerStandard) view.getChildAt(i).findViewById(R.id.videoplayer)).currentState == 3) {
                LogUtils.log(logTag, "ddd=i=" + i);

                // Child index i maps to adapter position first + i; e.g. child 2 with a first
                // position of 4 gives 6.
                playingPosition = firstVisiblePosition + i;
                LogUtils.log(logTag, "mPlaypostion=" + playingPosition);
            }
        }

        // A remembered playing position outside the attached range releases all players and clears
        // the app-wide player reference; e.g. playingPosition 2 against range 4 to 7 stops
        // playback.
        if (playingPosition < firstVisiblePosition || playingPosition > lastVisiblePosition) {
            JCVideoPlayer.releaseAllVideos();
            MyApp.instance.videoPlayer = null;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Playback stops whenever the screen is left, and the shared player reference in MyApp is
        // cleared with it.
        JCVideoPlayer.releaseAllVideos();
        MyApp.instance.videoPlayer = null;
        LogUtils.log(logTag, "关闭播放器");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a 20002 result from the 10001 request reloads the list from page 1; other results
        // are only logged.
        if (requestCode == 10001 && resultCode == 20002) {
            onRefresh();
        }
        LogUtils.log(logTag, "requestCode=" + requestCode + "resultCode=" + resultCode + "data=" + data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling before unbind stops tagged callbacks from touching views that unbind is about
        // to null.
        OkGo.getInstance().cancelTag(logTag);
        ButterKnife.unbind(this);
    }
}
