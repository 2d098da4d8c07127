/*
 * Shows one article's detail screen: a list with the article title and body, recommended items and
 * paged comments, plus a bottom bar for writing a comment, collecting and sharing. The article id,
 * and optionally a share image, arrive in the launching intent. loadData fetches page 1 with a
 * cache fallback and fills the title object and the two lists the adapter was built on; later
 * comment pages are requested when the list is scrolled to its end. Taps from bound views, the
 * share popup and adapter rows end in onClick or onItemClick, which start the network actions for
 * comments, likes, collecting, reporting and share tracking. Each action updates the shared lists
 * and notifies the adapter by row position: row 1 shows the title object, recommendations start at
 * row 2 and comments at recommendList.size() + 2.
 */
package com.zaldelor.duanhuangye.ui.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.db.ta.sdk.TMAwView;
import com.db.ta.sdk.TmListener;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zaldelor.duanhuangye.MyApp;
import com.zaldelor.duanhuangye.R;
import com.zaldelor.duanhuangye.bean.BasefBean;
import com.zaldelor.duanhuangye.bean.MessageEvent;
import com.zaldelor.duanhuangye.bean.NewTitle;
import com.zaldelor.duanhuangye.bean.NewXQBean;
import com.zaldelor.duanhuangye.bean.User;
import com.zaldelor.duanhuangye.theme.colorUi.util.ThemeHelper;
import com.zaldelor.duanhuangye.ui.adapter.XinwenAdapter;
import com.zaldelor.duanhuangye.ui.base.BaseActivity;
import com.zaldelor.duanhuangye.ui.widget.SharePopupWindow;
import com.zaldelor.duanhuangye.utils.IntentUtils;
import com.zaldelor.duanhuangye.utils.LogUtils;
import com.zaldelor.duanhuangye.utils.SpUtils;
import com.zaldelor.duanhuangye.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class XinwenActivity extends BaseActivity implements View.OnClickListener, XinwenAdapter.OnItemClickListener {

    private String tag = "XinwenActivity";

    private static String EXTRA_NID = "nid";
    private static String EXTRA_PURL = "purl";
    @Bind(R.id.iv_left)
    RelativeLayout ivLeft;
    @Bind(R.id.iv_right)
    RelativeLayout ivRight;
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.et_shuru)
    EditText etShuru;
    @Bind(R.id.iv_plshu)
    ImageView ivPlshu;
    @Bind(R.id.iv_shoucan)
    ImageView ivShoucan;
    @Bind(R.id.iv_share)
    ImageView ivShare;
    @Bind(R.id.ll_pfs)
    LinearLayout llPfs;
    @Bind(R.id.tv_fabiao)
    TextView tvFabiao;
    @Bind(R.id.linearLayout2)
    RelativeLayout linearLayout2;

    @Bind(R.id.ll_bottom)
    LinearLayout llBottom;

    @Bind(R.id.btn_small)
    Button btnSmall;
    @Bind(R.id.btn_middle)
    Button btnMiddle;

    @Bind(R.id.btn_big)
    Button btnBig;

    @Bind(R.id.RL_fontSize)
    RelativeLayout RLFontSize;

    @Bind(R.id.tv_pl)
    TextView tvPl;
    @Bind(R.id.tv_error)
    TextView tvError;
    /**
     * Set when scrollToPosition had to scroll toward a row below the visible ones. The idle-state
     * listener then repeats the scroll to pendingScrollPosition and clears this flag.
     */
    private boolean pendingScroll = false;
    private String newsId;
    /**
     * Handed to the adapter once in initView and then filled in place by loadData and
     * applyFontSize, so it must keep being the same object.
     */
    private NewTitle newsTitle = new NewTitle();
    /**
     * Both lists are owned here and shared with the adapter. They are only changed in place
     * (addAll, add), and every row position computed in this class comes from their sizes.
     */
    private List<NewXQBean.DataBean.RecommandNewsBean> recommendList;
    private List<NewXQBean.DataBean.CommentsBean> commentList;
    private XinwenAdapter adapter;
    /**
     * Starts from the server's comment count on page 1 and rises by one for each comment posted
     * here; it is only shown in tvPl.
     */
    private int commentCount = 0;
    private String commentText;
    private LinearLayoutManager layoutManager;
    private boolean isCollected;
    private int collectAction = 0;//0 点击了底部的收藏，1 点击了更多里边的收藏
    /**
     * Page sent by loadData: page 1 fills the whole article, while higher pages only add comments.
     */
    private int page = 1;
    /**
     * Updated on every scroll so the idle-state check can tell whether the adapter's last row is
     * on screen.
     */
    private int lastVisiblePosition;
    /**
     * Starts true so no further page is requested before page 1 has arrived. It is cleared only
     * when a page brings at least one comment or when a request fails.
     */
    private boolean isLoading = true;
    /**
     * Adapter position of the last row tapped. likeComment and dislikeComment read it to find the
     * comment.
     */
    private int clickedPosition;

    private SharePopupWindow moreDialog;
    private View moreView;
    /**
     * Rebuilt by showFontSizePanel in small, medium, large order, which is the index order
     * selectFontSize uses.
     */
    private List<Button> fontButtons;
    /**
     * Holds one of the stored codes 3, 6 or 5. Any other value matches no case in applyFontSize or
     * showFontSizePanel.
     */
    private int fontSize;
    private int pendingScrollPosition;
    /**
     * Share thumbnail from the launching intent. It is null when the screen was started without
     * one, and shareTo then uses the bundled logo.
     */
    private String imageUrl;
    @Bind(R.id.TMAw1)
    TMAwView TMAw1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: ButterKnife must bind the fields before initView touches them, and
        // initView creates the adapter that loadData's callbacks notify.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xinwen);
        ButterKnife.bind(this);

        setStatusBarColor(R.color.bg_person);
        initView();
        loadData();
        // Reports this article view to the server once per created screen; the reply is only
        // logged.
        recordView();
    }




    private void initView() {
        // The loading state shown here is hidden again by loadData's success or error callback.
        showLoading();
        Intent intent = getIntent();
        // Read before the list and adapter are set up, because loadData, recordView, sharing and
        // collecting all send newsId.
        newsId = intent.getStringExtra(EXTRA_NID);
        imageUrl = intent.getStringExtra(EXTRA_PURL);
        LogUtils.debug(tag, "mid=" + newsId);
        etShuru.addTextChangedListener(commentWatcher);

        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        // When scrolling stops, this listener does two jobs: it finishes a two-step scroll started
        // by scrollToPosition, and it requests the next comment page when the last row is visible.
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:// 空闲状态
                        if (pendingScroll){
                            LogUtils.debug(tag, "666");
                            scrollToPosition(pendingScrollPosition);
                            pendingScroll = false;
                        }
                        break;

                    case RecyclerView.SCROLL_STATE_DRAGGING:// 滚动状态
                        break;

                    case RecyclerView.SCROLL_STATE_SETTLING:// 惯性滑动状态
                        break;
                }
                // More data is loaded only when the list is idle and the last visible row is the
                // adapter's last row. For example, with 20 rows, lastVisiblePosition 19 gives 19 +
                // 1 == 20 and requests page + 1.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == adapter.getItemCount()) {
                    // isLoading stays set while a request is in flight and after a reply without
                    // comments, so neither case starts another request.
                    if (isLoading) {
                        return;
                    }
                    page = page + 1;//加载更多数据要加page
                    isLoading = true;
                    loadData();

                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

            }
        });


        // The adapter receives these exact list objects and newsTitle, so later addAll calls
        // become visible once the adapter is notified.
        recommendList = new ArrayList<>();
        commentList = new ArrayList<>();
        adapter = new XinwenAdapter(newsTitle,recommendList, commentList, this);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        //广告
        if (SpUtils.getString("isAudit", "0").equals("0")){
            TMAw1.setVisibility(View.GONE);
            TMAw1.setAdListener(new TmListener() {
                @Override
                public void onReceiveAd() {
                    Log.d("========","onReceiveAd");
                }

                @Override
                public void onFailedToReceiveAd() {
                    Log.d("========","onFailedToReceiveAd");
                }

                @Override
                public void onLoadFailed() {
                    Log.d("========","onLoadFailed");
                }

                @Override
                public void onCloseClick() {
                    Log.d("========","onCloseClick");
                }

                @Override
                public void onAdClick() {
                    Log.d("========","onAdClick");
                }

                @Override
                public void onAdExposure() {
                    Log.d("========","onAdExposure");
                }
            });

            TMAw1.loadAd(6812);
        }else {
            TMAw1.setVisibility(View.GONE);
        }


    }


    /**
     * Handles both the views bound through ButterKnife and the share popup's buttons, which
     * showMoreDialog registers with this activity as listener. The case is chosen by view id.
     */
    @OnClick({R.id.iv_left, R.id.iv_right, R.id.iv_plshu, R.id.iv_shoucan, R.id.iv_share, R.id.tv_fabiao, R.id.btn_small, R.id.btn_middle, R.id.btn_big, R.id.RL_fontSize})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.iv_left://返回到上一页
                finish();
                break;
            case R.id.btn_small://小字体
                // Stored font codes: 3 is small, 6 is medium, 5 is large. The same mapping is used
                // in showFontSizePanel and applyFontSize.
                fontSize = 3;
                selectFontSize(0);
                break;
            case R.id.btn_middle://中字体
                fontSize = 6;
                selectFontSize(1);
                break;
            case R.id.btn_big://大字体
                fontSize = 5;
                selectFontSize(2);
                break;
            case R.id.iv_right:
                showMoreDialog();//显示弹出菜单
                break;
            case R.id.RL_fontSize:
                // Tapping the panel's container closes the font panel; the chosen size was already
                // saved by selectFontSize.
                RLFontSize.setVisibility(View.GONE);
                break;
            case R.id.iv_share://分享
                showMoreDialog();//显示弹出菜单
                break;
            case R.id.iv_plshu://滚动到评论区
                // Comments start right after the recommendations, so with 3 recommendations this
                // scrolls to row 5, the first comment.
                scrollToPosition(2+recommendList.size());
                break;
            case R.id.iv_shoucan://点击收藏
                collectAction = 0;//点击了收藏
                // Collecting needs a logged-in user; otherwise the login screen opens and nothing
                // changes. isCollected decides whether this tap adds or removes the article.
                if (MyApp.getInstance().getUser() != null) {
                    if (isCollected) {
                        deleteCollect();
                    } else {
                        addCollect();
                    }
                } else {
                    IntentUtils.startActivity(this, LoginActivity.class);
                }
                break;
            case R.id.tv_fabiao://发表评论
                if (MyApp.getInstance().getUser() != null) {

                    // The send button stays disabled until submitComment's request answers, so a
                    // second tap cannot post the same text twice meanwhile.
                    tvFabiao.setEnabled(false);
                    LogUtils.debug(tag, "----");
                    submitComment();
                } else {
                    IntentUtils.startActivity(this, LoginActivity.class);
                }
                break;
            // Each share case first asks the share SDK whether the target app is installed. If it
            // is not, a failure toast is shown and the popup stays open.
            case R.id.btn_circle:
                //微信朋友圈
                if (UMShareAPI.get(this).isInstall(XinwenActivity.this, SHARE_MEDIA.WEIXIN_CIRCLE)) {
                    shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
                } else {
                    ToastUtils.showToast(this, "分享失败");
                }
                break;
            case R.id.btn_wechat://微信
                if (UMShareAPI.get(this).isInstall(XinwenActivity.this, SHARE_MEDIA.WEIXIN)) {
                    shareTo(SHARE_MEDIA.WEIXIN);
                } else {
                    ToastUtils.showToast(this, "分享失败");
                }
                break;
            case R.id.btn_qq:
                //QQ
                if (UMShareAPI.get(this).isInstall(XinwenActivity.this, SHARE_MEDIA.QQ)) {
                    shareTo(SHARE_MEDIA.QQ);
                } else {
                    ToastUtils.showToast(this, "分享失败");
                }

                LogUtils.error(tag, "qqq");
                break;
            case R.id.btn_qq_zone:
                //QQ空间
                if (UMShareAPI.get(this).isInstall(XinwenActivity.this, SHARE_MEDIA.QZONE)) {
                    shareTo(SHARE_MEDIA.QZONE);
                } else {
                    ToastUtils.showToast(this, "分享失败");
                }
                break;
            case R.id.btn_weibo:
                //新浪微博
                if (UMShareAPI.get(this).isInstall(XinwenActivity.this, SHARE_MEDIA.SINA)) {
                    shareTo(SHARE_MEDIA.SINA);
                } else {
                    ToastUtils.showToast(this, "分享失败");
                }
                break;
            case R.id.btn_copy:
                //复制连接
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The copied link is the same address that shareTo shares, with the article id as
                // query.
                cmb.setText("http://share.example/rd/fx.html?" + newsId);
                moreDialog.dismiss();
                ToastUtils.showToast(this, getString(R.string.copy_line_success));
                break;
            case R.id.btn_collect:
                //收藏
                collectAction = 1;//点击了更多里边的收藏
                // Same login and toggle rule as the bottom-bar button. The different collectAction
                // makes a successful request also close the popup.
                if (MyApp.getInstance().getUser() != null) {
                    if (isCollected) {
                        deleteCollect();
                    } else {
                        addCollect();
                    }
                } else {
                    IntentUtils.startActivity(this, LoginActivity.class);

                }
                break;
            case R.id.btn_typeface:

                // The font panel is shown on the screen itself, so the popup is closed.
                showFontSizePanel();
                moreDialog.dismiss();
                break;
            case R.id.btn_report:
                // Reporting also requires a logged-in user; report then shows the server's message
                // as the result.
                if (MyApp.getInstance().getUser() != null) {
                    report(newsId);
                } else {
                    IntentUtils.startActivity(this, LoginActivity.class);

                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens the screen for an article id without a share image, so shareTo falls back to the
     * bundled logo. FLAG_ACTIVITY_CLEAR_TOP makes Android reuse an existing instance in the task
     * and finish the activities above it. The result is always true.
     */
    public static boolean start(String nid, Activity context) {
        Intent intent = new Intent(context, XinwenActivity.class);
        intent.putExtra(EXTRA_NID, nid);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        return true;
    }

    /**
     * Same as the other start, but also passes the image that shareTo uses as thumbnail.
     */
    public static boolean start(String nid, String purl, Activity context) {
        Intent intent = new Intent(context, XinwenActivity.class);
        intent.putExtra(EXTRA_NID, nid);
        intent.putExtra(EXTRA_PURL, purl);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        return true;
    }

    /**
     * Receives taps from adapter rows and maps the position back to a list index: recommendations
     * start at row 2 and comments at recommendList.size() + 2. For example, with 3
     * recommendations, row 4 is recommendList.get(2) and row 6 is commentList.get(1), since 6 - 1
     * - 3 - 1 = 1.
     */
    @Override
    public void onItemClick(View view, int position) {
        // Stored before the switch because likeComment and dislikeComment recompute the tapped
        // comment from it.
        clickedPosition = position;
        int comPosition;//点赞评论的条目下标
        switch (view.getId()) {
            case R.id.iv_head://跳转到个人主页
                // The tapped avatar's comment supplies the id, nickname and image passed to the
                // profile screen.
                comPosition = position - 1 - recommendList.size() - 1;
                PersonActivity.start(this, commentList.get(comPosition).getUid(),commentList.get(comPosition).getNickname(),commentList.get(comPosition).getImg());
                break;
            case R.id.Ll_santu://跳转到详情页
                int recPosition = position - 2;
                if (recommendList.get(recPosition).getType() == 0) {//新闻
                    LogUtils.debug(tag, "id=" + recommendList.get(recPosition).getNid());
                    // If the recommendation is the article already shown, the list scrolls to its
                    // top instead of opening a duplicate. The new screen receives the first image
                    // as its share thumbnail, or none (the bundled logo) when there is no image.
                    List<String> imgs = recommendList.get(recPosition).getImgs();
                    if (recommendList.get(recPosition).getNid().equals(newsId)){
                        scrollToPosition(0);
                    }else {
                        start(recommendList.get(recPosition).getNid(), imgs == null || imgs.isEmpty() ? null : imgs.get(0), this);
                    }
                } else if (recommendList.get(recPosition).getType() != 1) {//广告
                    recordAdClick(recommendList.get(position - 2).getNid());
                    if (recommendList.get(recPosition).getDownloadUrl() == null){
                        WebActivity.start(this, recommendList.get(position - 2).getUrl(), getString(R.string.ads));
                    }else {
                        DownloadActivity.start(recommendList.get(position - 2).getDownloadUrl(), this);
                    }
                }
                break;
            case R.id.iv_like://评论的点赞
                comPosition = position - 1 - recommendList.size() - 1;
                // The like flag is a string. "0" means not liked yet, so the tap likes the
                // comment; any other value removes the like.
                if (commentList.get(comPosition).getIsLikes().equals("0")) {
                    likeComment(commentList.get(comPosition).getCmid());
                } else {
                    dislikeComment(commentList.get(comPosition).getCmid());
                }
                break;
        }
    }



    /**
     * Scrolls so that adapter row n ends up at the top of the list. first and last are the adapter
     * positions of the first and last attached children.
     */
    private void scrollToPosition(int n) {
        int first = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        int last = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        // A row above the screen: smoothScrollToPosition scrolls up until the row reaches the top
        // edge, so one step is enough.
        if (n < first) {
            mRecyclerView.smoothScrollToPosition(n);
            LogUtils.debug(tag, "111111");
        } else if (n <= last) {
            // A row already attached: its child index is n - first, and scrolling by that child's
            // top offset moves it to the top. With first = 4 and n = 6, the third child is used.
            int movedistance = n - first;
            if (movedistance >= 0 && movedistance < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movedistance).getTop();
                mRecyclerView.smoothScrollBy(0, top);
                LogUtils.debug(tag, "222222");
            }
            LogUtils.debug(tag, "33333");
        } else {
            // A row below the screen: smoothScrollToPosition only brings it in at the bottom edge.
            // The target is kept, and the idle listener calls this method again, which then takes
            // the attached-row branch.
            mRecyclerView.smoothScrollToPosition(n);
            pendingScroll = true;
            pendingScrollPosition = n;
            LogUtils.debug(tag, "44444");
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the results returned by the platform apps to the share SDK so that
        // shareListener's callbacks can run.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        LogUtils.debug(tag, "requestCode=" + requestCode + " resultCode=" + resultCode);
    }


    /**
     * Shows the font panel with the stored size preselected, defaulting to 6 (medium). The
     * selection calls applyFontSize, so opening the panel also saves the size again and posts the
     * size event again.
     */
    private void showFontSizePanel() {
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        // When the first visible row lies past row 1, the title row that applyFontSize refreshes,
        // the list is brought back to the top.
        if (firstItem>1){
            scrollToPosition(0);
        }
        LogUtils.debug(tag, "firstItem=" + firstItem);

        RLFontSize.setVisibility(View.VISIBLE);
        fontButtons = new ArrayList<>();
        fontButtons.add(btnSmall);
        fontButtons.add(btnMiddle);
        fontButtons.add(btnBig);
        fontSize = ThemeHelper.getInt("fontSize", 6);
        switch (fontSize) {
            case 3:
                selectFontSize(0);
                break;
            case 6:
                selectFontSize(1);
                break;
            case 5:
                selectFontSize(2);
                break;
        }
    }

    /**
     * position indexes fontButtons: 0 is small, 1 is medium, 2 is large. The list is filled in
     * showFontSizePanel, so this must run after it.
     */
    private void selectFontSize(int position) {
        // The selected button gets the label2 background and white text, and the other two get the
        // label background and red text. The loop expects exactly three buttons in fontButtons.
        for (int i = 0; i < 3; i++) {
            if (i == position) {
                fontButtons.get(i).setBackgroundResource(R.drawable.label2);
                fontButtons.get(i).setTextColor(getResources().getColor(R.color.white));
            } else {
                fontButtons.get(i).setBackgroundResource(R.drawable.label);
                fontButtons.get(i).setTextColor(getResources().getColor(R.color.bg_red));
            }
        }
        // The size is applied and saved only after the highlight has been updated.
        applyFontSize();

    }


    /**
     * Saves fontSize, switches the activity theme and sets the title object's text size: code 3
     * gives 15, 6 gives 18 and 5 gives 22. Other listeners learn of the change through an EventBus
     * MessageEvent with code 1 and the localized size name, which stays empty for an unknown code.
     */
    private void applyFontSize() {
        String strSize = "";
        ThemeHelper.putInt("fontSize", fontSize);
        switch (fontSize) {
            case 3:
                setTheme(R.style.Theme_Small);
                strSize = getString(R.string.small);
                newsTitle.Size = 15;
                break;
            case 6:
                setTheme(R.style.Theme_Middle);
                strSize = getString(R.string.middle);
                newsTitle.Size = 18;
                break;
            case 5:
                setTheme(R.style.Theme_Big);
                strSize = getString(R.string.big);
                newsTitle.Size = 22;
                break;
        }
        EventBus.getDefault().post(new MessageEvent(1, strSize));

        // Only row 1 is re-bound, because newsTitle is the only data changed here.
        adapter.notifyItemChanged(1);
    }

    /**
     * 点击更多按钮，弹出分享选择条
     */
    private void showMoreDialog() {
        // The popup and its view are created on first use and then reused. The listeners and the
        // collect button's background below are set again on every opening, so the background
        // follows the current isCollected.
        if (moreDialog == null) {
            moreDialog = new SharePopupWindow(this);
            LayoutInflater inflater = LayoutInflater.from(this);
            moreView = inflater.inflate(R.layout.more_view, null);
        }
        Button btnShareCircle = (Button) moreView.findViewById(R.id.btn_circle);
        Button btnShareWechat = (Button) moreView.findViewById(R.id.btn_wechat);
        Button btnShareQQ = (Button) moreView.findViewById(R.id.btn_qq);
        Button btnShareQzone = (Button) moreView.findViewById(R.id.btn_qq_zone);
        Button btnShareWBlog = (Button) moreView.findViewById(R.id.btn_weibo);
        Button btnCopy = (Button) moreView.findViewById(R.id.btn_copy);
        Button btnCollect = (Button) moreView.findViewById(R.id.btn_collect);
        Button btnReport = (Button) moreView.findViewById(R.id.btn_report);
        Button Btntypeface = (Button) moreView.findViewById(R.id.btn_typeface);

        // Every popup button reports to this activity's onClick, which also serves the bound
        // views.
        btnShareCircle.setOnClickListener(this);
        btnShareWechat.setOnClickListener(this);
        btnShareQQ.setOnClickListener(this);
        btnShareQzone.setOnClickListener(this);
        btnShareWBlog.setOnClickListener(this);
        btnCopy.setOnClickListener(this);
        btnCollect.setOnClickListener(this);
        btnReport.setOnClickListener(this);
        Btntypeface.setOnClickListener(this);

        if (isCollected) {
            btnCollect.setBackgroundResource(R.drawable.more_collect_on);
        } else {
            btnCollect.setBackgroundResource(R.drawable.more_collect);
        }
        moreDialog.setContentView(moreView);
        // The popup opens at the bottom of the window, anchored on the list, and has a transparent
        // background.
        moreDialog.showAtLocation(mRecyclerView, Gravity.BOTTOM, 0, 0);
        moreDialog.setBackgroundDrawable(new ColorDrawable(0));
        moreDialog.setOutsideTouchable(false);
        moreDialog.setFocusable(true);
    }

    /**
     * 分享
     */


    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Only a completed share closes the popup and, for a logged-in user, reports the
            // share. Errors and cancels leave the popup open and do nothing.
            moreDialog.dismiss();
            if (MyApp.getInstance().getUser() != null) {
                //上传用户分享数据
                reportShare();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    /**
     * 分享到平台
     *
     * @param platform
     */

    private void shareTo(SHARE_MEDIA platform) {
        UMWeb web = new UMWeb("http://share.example/rd/fx.html?" + newsId);//网页链接
        // WeChat Moments gets the article title as the link title, while every other platform gets
        // the app name. All platforms get the article title as description.
        if (platform == SHARE_MEDIA.WEIXIN_CIRCLE){
            web.setTitle(newsTitle.title);
        }else {
            web.setTitle(getResources().getString(R.string.app_name));
        }
        web.setDescription(newsTitle.title);
        UMImage image;
        // TextUtils.isEmpty treats null and an empty string alike, so either one falls back to the
        // bundled logo.
        if (!TextUtils.isEmpty(imageUrl)) {
            image = new UMImage(this, imageUrl);
        } else {
            image = new UMImage(this, R.drawable.qiwenlogo);
        }

        web.setThumb(image);
        // The result of the share comes back through shareListener.
        new ShareAction(this).setPlatform(platform).withMedia(web).setCallback(shareListener).share();

    }

    /**
     * 文本输入框变化监听器
     */
    private TextWatcher commentWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Non-empty input swaps the icon row for the send button, and clearing the field, as
            // submitComment does, swaps them back. commentText is the text that submitComment
            // posts.
            commentText = etShuru.getText().toString();
            if (commentText.length() > 0) {
                llPfs.setVisibility(View.GONE);
                tvFabiao.setVisibility(View.VISIBLE);
            } else {
                tvFabiao.setVisibility(View.GONE);
                llPfs.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * 获取新闻详情页数据
     */
    private void loadData() {
        LogUtils.debug(tag, "访问网络加载数据。。。");

        // Page 1 is cached under the article id and falls back to the cached copy when the request
        // fails; later pages always go to the network. The page value sent is the field's value at
        // the time of this call.
        GetRequest request = com.lzy.okgo.OkGo.get("http://api.example/api/n/gndHTML")
                .cacheKey(newsId)
                .params("nid", newsId)
                .params("page", page)
                .cacheMode(page == 1 ? com.lzy.okgo.cache.CacheMode.REQUEST_FAILED_READ_CACHE : com.lzy.okgo.cache.CacheMode.NO_CACHE);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                LogUtils.debug(tag, "page=" + page);
                LogUtils.debug(tag, "s=" + s);
                hideLoading();
                // Any exception during parsing, including a null data object or a non-numeric
                // comment count, is caught below and only shows the error text.
                try {
                    if (s != null) {
                        NewXQBean fromJson = new Gson().fromJson(s, NewXQBean.class);

                        // Status "1" means success. Other statuses leave the lists unchanged but
                        // still reveal the bottom bar below.
                        if (fromJson.getStatus().equals("1")) {
                            // Page 1 fills the title object and both lists in place, sets the
                            // count and collected icon, and then re-binds every row.
                            if (page == 1) {
                                newsTitle.title = fromJson.getData().getTitle();
                                newsTitle.time = fromJson.getData().getTime();
                                newsTitle.content = fromJson.getData().getContent();
                                recommendList.addAll(fromJson.getData().getRecommandNews());
                                commentList.addAll(fromJson.getData().getComments());

                                commentCount = Integer.parseInt(fromJson.getData().getCommentNum());
                                isCollected = fromJson.getData().getIsCollect();
                                tvPl.setText("" + commentCount);
                                if (isCollected) {
                                    ivShoucan.setImageResource(R.drawable.shoucang_on);
                                } else {
                                    ivShoucan.setImageResource(R.drawable.shoucang);
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                if (fromJson.getData().getComments().size()>0){
                                    commentList.addAll(fromJson.getData().getComments());
                                    // Later pages only add comments. With 3 recommendations, 10
                                    // old comments and 10 new ones, the list now holds 20, so row
                                    // 3 + 1 + 20 - 10 = 14, the last old comment, is re-bound and
                                    // an insertion is signalled at row 15, the first new one.
                                    adapter.notifyItemChanged(recommendList.size() + 1 + commentList.size() - fromJson.getData().getComments().size());
                                    adapter.notifyItemInserted(recommendList.size() + 1 + commentList.size() +1 - fromJson.getData().getComments().size());
                                }
                            }
                            // Only a page that brought comments allows further loading. A page
                            // without comments leaves isLoading set, which ends paging.
                            if (fromJson.getData().getComments().size()>0){
                                isLoading = false;
                            }

                        }
                        // The bottom bar is revealed after the first answer that could be parsed,
                        // whatever its status.
                        llBottom.setVisibility(View.VISIBLE);
                        tvError.setVisibility(View.GONE);

                        //第一次进入阅读界面，显示设置窗口
                        if (!SpUtils.getBoolean("isxw", false)) {
                            showFontSizePanel();
                            SpUtils.putBoolean("isxw", true);
                        }

                    }

                } catch (Exception e) {
                    LogUtils.error(tag, "数据解析错误");
                    tvError.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onCacheSuccess(String s, Call call) {
                // Only page 1 is cached (under the article's id); onError has just stepped the page back.
                page = 1;
                onSuccess(s, call, null);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                hideLoading();
                // Clearing the flag and stepping the page back after a failure lets the next scroll
                // to the bottom retry the same page.
                isLoading = false;
                page = page - 1;
                LogUtils.debug(tag, "onError=" + e);
                tvError.setText(getString(R.string.error_network));
                tvError.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * 提交评论
     */
    private void submitComment() {
        LogUtils.debug(tag, "mId=" + newsId + "mplneirong=" + commentText);

        // Posts commentText for this article. On success, the comment is built locally from the
        // logged-in user and the server's data value instead of reloading the list.
        PostRequest request = com.lzy.okgo.OkGo.post("http://api.example/api/cm/addComment")
                .tag(this)
                .params("nid", newsId)
                .params("content", commentText)
                .cacheMode(com.lzy.okgo.cache.CacheMode.REQUEST_FAILED_READ_CACHE);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                LogUtils.debug(tag, "s=" + s);
                // Re-enabled on every answer, as in onError, undoing the disable done in onClick.
                tvFabiao.setEnabled(true);
                if (s != null) {
                    BasefBean message = new Gson().fromJson(s, BasefBean.class);
                    if (message.status.equals("1")) {

                        NewXQBean.DataBean.CommentsBean commentsBean = new NewXQBean.DataBean.CommentsBean();
                        User user = MyApp.getInstance().getUser();
                        // The server's data value becomes the new comment's id, which later likes
                        // and dislikes send.
                        commentsBean.setCmid(message.data);
                        commentsBean.setContent(commentText);
                        commentsBean.setImg(user.img);
                        commentsBean.setNickname(user.nickname);
                        commentsBean.setCreateTime(getString(R.string.just));
                        commentsBean.setIsLikes("0");
                        commentsBean.setLikes("0");
                        commentsBean.setUid(user.uid);
                        // Added at index 0, so the comment appears as the first comment row at
                        // recommendList.size() + 2, the row the scroll below targets.
                        commentList.add(0, commentsBean);

                        commentText = null;
                        // Clearing the field triggers commentWatcher, which hides the send button
                        // again.
                        etShuru.setText(commentText);
                        commentCount += 1;
                        tvPl.setText("" + commentCount);
                        // The first comment takes the place of the "no comments" row; a later one is
                        // inserted above the old first comment, which is re-bound to drop its header.
                        if (commentList.size() == 1) {
                            adapter.notifyItemChanged(recommendList.size() + 2);
                        } else {
                            adapter.notifyItemInserted(recommendList.size() + 2);
                            adapter.notifyItemChanged(recommendList.size() + 3);
                        }

                        scrollToPosition(recommendList.size() + 2);

                    } else {
                        ToastUtils.showToast(XinwenActivity.this, message.msg);
                    }
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                LogUtils.debug(tag, "onError=" + e);
                tvFabiao.setEnabled(true);
                ToastUtils.showToast(XinwenActivity.this, getString(R.string.error_network));
            }
        });

    }

    /**
     * 评论点赞
     *
     * @param cid
     */

    private void likeComment(String cid) {
        LogUtils.debug(tag, "mId=" + newsId + "mplneirong=" + commentText);

        // Sends the comment id. On success, the local flag becomes "1" and only that row is
        // re-bound.
        PostRequest request = com.lzy.okgo.OkGo.post("http://api.example/api/cm/like")
                .tag(this)
                .params("cid", cid);
        // The comment tapped now; a later tap or a new comment before the reply must not change it.
        final NewXQBean.DataBean.CommentsBean comment = commentList.get(clickedPosition - 1 - recommendList.size() - 1);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                LogUtils.debug(tag, "s=" + s);
                if (s != null) {
                    BasefBean message = new Gson().fromJson(s, BasefBean.class);
                    if (message.status.equals("1")) {

                        comment.setIsLikes("1");
                        // The row is found again through indexOf, so a comment posted in the
                        // meantime, which shifts every comment row down by one, still leads to the
                        // right row.
                        adapter.notifyItemChanged(recommendList.size() + 2 + commentList.indexOf(comment));

                    } else {
                        ToastUtils.showToast(XinwenActivity.this, message.msg);
                    }
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                LogUtils.debug(tag, "onError=" + e);

                ToastUtils.showToast(XinwenActivity.this, getString(R.string.error_network));
            }
        });

    }

    /**
     * 评论取消点赞
     *
     * @param cid
     */
    private void dislikeComment(String cid) {
        LogUtils.debug(tag, "mId=" + newsId + "mplneirong=" + commentText);
        // Mirror of likeComment: on success the flag goes back to "0", and the row is found with
        // the same lookup.
        PostRequest request = com.lzy.okgo.OkGo.post("http://api.example/api/cm/dislike")
                .tag(this)
                .params("cid", cid);
        final NewXQBean.DataBean.CommentsBean comment = commentList.get(clickedPosition - 1 - recommendList.size() - 1);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                LogUtils.debug(tag, "s=" + s);
                if (s != null) {
                    BasefBean message = new Gson().fromJson(s, BasefBean.class);
                    if (message.status.equals("1")) {
                        comment.setIsLikes("0");
                        adapter.notifyItemChanged(recommendList.size() + 2 + commentList.indexOf(comment));

                    } else {
                        ToastUtils.showToast(XinwenActivity.this, message.msg);
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                LogUtils.debug(tag, "onError=" + e);

                ToastUtils.showToast(XinwenActivity.this, getString(R.string.error_network));
            }
        });

    }

    /**
     * 点击收藏的方法
     */
    private void addCollect() {

        LogUtils.debug(tag, "mId=" + newsId);

        // On success, the local state and the bottom icon switch to collected. The popup closes
        // only when the tap came from it (collectAction 1).
        PostRequest request = com.lzy.okgo.OkGo.post("http://api.example/api/clct/addCollect")
                .tag(this)
                .params("nid", newsId);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                LogUtils.debug(tag, "s=" + s);
                if (s != null) {
                    BasefBean message = new Gson().fromJson(s, BasefBean.class);
                    if (message.status.equals("1")) {
                        isCollected = true;
                        ivShoucan.setImageResource(R.drawable.shoucang_on);
                        if (collectAction == 1) {
                            moreDialog.dismiss();
                        }

                    } else {
                        ToastUtils.showToast(XinwenActivity.this, message.msg);
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                LogUtils.debug(tag, "onError=" + e);

                ToastUtils.showToast(XinwenActivity.this, getString(R.string.error_network));
            }
        });

    }

    /**
     * 取消收藏的方法
     */
    private void deleteCollect() {

        LogUtils.debug(tag, "mId=" + newsId);
        // Reverse of addCollect, with the same rule for closing the popup.
        PostRequest request = com.lzy.okgo.OkGo.post("http://api.example/api/clct/deleteCollect")
                .tag(this)
                .params("nid", newsId);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                LogUtils.debug(tag, "s=" + s);
                if (s != null) {
                    BasefBean message = new Gson().fromJson(s, BasefBean.class);
                    if (message.status.equals("1")) {
                        isCollected = false;
                        ivShoucan.setImageResource(R.drawable.shoucang);
                        if (collectAction == 1) {
                            moreDialog.dismiss();
                        }

                    } else {
                        ToastUtils.showToast(XinwenActivity.this, message.msg);
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                LogUtils.debug(tag, "onError=" + e);

                ToastUtils.showToast(XinwenActivity.this, getString(R.string.error_network));
            }
        });

    }

    /**
     * 文章举报
     *
     * @param nid
     */
    private void report(String nid) {
        PostRequest request = com.lzy.okgo.OkGo.post("http://api.example/api/n/report")
                .tag(this)
                .params("nid", nid);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                LogUtils.debug(tag, "s=" + s);
                if (s != null) {
                    BasefBean message = new Gson().fromJson(s, BasefBean.class);

                    // The server's message is shown whatever the status, so it acts as both
                    // confirmation and error.
                    ToastUtils.showToast(XinwenActivity.this, message.msg);

                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                LogUtils.debug(tag, "onError=" + e);

                ToastUtils.showToast(XinwenActivity.this, getString(R.string.error_network));
            }
        });

    }

    /**
     * 上传用户分享数据
     */
    private void reportShare() {

        // Sends no article id. The reply is only logged, and there is no onError override.
        PostRequest request = com.lzy.okgo.OkGo.post("http://api.example/api/u/share")
                .tag(this);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                LogUtils.debug(tag, "s=" + s);
            }
        });

    }

    /**
     * 上传广告点击
     */
  private void recordAdClick(String nid) {
      // Records the ad's id before the ad is opened; the reply is only logged.
      PostRequest request = com.lzy.okgo.OkGo.post("http://api.example/api/ad/addClick").tag(this)
              .params("nid", nid);
        request.execute(new StringCallback()
        {
          @Override
          public void onSuccess(String s, Call call, Response response){ LogUtils.debug(XinwenActivity.this.tag, "s=" + s);
            }
        });
  }

    /**
     * 上传浏览
     */
    private void recordView() {
        // Records a view of this article; onCreate calls it once, after loadData has started.
        PostRequest request = com.lzy.okgo.OkGo.post("http://api.example/api/n/snr").tag(this)
                .params("nid", newsId);
        request.execute(new StringCallback()
        {
            @Override
            public void onSuccess(String s, Call call, Response response){ LogUtils.debug(XinwenActivity.this.tag, "s=222222" + s);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Requests are tagged with this screen, so another article's screen keeps its own.
        com.lzy.okgo.OkGo.getInstance().cancelTag(this);
        // The ad view is released whether or not an ad was ever requested.
        if(TMAw1!=null){
            TMAw1.destroy();
        }
    }
}
