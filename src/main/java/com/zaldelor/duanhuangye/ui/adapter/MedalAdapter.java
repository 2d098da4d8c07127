/*
 * Binds each medal's name to tv_medal and loads its img field into iv_medal with Glide, using the
 * row layout id passed to the constructor, while BaseQuickAdapter manages holders and the data
 * list.
 */
package com.zaldelor.duanhuangye.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldelor.duanhuangye.R;
import com.zaldelor.duanhuangye.bean.Medal;

import java.util.List;

/**
 * 勋章列表：图标与名称。
 */
public class MedalAdapter extends BaseQuickAdapter<Medal.DataBean, BaseViewHolder> {

    public MedalAdapter(int layoutResId, List<Medal.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Medal.DataBean item) {
        helper.setText(R.id.tv_medal, item.name);
        // mContext is supplied by BaseQuickAdapter.
        Glide.with(mContext).load(item.img).into((ImageView) helper.getView(R.id.iv_medal));
    }
}
