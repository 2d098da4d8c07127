/*
 * Lists feed items of three kinds and uses each item's getType() directly as the RecyclerView view
 * type. onCreateViewHolder inflates the video layout for 3, the picture layout for 2 and the text
 * layout for anything else. It also tells the holder which child view takes clicks. The holder
 * looks up every optional view and gets null for those its layout lacks, so onBindViewHolder fills
 * picture or video parts only where they exist. Clicks pass through the holder to the single
 * OnChildClickListener together with the current adapter position.
 */
package com.zaldelor.duanhuangye.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaldelor.duanhuangye.R;
import com.zaldelor.duanhuangye.bean.NewsBean;
import com.zaldelor.duanhuangye.ui.widget.AvatarTransform;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.List;

/**
 * 首页内容列表：段子(1)、图片(2)、视频(3)三种行。文字行报告 rl_teizi，图片行报告 iv_teizitu，
 * 视频行报告 Ll_shipin 的点击。
 */
public class NeiRongAdapter extends RecyclerView.Adapter<NeiRongAdapter.NeiRongViewHolder> {
    private List<NewsBean.DataBean> dataList;
    private Context context;
    private OnChildClickListener onChildClickListener;

    public NeiRongAdapter(List<NewsBean.DataBean> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // The item type doubles as the view type, so rows of different kinds are never recycled
        // into one another.
        return dataList.get(position).getType();
    }

    @Override
    public NeiRongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 3) {
            return new NeiRongViewHolder(LayoutInflater.from(context).inflate(R.layout.item_neirong_video, parent, false), R.id.Ll_shipin);
        } else if (viewType == 2) {
            return new NeiRongViewHolder(LayoutInflater.from(context).inflate(R.layout.item_neirong_pic, parent, false), R.id.iv_teizitu);
        }
        // Types other than 2 and 3, including 1 and any unknown value, fall back to the text row.
        return new NeiRongViewHolder(LayoutInflater.from(context).inflate(R.layout.item_neirong_text, parent, false), R.id.rl_teizi);
    }

    @Override
    public void onBindViewHolder(NeiRongViewHolder holder, int position) {
        NewsBean.DataBean bean = dataList.get(position);
        holder.tvName.setText(bean.getNickname());
        holder.tvContent.setText(bean.getContent());
        // The avatar is cropped to a centred circle by AvatarTransform before display.
        Glide.with(context).load(bean.getProfile_pic_path()).transform(new AvatarTransform(context)).into(holder.ivHead);
        // ivTeizitu is non-null only for rows whose layout contains iv_teizitu, and then it shows
        // the item's first image.
        if (holder.ivTeizitu != null) {
            Glide.with(context).load(bean.getImage_name_path().get(0)).into(holder.ivTeizitu);
        }
        if (holder.videoPlayer != null) {
            // Gives the player the item's video URL in list-screen mode with an empty title.
            holder.videoPlayer.setUp(bean.getVoid_name_path(), JCVideoPlayer.SCREEN_LAYOUT_LIST, "");
            // The thumbnail is set only when the image list is present and non-empty.
            if (bean.getImage_name_path() != null && bean.getImage_name_path().size() > 0) {
                Glide.with(context).load(bean.getImage_name_path().get(0)).centerCrop().into(holder.videoPlayer.thumbImageView);
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void setOnChildClickListener(OnChildClickListener onChildClickListener) {
        this.onChildClickListener = onChildClickListener;
    }

    public interface OnChildClickListener {
        void onChildClick(View childView, int position);
    }

    /**
     * Caches the view lookups once per inflated row; views absent from that row's layout stay
     * null.
     */
    class NeiRongViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView ivHead;
        TextView tvName;
        TextView tvContent;
        ImageView ivTeizitu;
        JCVideoPlayerStandard videoPlayer;

        NeiRongViewHolder(View itemView, int clickId) {
            super(itemView);
            ivHead = (ImageView) itemView.findViewById(R.id.iv_head);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            ivTeizitu = (ImageView) itemView.findViewById(R.id.iv_teizitu);
            videoPlayer = (JCVideoPlayerStandard) itemView.findViewById(R.id.videoplayer);
            // clickId must exist in the inflated layout, because the listener is attached to
            // whatever findViewById returns.
            itemView.findViewById(clickId).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onChildClickListener != null) {
                // Reports the clicked child view and the current position; getAdapterPosition can
                // be NO_POSITION while the list is updating.
                onChildClickListener.onChildClick(v, getAdapterPosition());
            }
        }
    }
}
