/*
 * Shows one post's text, optionally a video above it, and its comments in pages of 10, with a box
 * to add a comment. The post is wrapped as a type-1 DuanzixqBean row and given, with the comments
 * list, to PingJiaAdapter; loadComments fills that list. Paging is driven by page and isLoading:
 * the scroll listener bumps page when the list is idle at its last row, and a successful new
 * comment resets page to 1 and reloads. All requests carry the tag field so onDestroy cancels
 * them, and onPause releases every video player.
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
import com.zaldelor.duanhuangye.MyApp;
import com.zaldelor.duanhuangye.R;
import com.zaldelor.duanhuangye.bean.BasefBean;
import com.zaldelor.duanhuangye.bean.DuanzixqBean;
import com.zaldelor.duanhuangye.bean.XinPinglunBean;
import com.zaldelor.duanhuangye.ui.adapter.PingJiaAdapter;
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
 * 段子详情：段子内容、评论（分页）和评论框。带 "url" 时（DzShipingActivity）上方播放该视频。
 */
public class DuanZiActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Labels log lines and tags every OkGo request in this screen, so the single cancelTag in
     * onDestroy stops all of them.
     */
    private String tag = "DuanZiActivity";
    private String id;
    private EditText etShuru;
    private View tvFabiao;
    private LinearLayoutManager layoutManager;
    private List<XinPinglunBean.DataBean> comments = new ArrayList<>();
    private PingJiaAdapter adapter;
    /**
     * 1-based page number sent with each comment request; page 1 replaces the list, higher pages
     * append to it.
     */
    private int page = 1;
    /**
     * Starting true keeps scrolling from triggering a load before the first page arrives; it turns
     * false when a page brings items or a request fails, and stays true after an empty page.
     */
    private boolean isLoading = true;//为true时不再加载下一页

    /**
     * Sets no "url" extra, so the player is hidden and only the post and its comments show.
     */
    public static void start(String id, String profilePicPath, String nickname, String content, Activity activity) {
        activity.startActivity(new Intent(activity, DuanZiActivity.class).putExtra("id", id)
                .putExtra("pic", profilePicPath).putExtra("nickname", nickname).putExtra("content", content));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shiping);
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        JCVideoPlayerStandard videoPlayer = (JCVideoPlayerStandard) findViewById(R.id.videoplayer);
        // DzShipingActivity passes "url"; with it the player is set up in the normal layout with
        // an empty title, without it the player view is removed from layout.
        if (intent.getStringExtra("url") == null) {
            videoPlayer.setVisibility(View.GONE);
        } else {
            videoPlayer.setUp(intent.getStringExtra("url"), JCVideoPlayer.SCREEN_LAYOUT_NORMAL, "");
        }
        etShuru = (EditText) findViewById(R.id.et_shuru);
        tvFabiao = findViewById(R.id.tv_fabiao);
        tvFabiao.setOnClickListener(this);

        // 帖子以文字行显示（PingJiaAdapter 只有文字和评论两种行）
        DuanzixqBean.DataBean duanzi = new DuanzixqBean.DataBean();
        duanzi.setType(1);
        duanzi.setProfile_pic_path(intent.getStringExtra("pic"));
        duanzi.setNickname(intent.getStringExtra("nickname"));
        duanzi.setContent(intent.getStringExtra("content"));
        // The comments list is passed in by reference, so loadComments refreshes the screen by
        // changing that list and calling notifyDataSetChanged rather than building a new adapter.
        adapter = new PingJiaAdapter(duanzi, comments, this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // 滑到底部时加载下一页评论
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // findLastVisibleItemPosition is 0-based, hence the +1 against the item count;
                // checking only on SCROLL_STATE_IDLE means one check when scrolling stops instead
                // of one per scrolled frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !isLoading
                        && layoutManager.findLastVisibleItemPosition() + 1 == adapter.getItemCount()) {
                    // page is incremented before the request, so the request asks for the next
                    // page and the reply appends.
                    page++;
                    isLoading = true;
                    loadComments();
                }
            }
        });
        // First load with page 1; isLoading is already true, so scrolling cannot start a second
        // load meanwhile.
        loadComments();
    }

    /**
     * Page 1 replaces the comments, later pages append; an empty page stops the paging.
     */
    private void loadComments() {
        OkGo.post("http://api.example/api/content/get_comment_list").tag(tag)
                .params("id", id).params("page", page).params("page_size", 10)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        LogUtils.debug(tag, "s=" + s);
                        XinPinglunBean bean = JsonUtils.fromJson(s, XinPinglunBean.class);
                        // On any other status nothing changes, including isLoading, which is still
                        // true from the start of this load.
                        if (bean.getStatus() == 1) {
                            if (page == 1) {
                                comments.clear();
                            }
                            comments.addAll(bean.getData());
                            adapter.notifyDataSetChanged();
                            // For example, 10 comments back sets false and the next bottom scroll
                            // may load more; 0 back sets true and paging stops.
                            isLoading = bean.getData().size() == 0;
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Clears the flag so the next idle scroll at the bottom asks again.
                        isLoading = false;
                        ToastUtils.show(DuanZiActivity.this, getString(R.string.error_network));
                    }
                });
    }

    /**
     * 发表评论，成功后重新加载第一页评论
     */
    @Override
    public void onClick(View v) {
        String content = etShuru.getText().toString();
        // Login is checked before the empty-content test, so a logged-out user is sent to
        // LoginActivity even when the box is empty.
        if (MyApp.getInstance().getUser() == null) {
            IntentUtils.startActivity(this, LoginActivity.class);
            return;
        }
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // Disabled while the request runs to stop a second post from the same tap; both callbacks
        // re-enable it.
        tvFabiao.setEnabled(false);
        OkGo.post("http://api.example/api/content/add_comment").tag(tag).params("id", id).params("content", content)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        tvFabiao.setEnabled(true);
                        BasefBean bean = JsonUtils.fromJson(s, BasefBean.class);
                        if ("1".equals(bean.status)) {
                            etShuru.setText("");
                            // With page back at 1, loadComments clears and refills the list, so
                            // the new comment shows in the server's order and paging starts over.
                            page = 1;
                            loadComments();
                        } else {
                            ToastUtils.show(DuanZiActivity.this, bean.msg);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        tvFabiao.setEnabled(true);
                        ToastUtils.show(DuanZiActivity.this, getString(R.string.error_network));
                    }
                });
    }

    @Override
    public void onBackPressed() {
        if (!JCVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        JCVideoPlayer.releaseAllVideos();
        // Clears the app-wide player reference on MyApp after every player has been released.
        MyApp.instance.videoPlayer = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(tag);
    }
}
