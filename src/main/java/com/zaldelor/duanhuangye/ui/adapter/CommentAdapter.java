/*
 * Fills each row of the user's comments with content, title and creation time, and reports
 * delete-icon taps as child clicks for the caller to handle.
 */
package com.zaldelor.duanhuangye.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldelor.duanhuangye.R;
import com.zaldelor.duanhuangye.bean.MyComment;

import java.util.List;

/**
 * 我的评论：内容、所评文章/视频标题、时间，iv_delte 删除。
 */
public class CommentAdapter extends BaseQuickAdapter<MyComment.DataBean, BaseViewHolder> {

    public CommentAdapter(int layoutResId, List<MyComment.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyComment.DataBean item) {
        helper.setText(R.id.tv_content, item.content)
                .setText(R.id.tv_title, item.title)
                .setText(R.id.tv_time, item.createTime)
                .addOnClickListener(R.id.iv_delte);
    }
}
