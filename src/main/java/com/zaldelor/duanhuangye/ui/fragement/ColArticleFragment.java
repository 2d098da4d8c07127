/*
 * Shows the current user's own collected articles in a paged list with pull-to-refresh and
 * load-more, using the same page and loadFailed scheme as the other collection list. The lazy-load
 * base calls loadData, which runs onRefresh. Refresh resets page to 1 and load-more moves it
 * forward unless the last page failed; responses replace the rows on page 1 and append them
 * otherwise. Each row also has a delete icon that posts a delete request, disables the icon while
 * it runs and removes the row on success. A tap on a row opens the article with its id and first
 * image.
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.zaldelor.duanhuangye.MyApp;
import com.zaldelor.duanhuangye.R;
import com.zaldelor.duanhuangye.bean.BaseBean;
import com.zaldelor.duanhuangye.bean.CollectArticle;
import com.zaldelor.duanhuangye.ui.activity.XinwenActivity;
import com.zaldelor.duanhuangye.ui.adapter.CollectArticleAdapter;
import com.zaldelor.duanhuangye.ui.base.BaseLazyFragment;
import com.zaldelor.duanhuangye.utils.JsonUtils;
import com.zaldelor.duanhuangye.utils.LogUtils;
import com.zaldelor.duanhuangye.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ColArticleFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    @Bind(R.id.rcl_article)
    RecyclerView rclArticle;
    @Bind(R.id.swp)
    SwipeRefreshLayout swp;
    private List<CollectArticle.DataBean> articles;
    private CollectArticleAdapter adapter;
    private View emptyView;
    /**
     * Current 1-based page, read by the response callbacks when they arrive, so it changes only
     * through onRefresh or onLoadMoreRequested.
     */
    private int page = 1;
    /**
     * Keeps the next load-more on the page that just failed so it is retried, not skipped.
     */
    private boolean loadFailed = false;

    private String tag = ArticleFragment.class.getSimpleName();


    /**
     * Takes no arguments; the request sends only the page number.
     */
    public static ColArticleFragment newInstance() {

        return new ColArticleFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_col_article, container, false);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    @Override
    public void loadData() {
        onRefresh();

    }

    private void initViews() {
        articles = new ArrayList<>();
        // Uses the item_col_article row layout, whose delete icon is handled in onItemChildClick.
        adapter = new CollectArticleAdapter(R.layout.item_col_article, articles);
        rclArticle.setLayoutManager(new LinearLayoutManager(getContext()));
        swp.setOnRefreshListener(this);
        // Takes color resource ids that the refresh spinner cycles through.
        swp.setColorScheme(android.R.color.holo_red_dark, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        adapter.setOnLoadMoreListener(this, rclArticle);
        adapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        adapter.setOnItemClickListener(this);
        // Child view clicks arrive in onItemChildClick, where only the delete icon is acted on.
        adapter.setOnItemChildClickListener(this);
        rclArticle.setAdapter(adapter);
        // Shown by setEmptyView only when a successful first page has no rows.
        emptyView = getActivity().getLayoutInflater().inflate(R.layout.empty_comment,
                (ViewGroup) rclArticle.getParent(), false);
        ((TextView) emptyView.findViewById(R.id.tv_hint)).setText(getString(R.string.no_collect));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Cancels tagged list requests so their callbacks do not use the views that unbind has
        // nulled.
        OkGo.getInstance().cancelTag(this);
    }

    @SuppressWarnings("unchecked")
    public void requestCollections() {
        // Falls back to cached data when the network request fails.
        OkGo.get("http://api.example/api/clct/loadCollect")
                .params("page", page)
                .tag(this)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String responese, Call call, okhttp3.Response response) {
                        CollectArticle article = JsonUtils.fromJson(responese, CollectArticle.class);
                        // A status other than "1" on page 1 keeps the current rows; on later pages
                        // it marks failure so the same page is retried.
                        if (article.status.equals("1")) {
                            if (page == 1) {
                                if (article.data.size() == 0) {
                                    adapter.setNewData(article.data);
                                    adapter.setEmptyView(emptyView);

                                } else {
                                    adapter.setNewData(article.data);
                                    adapter.loadMoreComplete();
                                }
                            } else {
                                adapter.addData(article.data);
                                // Fewer than 10 rows on a later page ends load-more; a full 10
                                // keeps it open.
                                if (article.data.size() < 10) {
                                    adapter.loadMoreEnd();
                                } else {
                                    adapter.loadMoreComplete();
                                }
                            }
                            loadFailed = false;

                        } else {
                            if (page != 1) {
                                loadFailed = true;
                                adapter.loadMoreFail();
                            }
                        }


                    }

                    @Override
                    public void onError(Call call, okhttp3.Response response, Exception e) {
                        super.onError(call, response, e);
                        if (page != 1) {
                            loadFailed = true;
                            adapter.loadMoreFail();
                        }
                    }


                    // Called after success or error; it re-enables load-more, and on page 1 stops
                    // the refresh spinner and turns load-more off if the rows do not fill the
                    // screen.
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
    public void onRefresh() {
        page = 1;
        adapter.setEnableLoadMore(false);
        // A pending load-more would be answered as page 1 now, so it is cancelled.
        OkGo.getInstance().cancelTag(this);
        requestCollections();
    }

    @Override
    public void onLoadMoreRequested() {
        // On the retry after a failure the page number stays the same.
        if (!loadFailed) {
            page++;
        }

        requestCollections();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Looks up the row through the field, since the parameter of the same name hides it.
        CollectArticle.DataBean bean = this.adapter.getData().get(position);
        XinwenActivity.start(bean.nid, bean.img1, getActivity());
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, final int position) {
        // Child clicks on any other view are ignored.
        if (view.getId() == R.id.iv_article_delete) {
            LogUtils.debug(tag, "position =" + position);
            // NO_POSITION means the row has no current position in the adapter, so nothing is
            // deleted.
            if (position != RecyclerView.NO_POSITION) {
                // Disabling the icon blocks repeated taps on the same row until either response
                // callback turns it back on.
                view.setEnabled(false);
                deleteCollect(((CollectArticle.DataBean) baseQuickAdapter.getData().get(position)).nid, position, view);

            }
            LogUtils.debug(tag, "position =" + position);
        }
    }

    /**
     * The row is taken at tap time and looked up again when the response arrives, since the list
     * may have changed in between.
     */
    private void deleteCollect(String nid, final int position,final View view) {
        final CollectArticle.DataBean bean = adapter.getData().get(position);
        // This post carries no tag, so the cancelTag calls in onRefresh and onDestroyView do not
        // affect it.
        OkGo.post("http://api.example/api/clct/deleteCollect")
                .params("nid", nid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String responese, Call call, okhttp3.Response response) {
                        // Status "1" means the server deleted the collection.
                        if (JsonUtils.fromJson(responese, BaseBean.class).status.equals("1")) {
                            // indexOf returns -1 when the row is no longer in the list, for
                            // example after a refresh replaced the data, and then nothing is
                            // removed.
                            int at = adapter.getData().indexOf(bean);
                            if (at >= 0) adapter.remove(at);
                            view.setEnabled(true);
                        } else {
                            // The icon is re-enabled so the user can try again, and a retry
                            // message is shown using the application instance.
                            view.setEnabled(true);
                            ToastUtils.show(MyApp.instance, MyApp.instance.getString(R.string.error_network_again));
                        }
                    }

                    @Override
                    public void onError(Call call, okhttp3.Response response, Exception e) {
                        super.onError(call, response, e);
                        // A network error is handled like a failed status: the icon is re-enabled
                        // and the same retry message is shown.
                        view.setEnabled(true);
                        ToastUtils.show(MyApp.instance, MyApp.instance.getString(R.string.error_network_again));
                    }
                });
    }


}
