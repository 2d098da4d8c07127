/*
 * Binds each collected video's title and centre-cropped cover into whichever row layout the caller
 * passes to the constructor. Child clicks for delete and share are registered only when that
 * layout has a delete icon.
 */
package com.zaldelor.duanhuangye.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldelor.duanhuangye.R;
import com.zaldelor.duanhuangye.bean.CollectVideo;

import java.util.List;

/**
 * 收藏的视频。item_col_video（自己的，删除、分享）与 item_per_video（他人的）共用。
 */
public class ColVideoAdapter extends BaseQuickAdapter<CollectVideo.DataBean, BaseViewHolder> {

    public ColVideoAdapter(int layoutResId, List<CollectVideo.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectVideo.DataBean item) {
        helper.setText(R.id.tv_title, item.title);
        Glide.with(mContext).load(item.img).centerCrop().into((ImageView) helper.getView(R.id.iv_img));
        // Only item_col_video has the delete and share icons.
        if (helper.getView(R.id.iv_del) != null) {
            // Taps on these icons reach the caller through BaseQuickAdapter's item child click
            // listener, along with the row position.
            helper.addOnClickListener(R.id.iv_del).addOnClickListener(R.id.iv_share);
        }
    }
}
