/*
 * Shows one video channel's list, chosen by the "tag" and "SpID" arguments read in onCreate.
 * loadData and pull-to-refresh reset to page 1, and stopping with the last item visible requests
 * the next page. The shared loading flag keeps these requests from overlapping. loadVideos
 * replaces the list on page 1 and appends on later pages, and when tag is 0 the first page may
 * also be stored and its videos downloaded. Row clicks open a detail or ad page, drop an item, or
 * open a share popup whose buttons act on the row remembered in clickedPosition. Playing videos
 * are released when the page is hidden or paused.
 */
package com.zaldelor.duanhuangye.ui.fragement;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zaldelor.duanhuangye.ApiConstants;
import com.zaldelor.duanhuangye.MyApp;
import com.zaldelor.duanhuangye.R;
import com.zaldelor.duanhuangye.bean.ShiPingNRBean;
import com.zaldelor.duanhuangye.ui.activity.ShipingActivity;
import com.zaldelor.duanhuangye.ui.activity.WebActivity;
import com.zaldelor.duanhuangye.ui.adapter.ShiPinNRAdapter;
import com.zaldelor.duanhuangye.ui.base.BaseLazyFragment;
import com.zaldelor.duanhuangye.ui.widget.SharePopupWindow;
import com.zaldelor.duanhuangye.utils.JsonUtils;
import com.zaldelor.duanhuangye.utils.LogUtils;
import com.zaldelor.duanhuangye.utils.SpUtils;
import com.zaldelor.duanhuangye.utils.ToastUtils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 一个视频频道的列表（参数 tag = 频道序号，SpID = 频道 ncid）：下拉刷新、滑到底部加载下一页、分享。
 * 视频模式打开且免费视频待下载时，第一个频道的第一页存为 FREE_KEY 并下载其中的视频。
 */
public class ShiPinNRFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener,
        ShiPinNRAdapter.OnItemClickListener, View.OnClickListener, UMShareListener {
    /**
     * Also used as the OkGo request tag. onCreate appends the channel number, so each channel's
     * fragment cancels only its own list requests.
     */
    private String logTag = ShiPinNRFragment.class.getSimpleName();
    private SwipeRefreshLayout mSwipeLayout;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager layoutManager;
    private List<ShiPingNRBean.DataBean> dataList = new ArrayList<>();
    private ShiPinNRAdapter adapter;
    /**
     * Set before each list request and cleared in both onSuccess and onError, so neither a refresh
     * nor a scroll load can start while one is in flight.
     */
    private boolean loading = false;//是否正在加载
    /**
     * Current page number; when it is 1, the next successful result replaces the list.
     */
    private int page = 1;
    private int tag;
    private int spId;
    /**
     * Set when a share icon is tapped and read later by the share and copy buttons, which act on
     * that row.
     */
    private int clickedPosition;
    private SharePopupWindow sharePopup;
    private View shareView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both keys are read from the arguments; getInt returns 0 for a missing key, and tag 0 is
        // the channel that may store free videos.
        tag = getArguments().getInt("tag");
        spId = getArguments().getInt("SpID");
        logTag = logTag + tag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_neirong_zhu, container, false);
        mSwipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeLayout);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        mSwipeLayout.setOnRefreshListener(this);
        layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new ShiPinNRAdapter(dataList, getActivity());
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
        // 滑到底部时加载下一页
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Fires when scrolling stops with the last item on screen, for example 20 items
                // with last visible position 19. page is incremented before the request, so page 2
                // is the one requested.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !loading
                        && layoutManager.findLastVisibleItemPosition() + 1 == adapter.getItemCount()) {
                    page++;
                    loading = true;
                    loadVideos();
                }
            }
        });
        return rootView;
    }

    @Override
    public void loadData() {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // A refresh during a running load is dropped and its spinner hidden, while the running
        // load completes normally.
        if (!loading) {
            page = 1;
            loading = true;
            loadVideos();
        } else {
            mSwipeLayout.setRefreshing(false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Leaving this page in a pager stops any playing video and clears the app-wide player
        // reference.
        if (!isVisibleToUser) {
            JCVideoPlayer.releaseAllVideos();
            MyApp.instance.videoPlayer = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        JCVideoPlayer.releaseAllVideos();
        MyApp.instance.videoPlayer = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the list requests carrying this fragment's logTag.
        OkGo.getInstance().cancelTag(logTag);
    }

    private void loadVideos() {
        OkGo.get("http://api.example/api/video/list").tag(logTag).params("ncid", spId).params("page", page)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        LogUtils.debug(logTag, "s=" + s);
                        loading = false;
                        // Both outcomes stop the spinner, whether a refresh or a page load started
                        // the request.
                        mSwipeLayout.setRefreshing(false);
                        ShiPingNRBean bean = JsonUtils.fromJson(s, ShiPingNRBean.class);
                        // A status other than "1" leaves the list and the adapter untouched.
                        if ("1".equals(bean.getStatus())) {
                            // The first page clears old rows before adding. For tag 0, the raw
                            // JSON and the items go to saveFreeVideos before they are added.
                            if (page == 1) {
                                dataList.clear();
                                if (tag == 0) {
                                    saveFreeVideos(s, bean.getData());
                                }
                            }
                            dataList.addAll(bean.getData());
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        loading = false;
                        mSwipeLayout.setRefreshing(false);
                        ToastUtils.show(getActivity(), getString(R.string.error_network));
                    }
                });
    }

    /**
     * 免费视频：视频模式打开且 free_key2 为 true（待下载）时，保存本页并把视频下载到 today_download/<title>.mp4
     */
    private void saveFreeVideos(String json, List<ShiPingNRBean.DataBean> videos) {
        // Proceeds only when isVideoOpen is true and free_key2 is true or unset (it defaults to
        // true). free_key2 is set false at the end, so this runs once until something else resets
        // that flag.
        if (!SpUtils.getBoolean("isVideoOpen", false) || !SpUtils.getBoolean("free_key2", true)) {
            return;
        }
        // Stores the whole page's raw JSON under FREE_KEY.
        SpUtils.putString(ApiConstants.FREE_KEY, json);
        String dir = Environment.getExternalStorageDirectory() + "/today_download";
        for (ShiPingNRBean.DataBean video : videos) {
            // Only items of type 1 are downloaded, each saved in the directory under its title
            // plus ".mp4".
            if (video.getType() == 1) {
                OkGo.get(video.getUrl()).execute(new FileCallback(dir, video.getTitle() + ".mp4") {
                    @Override
                    public void onSuccess(File file, Call call, Response response) {
                        LogUtils.debug(logTag, "downloaded " + file);
                    }
                });
            }
        }
        // Written as soon as the downloads have been started, without waiting for them to finish.
        SpUtils.putBoolean("free_key2", false);
    }

    @Override
    public void onItemClick(View view, int pos) {
        // pos indexes dataList, which is the same list the adapter displays.
        ShiPingNRBean.DataBean bean = dataList.get(pos);
        switch (view.getId()) {
            case R.id.Ll_shipin://视频详情
                ShipingActivity.start(bean.getUrl(), bean.getNid(), getActivity());
                break;
            case R.id.Ll_shipin_gg://广告条目
                WebActivity.start(getActivity(), bean.getUrl(), getString(R.string.ads));
                break;
            case R.id.iv_hate://不感兴趣，移出列表
                // Removing shifts later items down one place, and notifyDataSetChanged rebinds
                // every row.
                dataList.remove(pos);
                adapter.notifyDataSetChanged();
                break;
            case R.id.iv_share:
                // Remembered because the popup's buttons arrive later through onClick, which has
                // no row position.
                clickedPosition = pos;
                showSharePopup();
                break;
        }
    }

    private void showSharePopup() {
        // The popup and its view are built once and reused, so later calls only show it again.
        if (sharePopup == null) {
            sharePopup = new SharePopupWindow(getContext());
            shareView = LayoutInflater.from(getContext()).inflate(R.layout.share_view, null);
            for (int id : new int[]{R.id.btn_circle, R.id.btn_wechat, R.id.btn_qq, R.id.btn_qq_zone, R.id.btn_weibo, R.id.btn_copy}) {
                shareView.findViewById(id).setOnClickListener(this);
            }
            // 这里只分享
            shareView.findViewById(R.id.btn_collect).setVisibility(View.INVISIBLE);
            // Collect and report controls are hidden but keep their space, since INVISIBLE does
            // not remove them from layout.
            shareView.findViewById(R.id.tv_collect).setVisibility(View.INVISIBLE);
            shareView.findViewById(R.id.ll_report).setVisibility(View.INVISIBLE);
        }
        sharePopup.setContentView(shareView);
        sharePopup.showAtLocation(mRecyclerView, Gravity.BOTTOM, 0, 0);
        // Background, touch and focus settings are applied after showing, on every call.
        sharePopup.setBackgroundDrawable(new ColorDrawable(0));
        sharePopup.setOutsideTouchable(false);
        sharePopup.setFocusable(true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_circle:
                shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.btn_wechat:
                shareTo(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.btn_qq:
                shareTo(SHARE_MEDIA.QQ);
                break;
            case R.id.btn_qq_zone:
                shareTo(SHARE_MEDIA.QZONE);
                break;
            case R.id.btn_weibo:
                shareTo(SHARE_MEDIA.SINA);
                break;
            case R.id.btn_copy:
                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies a share link built from the remembered item's nid, then closes the popup
                // and confirms with a toast.
                cm.setText("http://share.example/rd/spfx.html?" + dataList.get(clickedPosition).getNid());
                sharePopup.dismiss();
                ToastUtils.show(getActivity(), getString(R.string.copyed_line));
                break;
        }
    }

    private void shareTo(SHARE_MEDIA media) {
        // If the target app is not installed, a failure toast is shown and nothing is shared.
        if (!UMShareAPI.get(getContext()).isInstall(getActivity(), media)) {
            ToastUtils.show(getContext(), getString(R.string.share_failed));
            return;
        }
        ShiPingNRBean.DataBean bean = dataList.get(clickedPosition);
        UMWeb web = new UMWeb("http://share.example/rd/spfx.html?" + bean.getNid());
        // WeChat Moments gets the video title as its title, while other platforms get the app
        // name, with the video title as the description.
        web.setTitle(media == SHARE_MEDIA.WEIXIN_CIRCLE ? bean.getTitle() : getString(R.string.app_name));
        web.setDescription(bean.getTitle());
        // The thumbnail is the item's first image.
        web.setThumb(new UMImage(getContext(), bean.getImgs().get(0)));
        // The outcome comes back through this fragment's UMShareListener methods.
        new ShareAction(getActivity()).setPlatform(media).withMedia(web).setCallback(this).share();
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
    }

    /**
     * 分享成功：关闭菜单，登录用户上报分享
     */
    @Override
    public void onResult(SHARE_MEDIA share_media) {
        // The popup closes only here, on success; onError and onCancel leave it open.
        sharePopup.dismiss();
        if (MyApp.getInstance().getUser() != null) {
            // Reports the share only when a user is logged in, and the response is only logged.
            OkGo.post("http://api.example/api/u/share").execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    LogUtils.debug(logTag, "s=" + s);
                }
            });
        }
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
    }
}
