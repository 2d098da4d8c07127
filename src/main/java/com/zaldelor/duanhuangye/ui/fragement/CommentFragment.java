/*
 * Shows the user's comments from the server in a paged list with pull-to-refresh. Tapping a row
 * opens one of two activities chosen by the row's type, and a row's delete icon deletes that
 * comment on the server and then from the list. onCreateView binds the views and builds the
 * adapter. The lazy base's loadData runs onRefresh, which resets page and calls loadComments; its
 * callback replaces the rows for page 1 and appends later pages. The page and loadMoreFailed
 * fields are shared by onRefresh, onLoadMoreRequested and that callback, and the deleting flag
 * lets only one delete run at a time.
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

import com.google.gson.Gson;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.zaldelor.duanhuangye.MyApp;
import com.zaldelor.duanhuangye.R;
import com.zaldelor.duanhuangye.bean.BasefBean;
import com.zaldelor.duanhuangye.bean.MyComment;
import com.zaldelor.duanhuangye.ui.activity.ShipingActivity;
import com.zaldelor.duanhuangye.ui.activity.XinwenActivity;
import com.zaldelor.duanhuangye.ui.adapter.CommentAdapter;
import com.zaldelor.duanhuangye.ui.base.BaseLazyFragment;
import com.zaldelor.duanhuangye.utils.JsonUtils;
import com.zaldelor.duanhuangye.utils.LogUtils;
import com.zaldelor.duanhuangye.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class CommentFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {


    @Bind(R.id.rcl_comment)
    RecyclerView rclComment;
    @Bind(R.id.swp)
    SwipeRefreshLayout swp;

    private CommentAdapter adapter;

    private int page = 1;
    /**
     * Set when a later page fails, so the next load-more asks for the same page again. Any
     * successful response clears it.
     */
    private boolean loadMoreFailed = false;
    private List<MyComment.DataBean> comments;
    private String TAG = "CommentFragment";
    /**
     * Set when a delete starts and cleared when its reply or error arrives. Taps in between are
     * ignored.
     */
    private boolean deleting = false;


    public static CommentFragment newInstance() {
        return new CommentFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //定义一个View接收视图
        View view = inflater.inflate(R.layout.fragment_comment, container, false);
        ButterKnife.bind(this, view);
        // Runs right after binding, so rclComment and swp are set and the adapter exists before
        // any load.
        initViews();
        return view;
    }

    private void initViews() {
        comments = new ArrayList<>();
        adapter = new CommentAdapter(R.layout.item_comment, comments);

        rclComment.setLayoutManager(new LinearLayoutManager(getContext()));

        swp.setOnRefreshListener(this);
        swp.setColorScheme(android.R.color.holo_red_dark, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

        adapter.setOnLoadMoreListener(this, rclComment);
        adapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);

        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);

        rclComment.setAdapter(adapter);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Cancels only the tagged list requests; the delete request carries no tag.
        OkGo.getInstance().cancelTag(this);
    }

    //加载我的评论
    public void loadComments() {
        OkGo.get("http://api.example/api/u/getComments")
                .params("page", page)
                .tag(this)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                MyComment myComment = JsonUtils.fromJson(s, MyComment.class);

                // Only status "1" is success. A failed first page keeps the current rows.
                if (myComment.status.equals("1")) {
                    LogUtils.log(TAG, "s=");
                    if (page == 1) {//需要判断data是否有值

                        if (myComment.data.size() == 0) {

                            // On an empty first page the old data is replaced too, so the empty
                            // view shows instead of stale comments.
                            adapter.setNewData(myComment.data);
                            adapter.setEmptyView(R.layout.empty_comment, rclComment);
                        } else {

                            adapter.setNewData(myComment.data);
                            adapter.loadMoreComplete();
                        }
                    } else {
                        adapter.addData(myComment.data);
                        // A later page with fewer than 10 comments is taken as the last one. For
                        // example, 4 comments on page 2 end loading, while 10 keep it open for
                        // page 3.
                        if (myComment.data.size() < 10) {
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();
                        }
                    }
                    loadMoreFailed = false;
                } else {
                    // Only later pages have a load-more footer to mark as failed.
                    if (page != 1) {
                        loadMoreFailed = true;
                        adapter.loadMoreFail();
                    }
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (page != 1) {
                    loadMoreFailed = true;
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onAfter(@Nullable String s, @Nullable Exception e) {
                super.onAfter(s, e);
                adapter.setEnableLoadMore(true);
                if (page == 1) {
                    swp.setRefreshing(false);
                    adapter.disableLoadMoreIfNotFullPage();
                }
            }
        });
    }


    @Override
    public void onLoadMoreRequested() {
        // A failed page is asked for again: if page 3 failed, page stays 3; otherwise it becomes
        // 4.
        if (!loadMoreFailed) {
            page++;
        }
        loadComments();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MyComment.DataBean dataBean = this.adapter.getData().get(position);
        // Type "1" opens ShipingActivity with the row's playUrl and nid. Any other type opens
        // XinwenActivity with the nid alone.
        if (dataBean.type.equals("1"))
            ShipingActivity.start(dataBean.playUrl, dataBean.nid, getActivity());
        else
            XinwenActivity.start(dataBean.nid, getActivity());
    }

    @Override
    public void onRefresh() {
        page = 1;
        adapter.setEnableLoadMore(false);
        // A pending load-more would be answered as page 1 now, so it is cancelled.
        OkGo.getInstance().cancelTag(this);
        loadComments();
    }

    @Override
    public void loadData() {
        onRefresh();
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        switch (view.getId()) {
            case R.id.iv_delte:
                // A tap while a delete is pending is dropped, and a negative position reads no
                // row.
                if (!deleting) {
                    if (position >= 0) {
                        deleting = true;
                        deleteComment(adapter.getData().get(position).cid, position);
                    }
                }
                break;
        }
    }

    /**
     * 删除评论
     * @param cid
     * @param position
     */
    public void deleteComment(String cid, final int position) {
        LogUtils.log(TAG, "Constant.DELETE_COMMENT=http://api.example/api/cm/deleteCommentid=" + cid);
        OkGo.post("http://api.example/api/cm/deleteComment")
                .params("cid", cid).execute(new StringCallback() {

            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Cleared first, so a reply with another status or an empty body still lets the
                // next delete through. Those cases remove nothing and show no toast.
                deleting = false;
                if (s != null) {
                    BasefBean basefBean = new Gson().fromJson(s, BasefBean.class);
                    if (basefBean.status.equals("1")) {
                        // Removes the row at the position captured when the icon was tapped.
                        adapter.remove(position);
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                deleting = false;
                ToastUtils.show(MyApp.instance, MyApp.instance.getString(R.string.error_network));

            }
        });
    }

}
