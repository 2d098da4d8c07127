/*
 * Shows sale items in a RecyclerView filled by one GET of page 1 when the activity is created.
 * SaleBean is the shape that JsonUtils.fromJson maps the response into, and each Item holds the
 * title, picture and price shown in a row plus the link used when the row is tapped. A tap opens
 * ShopWebActivity with that row's taokeUrl.
 */
package com.zaldelor.duanhuangye.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.zaldelor.duanhuangye.R;
import com.zaldelor.duanhuangye.ui.base.BaseActivity;
import com.zaldelor.duanhuangye.utils.JsonUtils;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 特卖商品列表，点击进入淘客页面
 */
public class SaleActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    /** api/shop/list 的返回 */
    static class SaleBean {
        int status;
        /**
         * Read only when status is 1, and then it becomes the adapter's entire list.
         */
        List<Item> data;

        static class Item {
            String title, img, price, taokeUrl;
        }
    }

    private BaseQuickAdapter<SaleBean.Item, BaseViewHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Created with no data, so the list stays empty until setNewData runs after the response.
        adapter = new BaseQuickAdapter<SaleBean.Item, BaseViewHolder>(R.layout.item_sale, null) {
            @Override
            protected void convert(BaseViewHolder helper, SaleBean.Item item) {
                helper.setText(R.id.tv_title, item.title).setText(R.id.tv_price, item.price);
                Glide.with(SaleActivity.this).load(item.img).into((ImageView) helper.getView(R.id.iv_tu));
            }
        };
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);

        // Only page 1 is ever requested, so this screen shows just the first page of results.
        OkGo.get("http://api.example/api/shop/list").tag(this).params("page", 1).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                SaleBean bean = JsonUtils.fromJson(s, SaleBean.class);
                // Any other status leaves the list empty and shows no message.
                if (bean.status == 1) {
                    adapter.setNewData(bean.data);
                }
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The click position is used directly as the data index because this adapter has no header
        // rows. this.adapter is the same object passed in as the parameter.
        startActivity(new Intent(this, ShopWebActivity.class).putExtra("taokeUrl", this.adapter.getData().get(position).taokeUrl));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
    }
}
