/*
 * Binds a caller-owned list of uploads, giving each row a list-mode video player, a cover image
 * when one exists and a status text. Each view holder wires its three clickable children once,
 * when it is created. At click time the holder forwards the view and its current adapter position
 * to the single listener set through setOnItemChildClickListener. Taps made while no listener is
 * set are ignored.
 */
package com.zaldelor.duanhuangye.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaldelor.duanhuangye.R;
import com.zaldelor.duanhuangye.bean.ShiPingNRBean;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.List;

/**
 * 爆料列表：每行一个播放器和审核状态，报告 iv_share、rl_disclo、iv_hate 的点击。
 */
public class DisclosuresAdapter extends RecyclerView.Adapter<DisclosuresAdapter.DiscloViewHolder> {
    /**
     * Stored as given, so code that changes this list must call the adapter's notify methods
     * itself.
     */
    private List<ShiPingNRBean.DataBean> dataList;
    private Context context;
    private OnItemChildClickListener onItemChildClickListener;

    public DisclosuresAdapter(List<ShiPingNRBean.DataBean> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public DiscloViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DiscloViewHolder(LayoutInflater.from(context).inflate(R.layout.item_disclosures, parent, false));
    }

    @Override
    public void onBindViewHolder(DiscloViewHolder holder, int position) {
        ShiPingNRBean.DataBean bean = dataList.get(position);
        // Called on every bind, so a recycled row picks up the new URL and title.
        holder.videoPlayer.setUp(bean.getUrl(), JCVideoPlayer.SCREEN_LAYOUT_LIST, bean.getTitle());
        // An upload may come without a cover picture.
        if (bean.getImgs() != null && bean.getImgs().size() > 0) {
            // Only the first image in the list becomes the thumbnail.
            Glide.with(context).load(bean.getImgs().get(0)).centerCrop().into(holder.videoPlayer.thumbImageView);
        }
        holder.tvStatus.setText(bean.status);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void setOnItemChildClickListener(OnItemChildClickListener onItemChildClickListener) {
        this.onItemChildClickListener = onItemChildClickListener;
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(View view, int position);
    }

    class DiscloViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        JCVideoPlayerStandard videoPlayer;
        TextView tvStatus;

        DiscloViewHolder(View itemView) {
            super(itemView);
            videoPlayer = (JCVideoPlayerStandard) itemView.findViewById(R.id.videoplayer);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            // Wired once per holder instead of in onBindViewHolder, because the position is read
            // when the click happens, not when the row is bound.
            itemView.findViewById(R.id.iv_share).setOnClickListener(this);
            itemView.findViewById(R.id.rl_disclo).setOnClickListener(this);
            itemView.findViewById(R.id.iv_hate).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onItemChildClickListener != null) {
                // getAdapterPosition gives the row's current position, which can be
                // RecyclerView.NO_POSITION (-1) while the row is being removed. That value is
                // passed on unchanged.
                onItemChildClickListener.onItemChildClick(v, getAdapterPosition());
            }
        }
    }
}
