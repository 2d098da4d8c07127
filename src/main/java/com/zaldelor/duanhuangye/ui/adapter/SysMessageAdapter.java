/*
 * Shows system messages in a BaseQuickAdapter list by writing each item's title and content into
 * the row layout passed to the constructor.
 */
package com.zaldelor.duanhuangye.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldelor.duanhuangye.R;
import com.zaldelor.duanhuangye.bean.SysMessage;

import java.util.List;

public class SysMessageAdapter extends BaseQuickAdapter {


    /**
     * The base adapter is raw, so each item is cast here, and the data list must hold only
     * SysMessage.DataBean items.
     */
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindMessage(helper, (SysMessage.DataBean) item);
    }

    public SysMessageAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    protected void bindMessage(BaseViewHolder helper, SysMessage.DataBean bean) {
        helper.setText(R.id.tv_message_content,bean.content);
        helper.setText(R.id.tv_message_title,bean.title);
    }
}
