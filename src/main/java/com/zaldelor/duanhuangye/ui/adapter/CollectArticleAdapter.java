/*
 * Binds each collected article's title, time and first image, img1, into the row layout the caller
 * chooses. A delete tap is registered only when that layout has the delete icon.
 */
package com.zaldelor.duanhuangye.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldelor.duanhuangye.R;
import com.zaldelor.duanhuangye.bean.CollectArticle;

import java.util.List;

/**
 * 收藏的文章。item_col_article（自己的，可删除）与 item_per_article（他人的）共用。
 */
public class CollectArticleAdapter extends BaseQuickAdapter<CollectArticle.DataBean, BaseViewHolder> {

    public CollectArticleAdapter(int layoutResId, List<CollectArticle.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectArticle.DataBean item) {
        helper.setText(R.id.tv_title, item.title).setText(R.id.tv_time, item.time);
        Glide.with(mContext).load(item.img1).centerCrop().into((ImageView) helper.getView(R.id.iv_img));
        // Only item_col_article has the delete icon.
        if (helper.getView(R.id.iv_article_delete) != null) {
            // The tap reaches the caller's item child click listener, which receives the row
            // position.
            helper.addOnClickListener(R.id.iv_article_delete);
        }
    }
}
