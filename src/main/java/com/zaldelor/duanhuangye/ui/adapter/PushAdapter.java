/*
 * Binds push records into rows of a BaseQuickAdapter. convert casts each item to Push, and
 * bindPush writes its title and content and loads its picture with Glide.
 */
package com.zaldelor.duanhuangye.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldelor.duanhuangye.R;
import com.zaldelor.duanhuangye.db.Push;

import java.util.List;

public class PushAdapter extends BaseQuickAdapter {

    @Override
    protected void convert(BaseViewHolder helper, final Object item) {
        // The data list must hold only Push objects, or this cast throws ClassCastException.
        bindPush(helper, (Push) item);
    }

    /**
     * The layout given here must contain tv_title, tv_content and iv_cover, which bindPush looks
     * up for every row.
     */
    public PushAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    protected void bindPush(BaseViewHolder helper, Push push) {
        helper.setText(R.id.tv_title, push.getTitle());
        helper.setText(R.id.tv_content, push.getContent());
        // 加载图片
        Glide.with(mContext)
                .load(push.getPic())
                .into((ImageView) helper.getView(R.id.iv_cover));
    }
}
