/*
 * Profile screen for one user, opened through start() with a uid, nickname and avatar URL as
 * extras. onCreate first calls initViews, which reads those extras, loads the avatar, fills the
 * nickname, builds two collection tabs (articles and videos, both keyed by uid) and sets up an
 * empty horizontal medal list. loadMedals then requests that user's medals and fills the list. The
 * back key is passed to the video player first. Activity results go on to the sharing SDK.
 */
package com.zaldelor.duanhuangye.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.umeng.socialize.UMShareAPI;
import com.zaldelor.duanhuangye.R;
import com.zaldelor.duanhuangye.bean.Medal;
import com.zaldelor.duanhuangye.ui.adapter.PerMedalAdapter;
import com.zaldelor.duanhuangye.ui.adapter.TabPagerAdapter;
import com.zaldelor.duanhuangye.ui.base.BaseActivity;
import com.zaldelor.duanhuangye.ui.fragement.ArticleFragment;
import com.zaldelor.duanhuangye.ui.fragement.VideoFragment;
import com.zaldelor.duanhuangye.ui.widget.AvatarTransform;
import com.zaldelor.duanhuangye.utils.JsonUtils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class PersonActivity extends BaseActivity {

    @Bind(R.id.iv_head)
    ImageView ivHead;
    @Bind(R.id.tv_nickname)
    TextView tvNickname;
    @Bind(R.id.rcl_medal)
    RecyclerView rclMedal;
    @Bind(R.id.tab_collect)
    TabLayout tabCollect;
    @Bind(R.id.vp_collect)
    ViewPager vpCollect;

    private TabPagerAdapter pagerAdapter;
    private String uid;
    private String nickname;
    private String headPic;
    private PerMedalAdapter medalAdapter;


    /**
     * 跳转该Activity
     */
    public static void start(Context context, String uid, String nickname,String headPic) {
        // The nickname is stored under the key "name", which initViews reads back; the keys here
        // and there must match.
        context.startActivity(new Intent(context, PersonActivity.class)
                .putExtra("uid", uid)
                .putExtra("headPic", headPic)
                .putExtra("name", nickname));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person);
        ButterKnife.bind(this);
        // Reads the extras and builds the views; it must run before loadMedals, which needs uid and
        // medalAdapter.
        initViews();
        loadMedals();
        setStatusBarColor(0);
    }

    private void loadMedals() {
        // Sends uid as a query parameter; the request is asynchronous, so the medal list fills in
        // later.
        OkGo.get("http://server.example/api/m/loadUserMedal")
                .params("uid", uid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Medal medal = JsonUtils.fromJson(s, Medal.class);
                        // The adapter is updated only when status is "1"; for any other status the
                        // list stays empty.
                        if (medal.status.equals("1")) {
                            medalAdapter.setNewData(medal.data);
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the video player handled the key itself, and only otherwise
        // does the activity go back.
        if (!JCVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }

    private void initViews() {
        nickname = getIntent().getStringExtra("name");
        uid = getIntent().getStringExtra("uid");
        headPic = getIntent().getStringExtra("headPic");
        // AvatarTransform is applied to the avatar image before it is shown in ivHead.
        Glide.with(this).load(headPic).transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{ new AvatarTransform(this)}).into(ivHead);
        tvNickname.setText(nickname);

        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.collected_article));
        titles.add(getString(R.string.collected_video));

        List<Fragment> list = new ArrayList<>();
        list.add(ArticleFragment.newInstance(uid));
        list.add(VideoFragment.newInstance(uid));

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), list, titles);
        vpCollect.setAdapter(pagerAdapter);
        tabCollect.setupWithViewPager(vpCollect);

        rclMedal.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The adapter starts with no data; loadMedals supplies the list through setNewData.
        medalAdapter = new PerMedalAdapter(R.layout.item_medal, null);
        rclMedal.setAdapter(medalAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result on to the sharing SDK so it receives the replies to requests it
        // started from this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }
}
