/*
 * Shows another user's collected articles, chosen by the uid argument, in a paged list with
 * pull-to-refresh and load-more. The lazy-load base calls loadData once the fragment is visible,
 * and that call runs onRefresh. Refresh resets page to 1. Load-more advances the page unless the
 * previous page failed. Both end in one request whose response either replaces the list for page 1
 * or appends to it. The page and loadFailed fields carry state between requests and their
 * callbacks. Tapping a row opens that article by its id.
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.zaldelor.duanhuangye.R;
import com.zaldelor.duanhuangye.bean.CollectArticle;
import com.zaldelor.duanhuangye.ui.activity.XinwenActivity;
import com.zaldelor.duanhuangye.ui.adapter.CollectArticleAdapter;
import com.zaldelor.duanhuangye.ui.base.BaseLazyFragment;
import com.zaldelor.duanhuangye.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ArticleFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    @Bind(R.id.rcl_article)
    RecyclerView rclArticle;
    @Bind(R.id.swp)
    SwipeRefreshLayout swp;
    private List<CollectArticle.DataBean> articles;
    private CollectArticleAdapter adapter;
    private String uid;
    /**
     * Current 1-based page; the callbacks read it when the response arrives, so it changes only
     * through onRefresh (which cancels in-flight requests first) or onLoadMoreRequested.
     */
    private int page = 1;
    private View emptyView;
    /**
     * Set when a later page fails, so the next load-more asks for the same page again: if page 3
     * fails, page stays 3 and the retry requests page 3.
     */
    private boolean loadFailed = false;

    private String tag = ArticleFragment.class.getSimpleName();


    /**
     * The uid travels in the arguments bundle so it is restored with the fragment; onCreate reads
     * it back.
     */
    public static ArticleFragment newInstance(String uid) {
        ArticleFragment fragment = new ArticleFragment();
        Bundle args = new Bundle();
        args.putString("uid", uid);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments uid stays null.
        if (getArguments() != null) {
            uid = getArguments().getString("uid");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_article, container, false);
        ButterKnife.bind(this, view);
        // Runs after ButterKnife.bind because initViews uses the bound list and refresh views.
        initViews();
        return view;
    }

    @Override
    public void loadData() {
        onRefresh();

    }

    private void initViews() {
        articles = new ArrayList<>();
        adapter = new CollectArticleAdapter(R.layout.item_per_article, articles);
        rclArticle.setLayoutManager(new LinearLayoutManager(getContext()));
        swp.setOnRefreshListener(this);
        swp.setColorSchemeColors(Color.rgb(47, 223, 189));
        // The adapter calls onLoadMoreRequested when the list scrolls to its end.
        adapter.setOnLoadMoreListener(this,rclArticle);
        adapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        adapter.setOnItemClickListener(this);
        rclArticle.setAdapter(adapter);
        // Inflated against the list's parent only to get layout params (not attached); it appears
        // only when a successful first page comes back empty.
        emptyView = getActivity().getLayoutInflater().inflate(R.layout.empty_comment,
                (ViewGroup) rclArticle.getParent(), false);
        ((TextView)emptyView.findViewById(R.id.tv_hint)).setText("对方还没有任何文章收藏哦~");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Cancels requests tagged with this fragment so their callbacks do not touch views that
        // unbind has just nulled.
        OkGo.getInstance().cancelTag(this);
    }

    @SuppressWarnings("unchecked")
    public void loadOtherCollections(){
        // REQUEST_FAILED_READ_CACHE tries the network first and falls back to a cached response
        // when the request fails.
        OkGo.get("http://api.example/api/clct/loadOtherCollect")
                .params("uid", uid)
                .params("page", page)
                .tag(this)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String responese, Call call, okhttp3.Response response) {
                        CollectArticle article = JsonUtils.fromJson(responese,CollectArticle.class);
                        // Only status "1" counts as success; a different status on page 1 leaves
                        // the current rows untouched, and on a later page marks the load as
                        // failed.
                        if(article.status.equals("1")){
                            if(page == 1){
                                // On an empty first page the old data is replaced too, so the empty
                                // view shows instead of stale rows.
                                if(article.data.size() == 0){
                                    adapter.setNewData(article.data);
                                    adapter.setEmptyView(emptyView);
                                }else{
                                    adapter.setNewData(article.data);
                                    adapter.loadMoreComplete();
                                }
                            }else{
                                adapter.addData(article.data);
                                // A later page with fewer than 10 rows is taken as the last one: 7
                                // rows ends load-more, while exactly 10 leaves it open for another
                                // page.
                                if(article.data.size() < 10){
                                    adapter.loadMoreEnd();
                                }else{
                                    adapter.loadMoreComplete();
                                }
                            }
                            loadFailed = false;

                        }else{
                            if(page != 1){
                                loadFailed = true;
                                adapter.loadMoreFail();
                            }
                        }


                    }

                    @Override
                    public void onError(okhttp3.Call call, okhttp3.Response response, Exception e) {
                        super.onError(call, response, e);
                        if(page != 1){
                            loadFailed = true;
                            adapter.loadMoreFail();
                        }
                    }


                    // Runs after either success or error: it turns load-more back on after
                    // onRefresh disabled it, and for page 1 stops the spinner and disables
                    // load-more when the rows do not fill the screen.
                    @Override
                    public void onAfter(@Nullable String s, @Nullable Exception e) {
                        super.onAfter(s, e);
                        adapter.setEnableLoadMore(true);
                        if(page == 1){
                            swp.setRefreshing(false);
                            adapter.disableLoadMoreIfNotFullPage();
                        }
                    }
                });
    }


    @Override
    public void onRefresh() {
        page = 1;
        adapter.setEnableLoadMore(false);
        // A pending load-more would be answered as page 1 now, so it is cancelled.
        OkGo.getInstance().cancelTag(this);
        loadOtherCollections();
    }

    @Override
    public void onLoadMoreRequested() {
        // After a failure the page number is kept, so this call retries the failed page.
        if(!loadFailed){
            page ++;
        }

        loadOtherCollections();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the field through this.adapter because the parameter of the same name hides it.
        XinwenActivity.start(this.adapter.getData().get(position).nid,getActivity());
    }
}
