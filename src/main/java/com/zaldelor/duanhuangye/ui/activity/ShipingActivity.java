/*
 * Plays one video and, below it, lists its title, recommendations and paged comments, all loaded
 * by a detail request keyed by the nid extra. loadData sets newTitle and recommendList on page 1
 * and adds comments on every page to the lists given to ShiPingAdapter, calling
 * notifyDataSetChanged after each change. The scroll listener, page and isLoading drive paging.
 * onItemClick maps adapter positions back onto those lists to share, open a recommendation or a
 * commenter's profile, or like a comment. The post button inserts a new comment locally, and a
 * finished share is reported for a logged-in user.
 */
package com.zaldelor.duanhuangye.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zaldelor.duanhuangye.MyApp;
import com.zaldelor.duanhuangye.R;
import com.zaldelor.duanhuangye.bean.BasefBean;
import com.zaldelor.duanhuangye.bean.NewTitle;
import com.zaldelor.duanhuangye.bean.SPXQBean;
import com.zaldelor.duanhuangye.bean.User;
import com.zaldelor.duanhuangye.ui.adapter.ShiPingAdapter;
import com.zaldelor.duanhuangye.ui.base.BaseActivity;
import com.zaldelor.duanhuangye.utils.IntentUtils;
import com.zaldelor.duanhuangye.utils.JsonUtils;
import com.zaldelor.duanhuangye.utils.LogUtils;
import com.zaldelor.duanhuangye.utils.ToastUtils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 视频详情：播放器、简介与分享、推荐视频、评论（分页）和评论框。
 */
public class ShipingActivity extends BaseActivity implements View.OnClickListener, ShiPingAdapter.ItemClickListener, UMShareListener {
    /**
     * Used as the tag on every request here, so onDestroy can cancel all of them together. It is
     * also the log tag.
     */
    private String tag = "ShipingActivity";
    private String nid;
    private JCVideoPlayerStandard videoPlayer;
    private EditText etShuru;
    private View tvFabiao;
    private LinearLayoutManager layoutManager;
    private NewTitle newTitle = new NewTitle();
    private List<SPXQBean.DataBean.RecommandNewsBean> recommendList = new ArrayList<>();
    private List<SPXQBean.DataBean.CommentsBean> commentList = new ArrayList<>();
    private ShiPingAdapter adapter;
    private int page = 1;
    /**
     * Starts true so that scrolling cannot start a page before the first load ends. It becomes
     * false only after a page that brought comments, or after a network error.
     */
    private boolean isLoading = true;//为true时不再加载下一页
    /**
     * Saved on each item click so the like callback knows which row to refresh.
     */
    private int clickedPosition;

    /**
     * onCreate reads both extras. Recommendations of video type reuse this to open another video.
     */
    public static void start(String url, String nid, Activity activity) {
        activity.startActivity(new Intent(activity, ShipingActivity.class).putExtra("url", url).putExtra("nid", nid));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shiping);
        nid = getIntent().getStringExtra("nid");
        videoPlayer = (JCVideoPlayerStandard) findViewById(R.id.videoplayer);
        // The title is left empty here and set on the player once page 1 arrives.
        videoPlayer.setUp(getIntent().getStringExtra("url"), JCVideoPlayer.SCREEN_LAYOUT_NORMAL, "");
        etShuru = (EditText) findViewById(R.id.et_shuru);
        tvFabiao = findViewById(R.id.tv_fabiao);
        tvFabiao.setOnClickListener(this);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ShiPingAdapter(newTitle, recommendList, commentList, this);
        adapter.setItemClickListener(this);
        recyclerView.setAdapter(adapter);
        // 滑到底部时加载下一页评论
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Loads only when scrolling stops while the last adapter item is visible. For
                // example, with getItemCount() of 14, the last visible position must be 13.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !isLoading
                        && layoutManager.findLastVisibleItemPosition() + 1 == adapter.getItemCount()) {
                    // page and isLoading change before loadData, so the request sends the new page
                    // number and no second scroll can start another load meanwhile.
                    page++;
                    isLoading = true;
                    loadData();
                }
            }
        });
        loadData();
    }

    /**
     * Page 1 brings the title, the recommendations and the first comments; later pages comments
     * only. An empty page stops the paging.
     */
    private void loadData() {
        OkGo.get("http://api.example/api/video/gvd").tag(tag).params("nid", nid).params("page", page)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        LogUtils.debug(tag, "s=" + s);
                        SPXQBean bean = JsonUtils.fromJson(s, SPXQBean.class);
                        // A status other than "1" leaves isLoading true, which ends paging.
                        if ("1".equals(bean.getStatus())) {
                            // Later pages skip these fields so recommendations are not added
                            // twice.
                            if (page == 1) {
                                newTitle.title = bean.getData().getTitle();
                                newTitle.time = bean.getData().getTime();
                                videoPlayer.titleTextView.setText(newTitle.title);
                                recommendList.addAll(bean.getData().getRecommandNews());
                            }
                            commentList.addAll(bean.getData().getComments());
                            adapter.notifyDataSetChanged();
                            // For example, a page with 10 comments sets this false so the next
                            // scroll loads again, while a page with 0 comments sets it true and
                            // stops paging.
                            isLoading = bean.getData().getComments().size() == 0;
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Lets the next scroll to the bottom retry the load.
                        isLoading = false;
                        ToastUtils.show(ShipingActivity.this, getString(R.string.error_network));
                    }
                });
    }

    @Override
    public void onItemClick(View v, int pos) {
        clickedPosition = pos;
        switch (v.getId()) {
            case R.id.ll_circleshare:
                shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.ll_wechatshare:
                shareTo(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.ll_qqshare:
                shareTo(SHARE_MEDIA.QQ);
                break;
            case R.id.ll_qqzoneshare:
                shareTo(SHARE_MEDIA.QZONE);
                break;
            case R.id.Ll_tuijian://推荐从位置1开始
                // Recommendations start at adapter position 1, so position 1 maps to recommendList
                // index 0.
                SPXQBean.DataBean.RecommandNewsBean recommend = recommendList.get(pos - 1);
                // A type of 2 or more opens WebActivity titled with the ads string. Lower types
                // open this activity again for the recommended video.
                if (recommend.getType() >= 2) {//广告页
                    WebActivity.start(this, recommend.getUrl(), getString(R.string.ads));
                } else {
                    start(recommend.getUrl(), recommend.getNid(), this);
                }
                break;
            case R.id.iv_head://评论从 推荐数+1 开始
                // Comments start after the title row and the recommendations. With 3
                // recommendations, position 4 maps to commentList index 0.
                SPXQBean.DataBean.CommentsBean comment = commentList.get(pos - recommendList.size() - 1);
                PersonActivity.start(this, comment.getUid(), comment.getNickname(), comment.getImg());
                break;
            case R.id.iv_like:
                likeComment(commentList.get(pos - recommendList.size() - 1));
                break;
        }
    }

    /**
     * 点赞或取消点赞（"0" 为未赞）
     */
    private void likeComment(final SPXQBean.DataBean.CommentsBean comment) {
        // The request is chosen from the current flag: "0" sends a like and any other value sends
        // a dislike.
        String url = "0".equals(comment.getIsLikes()) ? "http://api.example/api/cm/like" : "http://api.example/api/cm/dislike";
        OkGo.post(url).tag(tag).params("cid", comment.getCmid()).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                BasefBean bean = JsonUtils.fromJson(s, BasefBean.class);
                if ("1".equals(bean.status)) {
                    // The flag is flipped locally only on a "1" status. The refreshed row is
                    // clickedPosition, the last position recorded by onItemClick.
                    comment.setIsLikes("0".equals(comment.getIsLikes()) ? "1" : "0");
                    adapter.notifyItemChanged(clickedPosition);
                } else {
                    ToastUtils.show(ShipingActivity.this, bean.msg);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtils.show(ShipingActivity.this, getString(R.string.error_network));
            }
        });
    }

    /**
     * 发表评论，成功后插到评论最前
     */
    @Override
    public void onClick(View v) {
        final User user = MyApp.getInstance().getUser();
        final String content = etShuru.getText().toString();
        // With no user, the tap opens the login screen and sends nothing. An empty comment does
        // nothing at all.
        if (user == null) {
            IntentUtils.startActivity(this, LoginActivity.class);
            return;
        }
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // Disabled until a success or error callback, so a second tap cannot post the same text
        // twice.
        tvFabiao.setEnabled(false);
        OkGo.post("http://api.example/api/cm/addComment").tag(tag).params("nid", nid).params("content", content).params("type", "1")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        tvFabiao.setEnabled(true);
                        BasefBean bean = JsonUtils.fromJson(s, BasefBean.class);
                        if ("1".equals(bean.status)) {
                            SPXQBean.DataBean.CommentsBean comment = new SPXQBean.DataBean.CommentsBean();
                            // The new comment's id comes from the data field of the response.
                            comment.setCmid(bean.data);
                            comment.setContent(content);
                            comment.setImg(user.img);
                            comment.setNickname(user.nickname);
                            comment.setCreateTime(getString(R.string.just));
                            comment.setIsLikes("0");
                            comment.setLikes("0");
                            comment.setUid(user.uid);
                            // Index 0 puts the new comment first. The scroll target
                            // recommendList.size() + 1 is the first comment row, for example
                            // position 4 with 3 recommendations.
                            commentList.add(0, comment);
                            etShuru.setText("");
                            adapter.notifyDataSetChanged();
                            layoutManager.scrollToPositionWithOffset(recommendList.size() + 1, 0);
                        } else {
                            ToastUtils.show(ShipingActivity.this, bean.msg);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        tvFabiao.setEnabled(true);
                        ToastUtils.show(ShipingActivity.this, getString(R.string.error_network));
                    }
                });
    }

    private void shareTo(SHARE_MEDIA platform) {
        // If the target app is not installed, share_failed is shown and nothing is sent.
        if (!UMShareAPI.get(this).isInstall(this, platform)) {
            ToastUtils.show(this, getString(R.string.share_failed));
            return;
        }
        // The nid is appended as the whole query string of the shared page.
        UMWeb web = new UMWeb("http://share.example/rd/spfx.html?" + nid);
        // WEIXIN_CIRCLE uses the video title as the share title and every other platform uses the
        // app name. The description is always the video title.
        web.setTitle(platform == SHARE_MEDIA.WEIXIN_CIRCLE ? newTitle.title : getString(R.string.app_name));
        web.setDescription(newTitle.title);
        web.setThumb(new UMImage(this, R.drawable.qiwenlogo));
        new ShareAction(this).setPlatform(platform).withMedia(web).setCallback(this).share();
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
    }

    /**
     * 分享成功，登录用户上报分享
     */
    @Override
    public void onResult(SHARE_MEDIA platform) {
        // Only logged-in users are reported, and the response is only logged.
        if (MyApp.getInstance().getUser() != null) {
            OkGo.post("http://api.example/api/u/share").tag(tag).execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    LogUtils.debug(tag, "s=" + s);
                }
            });
        }
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result so the share SDK can finish the share that a target app returned
        // from.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // If the player handles the back press, the activity stays open.
        if (!JCVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases playback whenever the screen leaves the foreground and clears the player
        // reference held on MyApp.instance.
        JCVideoPlayer.releaseAllVideos();
        MyApp.instance.videoPlayer = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every request sent with the string tag.
        OkGo.getInstance().cancelTag(tag);
    }
}
